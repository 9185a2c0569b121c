/*
 * Adapts CBte's digit pad to the slot machine. init registers CBte's ok, max and clear buttons
 * with the shared ButtonManager and moves sdep past CBte's layers. The long-taking overloads
 * narrow their values to int and hand them to CBte. Touches on the ten arrows are tested here
 * against the CollideManager.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.ButtonManager;
import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;

import android.content.Context;

/**
 * The slot machine's bet menu: CBte's digit pad without a poker table. A finished scroll raises
 * bSetParentNum, which CGameFive.bteRun takes up.
 */
public class CBteManager extends CBte {
	public boolean bSetParentNum = false;
	ButtonManager bm;
	CollideManager cm;

	public CBteManager(Context context, SpriteData spData, LayerManager slm, ButtonManager sbm,
			CollideManager scm, int dep){
		super(context, spData, slm, dep, null);
		bm = sbm;
		cm = scm;
	}

	public void init(){
		super.init();
		bm.append(ok);
		bm.append(max);
		bm.append(clear);
		sdep += 6;		//CBte takes sdep to sdep+5
	}

	public void setParentNum(int num){
		// Nothing in this class clears the flag again once it is raised.
		bSetParentNum = true;
	}

	/**
	 * The cast keeps only the low 32 bits, so a bet above Integer.MAX_VALUE would arrive changed.
	 */
	public void initBteNum(long bnum){
		initBteNum((int)bnum);
	}

	public void setNum(long bnum){
		initBteNum((int)bnum);
	}

	public void scrollNum(int lie, int direct, long bte){
		scrollNum(lie, direct);
	}

	/** Press (0) clicks; move (1) only turns the arrow under the finger. */
	public void judgeArrowDown(float x, float y, long bte, int bMoveOrDown){
		// Every arrow is visited on each call, so the one under the finger is pushed and all the
		// others go back to action 0 in the same pass.
		for(int i=0;i<10;i++){
			if(cm.judgeTouch(x, y, arrow[i])){
				if(bMoveOrDown == 0){
					MainMenu.sfSfxManager.play(2, 0);
				}
				arrowDown(i);
			}else{
				arrow[i].changeAction(0);
			}
		}
	}

	public void arrowUp(float x, float y){
		arrowUp();
	}
}
