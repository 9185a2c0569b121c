/*
 * Shows the name of a hand as one frame of an 11-frame strip, one frame per CLowyer result 0..10.
 * It is hidden until hintShow and hidden again after hintHide.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/** The name of the final hand; frame rs names the hand that CLowyer ranked rs. */
public class CWinHint {
	Sprite sp;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	int sdep;

	public CWinHint(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	public void init(){
		sp = new Sprite(ct, R.drawable.win_hint_00, 11, 140, 30, 0, spd.winhint);
		lm.append(sp, sdep);
		sp.hide();
	}

	public void hintShow(int rs){
		sp.setFrame(rs);
		sp.show();
	}

	public void hintHide(){
		sp.hide();
	}

	public void release(){
		lm.remove(sp);
		sp.release();
		sp = null;
	}
}
