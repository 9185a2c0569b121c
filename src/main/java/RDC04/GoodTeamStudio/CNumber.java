/*
 * Groups three ten-digit CNumberManager counters on one row, at x 110, 244 and 380, all with
 * leading zeros hidden. init copies their sprite arrays out so that callers can pass sp_total,
 * sp_bte or sp_win to numChange.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/** Video poker's balance, bet and win, shown in the bottom bar. */
public class CNumber {
	public long i_total = 0, i_bte = 0;
	public Sprite[] sp_total, sp_bte, sp_win;
	CNumberManager cnTotal, cnBte, cnWin;

	public CNumber(Context context, SpriteData spData, LayerManager slm, int dep){
		cnTotal = new CNumberManager(context, spData, slm, dep, 10, R.drawable.num_00, 110, 276, 9, 0);
		cnBte = new CNumberManager(context, spData, slm, dep, 10, R.drawable.num_00, 244, 276, 9, 0);
		cnWin = new CNumberManager(context, spData, slm, dep, 10, R.drawable.num_00, 380, 276, 9, 0);
	}

	public void init(){
		cnTotal.init(false);
		cnBte.init(false);
		cnWin.init(false);
		sp_total = cnTotal.spNum;
		sp_bte = cnBte.spNum;
		sp_win = cnWin.spNum;
	}

	public void numChange(double num, Sprite[] sp){
		// Any of the three arrays can be passed. The digits are written into whichever array is
		// given, using cnTotal's leading-zero setting.
		cnTotal.numChange(num, sp);
	}

	public void release(){
		cnTotal.release();
		cnBte.release();
		cnWin.release();
	}
}
