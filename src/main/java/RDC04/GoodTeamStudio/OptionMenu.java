/*
 * Mirrors the three MainMenu settings in check boxes and writes every change straight back to both
 * the statics and the save file. The boxes are checked before the listener is attached, so opening
 * the screen writes nothing.
 */
package RDC04.GoodTeamStudio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/** The settings: music, vibration and video poker's auto-hold, kept in the save file. */
public class OptionMenu extends Activity implements CompoundButton.OnCheckedChangeListener{
	CheckBox cbMusic, cbShake, cbHold;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		cbMusic = findViewById(R.id.chk_music);
		cbShake = findViewById(R.id.chk_shake);
		cbHold = findViewById(R.id.chk_hold);
		cbMusic.setChecked(MainMenu.bSoundBg);
		cbShake.setChecked(MainMenu.bShake);
		cbHold.setChecked(MainMenu.bAutoHold);
		cbMusic.setOnCheckedChangeListener(this);
		cbShake.setOnCheckedChangeListener(this);
		cbHold.setOnCheckedChangeListener(this);
	}

	public void onCheckedChanged(CompoundButton b, boolean on) {
		if(b == cbMusic){
			MainMenu.bSoundBg = on;
			// Switching music off releases the player at once. Switching it on starts nothing
			// here; the next play call creates the player again.
			if(!on) MainMenu.smBgSound.stop();
		}
		else if(b == cbShake){
			MainMenu.bShake = on;
		}
		else{
			MainMenu.bAutoHold = on;
		}
		// All three settings are saved on each change, not only the one that moved.
		MainMenu.mySaveFile.setData("music", MainMenu.bSoundBg ? 1 : 0);
		MainMenu.mySaveFile.setData("shake", MainMenu.bShake ? 1 : 0);
		MainMenu.mySaveFile.setData("autohold", MainMenu.bAutoHold ? 1 : 0);
	}
}
