/*
 * Offers resume, help, settings and back-to-lobby while a game is paused, and every choice plays
 * the button sound. Help and settings record their number before opening their screen over this
 * one. Resume records 0 and closes. Back tells the game named by curGame to leave, then closes.
 */
package RDC04.GoodTeamStudio;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * The pause screen. Its choice goes to "pausemenu" in the save file, which the paused game reads
 * when it resumes: 0 resume, 1 help, 2 settings.
 */
public class PauseMenu extends Activity implements View.OnClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menulist);
		findViewById(R.id.btn_resum).setOnClickListener(this);
		findViewById(R.id.btn_help).setOnClickListener(this);
		findViewById(R.id.btn_set).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	public void onClick(View v) {
		MainMenu.sfSfxManager.play(2, 0);
		switch(v.getId()){
		case R.id.btn_resum:
			resume();
			break;
		case R.id.btn_help:
			MainMenu.mySaveFile.setData("pausemenu", 1);
			startActivity(MainMenu.gameHelp);
			break;
		case R.id.btn_set:
			MainMenu.mySaveFile.setData("pausemenu", 2);
			startActivity(MainMenu.Option);
			break;
		case R.id.btn_back:
			if(MainMenu.curGame == 0) CGameFive.BackMenu();
			else db.BackMenu();
			finish();
			break;
		}
	}

	void resume(){
		MainMenu.mySaveFile.setData("pausemenu", 0);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts as resume: it records 0 before closing instead of leaving the game's
		// last choice in the file.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			resume();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
