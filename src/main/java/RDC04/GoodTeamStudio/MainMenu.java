/*
 * Loads the saved balance and settings into static fields in onCreate, builds the shared sound
 * players and screen intents, and starts a game from the two buttons. The games and the other
 * screens read and write these statics directly, so onCreate must run before any of them. The
 * balance goes back through saveCurMoney. A game that ran dry calls nomoneyHint, so that onResume
 * offers free money.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.SfxManager;
import RDC04.GoodTeamStudio.engine.SoundManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

/**
 * The lobby. It shows the balance, starts either game and sets up what the games share: sounds,
 * settings, the save file and the pause, help and settings screens.
 */
public class MainMenu extends Activity implements View.OnClickListener{
	public static final int START_MONEY = 500;
	public static SfxManager sfSfxManager;
	public static SoundManager smBgSound;
	public static Vibrator vibrator;
	public static boolean bShake = true;
	public static boolean bSoundBg = true;
	public static boolean bAutoHold = true;
	public static long iFirstMoney = START_MONEY;
	public static long maxMoney = 999999999;
	public static long minMoney = 0;
	public static Intent pause, gameHelp, Option;
	public static CSaveFile mySaveFile;
	public static int curGame = 0;		//0 slot machine, 1 video poker
	static boolean bNoMoney = false;
	TextView tvMoney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mySaveFile = new CSaveFile(this);
		iFirstMoney = mySaveFile.getData("money", START_MONEY);
		// Settings are stored as 1 for on and 0 for off. A missing key reads as 1, so all three
		// settings start on.
		bSoundBg = mySaveFile.getData("music", 1) == 1;
		bShake = mySaveFile.getData("shake", 1) == 1;
		bAutoHold = mySaveFile.getData("autohold", 1) == 1;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		// Each row is {effect id, sound}; the ids are the numbers later passed to
		// sfSfxManager.play.
		sfSfxManager = new SfxManager(this, new int[][]{
				{1, R.raw.sd_alert}, {2, R.raw.sd_btn}, {6, R.raw.sd_lhj_pull}, {7, R.raw.sd_lhj_stop},
				{8, R.raw.sd_lhj_turn}, {9, R.raw.sd_pokerflip}, {10, R.raw.sd_sendpoker},
				{11, R.raw.sd_win}, {12, R.raw.sd_lost}});
		// The music stays silent while it is switched off, whoever asks for it.
		smBgSound = new SoundManager(this, R.raw.sd_bg){
			public void play(boolean loop){
				if(bSoundBg) super.play(loop);
			}
		};
		pause = new Intent(this, PauseMenu.class);
		gameHelp = new Intent(this, GameHelp.class);
		Option = new Intent(this, OptionMenu.class);
		tvMoney = findViewById(R.id.text);
		findViewById(R.id.btn_tiger).setOnClickListener(this);
		findViewById(R.id.btn_vp).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMoney();
		// The dialog can't be cancelled, so it stays until the player presses OK. OK refills
		// START_MONEY, saves it and shows it.
		if(bNoMoney){
			final Dialog dlg = new Dialog(this);
			dlg.setContentView(R.layout.freemoney);
			dlg.setCancelable(false);
			dlg.findViewById(R.id.free_m_ok).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					bNoMoney = false;
					saveCurMoney(START_MONEY);
					showMoney();
					dlg.dismiss();
				}
			});
			dlg.show();
		}
	}

	void showMoney(){
		tvMoney.setText(getString(R.string.lobby_money, iFirstMoney));
	}

	public void onClick(View v) {
		sfSfxManager.play(2, 0);
		// curGame is set before the game starts, so GameHelp and PauseMenu show content and act
		// for the game just chosen.
		curGame = (v.getId() == R.id.btn_tiger) ? 0 : 1;
		startActivity(new Intent(this, curGame == 0 ? CGameFive.class : db.class));
	}

	/** Keeps the balance within minMoney..maxMoney, saves it and hands it to the next game. */
	public static void saveCurMoney(long money){
		// The balance is clamped before the cast. With the limits set here, 999999999 fits an int,
		// so the saved value doesn't wrap, and a negative balance saves as 0.
		iFirstMoney = Math.max(minMoney, Math.min(maxMoney, money));
		mySaveFile.setData("money", (int)iFirstMoney);
	}

	/** A game ran out of money: the lobby tells the player when it shows again. */
	public static void nomoneyHint(){
		bNoMoney = true;
	}
}
