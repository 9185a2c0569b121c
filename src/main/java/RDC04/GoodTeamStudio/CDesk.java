/*
 * Builds and drives the video poker table. init creates the table and its button sprites and puts
 * them on the LayerManager, the table at sdep and everything else one layer above it. Only help is
 * registered with the ButtonManager, so the game tests the other buttons itself and switches their
 * looks through the small state methods. Each of those methods just picks an action of the
 * matching sprite. release takes every sprite off the layers and frees its bitmap.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.ButtonManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.PicButton;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * Video poker's table and its buttons. bte, deal and spDb take action 0 up, 1 down, 2 disabled;
 * spDb's action 3 shines. spNext is the arrow that points at the bet button.
 */
public class CDesk {
	Sprite bg;
	public Sprite bte, deal, spDb, exit, spNext;
	public PicButton help;
	public int nextDirect = 0;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	ButtonManager bm;
	int sdep;

	public CDesk(Context context, SpriteData spData, LayerManager slm, ButtonManager sbm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		bm = sbm;
		sdep = dep;
	}

	public void init(){
		bg = new Sprite(ct, R.drawable.vp_desk, 1, 0, 0, 0, spd.desk);
		lm.append(bg, sdep);
		// bte and deal are built at the same spot, 300,212, so they overlap on screen.
		bte = new Sprite(ct, R.drawable.button_bte1, 3, 300, 212, 0, spd.bte);
		deal = new Sprite(ct, R.drawable.button_deal1, 3, 300, 212, 0, spd.deal);
		spDb = new Sprite(ct, R.drawable.button_db1, 3, 390, 212, 0, spd.doubleUp);
		exit = new Sprite(ct, R.drawable.exit01, 2, 0, 265, 0, spd.exit);
		spNext = new Sprite(ct, R.drawable.next, 1, 272, 206, 0, spd.desk);
		// help is a one-frame PicButton, so setSmall gives it a pressed look by drawing it at 90
		// percent of its size.
		help = new PicButton(ct, R.drawable.sound0, 1, 416, 0, 0);
		help.setSmall();
		bm.append(help);
		Sprite[] all = {bte, deal, spDb, exit, spNext, help};
		for(Sprite sp : all){
			lm.append(sp, sdep + 1);
		}
	}

	public void release(){
		Sprite[] all = {bg, bte, deal, spDb, exit, spNext, help};
		for(Sprite sp : all){
			lm.remove(sp);
			sp.release();
		}
	}

	/**
	 * show and hide change only the table and the arrow; every button keeps its own visibility.
	 */
	public void show(){
		bg.show();
		spNext.show();
	}

	public void hide(){
		bg.hide();
		spNext.hide();
	}

	public void bteEnable(){ bte.changeAction(0); }
	public void bteDisable(){ bte.changeAction(2); }
	public void bteDown(){ bte.changeAction(1); }
	public void bteUp(){ bte.changeAction(0); }
	public void bteNext(){ spNext.show(); }
	public void bteNextHide(){ spNext.hide(); }
	public void dealEnable(){ deal.changeAction(0); }
	public void dealDisable(){ deal.changeAction(2); }
	public void dealDown(){ deal.changeAction(1); }
	public void dealUp(){ deal.changeAction(0); }
	/**
	 * dbDisable both switches to the disabled action and hides the sprite, so a disabled double-up
	 * button is not drawn until dbShine or dbEnable shows it again.
	 */
	public void dbShine(){ spDb.show(); spDb.changeAction(3); }
	public void dbEnable(){ spDb.show(); spDb.changeAction(0); }
	public void dbDisable(){ spDb.changeAction(2); spDb.hide(); }
	public void dbDown(){ spDb.changeAction(1); }
	public void dbUp(){ spDb.changeAction(0); }
	public void exitDown(){ exit.changeAction(1); }
	public void exitUp(){ exit.changeAction(0); }
}
