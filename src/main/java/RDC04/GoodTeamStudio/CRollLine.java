/*
 * Scrolls one reel over its strip of items. place lays out the five cells from pos and offset.
 * run, called once a frame, pushes offset down by SPEED; at each whole cell it steps pos back by
 * one, so every item moves one cell lower. scrollStop only asks for a stop: the reel rolls on to
 * the next whole cell before lineState becomes 5.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * One reel: five stacked cells over a strip of items 1-6. Cells 1-3 are the visible top, middle
 * and bottom rows; cells 0 and 4 lie under the machine's front. Cell k shows strip entry pos+k.
 * lineState: 0 idle, 2 rolling, 3 stopping, 5 stopped on whole cells.
 */
public class CRollLine {
	public static final int ITEM_H = 50;		//cell height
	public static final int TOP = 40;			//y of the top visible row
	public static final int SPEED = 10;		//pixels a frame, a divisor of ITEM_H
	public CRollItem[] spItem = new CRollItem[5];
	public int lineState = 0;
	public int sdep;
	int[] strip;
	int pos = 0;
	int offset = 0;			//pixels moved down since the last whole cell
	int x;
	Context ct;
	SpriteData spd;
	LayerManager lm;

	public CRollLine(Context context, SpriteData spData, LayerManager slm, int dep, int[] arr, int index){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
		strip = arr;
		// Reels sit 70 pixels apart starting at x 118: 118, 188 and 258 for indexes 0, 1 and 2.
		x = 118 + index * 70;
	}

	public void init(){
		for(int i=0;i<5;i++){
			spItem[i] = new CRollItem();
			spItem[i].sp = new Sprite(ct, R.drawable.lhj_item, 6, x, 0, 0, spd.item);
			lm.append(spItem[i].sp, sdep++);
		}
		place();
	}

	void place(){
		for(int i=0;i<5;i++){
			int v = strip[(pos + i) % strip.length];
			// Strip values 1..6 become styles, and frames, 0..5 of the 6-frame item strip.
			spItem[i].style = v - 1;
			spItem[i].sp.setFrame(v - 1);
			// Cell i lies at y 40 + (i-1)*50 + offset, which gives -10, 40, 90, 140 and 190 at
			// offset 0.
			spItem[i].sp.setY(TOP + (i - 1) * ITEM_H + offset);
		}
	}

	/** One frame: a rolling reel moves down; a stopping one rolls on to the next whole cell. */
	public void run(){
		// A stopping reel keeps moving while it sits between cells. With SPEED 10 that takes at
		// most four more frames, for example 10, 20, 30, 40 and then 50, which resets to 0.
		if(lineState == 2 || (lineState == 3 && offset != 0)){
			offset += SPEED;
			if(offset >= ITEM_H){
				offset = 0;
				// Adding strip.length before subtracting keeps the index from going negative: with
				// 20 entries, pos 0 becomes 19.
				pos = (pos + strip.length - 1) % strip.length;
			}
			place();
		}
		else if(lineState == 3){
			lineState = 5;
			MainMenu.sfSfxManager.play(7, 0);
		}
	}

	public void scrollStop(){
		// Only a rolling reel can be told to stop.
		if(lineState == 2) lineState = 3;
	}

	public void release(){
		for(int i=0;i<5;i++){
			lm.remove(spItem[i].sp);
			spItem[i].sp.release();
			spItem[i] = null;
		}
	}
}
