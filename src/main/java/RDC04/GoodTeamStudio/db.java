/*
 * A five-card draw poker game screen with betting and a double-up round. The layout puts a custom
 * View, GameRun, above a web view strip, and GameRun.onDraw is the game loop: each frame it paints
 * the layers, lets the fade report a target state, steps the current gameState, blinks highlights
 * and advances the card animation in pokerRun, then calls invalidate to get the next frame.
 * Touches are sent by gameState to per-state press and release handlers, which move play from
 * betting, through dealing, holding and drawing, to a result and an optional double-up. The
 * balance is kept in cn.i_total, the stake in cn.i_bte and the pending win in winNum; money is
 * saved through MainMenu.saveCurMoney after being clamped to MainMenu.minMoney..maxMoney.
 * gameState is static, so the static BackMenu and the dialog listeners can change it too.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.ButtonManager;
import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.SfxManager;
import RDC04.GoodTeamStudio.engine.SoundManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public class db extends Activity{
	Context context = this;
	
		
	LayerManager lm = new LayerManager();
	ButtonManager bm = new ButtonManager();
	SpriteData spData = new SpriteData();
	CollideManager	cm = new CollideManager();
	SfxManager sf ;
	SoundManager sm ;
	/**
	 * Set by the static BackMenu; the next frame of onDraw turns it into a fade toward
	 * GAME_STATE_EXIT and clears it.
	 */
	private static boolean exitFade=false;				//判断退出定义
	
	public Random rd = new Random();
	/**
	 * The five hand cards; index i also selects flashShine[i], the highlight drawn over that card.
	 */
	CPoker[] poker = new CPoker[5];
	CWinHint cw;
	CFade cf;
	/**
	 * iTimer is a frame counter shared by the flip steps (one card per 5 frames), the double-up
	 * frame blink (10 frames) and the computer's pick (5 frames).
	 */
	int holdCount = 0;
	int iTimer = 0;
	/**
	 * iNextTimer paces the bobbing next-arrow sprite at one pixel every 2 frames.
	 */
	int iNextTimer = 0;
	/**
	 * Position in needFlipPoker of the next card to flip; changePokerState resets it to 0.
	 */
	int flipIndex = 0;
	/**
	 * Sub-state run by pokerRun each frame; the value 100, written in two places, matches no case,
	 * so card animation stops.
	 */
	int pokerState = POKER_ROLL_IN;
	/**
	 * Gates rollPokerIn and rollPokerOut; set when a stake is confirmed and cleared once the cards
	 * have rolled in.
	 */
	boolean bStartRollPoker = false;
	CNumber cn;
	CBte spBte ;
	/**
	 * State to return to when the bet panel closes, either by OK in bte_onRelease or through
	 * leaveBte.
	 */
	int oldGameState = GAME_STATE_INIT;
	CHint rhint;
	/////////////////////////////////显示状态
	private static final int GAME_STATE_INIT = 0;	//初始状态
	private static final int GAME_STATE_DEAL = 1;	//Deal状态
	private static final int GAME_STATE_BTE = 2;	//下注状态
	private static final int GAME_STATE_OVER = 3;
	private static final int GAME_STATE_RESULT = 4;	//结果显示状态
	private static final int GAME_STATE_DOUBLEUP = 5;	//双倍状态
	private static final int GAME_STATE_LEAVE_DOUBLEUP = 6;	//翻牌出去
	private static final int GAME_STATE_CHANGE_TO_DOUBLEUP = 7;	//翻牌出来
	private static final int GAME_STATE_CHANGE_OUT_DOUBLEUP = 8;	//退出翻牌
	private static final int GAME_STATE_EXIT = 9;			//退出
	private static final int GAME_STATE_FADE = 11;			//FADE
	private static final int GAME_STATE_PAUSE = 12;			//游戏暂停
	/**
	 * Static, so BackMenu, which has no instance, can write it.
	 */
	static int gameState = GAME_STATE_INIT;
	
	//////////////////////////////////////////////////////
	private static final int DEAL_STATE_SHOW = 0;	//show状态
	private static final int DEAL_STATE_HOLD = 1;	//hold状态
	////////////////////////////////////////////////////////
	private static final int FLIP_POKER_TO_FACE = 0;
	private static final int FLIP_POKER_TO_BACK = 1;
	private static final int FLIPED_POKER_TO_FACE = 2;
	private static final int FLIPED_POKER_TO_BACK = 3;
	private static final int POKER_ROLL_IN = 4;
	private static final int POKER_ROLL_OUT = 5;
	private static final int DOUBLEUP_POKER_FLIP_TO_FACE = 6;
	private static final int DOUBLEUP_POKER_FLIPED_TO_FACE = 7;
	private static final int POKER_ROLL_SPD = 20;
	///////////////////////////////////////////////////
	private static final int RS_LOW_PAIR = 1;
	private static final int RS_ONE_PAIR = 2;
	private static final int RS_TWO_PAIR = 3;
	private static final int RS_THREE = 4;
	private static final int RS_STRAIGHT = 5;
	private static final int RS_FLUSH = 6;
	private static final int RS_FULL_HOUSE = 7;
	private static final int RS_FOUR = 8;
	private static final int RS_STRAIGHT_FLUSH = 9;
	private static final int RS_ROYAL_FLUSH = 10;
	
	public boolean bFinish = false;
	
	/**
	 * Deck of card codes 0..51, where code / 13 gives the style and code % 13 gives num; each
	 * dealt slot is overwritten with 100.
	 */
	public int[] allpoker = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,
			35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51};
	/**
	 * Untouched copy that rebackAllPoker copies back into allpoker before each shuffle.
	 */
	public int[] allpoker_back = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,
			35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51};
	
	CLowyer cl = new CLowyer();
	
	/**
	 * SHOW is the first deal, where taps hold cards; pressing deal switches to HOLD, and the
	 * unheld cards are then replaced and the hand is scored.
	 */
	int dealState = DEAL_STATE_SHOW;
	int depth = 1;
	/**
	 * Pending win, not yet in cn.i_total; double-up doubles it or zeroes it, and addScore moves it
	 * into the total.
	 */
	long winNum = 0;
	boolean bAutoHold = true;
	int BLACK_SCREEN_TIME = 50;
	/**
	 * Highlights whose bShine flag makes flashShineRun blink them.
	 */
	Sprite[] flashShine = new Sprite[5];
	int iShineTimer = 0;
	

	CDoubleUp doubleUp;
	public int pauseGameState = GAME_STATE_INIT;
	
	/**
	 * bFinish is set first so onDraw and onTouchEvent stop at once and never touch the fields
	 * nulled below.
	 */
	public void releaseAllSprite(){
		bFinish = true;
		spDesk.release();			//背景
		spDesk = null;
		
		cw.release();				//赢的提示
		cw = null;

		for(int i=0;i<5;i++){
			poker[i].release();		//各个牌
			poker[i] = null;
			lm.remove(flashShine[i]);
			flashShine[i].release();
			flashShine[i]=null;
		}
		cn.release();				//数字
		cn = null;
		spBte.release();			//下注
		spBte = null;
		rhint.release();			//提示信息
		rhint = null;
		doubleUp.release();			//双倍
		doubleUp = null;
		cf.release();				//淡入淡出
		cf = null;
	}
	/**
	 * Runs only while the game is live and cf.iAlpha is 0. It keeps the current state for onResume
	 * to restore, marks the pause as a settings pause (style 2) and opens the pause screen; while
	 * already paused it only logs.
	 */
	public void startPause()
	{
		if(!bFinish && cf.iAlpha==0)
		{
			if(gameState == GAME_STATE_PAUSE)
			{
				Log.i("startpause", "cur pause return");
			}
			else
			{	
				pauseGameState = gameState;
				gameState = GAME_STATE_PAUSE;
				pauseStyle = 2;		
				startActivity(MainMenu.pause);
			}
		}
	}
	/**
	 * Resumes the music unless a fade is running. For pauseStyle 1, the exit dialog, it only
	 * resets the style, because that dialog's buttons set gameState. For style 2, a nonzero saved
	 * "pausemenu" value reopens the pause screen, and 1 or 2 also stack help or options above it,
	 * while 0 restores the saved state. Any other style restores the saved state directly.
	 */
	@Override  
	protected void onResume()  
	{      
		super.onResume();     

        //播放背音乐  
		Log.i("resume", "db--------");
		if(MainMenu.bSoundBg && gameState!=GAME_STATE_FADE)
        MainMenu.smBgSound.play(true);  
		if(gameState==GAME_STATE_PAUSE)
		{
        	if(pauseStyle==1)
        		pauseStyle=0;
        	else if(pauseStyle==2)
        	{
        		if(MainMenu.mySaveFile.getData("pausemenu", 0)!=0)
        		{
        			startActivity(MainMenu.pause);
        			switch(MainMenu.mySaveFile.getData("pausemenu", 0))
					{
						case 1:
							startActivity(MainMenu.gameHelp);
							break;
						case 2:
							startActivity(MainMenu.Option);
							break;
						case 3:
							break;
						case 4:
							break;
						default:
							Log.i("error", "onResume get pausemenu:"+MainMenu.mySaveFile.getData("pausemenu", 0));
							break;
					}
        		}
        		else
        		{
        			Log.i("BJL---pausemenu = 1", "onResume gameState:"+gameState+" back to state:"+pauseGameState);
        			gameState = pauseGameState;
        		}
        	}
        	else
        	{
        		Log.i("vp", "onResume gameState:"+gameState+" back to state:"+pauseGameState);
        		gameState = pauseGameState;
        	}	
		}
	} 
	/**
	 * Stops the background music whenever the screen leaves the foreground, if music is enabled.
	 */
	@Override  
	protected void onPause()  
	{      
		super.onPause();     
		Log.i("Game one", "onPause");		
		//停止背景音乐  
		if(MainMenu.bSoundBg)
			MainMenu.smBgSound.stop();
	}
	public int pauseStyle = 0;			//0=未暂停状态  1=退出暂停 2=设置暂停
	/**
	 * Index in allpoker of the next card changePoker deals; randomAllPoker resets it to 0.
	 */
	int curPokerNum = 0;
	@Override
	protected void onDestroy() {
		// The web view is detached from its parent before it is destroyed.
		ll.removeView(wv);
		wv.destroy();
		spData = null;
		lm = null;
		bm = null;
		gamerun = null;
		context = null;
		super.onDestroy();
	}
	
	/**
	 * Builds a fixed 480 by 320 pixel layout: the 480x295 game view at the top and a 480x25 web
	 * view at the bottom of one FrameLayout. The title and fullscreen flags come before
	 * setContentView, as Android requires. Constructing GameRun also creates every sprite, so
	 * spDesk, cn and the other fields exist from here on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
		                         WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		gamerun = new GameRun(this);
		gamerun.setKeepScreenOn(true);		//////设置屏幕常亮
		
		fl = new FrameLayout(context);
		ll = new LinearLayout(context);
		rl = new RelativeLayout(context);
		
		wv = new WebView(context);
        wv.setBackgroundColor(Color.BLACK); 
		wv.loadUrl("http://www.cardgames.example/rdc_adweb.jsp");
		
		RelativeLayout.LayoutParams gameLP = new RelativeLayout.LayoutParams(480,295);
		rl.addView(gamerun,gameLP);
		
		LinearLayout.LayoutParams webLP = new LinearLayout.LayoutParams(480,25);
		ll.addView(wv,webLP);
		
		
		FrameLayout.LayoutParams flLP1 = new FrameLayout.LayoutParams(480,295,Gravity.TOP);
		FrameLayout.LayoutParams flLP2 = new FrameLayout.LayoutParams(480,25,Gravity.BOTTOM);
		fl.addView(rl, flLP1);
		fl.addView(ll, flLP2);
		
		setContentView(fl);
	}
	WebView wv;
	FrameLayout fl;
	LinearLayout ll;
	RelativeLayout rl;
	GameRun gamerun;
	Intent mainIntent;
	/**
	 * Called on every touch, so any highlight stops at the player's first touch.
	 */
	public void flashShineOver(){
		for(int i=0;i<flashShine.length;i++){
			flashShine[i].bShine = false;
			flashShine[i].hide();
		}
	}
	/**
	 * Toggles each shining highlight every 5 frames, so one on-off blink takes 10 frames.
	 */
	public void flashShineRun(){
		iShineTimer++;
		if(iShineTimer >= 5){
			iShineTimer = 0;
			for(int i=0;i<flashShine.length;i++){
				if(flashShine[i].bShine){
					if(flashShine[i].isVisible()){
						flashShine[i].hide();
					}else{
						flashShine[i].show();
					}
				}
			}
		}
	}
	/**
	 * With no stake, only the bet button is shown and the state stays as it is. With a stake, the
	 * deal button is shown and the game moves to GAME_STATE_DEAL.
	 */
	public void IsDeal(){
		if(cn.i_bte <= 0){
			spDesk.dealDisable();
			spDesk.bteEnable();
			spDesk.deal.hide();
			spDesk.bte.show();
		}else{
			spDesk.dealEnable();
			spDesk.bteDisable();
			spDesk.deal.show();
			spDesk.bte.hide();
			spDesk.bteNextHide();
			gameState = GAME_STATE_DEAL;
		}
	}
	CDesk spDesk;

	/**
	 * Back closes the bet panel while betting and otherwise asks to leave the table; Menu pauses.
	 * For both keys the super call is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(gameState == GAME_STATE_BTE){
				leaveBte();
			}else{
				backMainMenu();
			}
			return false;
		case KeyEvent.KEYCODE_MENU:
			startPause();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Every touch first ends the highlights. bm.listener gets 0 for a press and 1 for a move, and
	 * releases are not passed to it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(bFinish) return false;
		flashShineOver();
		
		float x = event.getX();
		float y = event.getY();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			actionDown(x,y);
			bm.listener(x, y, 0);
			break;
		case MotionEvent.ACTION_UP:
			actionUp(x,y);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(x,y);
			bm.listener(x, y, 1);
			break;
		}
		return true;
	}
	
	/**
	 * Help and exit are checked before the state dispatch. The help click only sounds when no fade
	 * alpha is showing, and backMainMenu makes the same check itself.
	 */
	public void actionUp(float x,float y){
		
		if(spDesk.help != null && spDesk.help.release(x,y)){
			startPause();
			if(cf.iAlpha == 0){
				MainMenu.sfSfxManager.play(2, 0);
			}
		}
		
		if(spDesk.exit != null && cm.judgeTouch(x, y, spDesk.exit)){
			if(cf.iAlpha == 0){
				backMainMenu();
			}
			
		}
		switch(gameState){
		case GAME_STATE_DEAL:
			deal_onRelease(x,y);
			break;
		case GAME_STATE_BTE:
			bte_onRelease(x,y);
			break;
		case GAME_STATE_RESULT:
			result_onRelease(x,y);
			break;
		case GAME_STATE_DOUBLEUP:
			doubleUp_onRelease(x,y);
			break;
		}
	}
	/**
	 * Dragging off a button returns it to its up look, so a release somewhere else does not
	 * trigger it. The release handlers act only on action 1.
	 */
	public void actionMove(float x,float y){
		
		if(!cm.judgeTouch(x, y, spDesk.exit)){
			spDesk.exitUp();
		}
		if(!cm.judgeTouch(x,y,spDesk.bte)){
			if(spDesk.bte.isVisible() && spDesk.bte.getActionID()==1){
				spDesk.bteUp();
			}
		}
		if(!cm.judgeTouch(x,y,spDesk.deal)){
			if(spDesk.deal.isVisible() && spDesk.deal.getActionID()==1){
				spDesk.dealUp();
			}
		}
		if(!cm.judgeTouch(x,y,spBte.ok)){
			spBte.ok.changeAction(0);
		}
		if(!cm.judgeTouch(x,y,spBte.max)){
			spBte.max.changeAction(0);
		}
		if(!cm.judgeTouch(x,y,spBte.clear)){
			spBte.clear.changeAction(0);
		}
		if(!cm.judgeTouch(x,y,doubleUp.spPay)){
			if(doubleUp.spPay.getActionID()==1 && doubleUp.spPay.isVisible()){
				doubleUp.payUp();
			}
		}
		if(!cm.judgeTouch(x,y,spDesk.spDb)){
			if(spDesk.spDb.isVisible() && spDesk.spDb.getActionID()==1){
				spDesk.dbUp();
			}
		}
		switch(gameState){
		case GAME_STATE_BTE:
			// While betting, moving keeps the arrow under the finger pressed, and mode 1 does this
			// without the click sound.
			judgeArrowDown(x,y,1);
			break;
		}
	}
	/**
	 * GAME_STATE_LEAVE_DOUBLEUP is handled like INIT, so the first press after double-up moves to
	 * GAME_STATE_DEAL.
	 */
	public void actionDown(float x,float y){
		if(spDesk.exit!=null&&cm.judgeTouch(x, y, spDesk.exit)){
			spDesk.exitDown();
		}
		switch(gameState){
		case GAME_STATE_INIT:
			init_onPress(x,y);
			break;
		case GAME_STATE_DEAL:
			deal_onPress(x,y);
			break;
		case GAME_STATE_BTE:
			bte_onPress(x,y);
			break;
		case GAME_STATE_RESULT:
			result_onPress(x,y);
			break;
		case GAME_STATE_DOUBLEUP:
			doubleUp_onPress(x,y);
			break;
		case GAME_STATE_LEAVE_DOUBLEUP:
			init_onPress(x,y);
			break;
		
		}
	}
	public void result_onPress(float x,float y){
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible() && spDesk.bte.getActionID()!=2){
			spDesk.bteDown();
		}else
		if(cm.judgeTouch(x,y,spDesk.spDb) && spDesk.spDb.isVisible()){
			spDesk.spDb.getActionID();
		}
	}
	/**
	 * The bet button credits the pending win and reopens the bet panel with the old stake.
	 * Example: 1000 with a stake of 100 leaves the total at 900; a pair sets winNum to 100; here
	 * addScore brings the total to 1000, the display and the save show 1000 - 100 = 900, and OK
	 * later deducts the 100. The double button instead fades toward GAME_STATE_CHANGE_TO_DOUBLEUP,
	 * and the FADE check stops a second fade from starting.
	 */
	public void result_onRelease(float x,float y){
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible() && spDesk.bte.getActionID()==1){
			MainMenu.sfSfxManager.play(2, 0);
			oldGameState = GAME_STATE_RESULT;
			gameState = GAME_STATE_BTE;
			spBte.enable();
			spBte.initBteNum((int)cn.i_bte);
			addScore((int)winNum);
			checkMoney();
			winNum = 0;
			cn.numChange(cn.i_total - cn.i_bte, cn.sp_total);
			cn.numChange(0, cn.sp_win);
			long tmp = cn.i_total + winNum - cn.i_bte;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
			spDesk.dbDisable();
		}else
		if(cm.judgeTouch(x,y,spDesk.spDb) && spDesk.spDb.isVisible()){
			if(gameState != GAME_STATE_FADE){
				MainMenu.sfSfxManager.play(2, 0);
				rhint.show(99);
				cf.FadeOut(GAME_STATE_CHANGE_TO_DOUBLEUP,false);
				gameState = GAME_STATE_FADE;
			}
		}else{
			if(spDesk.bte.getActionID()==1) spDesk.bteUp();
			else if(spDesk.spDb.getActionID()==1) spDesk.dbUp();
		}
	}
	/**
	 * The column touchLie is found from x alone: the first of the 5x5 digit sprites whose
	 * horizontal span holds x picks its column, whatever y is.
	 */
	public void bte_onPress(float x,float y){
		spBte.downx = x;
    	spBte.downy = y;
    	boolean IsBreak = false;
    	for(int i=0;i<5;i++){
    		for(int j=0;j<5;j++){
    			if(x > spBte.num[i][j].getX() && x < spBte.num[i][j].getX() + spBte.num[i][j].getWidth()){
    				spBte.touchLie = i;
    				IsBreak = true;
    				break;
    			}
    		}
    		if(IsBreak) break;
    	}
    	if(cm.judgeTouch(x, y, spBte.ok)){
    		spBte.ok.changeAction(1);
    	}else
    	if(cm.judgeTouch(x, y, spBte.max)){
    		spBte.max.changeAction(1);
    	}else
    	if(cm.judgeTouch(x, y, spBte.clear)){
    		spBte.clear.changeAction(1);
    	}else{
    		judgeArrowDown(x,y,0);
    	}
	}
	
	/**
	 * Closes the bet panel without changing cn.i_bte, returns to the saved state and lets
	 * checkMoney trim a stake larger than the balance.
	 */
	public void leaveBte(){
		MainMenu.sfSfxManager.play(2, 0);
		spBte.ok.changeAction(0);
		spBte.disable();
		gameState = oldGameState;
		spDesk.bteEnable();
		spDesk.dealDisable();
		spDesk.deal.hide();
		spDesk.bte.show();
		checkMoney();
	}
	/**
	 * OK takes the stake out of cn.i_total and saves the total plus any pending win. A positive
	 * stake then starts a hand: if card 0 sits at its rest x (sx), the cards roll out first,
	 * otherwise they roll in. It then enters DEAL in SHOW. The deal_onPress call at the end only
	 * checks the bet button, because the new rolling pokerState matches none of its cases.
	 */
	public void bte_onRelease(float x,float y){
		spBte.arrowUp();
    	if(cm.judgeTouch(x,y,spBte.ok) && spBte.ok.getActionID()==1){
			MainMenu.sfSfxManager.play(2, 0);
			spBte.ok.changeAction(0);
			int temp_bte = spBte.getBteNum();
			cn.i_total -= temp_bte;
			cn.i_bte = temp_bte;
			cn.numChange(cn.i_total, cn.sp_total);
			long tmp = cn.i_total + winNum;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
			
			if (cn.i_bte <= 0)
			{
				spDesk.dealDisable();
				spDesk.deal.hide();
				spDesk.bte.show();
				spDesk.bteEnable();
			}
			else
			{
				spDesk.bteDisable();
				spDesk.dealDisable();
				spDesk.deal.show();
				spDesk.bte.hide();
				spDesk.bteNextHide();
			}
			spBte.disable();
			gameState = oldGameState;
		
			if(cn.i_bte == 0){
				spDesk.bteEnable();
				spDesk.dealDisable();
				spDesk.deal.hide();
				spDesk.bte.show();
				checkMoney();
			}else{
				rhint.show(100);
				spDesk.dbDisable();
				spDesk.bteDisable();
				if(poker[0].getX() == poker[0].sx){
					changePokerState(POKER_ROLL_OUT);
				}else{
					changePokerState(POKER_ROLL_IN);
				}
				bStartRollPoker = true;
				cw.hintHide();
				gameState = GAME_STATE_DEAL;
				dealState = DEAL_STATE_SHOW;
				deal_onPress(x,y);
			}
			
		}else
		if(cm.judgeTouch(x,y,spBte.clear) && spBte.clear.getActionID()==1){
			MainMenu.sfSfxManager.play(2, 0);
			spBte.clear.changeAction(0);
			spBte.initBteNum(0);
			cn.i_bte = spBte.getBteNum();
			cn.numChange(cn.i_bte, cn.sp_bte);
			cn.numChange(cn.i_total - cn.i_bte, cn.sp_total);
			long tmp = cn.i_total + winNum - cn.i_bte;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
		}else
		if(cm.judgeTouch(x,y,spBte.max) && spBte.max.getActionID()==1){
			MainMenu.sfSfxManager.play(2, 0);
			spBte.max.changeAction(0);
			if (cn.i_total > 99999)
			{
				spBte.initBteNum(99999);
			}
			else
			{
				spBte.initBteNum((int)cn.i_total);
			}
			cn.i_bte = spBte.getBteNum();
			cn.numChange(cn.i_bte, cn.sp_bte);
			cn.numChange(cn.i_total - cn.i_bte, cn.sp_total);
			long tmp = cn.i_total + winNum - cn.i_bte;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
		}else{
			spBte.ok.changeAction(0);
			spBte.max.changeAction(0);
			spBte.clear.changeAction(0);
		}
	}
	/**
	 * A press in INIT sets the state to DEAL at once, so the matching release is handled by
	 * deal_onRelease.
	 */
	public void init_onPress(float x,float y){
		gameState = GAME_STATE_DEAL;
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible()){
			if(spDesk.bte.getActionID()!=2){
				spDesk.bteDown();
			}
		}
	}
	public void init_onRelease(float x,float y){
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible()){
			if(spDesk.bte.getActionID()!=2){
				spDesk.bteUp();
			}
		}
	}
	/**
	 * Only one button takes the press, checked in this order: pay, double, then bet.
	 */
	public void doubleUp_onPress(float x,float y){
		if(cm.judgeTouch(x,y,doubleUp.spPay) && doubleUp.spPay.getActionID()!=2 && doubleUp.spPay.isVisible()){
			doubleUp.payDown();
		}else
		if(cm.judgeTouch(x,y,spDesk.spDb) && spDesk.spDb.getActionID()!=2 && spDesk.spDb.isVisible()){
			spDesk.dbDown();
		}else 
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.getActionID()!=2 && spDesk.bte.isVisible()){
			spDesk.bteDown();
		}
	}
	
	/**
	 * chooseNum 100 means the player has not picked yet. After the computer has chosen, a release
	 * is taken as the player's pick, and the double-up cards flip face up only if the pick differs
	 * from computerNum. Pay credits the win, fades out of double-up and saves the total minus the
	 * stake. Double hides the cards and sets pokerState to 100 for another round. Bet credits the
	 * win and fades out, saving the total.
	 */
	public void doubleUp_onRelease(float x,float y){
		if(doubleUp.chooseNum==100 && doubleUp.bComputerChoosed){
			
			doubleUp.playerChoose(x,y,cm);
			if(doubleUp.chooseNum != 100){
				if(doubleUp.computerNum != doubleUp.chooseNum){
					getFlipPokerArr(doubleUp.poker);
					changePokerState(DOUBLEUP_POKER_FLIP_TO_FACE);
				}
			}
			
		}else
		if(cm.judgeTouch(x,y,doubleUp.spPay) && doubleUp.spPay.getActionID()==1 && doubleUp.spPay.isVisible()){
			if(gameState!=GAME_STATE_FADE){
				MainMenu.sfSfxManager.play(2, 0);
				doubleUp.payUp();
				addScore((int)winNum);
				cn.numChange(cn.i_total - cn.i_bte, cn.sp_total);
				winNum = 0;
				cn.numChange(winNum, cn.sp_win);
				cf.FadeOut(GAME_STATE_CHANGE_OUT_DOUBLEUP,false);
				gameState=GAME_STATE_FADE;
				long tmp = cn.i_total + winNum - cn.i_bte;
	    		if (tmp > MainMenu.maxMoney)
				{
					tmp = MainMenu.maxMoney;
				}
				else if (tmp < MainMenu.minMoney)
				{
					tmp = MainMenu.minMoney;
				}
	    		MainMenu.saveCurMoney(tmp);
			}
		}else
		if(cm.judgeTouch(x,y,spDesk.spDb) && spDesk.spDb.getActionID()==1 && spDesk.spDb.isVisible()){
			flashShineOver();
			MainMenu.sfSfxManager.play(2, 0);
			rhint.show(99);
			pokerState=100;
			doubleUp.hideAllPoker();
			spDesk.dbDisable();
			doubleUp.payDisable();
		}else
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.getActionID()==1 && spDesk.bte.isVisible()){
			if(gameState!=GAME_STATE_FADE){
				MainMenu.sfSfxManager.play(2, 0);
				spDesk.bteUp();
				addScore((int)winNum);		//a pending win goes to the balance
				winNum = 0;
				cn.numChange(cn.i_total, cn.sp_total);
				cn.numChange(cn.i_bte, cn.sp_bte);
				cn.numChange(0, cn.sp_win);				
				cf.FadeOut(GAME_STATE_CHANGE_OUT_DOUBLEUP,false);
				gameState=GAME_STATE_FADE;
				long tmp = cn.i_total + winNum;
	    		if (tmp > MainMenu.maxMoney)
				{
					tmp = MainMenu.maxMoney;
				}
				else if (tmp < MainMenu.minMoney)
				{
					tmp = MainMenu.minMoney;
				}
	    		MainMenu.saveCurMoney(tmp);
			}
		}else{
			if(doubleUp.spPay.getActionID()==1){
				doubleUp.payUp();
			}else
			if(spDesk.spDb.getActionID()==1){
				spDesk.dbUp();
			}else
			if(spDesk.bte.getActionID()==1){
				spDesk.bteUp();
			}
		}
	}
	public void deal_onPress(float x,float y){
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible()){
			if(spDesk.bte.getActionID()!=2){
				spDesk.bteDown();
			}
		}
		// Card taps and the deal button are only accepted once every card has finished flipping
		// face up, not while rolling or flipping.
		switch(pokerState){
		case FLIPED_POKER_TO_FACE:
			if(cm.judgeTouch(x, y, spDesk.deal) && spDesk.deal.isVisible() && spDesk.deal.getActionID()!=2){
				spDesk.dealDown();
			}else{
				switch(dealState){
				case DEAL_STATE_SHOW:
					
					holdPoker(x,y);
					break;
				case DEAL_STATE_HOLD:
					break;
				}
			}
			break;
		}
	}
	/**
	 * The deal button switches dealState and starts turning the unheld cards face down; pokerRun
	 * carries on from there. The bet button opens the bet panel from DEAL, showing and saving the
	 * total minus the current stake.
	 */
	public void deal_onRelease(float x,float y){
		switch(pokerState){
		case FLIPED_POKER_TO_FACE:
			if(cm.judgeTouch(x,y,spDesk.deal) && spDesk.deal.isVisible() && spDesk.deal.getActionID()==1){
				flashShineOver();
				MainMenu.sfSfxManager.play(2, 0);
				cw.hintHide();
				switch(dealState){
				case DEAL_STATE_SHOW:
					dealState = DEAL_STATE_HOLD;
					break;
				case DEAL_STATE_HOLD:
					dealState = DEAL_STATE_SHOW;
					break;
				}
				spDesk.bteDisable();
				getFlipPokerArr(poker);
				changePokerState(FLIP_POKER_TO_BACK);
				spDesk.dealDisable();
				spDesk.deal.hide();
				spDesk.bte.show();
			}else{
				if(spDesk.deal.getActionID()==1){
					spDesk.dealUp();
				}
			}
			break;
		}
		if(cm.judgeTouch(x,y,spDesk.bte) && spDesk.bte.isVisible() && spDesk.bte.getActionID()==1){
			MainMenu.sfSfxManager.play(2, 0);
			oldGameState = GAME_STATE_DEAL;
			gameState = GAME_STATE_BTE;
			checkMoney();
			spBte.enable();
			spBte.initBteNum((int)cn.i_bte);
			cn.numChange(cn.i_total - cn.i_bte, cn.sp_total);
			long tmp = cn.i_total + winNum - cn.i_bte;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
		}else{
			if(spDesk.bte.getActionID()==1){
				spDesk.bteUp();
			}
		}
	}
	/**
	 * Clears the main table for double-up; rhint.show(99) and the disabled cards keep the hand out
	 * of the way.
	 */
	public void hideAll(){
		cw.hintHide();
		spDesk.hide();
		rhint.show(99);
		for(int i=0;i<poker.length;i++){
			poker[i].disable();
		}
	}
	/**
	 * Parks every card hidden at x 500, so the next deal rolls them in from the right.
	 * LEAVE_DOUBLEUP makes the next press act as in INIT.
	 */
	public void showAll(){
		spDesk.show();
		rhint.show(1);
		for(int i=0;i<poker.length;i++){
			poker[i].enable();
			poker[i].setX(500);
			poker[i].hide();
		}
		gameState = GAME_STATE_LEAVE_DOUBLEUP;
	}
	/**
	 * A stake larger than the balance is cut down to it, and dialog 1 is shown; for example, total
	 * 50 with stake 100 becomes stake 50. A zero total with a zero stake ends the session through
	 * nomoneySpy.
	 */
	public void checkMoney(){
		if(cn.i_total < cn.i_bte){
			cn.i_bte = cn.i_total;
			cn.numChange(cn.i_bte, cn.sp_bte);
			cn.numChange(cn.i_total, cn.sp_total);
			long tmp = cn.i_total + winNum;
    		if (tmp > MainMenu.maxMoney)
			{
				tmp = MainMenu.maxMoney;
			}
			else if (tmp < MainMenu.minMoney)
			{
				tmp = MainMenu.minMoney;
			}
    		MainMenu.saveCurMoney(tmp);
			showDialog(1);
		}else
		if(cn.i_total == cn.i_bte && cn.i_total == 0){
			nomoneySpy();
		}
	}
	public void nomoneyHint(){
		nomoneySpy();
	}
	/**
	 * Moves every card 20 pixels left per frame until all reach x -100, then parks them hidden at
	 * 500 and starts rolling in. A card resting at 34 needs 7 frames (34 - 7*20 = -106).
	 */
	public void rollPokerOut(){
		if(bStartRollPoker){
			boolean bRollOver = true;
			for(int i=0;i<poker.length;i++){
				if(poker[i].getX() > -100){
					poker[i].setX(poker[i].getX() - POKER_ROLL_SPD);
					bRollOver = false;
				}
			}
			if(bRollOver){
				for(int i=0;i<poker.length;i++){
					poker[i].setX(500);
					poker[i].hide();
				}
				changePokerState(POKER_ROLL_IN);
			}
		}
	}
	/**
	 * Moves cards left 20 pixels per frame and snaps each one to sx once it reaches or passes it,
	 * playing a sound only when it overshot. Example: a card with sx 374 starting at 500 reaches
	 * 380 after 6 steps, 360 after 7, then snaps to 374 with a sound. When all are in place, every
	 * unheld card starts flipping face up.
	 */
	public void rollPokerIn(){
		if(bStartRollPoker){
			boolean bRollOver = true;
			for(int i=0;i<poker.length;i++){
				if(poker[i].getX() > poker[i].sx){
					poker[i].setX(poker[i].getX() - POKER_ROLL_SPD);
					bRollOver = false;
				}else{
					if(poker[i].getX()!=poker[i].sx){
						MainMenu.sfSfxManager.play(10, 0);
					}
					
					poker[i].setX(poker[i].sx);
				}
			}
			if(bRollOver){
				bStartRollPoker = false;
				getFlipPokerArr(poker);
				changePokerState(FLIP_POKER_TO_FACE);
			}
		}
	}
	/**
	 * Called once per frame from onDraw, except during a fade.
	 */
	public void pokerRun(){
		switch(pokerState){
		case POKER_ROLL_IN:
			rollPokerIn();
			break;
		case POKER_ROLL_OUT:
			rollPokerOut();
			break;
		case FLIPED_POKER_TO_BACK:
			switch(dealState){
			
			case DEAL_STATE_SHOW:
				break;
			// After a draw the face-down cards flip straight back up, with new cards.
			case DEAL_STATE_HOLD:
				changePokerState(FLIP_POKER_TO_FACE);
				break;
			}
			break;
		case FLIPED_POKER_TO_FACE:
			switch(dealState){
			
			case DEAL_STATE_SHOW:
				break;
			// Scores the final hand, shows the payout, and moves to the result with dealState back
			// at SHOW. The deck is restored and shuffled here for the next hand. It ends the
			// session if the total plus the win is not positive.
			case DEAL_STATE_HOLD:
				cl.getStyle(poker,flashShine);
				int rs = cl.IsWin(false);
				cw.hintShow(rs);
				
				getWinNum(rs);
				cn.numChange(winNum, cn.sp_win);
				flashShineOver();
				if(winNum > 0){
					spDesk.dbShine();
					rhint.show(3);
				}else{
					spDesk.dbDisable();
					rhint.show(4);
				}
				gameState = GAME_STATE_RESULT;
				dealState = DEAL_STATE_SHOW;
				spDesk.bteEnable();
				spDesk.dealDisable();
				spDesk.deal.hide();
				spDesk.bte.show();
				rebackAllPoker();
				spDesk.bteNext();
				
				if (cn.i_total + winNum <= 0)
				{
					nomoneySpy();
				}
				break;
			}
			break;
		case FLIP_POKER_TO_FACE:
			// When every card is held the list is empty. Returning here keeps get(flipIndex) from
			// being called on an empty list.
			if(needFlipPoker.size()<=0){
				spDesk.dealEnable();
				spDesk.deal.hide();
				spDesk.bte.show();
				pokerState = FLIPED_POKER_TO_FACE;
				reHoldAllPoker();
				iTimer = 0;
				rhint.show(0);
				return ;
			}
			// One card every 5 frames; each unheld card draws a new code from the deck with
			// changePoker.
			iTimer++;
			if(iTimer >= 5){
				iTimer = 0;
				if(!needFlipPoker.get(flipIndex).bHold){
					changePoker(needFlipPoker.get(flipIndex));
					needFlipPoker.get(flipIndex).show();
					MainMenu.sfSfxManager.play(9, 0);
				}
				flipIndex++;
				if(flipIndex >= needFlipPoker.size()){
					// After the first deal, AutoHold runs and the deal button appears. After a
					// draw, holds are cleared and both buttons stay disabled until the next frame
					// scores the hand.
					pokerState = FLIPED_POKER_TO_FACE;
					switch(dealState){
					
					case DEAL_STATE_SHOW:
						AutoHold();
						spDesk.dealEnable();
						spDesk.deal.show();
						spDesk.bte.hide();
						spDesk.bteNextHide();
						rhint.show(0);
						break;
					case DEAL_STATE_HOLD:
						reHoldAllPoker();
						spDesk.dealDisable();
						spDesk.bteDisable();
						spDesk.deal.hide();
						spDesk.bte.show();
						break;
					}
				}
			}
			break;
		case FLIP_POKER_TO_BACK:
			// With every card held, nothing flips; pokerState goes straight to
			// FLIPED_POKER_TO_BACK, and in HOLD the next frames turn that into scoring.
			if(needFlipPoker.size()<=0){
				pokerState = FLIPED_POKER_TO_BACK;
				reHoldAllPoker();
				iTimer = 0;
				return;
			}
			iTimer++;
			// Hides one unheld card every 5 frames, then goes on to deal face up again (SHOW) or
			// to the HOLD path.
			if(iTimer >= 5){
				iTimer = 0;
				
				if(!needFlipPoker.get(flipIndex).bHold){
					needFlipPoker.get(flipIndex).hide();
					MainMenu.sfSfxManager.play(9, 0);
				}
				flipIndex++;
				if(flipIndex >= needFlipPoker.size()){
					switch(dealState){
					
					case DEAL_STATE_SHOW:
						pokerState = FLIP_POKER_TO_FACE;
						getFlipPokerArr(poker);
						changePokerState(FLIP_POKER_TO_FACE);
						break;
					case DEAL_STATE_HOLD:
						pokerState = FLIPED_POKER_TO_BACK;
						getFlipPokerArr(poker);
						changePokerState(FLIPED_POKER_TO_BACK);
						break;
					}
				}
			}
			break;
		// Flips the double-up cards one every 5 frames, then judges the guess.
		case DOUBLEUP_POKER_FLIP_TO_FACE:
			iTimer++;
			if(iTimer >= 5){
				iTimer = 0;
				if(!needFlipPoker.get(flipIndex).bHold){
					MainMenu.sfSfxManager.play(9, 0);
					needFlipPoker.get(flipIndex).show();
				}
				flipIndex++;
				if(flipIndex >= needFlipPoker.size()){
					pokerState = DOUBLEUP_POKER_FLIPED_TO_FACE;
					if(doubleUp.chooseNum != 100){
						boolean bRight = doubleUp.IsRight();
						doubleUp.showResult(bRight);
						if(bRight){
							// A correct guess doubles winNum, for example 100 to 200. Doubling
							// again is offered only while winCount is below 5.
							if(doubleUp.winCount < 5){
								rhint.show(6);
								spDesk.dbEnable();
							}else{
								rhint.show(5);
								spDesk.dbDisable();
							}
							doubleUp.payEnable();
							
							winNum *= 2;
							cn.numChange(winNum, cn.sp_win);
							
						}else{
							rhint.show(4);
							doubleUp.payDisable();
							doubleUp.spPay.hide();
							spDesk.bte.show();
							spDesk.bteNext();
							spDesk.bteEnable();
							spDesk.dbDisable();
							winNum = 0;
							cn.numChange(winNum, cn.sp_win);
							if (cn.i_total + winNum <= 0)
							{
								nomoneySpy();
							}
							long tmp = cn.i_total + winNum;
				    		if (tmp > MainMenu.maxMoney)
							{
								tmp = MainMenu.maxMoney;
							}
							else if (tmp < MainMenu.minMoney)
							{
								tmp = MainMenu.minMoney;
							}
				    		MainMenu.saveCurMoney(tmp);
						}
					}
				}
			}
			break;
		// Blinks the double-up frame every 10 frames until the state changes.
		case DOUBLEUP_POKER_FLIPED_TO_FACE:
			iTimer++;
			if(iTimer >= 10){
				iTimer = 0;
				if(doubleUp.spFrame.isVisible()){
					doubleUp.spFrame.hide();
				}else{
					doubleUp.spFrame.show();
				}
			}
			break;
		}
	}
	/**
	 * Restores all 52 codes, then runs the swap pass twice so a card may move across and back.
	 */
	public void rebackAllPoker(){
		for(int i=0;i<allpoker_back.length;i++){
			allpoker[i] = allpoker_back[i];
		}
		randomAllPoker();randomAllPoker();
	}
	// swaps each of the first 26 cards with one at positions 26..51
	public void randomAllPoker(){
		for(int pi=0;pi<26;pi++){
			// The value mod 26 plus 26 always falls in 26..51, so each swap crosses the two
			// halves. This local rd hides the Random field rd.
			int rd = (int) ((Math.random() * 1000) % 26 + 26) ;
			int tmp_po = allpoker[pi];
			allpoker[pi] = allpoker[rd];
			allpoker[rd] = tmp_po;
		}
		
		curPokerNum = 0;
	}
	
	/**
	 * Checks all 10 bet arrows. Mode 0, a press, clicks and presses the touched arrow; mode 1, a
	 * move, presses it without sound. Every arrow not under the finger is returned to action 0.
	 */
	public void judgeArrowDown(float x,float y,int bMoveOrDown){
		
		for(int i=0;i<10;i++){
			if(cm.judgeTouch(x,y, spBte.arrow[i])){
				if(bMoveOrDown == 0){
					MainMenu.sfSfxManager.play(2, 0);
				}
		    	spBte.arrowDown(i);
		    }else{
		    	spBte.arrow[i].changeAction(0);
		    }
		}
	}
	/**
	 * Toggles the hold on every card under the touch; releasing a hold also stops that card's
	 * highlight.
	 */
	public void holdPoker(float x,float y){
		for(int i=0;i<poker.length;i++){
			if(cm.judgeTouch(x,y, poker[i].sp)){
		    	if(!poker[i].bHold){
		    		MainMenu.sfSfxManager.play(10, 0);
		    		poker[i].hold();
		    	}else{
		    		MainMenu.sfSfxManager.play(10,0);
		    		poker[i].rehold();
		    		flashShine[i].hide();
		    		flashShine[i].bShine = false;
		    	}
		    }
		}
		
	}
	
	/**
	 * Restarting at index 0 is required, because the flip cases read needFlipPoker from flipIndex
	 * upward.
	 */
	public void changePokerState(int state){
		flipIndex = 0;
		pokerState = state;
	}
	
	/**
	 * Shared worklist read by the flip cases from flipIndex upward; rebuilt before each flip
	 * sequence.
	 */
	ArrayList<CPoker> needFlipPoker = new ArrayList<CPoker>();
	/**
	 * Collects only unheld cards, so held cards keep their face and code across a draw.
	 */
	public void getFlipPokerArr(CPoker[] pok){
		needFlipPoker.clear();
		for(int i=0;i<pok.length;i++){
			if(!pok[i].bHold)
				needFlipPoker.add(pok[i]);
		}
	}
	public void needFlipAll(){
		needFlipPoker.clear();
		for(int i=0;i<poker.length;i++){
			needFlipPoker.add(poker[i]);
		}
	}
	public void reHoldAllPoker(){
		for(int i=0;i<poker.length;i++){
			poker[i].rehold();
			flashShine[i].hide();
			flashShine[i].bShine = false;
		}
	}
	/**
	 * Deals allpoker[curPokerNum] into pk. Example: code 27 gives style 27 / 13 = 2 and num 27 -
	 * 26 = 1. The sprite frame is the code itself, and the slot is then marked 100.
	 */
	public void changePoker(CPoker pk){
		int arrValue = allpoker[curPokerNum];
		
		int style = arrValue / 13;
		int num = arrValue - style * 13;
		pk.style = style;
		pk.num = num;
		pk.sp.changeAction(style);
		pk.sp.setFrame(arrValue);
		cutAllPoker(curPokerNum);
		curPokerNum++;
	}
	public void cutAllPoker(int num){
		allpoker[num] = 100;
	}
	/**
	 * Payout is the stake times the rank's multiple; for example, a stake of 20 with a flush gives
	 * 140. RS_LOW_PAIR and unknown ranks pay 0.
	 */
	public void getWinNum(int rs){
		switch(rs){
		case RS_LOW_PAIR:
			winNum = 0;
			break;
		case RS_ONE_PAIR:
			winNum = cn.i_bte;
			break;
		case RS_TWO_PAIR:
			winNum = cn.i_bte * 2;
			break;
		case RS_THREE:
			winNum = cn.i_bte * 3;
			break;
		case RS_STRAIGHT:
			winNum = cn.i_bte * 5;
			break;
		case RS_FLUSH:
			winNum = cn.i_bte * 7;
			break;
		case RS_FULL_HOUSE:
			winNum = cn.i_bte * 10;
			break;
		case RS_FOUR:
			winNum = cn.i_bte * 30;
			break;
		case RS_STRAIGHT_FLUSH:
			winNum = cn.i_bte * 150;
			break;
		case RS_ROYAL_FLUSH:
			winNum = cn.i_bte * 300;
			break;
			default:
				winNum = 0;
				break;
		}
	}
	/**
	 * Shows num in the win counter, then adds it to the total and clamps the total to the MainMenu
	 * range.
	 */
	public void addScore(int num){
		cn.numChange(num, cn.sp_win);
		cn.i_total += num;
		if (cn.i_total > MainMenu.maxMoney)
		{
			cn.i_total = MainMenu.maxMoney;
		}
		else if (cn.i_total < MainMenu.minMoney)
		{
			cn.i_total = MainMenu.minMoney;
		}
	}
	
	
	/**
	 * Ignored once finished or while cf.iAlpha is nonzero. Pauses the game and shows dialog 0,
	 * whose No button restores pauseGameState.
	 */
	public void backMainMenu(){
		if(!bFinish && cf.iAlpha == 0)
		{
			pauseStyle = 1;
			pauseGameState = gameState;
			gameState = GAME_STATE_PAUSE;
			spDesk.exitUp();
			showDialog(0);
			MainMenu.sfSfxManager.play(1, 0);
		}
	}
	/**
	 * Static, so it works without an instance; the exitFade flag makes the next frame start the
	 * fade to exit.
	 */
	public static void BackMenu()
	{
		MainMenu.smBgSound.stop();
		gameState = GAME_STATE_FADE;
		exitFade = true;
	}
	/**
	 * Id 0 confirms leaving, and Yes fades to GAME_STATE_EXIT; id 1 only reports that the stake
	 * was cut. Any other id is the out-of-money notice, which also fades to exit.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if(id == 0){
			return new AlertDialog.Builder(context)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_back_lobby)
            .setCancelable(false)
            .setPositiveButton(R.string.d_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
    				gameState = GAME_STATE_FADE;
    				cf.FadeOut(GAME_STATE_EXIT,false);
    				MainMenu.smBgSound.stop();
                }
            })
            .setNegativeButton(R.string.d_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	gameState = pauseGameState;
                }
            })
            .create();
		}
		else if(id == 1){
			return new AlertDialog.Builder(context)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_bte_out)
            .setCancelable(false)
            .setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .create();
		}else{
			return new AlertDialog.Builder(this)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.d_nomoney)
            .setCancelable(false)
            .setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
    				gameState = GAME_STATE_FADE;
    				cf.FadeOut(GAME_STATE_EXIT,false);
    				MainMenu.nomoneyHint();
                }
            })
            .create();
		}
		
	}
	/**
	 * Scores the fresh hand with cl, passing the MainMenu.bAutoHold setting to IsWin.
	 */
	public void AutoHold(){
		cl.getStyle(poker,flashShine);
		bAutoHold = MainMenu.bAutoHold;
		cl.IsWin(bAutoHold);
	}
	
	/**
	 * Exits with fade speed 2 and tells MainMenu the balance ran out.
	 */
	public void nomoneySpy(){
		gameState = GAME_STATE_FADE;
		cf.iFadeSpd = 2;
		cf.FadeOut(GAME_STATE_EXIT,false);
		MainMenu.nomoneyHint();
	}
	/**
	 * The view whose onDraw both draws and advances the game every frame.
	 */
	public class GameRun extends View{
		db myParent = null;		
		public GameRun(db parent) {
			super(db.this.context);
			myParent = parent;
			// Every sprite is appended to lm first, so sortLayer can order all of them.
			initSprite();
			lm.sortLayer();
		}
		/**
		 * Depths set draw order: desk at 10, cards and highlights from 100, hints and double-up at
		 * 50, bet panel at 200, numbers at 250 and the fade at 300. IsDeal runs after cn and
		 * spDesk exist, because it reads the stake and sets up the desk buttons.
		 */
		public void initSprite(){
			rebackAllPoker();
			mainIntent = new Intent(context,MainMenu.class);
			spDesk = new CDesk(context,spData,lm,bm,10);
			spDesk.init();
			spDesk.dbDisable();
			cw = new CWinHint(context,spData,lm,50);
			cw.init();
			
			depth = 100;
			for(int i=0;i<5;i++){
				poker[i] = new CPoker(context,spData,lm,depth++,1);
				poker[i].init(34 + i * 85, 107,i,false);
				// The post-increment stores the card's sdep before bumping it, so the highlight is
				// placed at that depth.
				depth = poker[i].sdep++;	
				flashShine[i] = new Sprite(context,R.drawable.poker_shine,1,30+i*85,103,0,spData.desk);
				lm.append(flashShine[i], depth++);
				flashShine[i].hide();
			}
			depth = poker[4].sdep++;
			getFlipPokerArr(poker);

			
			cn = new CNumber(context,spData,lm,250);
			cn.init();
			cn.i_total = MainMenu.iFirstMoney;
			cn.numChange(cn.i_total, cn.sp_total);
			
			spBte = new CBte(context,spData,lm,200,myParent);
			spBte.init();
			spBte.disable();
			
			rhint = new CHint(context,spData,lm,50,0);
			rhint.init();
			rhint.show(1);
			
			doubleUp = new CDoubleUp(context,spData,lm,50);
			doubleUp.init();
			doubleUp.end();
			
			IsDeal();
			
			cf = new CFade(context, spData, lm, 300);
			cf.init();
			cf.FadeIn();
			
			MainMenu.smBgSound.play(true);
		}
		
		/**
		 * While paused, only painting and invalidate run, so the screen stays drawn but frozen.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			if(bFinish) return;
			canvas.save();
			lm.paint(canvas);
			
			
			if(gameState!=GAME_STATE_PAUSE)
			{
				if(exitFade){
					cf.FadeOut(GAME_STATE_EXIT,false);
					exitFade=false;
				}
				// Any value other than 100 from cf.listener is a finished fade's target state and
				// replaces gameState. With 100, a pending CHANGE_TO_DOUBLEUP becomes DOUBLEUP.
				int tempState = cf.listener(canvas);
				if(tempState!=100){
					gameState = tempState;
				}else
				if(gameState == GAME_STATE_CHANGE_TO_DOUBLEUP){
					gameState = GAME_STATE_DOUBLEUP;
				}
				switch(gameState){
				
				case GAME_STATE_BTE:
					if(spBte.bScrollNumUp){
						spBte.scrollNum(spBte.iScrollNum,0);
					}else{
						if(spBte.bScrollNumDown){
							spBte.scrollNum(spBte.iScrollNum,1);
						}
					}
					break;
				case GAME_STATE_RESULT:
					spDesk.spDb.FrameProc(1);
					break;
				case GAME_STATE_DOUBLEUP:
					// The computer makes its pick 5 frames after double-up starts.
					if(!doubleUp.bComputerChoosed){
						iTimer++;
						if(iTimer >= 5){
							iTimer = 0;
							doubleUp.computerChoose();
						}
					}else{
						if(rhint.sp.getFrameID()!=2 && !rhint.sp.isVisible()){
							rhint.show(2);
						}
					}
					break;
				// Runs in the frame the fade-out finishes, and the next frame turns it into
				// DOUBLEUP.
				case GAME_STATE_CHANGE_TO_DOUBLEUP:
					doubleUp.start();
					spDesk.dbDisable();
					doubleUp.payDisable();
					hideAll();
					
					cf.FadeIn();
					break;
				case GAME_STATE_CHANGE_OUT_DOUBLEUP:
					doubleUp.exit();
					pokerState = 100;
					showAll();
					spDesk.dbDisable();
					cf.FadeIn();
					break;
				// Saves the clamped total plus win, releases every sprite and opens the main menu
				// before finish. The return skips invalidate, so no further frames are drawn.
				case GAME_STATE_EXIT:
					long tmp = cn.i_total + winNum;
		    		if (tmp > MainMenu.maxMoney)
					{
						tmp = MainMenu.maxMoney;
					}
					else if (tmp < MainMenu.minMoney)
					{
						tmp = MainMenu.minMoney;
					}
		    		MainMenu.saveCurMoney(tmp);
					winNum = 0;
					MainMenu.smBgSound.stop();
					cf.stop();
					gameState = GAME_STATE_INIT;
					releaseAllSprite();
					startActivity(mainIntent);
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					
					finish();
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					return;
				}
				
				// Bobs the next arrow between y 204 and 208, one pixel every 2 frames, which gives
				// a 16-frame cycle.
				if(spDesk.spNext.isVisible()){
					iNextTimer++;
					if(iNextTimer >= 2){
						iNextTimer = 0;
						switch(spDesk.nextDirect){
						case 0:
							if(spDesk.spNext.getY() > 204){
								spDesk.spNext.setY(spDesk.spNext.getY() - 1);
							}else{
								spDesk.spNext.setY(204);
								 spDesk.nextDirect = 1;
							}
							break;
						case 1:
							if(spDesk.spNext.getY() < 208){
								spDesk.spNext.setY(spDesk.spNext.getY() + 1);
							}else{
								spDesk.spNext.setY(208);
								spDesk.nextDirect = 0;
							}
							break;
						}
					}
				}
				flashShineRun();
				
				if(gameState != GAME_STATE_FADE){
					pokerRun();
				}
				
			}
			// Requests the next frame, which keeps the loop running.
			invalidate();
			canvas.restore();
		}
		
	}
}
