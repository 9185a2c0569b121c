/*
 * Shows one frame of a 13-frame hint strip. The strip sits at y 75 for type 0 and y 10 otherwise,
 * and stays hidden until show picks a frame.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * The hint line; its frame is the hint shown. Type 0 sits over the poker table, type 1 over the
 * slot's reels. show(99) and show(100) hide it.
 */
public class CHint {
	public Sprite sp;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	int sdep;
	int type;

	public CHint(Context context, SpriteData spData, LayerManager slm, int dep, int tp){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
		type = tp;
	}

	public void init(){
		sp = new Sprite(ct, R.drawable.run_hint_01, 13, 100, type == 0 ? 75 : 10, 0, spd.runHint);
		lm.append(sp, sdep);
		sp.hide();
	}

	public void show(int n){
		// Any other value is taken as a frame number, so it has to lie in 0..12.
		if(n == 99 || n == 100){
			sp.hide();
		}
		else{
			sp.setFrame(n);
			sp.show();
		}
	}

	public void release(){
		lm.remove(sp);
		sp.release();
		sp = null;
	}
}
