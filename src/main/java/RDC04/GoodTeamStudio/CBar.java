/*
 * Drives a draggable ball-and-stick lever drawn as two sprites: press grabs the ball when the
 * touch hits it, and move drags it vertically between startY1 and endY1, with the stick following
 * at half the distance. On release, if the ball got within 10 pixels of the bottom, the CGameFive
 * context's roll is started; a spring-back is set up either way. run must be called every frame to
 * play that spring-back, one position per call. spStick and spBall must be assigned before init.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.util.Log;

public class CBar {
	public Sprite spStick;
	public Sprite spBall;
	public int x;
	public int y;
	CollideManager cm=new CollideManager();
	public int startX1 = 403;
	public int startY1 = 116;
	public int endX1 = 403;
	public int endY1 = 191;
	public int startX2 = 429;
	public int startY2 = 154;
	public int endX2 = 429;
	public int endY2 = 190;
	public float posBTx=0;		//按下时点击点相对球坐标的偏移
	public float posBTy=0;
	public boolean bDrag=false;
	public boolean bEnable = true;
	public boolean bSdPlay = false;
	public int backPosArr[][]={{403, 191},{ 403, 141},{ 403, 106},{ 403, 116}};	//回弹时的依次位置
	public int backCount=0;
	public static final int STATE_BACK=1;
	public int state=0;
	public Context ct;
	public SpriteData spd;
	public LayerManager lm;
	public int sdep;
	CGameFive mainApp;
	
	public CBar(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd=spData;
		lm=slm;
		sdep=dep;
		mainApp=(CGameFive)ct;
		
      }
	
	/**
	 * Appends the stick and then the ball at consecutive depths, and returns the next free depth
	 * for the caller's later sprites.
	 */
	public int init(int sx,int sy){
		x=sx;
		y=sy;
		lm.append(spStick, sdep++);
		lm.append(spBall, sdep++);
		spBall.setBlock(10, 0, 11, 61);
		return sdep;
	}
	
	public void release(){
		lm.remove(spStick);
		spStick.release();
		spStick = null;
		lm.remove(spBall);
		spBall.release();
		spBall =null;
	}
	
	public void disable(){
		bEnable = false;
		Log.i("cbar disable", "not enable");
	}
	
	public void enable(){
		bEnable = true;
	}
	
	public void press(float x,float y){
		if (!bEnable){
			Log.i("cbar press", "not enable");
			return;
		}
		if(cm.judgeTouch(x, y, spBall)){
				bDrag=true;
				// Keep the offset inside the ball where the finger landed, so dragging does not
				// jump the ball's corner to the finger.
				posBTx=x-spBall.getX();
				posBTy=y-spBall.getY();
			}
		
	}
	
	public void move(float x,float y){
		if (!bEnable){
			return;
		}
		if(bDrag){
			
			dragBar(x, y);
		}
	}
	
	public void dragBar(float x,float y){
		if (spBall.getY()>=endY1){
			
		}
		else{
			float tmpy=y-posBTy;			//计算球的新纵坐标
			if(tmpy<=startY1)			//判断球移动极限
				tmpy=startY1;
			else if(tmpy>=endY1)
				tmpy=endY1;
			// Sound and vibration fire once per drag, at y 181 or lower, until release or reback
			// clears bSdPlay.
			if(tmpy>=endY1-10 && ! bSdPlay){
				bSdPlay=true;
				Log.i("CBar", " dragBar play sfx	" + 1);
				MainMenu.sfSfxManager.play(6, 0);	
				Log.i("CBar", " dragBar play sfx	" + 2);
				if (MainMenu.vibrator != null && MainMenu.bShake)
					MainMenu.vibrator.vibrate(100);
			}
			spBall.setY((int) tmpy);
			// With the ball clamped at 191, the stick sits at 154 + 75/2 = 191.
			float sumy = (tmpy-startY1) / 2.0f;
			spStick.setY(startY2+(int)sumy);
			
		}
	}
	
	public void release(float x,float y){
		if (!bEnable){
			return;
		}
		bSdPlay = false;
		Log.i("bSdPlay",  " " + bSdPlay);
		if(bDrag && spBall.getY()>=endY1-10){
			startScroll();
			reback();
		}
		reback();
		
	}
	
	public void startScroll(){
		mainApp.RollStart();
	}
	
	public void reback(){
		bSdPlay = false;
		Log.i("bSdPlay",  " " + bSdPlay);
		bDrag=false;
		posBTx=0;
		posBTy=0;
		int curPos=spBall.getY();
		// Starting min at 100 sends a ball 100 or more pixels from every entry to index 0. A ball
		// at 150 gives distances 41, 9, 44 and 34, so the spring-back runs 141, 106, 116.
		int min=100;
		int minId=100;
		for(int i=0;i<backPosArr.length;i++){
			int dis=Math.abs(backPosArr[i][1]-curPos);
			if(dis<min){
				min=dis;
				minId=i;
			}
		}
		if(minId==100)
			backCount=0;
		else
			backCount=minId;
		
		state=STATE_BACK;
	}
	public void setPos(int x,int y){
		float oldy=spBall.getY();
		float tmpy=y-oldy;
		spBall.setY(y);
		float sumy = (tmpy) / 2.0f;
		spStick.setY(spStick.getY()+(int)sumy);
	}
	
	public void run(){
		// Each call jumps to the next stored position; after the last one the lever goes idle.
		if(state==STATE_BACK){
			setPos(backPosArr[backCount][0],backPosArr[backCount][1]);
			backCount++;
			if(backCount>=backPosArr.length){
				state=0;
				backCount=0;
			}
		}
	}
	
}
