/*
 * Holds one card's three sprites (face, back and hold mark) and draws them from three flags. bFace
 * picks face or back, bHold adds the mark, and bEnable off hides all three. Every state method
 * changes one flag and then calls update, so the sprites always match the flags. setX moves all
 * three together. Callers set style, num and the face frame themselves, as CDoubleUp.deal does.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * One card: its face (frame = card value 0-51), its back and its hold mark. style is the suit
 * 0-3 (spade, heart, club, diamond) and num the rank 0-12, 0 being the ace.
 */
public class CPoker {
	public Sprite sp;
	Sprite spBack, spHold;
	public int sx, sy;
	public int sdep;
	public int style, num;
	public boolean bHold = false;
	boolean bFace = false;
	boolean bEnable = true;
	Context ct;
	SpriteData spd;
	LayerManager lm;

	public CPoker(Context context, SpriteData spData, LayerManager slm, int dep, int type){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	public void init(int x, int y, int index, boolean face){
		sx = x;
		sy = y;
		sp = new Sprite(ct, R.drawable.poker_face, 52, x, y, 4, spd.poker);
		spBack = new Sprite(ct, R.drawable.poker_back, 1, x, y, 0, spd.desk);
		// The mark sits 5 pixels in and 72 pixels down from the card's corner; setX keeps the same
		// 5-pixel offset.
		spHold = new Sprite(ct, R.drawable.poker_hold, 1, x + 5, y + 72, 0, spd.desk);
		lm.append(sp, sdep);
		// Because of the post-increments, face and back both go to depth dep, the hold mark goes
		// to dep+1, and sdep ends at dep+2 for the next object.
		lm.append(spBack, sdep++);
		lm.append(spHold, sdep++);
		bFace = face;
		update();
	}

	/** Shows what the card's state asks for: face or back, and the hold mark, while enabled. */
	void update(){
		if(bEnable && bFace) sp.show(); else sp.hide();
		if(bEnable && !bFace) spBack.show(); else spBack.hide();
		if(bEnable && bHold) spHold.show(); else spHold.hide();
	}

	public void show(){ bFace = true; update(); }
	public void hide(){ bFace = false; update(); }
	public void enable(){ bEnable = true; update(); }
	public void disable(){ bEnable = false; update(); }
	public void hold(){ bHold = true; update(); }
	public void rehold(){ bHold = false; update(); }

	public int getX(){
		// The face sprite's x stands for the whole card's x.
		return sp.getX();
	}

	public void setX(int x){
		sp.setX(x);
		spBack.setX(x);
		spHold.setX(x + 5);
	}

	public void release(){
		lm.remove(sp);
		sp.release();
		lm.remove(spBack);
		spBack.release();
		lm.remove(spHold);
		spHold.release();
	}
}
