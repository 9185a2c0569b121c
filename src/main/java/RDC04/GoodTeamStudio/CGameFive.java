/*
 * Runs a three-reel slot-machine screen as an Android activity whose game loop is the onDraw of
 * the inner GameRun view. Each frame paints every sprite through the layer manager, lets the fade
 * object override gameState, then acts on gameState: spinning reels, blinking winning items,
 * running the bet menu, or tearing the scene down and returning to MainMenu. Touch and key
 * handlers change the per-line bet, the number of pay lines and which reels are stopped, and they
 * enable or disable the controls. The balance lives in i_total, the stake in i_bte and the
 * per-line bet in cur_bte, and the money is saved through MainMenu after each change. gameState is
 * static, so its value outlives one activity instance and is the value the next instance starts
 * with.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.ButtonManager;
import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.PicButton;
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

import java.util.Random;

public class CGameFive extends Activity{
	Context context = this;
	/**
	 * Static so that the static BackMenu can change it; onDraw reads it every frame to choose what
	 * to run.
	 */
	public static int gameState = CGameFive.GAME_STATE_INIT;		//游戏状态
	private static final int GAME_STATE_INIT = 1;
	private static final int GAME_STATE_EXIT = 2;
	private static final int GAME_STATE_RESULT = 3;
	private static final int GAME_STATE_BTE = 4;
	private static final int GAME_STATE_FADE = 5;
	/**
	 * The paused value is not next to the others; while paused, onDraw only repaints the sprites.
	 */
	private static final int GAME_STATE_PAUSE = 12;
	
	/**
	 * Frames between blink toggles in rollShine: with 5, winning items switch between shown and
	 * hidden on every fifth onDraw call.
	 */
	public  static final int TIMER_SHINE = 5;	//灯闪动间隔
	/**
	 * Set by the static BackMenu and used up by the next onDraw, which clears it and starts the
	 * fade-out.
	 */
	private static boolean exitFade = false;	//是否退出游戏
	
	LayerManager lm = new LayerManager();	//精灵管理器
	SpriteData spData = new SpriteData();
	CollideManager cm = new CollideManager();
	public Random rd = new Random();
	ButtonManager bm = new ButtonManager();
	
	GameRun gamerun;		//游戏主对象
	
	WebView wv;			//广告条显示控件
	
	/**
	 * Running depth handed to each sprite on append; lm.sortLayer in the GameRun constructor
	 * orders the sprites by it.
	 */
	public int dep = 0;								//精灵排序index
	public int oldGameState = GAME_STATE_INIT;		//打开赌注界面前的游戏状态
	Sprite bg,bg2;									//背景,前景
	public Sprite[] spLight = new Sprite[5];		//5行指示灯
	public PicButton bt_line,							//加注按钮
					 bt_change,							//赌注按钮
					 bt_press[] = new PicButton[3];		//游戏按压按钮
	public CBar cBar;									//游戏杆
	public CNumberManager cn_curBte;
	CNumberManager cn_bte,cn_total,cn_win;
	
	/**
	 * Symbol strip for each reel, 17 entries per row, handed to CRollLine by reel index.
	 */
	public int scrollArr[][] = {							//游戏面板数据
			{6,1,6,5,3,3,3,2,3,6,2,4,5,6,1,6,2},
			{6,2,1,5,6,6,3,4,6,5,6,3,6,6,4,6,6},
			{6,6,6,1,6,5,2,6,6,6,3,6,4,6,5,6,4},
			};
	public CRollLine scrollItem[] = new CRollLine[3];	//滚动条
	Sprite scorePad;									//面板图片
	
	/**
	 * Number of pay lines; changeLine cycles it 1, 2, 3, 1, and it is 0 only before the first
	 * changeLine or while the OK handler resets it.
	 */
	public int iBteLine = 0;		//赌注线条
	public int shineCount = 0;		//闪烁中味道的数量
	/**
	 * Nine slots are enough: getResult only uses rows 1 to 3 of the three reels, and addShineItem
	 * skips duplicates.
	 */
	public CRollItem shineArr[] = new CRollItem[9];	//闪烁数组
	
	public boolean bGetResult = false;	//是否计算结果
	
	public int iTimer = 0;			//计时器
	/**
	 * cur_bte is the bet per line, i_bte the total stake (cur_bte times iBteLine), i_total the
	 * balance and i_win the last payout.
	 */
	public long cur_bte = 0, i_bte = 0, i_total = MainMenu.START_MONEY,	//赌注值，中奖值
					i_win = 0;
	/**
	 * Counts frames for the flashing press buttons, which change frame every second frame.
	 */
	public int pressShineTime = 0;
	public boolean bFinish = false;									//释放场景判断
	public int pauseGameState = GAME_STATE_INIT;					//暂停前的游戏状态
	CFade cf;
	CHint rhint;
	int iTurnSdTimer = 0;
	public int pauseStyle = 0;		//不进行任何为0 返回游戏主菜单为1 切换程序为2
	PicButton bt_help,bt_exit;
	FrameLayout fl;
	RelativeLayout rl;
	LinearLayout ll;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		i_total = MainMenu.iFirstMoney;
		
		gamerun = new GameRun();
		fl = new FrameLayout(context);
		ll = new LinearLayout(context);
		rl = new RelativeLayout(context);

		// The advert strip sits in its own layout under the game view; its page is loaded at once.
		wv = new WebView(context);
		wv.loadUrl("http://www.studio.example/rdc_adweb.jsp");
		wv.setBackgroundColor(Color.BLACK);
		
		// Fixed pixel sizes: a 295-high game area at the top and a 25-high strip at the bottom,
		// 320 in total.
		RelativeLayout.LayoutParams gameLP = new RelativeLayout.LayoutParams
		    (480,295);
		rl.addView(gamerun,gameLP);
		LinearLayout.LayoutParams webLP = new LinearLayout.LayoutParams
		    (480,25);
		ll.addView(wv,webLP);
		FrameLayout.LayoutParams flLP1 = new FrameLayout.LayoutParams
		    (480,295,Gravity.TOP);
		FrameLayout.LayoutParams flLP2 = new FrameLayout.LayoutParams
		    (480,25,Gravity.BOTTOM);
		fl.addView(rl,flLP1);
		fl.addView(ll,flLP2);
		setContentView(fl);
	}
	
    /**
     * The web view is taken out of its parent before it is destroyed; sprites are freed earlier by
     * releaseAllSprite on the exit path.
     */
    protected void onDestroy(){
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
     * bFinish is set first so that onTouchEvent and onDraw return before they touch the fields
     * nulled below. Each plain sprite is removed from lm before it is released; composite objects
     * such as reels and counters are only released here.
     */
    public void releaseAllSprite(){	//当退出该后不再执行listener
    	bFinish = true;
    	lm.remove(bg);
    	bg.release();
    	bg = null;
    	int i=0;
    	for(i=0;i<3;i++){
    		scrollItem[i].release();
    		scrollItem[i] = null;
    	}
    	lm.remove(bg2);
    	bg2.release();
    	bg2 = null;
    	for(i=0;i<5;i++){
    		lm.remove(spLight[i]);
    		spLight[i].release();
    		spLight[i] = null;
    	}
    	cBar.release();
    	cBar=null;
    	cn_curBte.release();
    	cn_curBte = null;
    	rhint.release();
    	rhint = null;
    	lm.remove(bt_line);
    	bt_line.release();
    	bt_line = null;
    	lm.remove(bt_change);
    	bt_change.release();
    	bt_change = null;
    	for(i=0;i<3;i++){
    		lm.remove(bt_press[i]);
    		bt_press[i].release();
    		bt_press[i] = null;
    	}
    	cb_bteMenu.release();
    	cb_bteMenu = null;
    	lm.remove(scorePad);
    	scorePad.release();
    	scorePad = null;
    	cn_total.release();
    	cn_total = null;
    	cn_bte.release();
    	cn_bte = null;
    	cn_win.release();
    	cn_win = null;
    	lm.remove(bt_exit);
    	bt_exit.release();
    	bt_exit = null;
    	lm.remove(bt_help);
    	bt_help.release();
    	bt_help = null;
    	cf.release();
    	cf = null;
    }
    
	/**
	 * Does nothing once the scene is finished or while a fade is showing (iAlpha not 0). The
	 * current state is kept in pauseGameState, and pauseStyle 2 tells onResume to handle the pause
	 * screen.
	 */
	public void startPause() {
		if(!bFinish && cf.iAlpha == 0){
			if(gameState == GAME_STATE_PAUSE){
				Log.i("startpause", "cur pause return");
			}
			else{
				pauseGameState = gameState;
				gameState = GAME_STATE_PAUSE;
				pauseStyle = 2;
				startActivity(MainMenu.pause);
			}
		}
	}
	/**
	 * Restarts the music unless a fade-out is in progress. When paused, style 1 (the leave dialog)
	 * only clears the style, so the game stays paused until a dialog button is pressed. Style 2
	 * reads the saved "pausemenu" choice: a non-zero value reopens the pause screen and perhaps
	 * help or options, and 0 restores the state from before the pause.
	 */
	protected void onResume() {
		super.onResume();
		if(MainMenu.bSoundBg){
			if(gameState != GAME_STATE_FADE){
				MainMenu.smBgSound.play(true);
			}
		}
		if(gameState == GAME_STATE_PAUSE){
			Log.i("game5","onResume");
			if(pauseStyle == 1){
				pauseStyle = 0;
				Log.i("LHJ","onResume pauseStyle=0");
			}
			else if(pauseStyle == 2){
				//返回上一程序
				if(MainMenu.mySaveFile.getData("pausemenu", 0) != 0){
					// The pause screen is started before help or options so that it sits under
					// them.
					startActivity(MainMenu.pause);
					switch(MainMenu.mySaveFile.getData("pausemenu", 0)){	
					case 1:
						startActivity(MainMenu.gameHelp);		//进入帮助界面
						break;
					case 2:	//进入设置界面
						startActivity(MainMenu.Option);
						break;
					case 3:
					case 4:
						break;
					default:
						Log.i("error","onResume get pausemenu:"+MainMenu.mySaveFile.getData("pausemenu", 0));
						break;
					}
				}
				else{
					Log.i("BJL---pausemenu = 1","onResume gameState:"+gameState+" back to state:" + pauseGameState);
					gameState = pauseGameState;
				}
			}
			else{
				Log.i("GameFive onResume","gamePause");
				gameState = pauseGameState;
			}
		}
	}

	/**
	 * The music is stopped whenever the activity leaves the foreground; onResume restarts it.
	 */
	protected void onPause() {
		super.onPause();
		if(MainMenu.bSoundBg){
			MainMenu.smBgSound.stop();
		}
	}
    
   
	public void initSfx(){
	}
	public void resetMedia(){
	}
    //游戏过程的最主要部分=========================================================================
    public void RollLineRun(){
    	boolean rollOk = true;	//是否游戏可计算结果的判别
    	boolean playTurnSd = false;
    	for(int i=0;i<3;i++){
    		scrollItem[i].run();
    		if(scrollItem[i].lineState != 5){	//如果转动条没转到底则不可计算
    			rollOk = false;
    		}
    		if(scrollItem[i].lineState == 2){
    			playTurnSd = true;
    		}
    	}
    	if(playTurnSd){
    		MainMenu.sfSfxManager.play(8, 0);
    	}
    	pressShineTime++;
    	if(pressShineTime>=2){
    		pressShineTime = 0;
    		for(int i=0;i<3;i++){
    			if(bt_press[i].bFlash && bt_press[i].bEnable){
	    			if(bt_press[i].getFrameID() == 0){
	    				bt_press[i].setFrame(1);
	    			}
	    			else {
	    				bt_press[i].setFrame(0);
					}
    			}
    		}
    	}
    	// bGetResult makes the payout happen once per spin, even though all reels stay in state 5
    	// on later frames.
    	if(rollOk && bGetResult == false){	//如果都转动到底了则运行收数程序
    		pressShineTime = 0;
    		cBar.enable();
    		bGetResult = true;
    		getResult();	//收数
    		bt_line.enable();
    		bt_change.enable();
    		gameState = GAME_STATE_RESULT;
    		resetMedia();
    	}
    }
     
    /**
     * Lines checked by iBteLine: 1 is the middle row (index 2); 2 is rows 1, 2 and 3; 3 adds both
     * diagonals. Each matching line adds getWinNum of its first symbol and marks its three items
     * to blink. Example: cur_bte 10, iBteLine 2, a row of style 2 pays 150, so a balance of 1000
     * with stake 20 becomes 1000 - 20 + 150 = 1130.
     */
    public void getResult(){
    	i_win = 0;
    	int rightCount = 0;
    	switch(iBteLine){
    	case 1:
    		if(IsLine(scrollItem[0].spItem[2],scrollItem[1].spItem[2],scrollItem[2].spItem[2])){
    			addShineItem(scrollItem[0].spItem[2]);
        		addShineItem(scrollItem[1].spItem[2]);
        		addShineItem(scrollItem[2].spItem[2]);
    			rightCount++;
    			i_win += getWinNum(scrollItem[0].spItem[2].style);
    		}
    		break;
    	case 2:	
			if(IsLine(scrollItem[0].spItem[1],scrollItem[1].spItem[1],scrollItem[2].spItem[1])){
				addShineItem(scrollItem[0].spItem[1]);
        		addShineItem(scrollItem[1].spItem[1]);
        		addShineItem(scrollItem[2].spItem[1]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[1].style);
			}
			if(IsLine(scrollItem[0].spItem[2],scrollItem[1].spItem[2],scrollItem[2].spItem[2])){
				addShineItem(scrollItem[0].spItem[2]);
        		addShineItem(scrollItem[1].spItem[2]);
        		addShineItem(scrollItem[2].spItem[2]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[2].style);
			}
			if(IsLine(scrollItem[0].spItem[3],scrollItem[1].spItem[3],scrollItem[2].spItem[3])){
				addShineItem(scrollItem[0].spItem[3]);
        		addShineItem(scrollItem[1].spItem[3]);
        		addShineItem(scrollItem[2].spItem[3]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[3].style);
			}
			break;
    	case 3:
			if(IsLine(scrollItem[0].spItem[1],scrollItem[1].spItem[1],scrollItem[2].spItem[1])){
				addShineItem(scrollItem[0].spItem[1]);
        		addShineItem(scrollItem[1].spItem[1]);
        		addShineItem(scrollItem[2].spItem[1]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[1].style);
			}
			if(IsLine(scrollItem[0].spItem[2],scrollItem[1].spItem[2],scrollItem[2].spItem[2])){
				addShineItem(scrollItem[0].spItem[2]);
        		addShineItem(scrollItem[1].spItem[2]);
        		addShineItem(scrollItem[2].spItem[2]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[2].style);
			}
			if(IsLine(scrollItem[0].spItem[3],scrollItem[1].spItem[3],scrollItem[2].spItem[3])){
				addShineItem(scrollItem[0].spItem[3]);
        		addShineItem(scrollItem[1].spItem[3]);
        		addShineItem(scrollItem[2].spItem[3]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[3].style);
			}
			if(IsLine(scrollItem[0].spItem[1],scrollItem[1].spItem[2],scrollItem[2].spItem[3])){
				addShineItem(scrollItem[0].spItem[1]);
        		addShineItem(scrollItem[1].spItem[2]);
        		addShineItem(scrollItem[2].spItem[3]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[1].style);
			}
			if(IsLine(scrollItem[0].spItem[3],scrollItem[1].spItem[2],scrollItem[2].spItem[1])){
				addShineItem(scrollItem[0].spItem[3]);
        		addShineItem(scrollItem[1].spItem[2]);
        		addShineItem(scrollItem[2].spItem[1]);
				rightCount++;i_win += getWinNum(scrollItem[0].spItem[3].style);
			}
			break;
    	}
    	// The payout counter is updated before the balance is settled.
    	cn_win.numChange(i_win, cn_win.spNum);
    	// RollStart only showed and saved balance minus stake; the stake leaves i_total here.
    	i_total -= i_bte;
    	i_total += i_win;
    	// The result is clamped to MainMenu's limits before it is saved; a balance of 0 or less
    	// then ends the game through nomoneySpy.
    	if(i_total >= MainMenu.maxMoney){
    		i_total = MainMenu.maxMoney;
    	}
    	else if(i_total <= MainMenu.minMoney){
    		i_total = MainMenu.minMoney;
    	}
    	MainMenu.saveCurMoney(i_total);
    	if(i_win > 0){
    		MainMenu.sfSfxManager.play(11, 0);
    	}
    	else{
    		MainMenu.sfSfxManager.play(12, 0);
    	}
    	if(i_total <= 0){
    		nomoneySpy();
    	}
    }
    
    /**
     * Multiplier of cur_bte for each symbol style 0 to 5 (100, 30, 15, 8, 10, 5); any other style
     * pays 0. Example: style 3 with cur_bte 20 gives 160. The double result is added to the long
     * i_win through +=.
     */
    public double getWinNum(int id){
    	double tmp = 0;
    	switch(id){
		case 0:tmp = cur_bte*100;break;
		case 1:tmp = cur_bte*30;break;
		case 2:tmp = cur_bte*15;break;
		case 3:tmp = cur_bte*8;break;
		case 4:tmp = cur_bte*10;break;
		case 5:tmp = cur_bte*5;break;
    	}
    	return tmp;
    }
    
    /**
     * Items are compared by identity, so an item shared by several lines, such as the centre one
     * on both diagonals, is stored and counted once. State 1 marks an item for rollShine.
     */
    public void addShineItem(CRollItem item){
    	for(int i=0;i<shineCount;i++){
    		if(shineArr[i] == item){
    			return;
    		}
    	}
    	shineArr[shineCount] = item;
    	shineCount++;
    	item.state = 1;
    }
    
    /**
     * Each sprite is shown again because a blink may have left it hidden; then the slots and the
     * count are reset.
     */
    public void cleanShineArr(){
    	for(int i=0;i<shineCount;i++){
    		shineArr[i].sp.show();
    		shineArr[i].state = 0;
    		shineArr[i] = null;
    	}
    	shineCount = 0;
    }
    
    /**
     * Runs every frame in the RESULT state; every TIMER_SHINE frames it flips the visibility of
     * each item in state 1.
     */
    public void rollShine(){
    	iTimer ++;
    	if(iTimer >= TIMER_SHINE){
    		iTimer = 0;
    		for(int i=0;i<shineCount;i++){
    			if(shineArr[i].state == 1){
    				if(shineArr[i].sp.isVisible())
    					shineArr[i].sp.hide();
    				else
    					shineArr[i].sp.show();
    			}
    		}
    	}
    }
    
    /**
     * A line wins only when all three items have the same style.
     */
    public boolean IsLine(CRollItem item1,CRollItem item2,CRollItem item3){
    	if(item1.style == item2.style && item1.style == item3.style){
    		return true;
    	}
    	else return false;
    }
    //===========================================================================================
    public void RollStart(){
    	if(cf.iAlpha != 0)return;
    	if(i_bte <= 0){
    		return;
    	}
    	if(i_bte > i_total){
    		showDialog(1);
    		return;
    	}
    	for(int i=0;i<3;i++){
    		scrollItem[i].lineState = 2;		//转动开始
    	}
    	bGetResult = false;
    	gameState = GAME_STATE_INIT;
    	cleanShineArr();
    	
    	// Press buttons are enabled and flashing so each reel can be stopped; bet controls and the
    	// bar stay disabled until RollLineRun settles the spin.
    	for(int i=0;i<3;i++){
    		bt_press[i].enable();
    		bt_press[i].bFlash = true;
    	}
    	bt_line.disable();
    	bt_change.disable();
    	cBar.disable();
	    cn_win.numChange(0, cn_win.spNum);
	    // Only the shown and saved balance drop by the stake here; getResult subtracts it from
	    // i_total.
	    cn_total.numChange(i_total-i_bte, cn_total.spNum);
	    MainMenu.saveCurMoney(i_total-i_bte);
    }
    //=====================================================================================================
    public boolean onKeyDown(int kCode,KeyEvent kEvent){
        switch(kCode){
        	case KeyEvent.KEYCODE_BACK:
        		if(gameState == GAME_STATE_BTE){
        				leaveBte();
        		}
        		else backMainMenu();
        		return false;
        	case KeyEvent.KEYCODE_MENU:
        			startPause();
        		return false;
        }
        return super.onKeyDown(kCode,kEvent);
    } 
	public CBteManager cb_bteMenu;
	/**
	 * Closes the bet menu without taking its number: the current bet and stake counters go to 0,
	 * checkMoney runs, and the state from before the menu comes back. The line button stays usable
	 * only while the balance is above the stake.
	 */
	public void leaveBte(){
		MainMenu.sfSfxManager.play(2, 0);
		cb_bteMenu.disable();
		cn_curBte.numChange(0, cn_curBte.spNum);	//手动输入后提交时用
		cn_bte.numChange(0, cn_bte.spNum);
		rhint.show(1);
		checkMoney();
		gameState = oldGameState;
		if(i_total - i_bte <= 0){
			bt_line.disable();
		}
		else{
			bt_line.enable();
		}
		bt_change.enable();
	}
    /**
     * Down and move go to this class's handlers and to the button manager (0 for down, 1 for
     * move); up goes only to actionUp, which checks button releases itself.
     */
    public boolean onTouchEvent(MotionEvent event){
    	if(bFinish)return false;
    	float x = event.getX();
    	float y = event.getY();
    	switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN:
    			actionDown(x,y);
    			bm.listener(x,y,0);
    			break;
    		case MotionEvent.ACTION_UP:
    			actionUp(x,y);
    			break;
    		case MotionEvent.ACTION_MOVE:
    			actionMove(x,y);
    			bm.listener(x,y,1);
    			break;
    	}
        return true;
    }
    
    /**
     * While a fade shows, touches are ignored. In the bet menu a press goes to the number arrows,
     * otherwise to the lever.
     */
    public void actionDown(float x,float y){
    	if(cf.iAlpha != 0)return;
    	if(gameState == GAME_STATE_BTE){
    		cb_bteMenu.judgeArrowDown(x, y, i_bte,0);
    	}
    	else{
        	cBar.press(x, y);
    	}
    }
    
    public void actionMove(float x,float y){
    	if(cf.iAlpha != 0)return;
    	if(gameState == GAME_STATE_BTE){
    		cb_bteMenu.judgeArrowDown(x, y, i_bte,1);
    	}
    	else{
    		cBar.move(x, y);
    	}
    }
    
    /**
     * Buttons are checked in order and only the first release that matches is handled. Bet-menu
     * buttons are checked only in the BTE state; otherwise the press buttons and the lever get the
     * release.
     */
    public void actionUp(float x,float y){
    	if(cf.iAlpha != 0)return;
    	if(bt_line.release(x, y)){		//加注
    		MainMenu.sfSfxManager.play(2, 0);
    		changeLine();
    	}
    	else if(bt_change.release(x, y)){		//启动选择赌注程序
    		//进入赌注界面
    		MainMenu.sfSfxManager.play(2, 0);
    		cb_bteMenu.enable();
    		cb_bteMenu.initBteNum(cur_bte);
    		oldGameState = gameState;
    		gameState = GAME_STATE_BTE;
    		bt_change.disable();
    		bt_line.disable();
    	}
    	else if(bt_help.release(x, y)){
    		if(cf.iAlpha == 0)MainMenu.sfSfxManager.play(2, 0);
    		startPause();
    	}
    	else if(bt_exit.release(x, y)){
    		if(cf.iAlpha == 0 && gameState != GAME_STATE_PAUSE){
    			backMainMenu();
    		}
    	}
    	else if(gameState == GAME_STATE_BTE){
    		// Max stakes the whole balance, capped at 99999; a balance of 250000 gives a stake of
    		// 99999.
    		if(cb_bteMenu.max.release(x, y)){
    			MainMenu.sfSfxManager.play(2, 0);
    			if(i_total > 99999){
    				i_bte = 99999;
    			}
    			else{
    				i_bte = i_total;
    			}
    			cb_bteMenu.setNum(i_bte);
    			cn_bte.numChange(i_bte, cn_bte.spNum);
    			cn_total.numChange(i_total - i_bte, cn_total.spNum);
    		}
    		else if(cb_bteMenu.clear.release(x, y)){
    			MainMenu.sfSfxManager.play(2, 0);
    			cb_bteMenu.setNum(0);
    			cn_bte.numChange(0, cn_bte.spNum);
    			cn_total.numChange(i_total, cn_total.spNum);
    		}
			else if(cb_bteMenu.ok.release(x, y)){
				MainMenu.sfSfxManager.play(2, 0);
				long temp_bte = cb_bteMenu.getBteNum();
				if(temp_bte > i_total){
					showDialog(1);
					temp_bte = i_total;
				}
				cur_bte = temp_bte;
				if(i_total < cur_bte*iBteLine){
					i_bte = i_total;
					iBteLine = 0;
					this.changeLine();
				}
				else{
					i_bte = cur_bte*iBteLine;
				}
				cb_bteMenu.disable();
				// A zero stake clears the counters and lets checkMoney decide whether the player
				// can still play.
				if(i_bte <= 0){
					cn_curBte.numChange(0, cn_curBte.spNum);	//手动输入后提交时用
					cn_bte.numChange(0, cn_bte.spNum);
					rhint.show(1);
					checkMoney();	//判断有无足够资产 无则显示提示信息
				}
				else{
					rhint.show(100);
					cn_curBte.numChange(cur_bte, cn_curBte.spNum);	//手动输入后提交时用
					cn_bte.numChange(i_bte, cn_bte.spNum);
					cn_total.numChange(i_total - i_bte, cn_total.spNum);
				}
				// The saved money is the balance minus the stake just chosen.
				MainMenu.saveCurMoney(i_total-i_bte);	//如果i_bte计算好则费用瞬间变动
				gameState = oldGameState;
				if(i_total - i_bte <= 0){
					bt_line.disable();
				}
				else{
					bt_line.enable();
				}
				bt_change.enable();
			}
    		else{
    			cb_bteMenu.arrowUp(x, y);
    		}
    	}
    	else{
	    	// Each press button is checked on its own, and a pressed one is disabled so its reel
	    	// is stopped once.
	    	if(bt_press[0].release(x, y)){
	    		scrollItem[0].scrollStop();
	    		bt_press[0].disable();
	    	}
	    	if(bt_press[1].release(x, y)){
	    		scrollItem[1].scrollStop();
	    		bt_press[1].disable();
	    	}
	    	if(bt_press[2].release(x, y)){
	    		scrollItem[2].scrollStop();
	    		bt_press[2].disable();
	    	}
	    	cBar.release(x, y);
    	}
    }
    
    /**
     * A stake above the balance is cut down to the balance with a warning. A stake equal to a
     * balance of 0 or less ends the game, for example both at 0.
     */
    public void checkMoney(){
    	if(i_total < i_bte){
			i_bte = i_total;
			cn_bte.numChange(i_bte, cn_bte.spNum);	//手动输入后提交时用
			cn_total.numChange(i_total, cn_total.spNum);
			MainMenu.saveCurMoney(i_total);
			showDialog(1);
		}
		else if(i_total == i_bte && i_total <= 0){
			nomoneySpy();
		}
    }
    
    public void nomoneyHint(){
    	nomoneySpy();
    }
    
    /**
     * Runs every frame in the BTE state: a held arrow keeps the number scrolling, 0 for up and 1
     * for down. When the menu reports a new number, the stake and the remaining balance are
     * previewed without being saved. Example: 3 lines at 50 with balance 120 gives 150, so a
     * warning shows and the bet resets to 120.
     */
    public void bteRun(){
    	if(cb_bteMenu.bScrollNumUp){
    		cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum,0,i_bte);
    	}
    	else if(cb_bteMenu.bScrollNumDown){
    		cb_bteMenu.scrollNum(cb_bteMenu.iScrollNum,1,i_bte);
    	}
    	if(cb_bteMenu.bSetParentNum){
    		cb_bteMenu.bSetParentNum = false;
    		long num = cb_bteMenu.getBteNum();
    		if(iBteLine*num <= i_total){
    			cn_bte.numChange(iBteLine*num, cn_bte.spNum);
    			cn_total.numChange(i_total - iBteLine*num, cn_total.spNum);
    		}
    		else{
    			showDialog(1);
    			cb_bteMenu.initBteNum(i_total);
    			cur_bte = i_total;
    		}
    	}
    }
    
    /**
     * Steps the line count 1, 2, 3, then back to 1. If the balance covers cur_bte times the new
     * count, the stake is updated, saved and shown with the lights: one line lights the centre
     * lamp, two the middle three, three all five. Otherwise the count goes back down, at least to
     * 1. Example: balance 100, bet 60, going to 2 lines needs 120, so it stays at 1.
     */
    public void changeLine(){
    	iBteLine ++;
    	if(iBteLine > 3)iBteLine = 1;
    	if(i_total >= cur_bte*iBteLine){	//够钱赌想要赌的线数
    		i_bte = cur_bte*iBteLine;
    		cn_bte.numChange(i_bte, cn_bte.spNum);
    		cn_total.numChange(i_total - i_bte, cn_total.spNum);
    		MainMenu.saveCurMoney(i_total - i_bte);
    		for(int i=0;i<5;i++){
        		spLight[i].hide();
        	}
        	switch(iBteLine){
        	case 1:
        		spLight[2].show();
        		break;
        	case 2:
        		spLight[1].show();
        		spLight[2].show();
        		spLight[3].show();
        		break;
        	case 3:
        		spLight[1].show();
        		spLight[2].show();
        		spLight[3].show();
        		spLight[4].show();
        		spLight[0].show();
        		break;
        	}
    	}
    	else{
    		showDialog(1);
    		iBteLine--;
    		if(iBteLine <= 1)iBteLine = 1;
    	}
    }
    
    /**
     * Pauses with style 1 and shows dialog 0; its buttons either fade out or restore
     * pauseGameState.
     */
    public void backMainMenu(){	//返回主菜单过程
    	if(!bFinish && cf.iAlpha == 0){
	    	pauseStyle = 1;
			pauseGameState = gameState;
			gameState = GAME_STATE_PAUSE;
			showDialog(0);	//弹出询问对话框
			MainMenu.sfSfxManager.play(1, 0);
    	}
    }
    
    /**
     * Static, so it works without an instance; the fade-out itself is started by the next onDraw.
     */
    public static void BackMenu(){
    	MainMenu.smBgSound.stop();
    	gameState = GAME_STATE_FADE;
    	exitFade = true;
    }
	/**
	 * Dialog 0 asks to leave, 1 warns that the bet is more than the balance, and any other id
	 * reports no money. None can be cancelled, so one of its buttons must be pressed.
	 */
	protected Dialog onCreateDialog(int id) {
		return (id == 0)
		?new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.d_back_lobby)
			.setCancelable(false)
			.setPositiveButton(R.string.d_yes,new DialogInterface.OnClickListener() {	//确定退出
				public void onClick(DialogInterface dialog, int whichButton) {
					for(int i=0;i<3;i++){
						// Any reel still in spin state 2 is moved to state 3 before the fade-out
						// starts.
						if(scrollItem[i].lineState == 2){
							scrollItem[i].lineState = 3;
						}
					}
					cf.FadeOut(GAME_STATE_EXIT,false);
					gameState = GAME_STATE_FADE;
					MainMenu.smBgSound.stop();
				}
			})
			.setNegativeButton(R.string.d_no,new DialogInterface.OnClickListener() {		//取消退出
				public void onClick(DialogInterface dialog, int whichButton) {
					gameState = pauseGameState;
				}
			})
    		.create()
		:(id == 1)?new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.d_bte_out)
			.setCancelable(false)
			.setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.create()
		:new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.d_nomoney)
			.setCancelable(false)
			.setPositiveButton(R.string.d_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					cf.FadeOut(GAME_STATE_EXIT,false);
					MainMenu.nomoneyHint();
				}
			})
			.create()
		;
	}
	/**
	 * Fades out faster (speed 2) into the EXIT state and tells MainMenu; no dialog is shown here.
	 */
	public void nomoneySpy(){
		cf.iFadeSpd = 2;
		cf.FadeOut(GAME_STATE_EXIT,false);
		MainMenu.nomoneyHint();
	}
	/**
	 * A View whose onDraw is the game loop: it calls invalidate at the end to ask for the next
	 * frame.
	 */
	public class GameRun extends View {

		/**
		 * Sprites must all be appended before sortLayer orders them by the depth given at append.
		 */
		public GameRun() {
			super(context);
			initSfx();			//音效载入
			initSprite();		//精灵载入
			lm.sortLayer(); 	//精灵排序
		}
		
		
		/**
		 * Sprites are made back to front with rising depth. Objects that append several sprites
		 * give back their next free depth (sdep or the value init returns), which is copied into
		 * dep. At the end the game opens the bet menu, so play starts in BTE with oldGameState
		 * INIT.
		 */
		public void initSprite() {
			bg = new Sprite(context,R.drawable.lhj_bg,1,0,0,0,spData.desk);
			lm.append(bg, dep++);
			for(int i=0;i<3;i++){
				scrollItem[i] = new CRollLine(context, spData, lm,dep++, scrollArr[i],i);	//滚动条
				scrollItem[i].init();
				// Post-increment: dep takes the reel's depth before the increment, which puts
				// later sprites above the reel's items.
				dep = scrollItem[i].sdep++;
			}
			bg2 = new Sprite(context,R.drawable.lhj_front,1,0,0,0,spData.desk);
			lm.append(bg2, dep++);
			for(int i=0;i<5;i++){
				spLight[i] = new Sprite(context,R.drawable.lhj_light,1,92,7+i*50,0,spData.desk);
				lm.append(spLight[i], dep++);
			}
			cBar = new CBar(context, spData, lm,dep++);//游戏杆部分
			cBar.spStick = new Sprite(context,R.drawable.lhj_stick,1,cBar.startX2,cBar.startY2,0,spData.desk);
			cBar.spBall = new Sprite(context,R.drawable.lhj_ball,1,cBar.startX1,cBar.startY1,0,spData.desk);
			dep = cBar.init(cBar.startX1,cBar.startY1);
			
			cn_curBte = new CNumberManager(context,spData,lm,dep++,10,R.drawable.num_00,5,
					170,9,0);
			cn_curBte.init(false);
			
			rhint = new CHint(context,spData,lm,dep++,1);
			rhint.init();
			rhint.show(100);
			
			bt_line = new PicButton(context,R.drawable.lhj_line,3,10,60,0);
			bt_change = new PicButton(context,R.drawable.lhj_change,3,10,120,0);
			bm.append(bt_line);
			lm.append(bt_line, dep++);
			bm.append(bt_change);
			lm.append(bt_change, dep++);

			
			for(int i=0;i<3;i++){
				bt_press[i] = new PicButton(context,R.drawable.lhj_press,3,118+i*70,200,0);
				bm.append(bt_press[i]);
				lm.append(bt_press[i], dep++);
				bt_press[i].setBlock(0,-20,0,-20);		//可点区域
				bt_press[i].disable();
			}
			
			cb_bteMenu = new CBteManager(context,spData,lm,bm,cm,dep++);
			cb_bteMenu.init();
			cb_bteMenu.disable();
			dep = cb_bteMenu.sdep++;
			
			scorePad = new Sprite(context,R.drawable.info,1,0,
					245,0,spData.desk);
			lm.append(scorePad, dep++);
			
			cn_total = new CNumberManager(context,spData,lm,dep++,10,R.drawable.num_00,110,
					276,9,0);
			cn_total.init(false);
			
			cn_bte = new CNumberManager(context,spData,lm,dep++,10,R.drawable.num_00,244,
					276,9,0);
			cn_bte.init(false);
			
			cn_win = new CNumberManager(context,spData,lm,dep++,10,R.drawable.num_00,380,
					276,9,0);
			cn_win.init(false);

			
			bt_exit = new PicButton(context,R.drawable.exit01,2,
					0,265,0);
			bm.append(bt_exit);		//信息管理器
			lm.append(bt_exit,dep++);		//加入精灵管理器
			bt_exit.setBlock(0, -20, 0, -20);
			
			bt_help = new PicButton(context,R.drawable.sound0,1,
					416,0,0);
			bm.append(bt_help);
			lm.append(bt_help,dep++);
			bt_help.setSmall();
			
			// The fade uses a fixed depth of 300 instead of dep, so it stays above everything
			// while dep is below 300.
			cf = new CFade(context,spData,lm,300);
			cf.init();
			cf.FadeIn();
			
			// cur_bte is still 0 here, so the stake is 0 and this selects one line with the centre
			// lamp whenever the balance isn't negative.
			changeLine();
			bt_line.disable();
			bt_change.disable();
			cb_bteMenu.enable();
			cb_bteMenu.initBteNum(cur_bte);
			oldGameState = gameState;
			gameState = GAME_STATE_BTE;
			MainMenu.smBgSound.play(true);
			
		}
		
		/**
		 * Stops drawing once the scene is finished. While paused it only repaints and asks for the
		 * next frame, without running the logic below.
		 */
		protected void onDraw(Canvas c) {
			super.onDraw(c);
			if(bFinish){
				Log.i("GameFive onDraw","bFinish = true return");
				return;
			}
			lm.paint(c);
			if(gameState == GAME_STATE_PAUSE){
				invalidate();
				return;
			}
			if(CGameFive.exitFade){
				CGameFive.exitFade = false;
				cf.FadeOut(GAME_STATE_EXIT,false);
			}
			// The fade listener returns 100 for no change and otherwise the state to switch to,
			// such as EXIT when a fade-out ends.
			int tempState = cf.listener(c);
			if(tempState != 100){
				gameState = tempState;
			}
			cBar.run();

			switch(gameState){
				case GAME_STATE_INIT:
					RollLineRun();	//转动
					break;
				// Tears the scene down and returns to MainMenu. It returns without invalidate, so
				// no further frame is asked for.
				case GAME_STATE_EXIT:	//退出
					MainMenu.smBgSound.stop();
					cf.stop();
					// gameState is static and would otherwise still be EXIT when the next game
					// screen starts.
					gameState = GAME_STATE_INIT;
					releaseAllSprite();		//释放精灵
					
					startActivity(new Intent(context,MainMenu.class));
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
				case GAME_STATE_RESULT:		//收数动画闪烁
					rollShine();
					break;
				case GAME_STATE_BTE:		//赌注界面
					bteRun();
					break;
			}

			invalidate();
		}
	}
	
}
