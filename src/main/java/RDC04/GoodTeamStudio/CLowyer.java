/*
 * Scores the hand that getStyle stored. IsWin counts ranks, checks for a flush and the spread of
 * ranks, then picks the best category from the top down, and can hold the cards that make it.
 * getStyle must be called first, and the shine array must be at least as long as the hand.
 */
package RDC04.GoodTeamStudio;

import RDC04.GoodTeamStudio.engine.Sprite;

/**
 * Ranks a five-card hand with db's RS_ values: 0 nothing, 1 a pair below jacks, 2 jacks or
 * better, 3 two pair, 4 three of a kind, 5 straight, 6 flush, 7 full house, 8 four of a kind,
 * 9 straight flush, 10 royal flush.
 */
public class CLowyer {
	CPoker[] hand;
	Sprite[] shine;

	public void getStyle(CPoker[] pk, Sprite[] flashShine){
		hand = pk;
		shine = flashShine;
	}

	/** With autoHold the cards that make the hand are held and their highlights shine. */
	public int IsWin(boolean autoHold){
		int[] count = new int[13];
		boolean flush = true;
		int low = 13, high = -1;
		for(int i=0;i<hand.length;i++){
			count[hand[i].num]++;
			flush &= hand[i].style == hand[0].style;
			low = Math.min(low, hand[i].num);
			high = Math.max(high, hand[i].num);
		}
		int pairs = 0, three = -1, four = -1, pairRank = -1;
		boolean distinct = true;
		for(int r=0;r<13;r++){
			if(count[r] > 1) distinct = false;
			if(count[r] == 2){ pairs++; pairRank = r; }
			if(count[r] == 3) three = r;
			if(count[r] == 4) four = r;
		}
		// The ace is rank 0: 10-J-Q-K-A is the ace with 10 to king.
		boolean royal = distinct && count[0] + count[9] + count[10] + count[11] + count[12] == 5;
		// With no repeated rank, a spread of 4 means five in a row. A-2-3-4-5 is ranks 0..4, so it
		// is a straight. 10-J-Q-K-A spreads 12, so only the royal test catches it.
		boolean straight = distinct && (high - low == 4 || royal);
		// In the chain below, pairs == 1 beside a three means a full house, because a count of
		// exactly 2 is never the three. A lone pair scores 2 only for rank 0 (the ace) or ranks
		// 10..12 (jack to king); any other pair scores 1.
		int rs;
		boolean all = false;
		if(royal && flush){ rs = 10; all = true; }
		else if(straight && flush){ rs = 9; all = true; }
		else if(four >= 0) rs = 8;
		else if(three >= 0 && pairs == 1){ rs = 7; all = true; }
		else if(flush){ rs = 6; all = true; }
		else if(straight){ rs = 5; all = true; }
		else if(three >= 0) rs = 4;
		else if(pairs == 2) rs = 3;
		else if(pairs == 1) rs = (pairRank == 0 || pairRank >= 10) ? 2 : 1;
		else rs = 0;
		if(autoHold && rs > 0){
			for(int i=0;i<hand.length;i++){
				int n = count[hand[i].num];
				// For straights, flushes, full houses and their kind, every card is held.
				// Otherwise only cards whose rank appears two to four times are held, so a kicker
				// beside a pair or a four of a kind stays unheld.
				if(all || n == 4 || n == 3 || n == 2){
					hand[i].hold();
					shine[i].bShine = true;
					shine[i].show();
				}
			}
		}
		return rs;
	}
}
