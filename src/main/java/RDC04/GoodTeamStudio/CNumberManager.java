/*
 * Draws a whole number with one sprite per digit. numChange writes the ones into the last sprite
 * and works left, dividing by ten each step. It hides the positions left of the number unless init
 * asked for leading zeros. Each digit sprite is a 10-frame strip whose frame is the digit.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * A row of digit sprites from a 0-9 strip, pitch pixels apart, read from the right: the last
 * sprite shows the ones.
 */
public class CNumberManager {
	public Sprite[] spNum;
	boolean bZero = false;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	int sdep;

	public CNumberManager(Context context, SpriteData spData, LayerManager slm, int dep,
			int digits, int resId, int x, int y, int pitch, int action){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
		spNum = new Sprite[digits];
		for(int i=0;i<digits;i++){
			spNum[i] = new Sprite(ct, resId, 10, x + i * pitch, y, action, spd.num);
		}
	}

	/** zeros: whether leading zeros show. */
	public void init(boolean zeros){
		bZero = zeros;
		for(int i=0;i<spNum.length;i++){
			lm.append(spNum[i], sdep);
		}
		numChange(0, spNum);
	}

	public void numChange(double value, Sprite[] sp){
		// The fraction is cut off, and digits beyond the row's length are dropped: 12345 in three
		// sprites shows 345.
		long v = (long)value;
		for(int i=sp.length-1;i>=0;i--){
			sp[i].setFrame((int)(v % 10));
			// The last sprite always shows, so zero appears as a single 0. Example: 305 in five
			// sprites shows 5, 0 and 3, with the two left positions hidden. The middle 0 shows
			// because v is still 30 at that step.
			if(v == 0 && i < sp.length-1 && !bZero){
				sp[i].hide();
			}
			else{
				sp[i].show();
			}
			v /= 10;
		}
	}

	public void release(){
		for(int i=0;i<spNum.length;i++){
			lm.remove(spNum[i]);
			spNum[i].release();
			spNum[i] = null;
		}
	}
}
