/*
 * Runs the double-up round on five CPoker cards. start clears winCount and deals. computerChoose
 * turns up card computerNum. playerChoose records the tapped card in chooseNum and frames it.
 * IsRight compares the two cards and counts wins. hideAllPoker redeals for the next guess, and end
 * disables the cards and hides the round's sprites. The calls must come in this order, because
 * IsRight indexes with chooseNum, which stays 100 until a card is tapped.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The double-up round: five cards face down; the computer turns up card computerNum, the
 * player picks another, and a higher rank (ace high) is a right guess. chooseNum 100 is no
 * pick yet. spPay (collect) takes action 0 up, 1 down, 2 disabled.
 */
public class CDoubleUp {
	public CPoker[] poker = new CPoker[5];
	public int computerNum = 0;
	public int chooseNum = 100;
	public boolean bComputerChoosed = false;
	public int winCount = 0;
	public Sprite spFrame, spPay;
	Sprite spResult;
	Context ct;
	SpriteData spd;
	LayerManager lm;
	int sdep;

	public CDoubleUp(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	public void init(){
		for(int i=0;i<5;i++){
			poker[i] = new CPoker(ct, spd, lm, sdep, 2);
			// x is 34 + i*85, so the cards stand at 34, 119, 204, 289 and 374.
			poker[i].init(34 + i * 85, 107, i, false);
			// CPoker.init moves its own sdep past its layers. Copying it back here gives each
			// card, and then the frame, collect button and result, fresh depths.
			sdep = poker[i].sdep;
		}
		spFrame = new Sprite(ct, R.drawable.poker_frame, 1, 30, 103, 0, spd.desk);
		lm.append(spFrame, sdep++);
		spPay = new Sprite(ct, R.drawable.button_pay1, 3, 190, 212, 0, spd.deal);
		lm.append(spPay, sdep++);
		spResult = new Sprite(ct, R.drawable.double_rs_00, 2, 140, 30, 0, spd.desk);
		lm.append(spResult, sdep++);
	}

	/** Five cards from a fresh shuffled deck, face down and not held. */
	void deal(){
		ArrayList<Integer> deck = new ArrayList<Integer>();
		for(int v=0;v<52;v++) deck.add(v);
		// Only the first five of the 52 shuffled values are used, so no card repeats within a
		// deal.
		Collections.shuffle(deck);
		for(int i=0;i<5;i++){
			int v = deck.get(i);
			// A value splits into suit and rank: 27 gives style 2 and num 1.
			poker[i].style = v / 13;
			poker[i].num = v % 13;
			poker[i].sp.changeAction(v / 13);
			// changeAction resets the frame to the action's first frame, so setFrame must come
			// after it to show the card's own face.
			poker[i].sp.setFrame(v);
			poker[i].rehold();
			poker[i].hide();
			poker[i].enable();
		}
	}

	public void start(){
		winCount = 0;
		hideAllPoker();
		spPay.show();
	}

	/** New cards face down, no pick, the computer's card not turned yet. */
	public void hideAllPoker(){
		deal();
		chooseNum = 100;
		bComputerChoosed = false;
		spFrame.hide();
		spResult.hide();
	}

	public void computerChoose(){
		poker[computerNum].show();
		poker[computerNum].bHold = true;
		bComputerChoosed = true;
		MainMenu.sfSfxManager.play(9, 0);
	}

	/** A tap on a face-down card other than the computer's picks it. */
	public void playerChoose(float x, float y, CollideManager cm){
		for(int i=0;i<5;i++){
			// The computer's card is skipped, so it can't be picked; the first card hit wins, and
			// the loop stops.
			if(i != computerNum && cm.judgeTouch(x, y, poker[i].sp)){
				chooseNum = i;
				// The frame is drawn 4 pixels left of the card so that it surrounds the card.
				spFrame.setX(poker[i].getX() - 4);
				spFrame.show();
				MainMenu.sfSfxManager.play(10, 0);
				return;
			}
		}
	}

	public boolean IsRight(){
		// Equal ranks are not a right guess. Example: the player's king (num 12, rank 12) against
		// the computer's ace (num 0, rank 13) is wrong.
		boolean right = rank(poker[chooseNum]) > rank(poker[computerNum]);
		if(right) winCount++;
		return right;
	}

	int rank(CPoker pk){
		// The ace moves from 0 to 13 so that it beats the king; a two (num 1) stays the lowest at
		// 1.
		return pk.num == 0 ? 13 : pk.num;
	}

	public void showResult(boolean bRight){
		spResult.setFrame(bRight ? 0 : 1);
		spResult.show();
	}

	public void payEnable(){ spPay.show(); spPay.changeAction(0); }
	public void payDisable(){ spPay.changeAction(2); }
	public void payDown(){ spPay.changeAction(1); }
	public void payUp(){ spPay.changeAction(0); }

	public void end(){
		for(int i=0;i<5;i++){
			poker[i].disable();
		}
		spFrame.hide();
		spPay.hide();
		spResult.hide();
	}

	public void exit(){
		end();
	}

	public void release(){
		for(int i=0;i<5;i++){
			poker[i].release();
		}
		Sprite[] all = {spFrame, spPay, spResult};
		for(Sprite sp : all){
			lm.remove(sp);
			sp.release();
		}
	}
}
