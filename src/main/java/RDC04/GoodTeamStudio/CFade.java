/*
 * Fades a full-screen black sprite in or out. FadeOut and FadeIn set the direction and the
 * starting alpha. listener, called once a frame, steps iAlpha by iFadeSpd and shows or hides the
 * sprite through setAlpha. The caller learns that a fade-out has finished only from listener's
 * return value, which is 100 on every other frame.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A black layer over the scene. iAlpha is 0 only while no fade is on; listener steps it once a
 * frame and hands back the FadeOut state on the frame the screen turns black.
 */
public class CFade {
	public int iAlpha = 0;
	public int iFadeSpd = 17;
	int direct = 0;		//1 fade out, -1 fade in, 0 none
	int outState = 100;
	Sprite sp;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	int sdep;

	public CFade(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	public void init(){
		sp = new Sprite(ct, R.drawable.black, 1, 0, 0, 0, spd.desk);
		lm.append(sp, sdep);
		stop();
	}

	public void FadeIn(){
		direct = -1;
		iAlpha = 255;
		setAlpha();
	}

	public void FadeOut(int state, boolean b){
		direct = 1;
		outState = state;
		// Starting at no less than 1 keeps the sprite visible, and it lets a fade-out reverse a
		// running fade-in from where it is. From 1, it reaches 255 after 15 frames (1 + 15*17 =
		// 256, capped at 255).
		iAlpha = Math.max(iAlpha, 1);
		setAlpha();
	}

	public int listener(Canvas c){
		int ret = 100;
		if(direct == 1){
			iAlpha = Math.min(255, iAlpha + iFadeSpd);
			if(iAlpha == 255){
				direct = 0;
				ret = outState;
			}
		}
		else if(direct == -1){
			iAlpha = Math.max(0, iAlpha - iFadeSpd);
			if(iAlpha == 0){
				direct = 0;
			}
		}
		setAlpha();
		return ret;
	}

	void setAlpha(){
		sp.mPaint.setAlpha(iAlpha);
		// At 0 the sprite is hidden rather than drawn fully transparent.
		if(iAlpha == 0) sp.hide();
		else sp.show();
	}

	public void stop(){
		direct = 0;
		iAlpha = 0;
		setAlpha();
	}

	public void release(){
		lm.remove(sp);
		sp.release();
		sp = null;
	}
}
