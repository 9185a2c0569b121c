/*
 * Pairs a reel cell's sprite with its item style and a shine state.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.Sprite;

/** One cell of a reel: its item's style (the id getWinNum pays on) and whether it shines. */
public class CRollItem {
	public int style;
	public int state = 0;		//1 shining
	public Sprite sp;
}
