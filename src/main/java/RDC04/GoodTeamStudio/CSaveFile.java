/*
 * Reads and writes int values in the app's private "save" SharedPreferences. getData returns def
 * for a key never written, and setData commits each write before it returns.
 */
package RDC04.GoodTeamStudio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The save file: the balance, the settings and the pause screen's last choice.
 */
public class CSaveFile {
	SharedPreferences sp;

	public CSaveFile(Context ct){
		sp = ct.getSharedPreferences("save", Context.MODE_PRIVATE);
	}

	public int getData(String key, int def){
		return sp.getInt(key, def);
	}

	public void setData(String key, int value){
		sp.edit().putInt(key, value).commit();
	}
}
