package RDC04.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PokerTest {
	/** Video poker opened from the lobby with this balance, its deck starting with these cards. */
	static ActivityController<db> start(long money, int... deck) {
		MainMenu menu = Play.lobby();
		MainMenu.saveCurMoney(money);
		db.gameState = 0;
		menu.findViewById(R.id.btn_vp).performClick();
		ActivityController<db> game = Play.follow(menu, db.class);
		// Only the first deck.length cards are overwritten; with no cards given, the shuffled deck
		// stays as dealt.
		System.arraycopy(deck, 0, game.get().allpoker, 0, deck.length);
		Play.frames(game.get().gamerun, 20);
		return game;
	}

	static db open(long money, int... deck) {
		return start(money, deck).get();
	}

	/** BET, one turn of the tens column, OK; returns once the five cards lie face up. */
	static void bet10(db vp) {
		Play.tap(vp, 340, 228);
		Play.tap(vp, 250, 50);
		Play.frames(vp.gamerun, 4);
		Play.tap(vp, 390, 180);
		// Four frames let the pad react between taps; then frames run, up to 300, until pokerState
		// reads 2.
		for (int f = 0; f < 300 && vp.pokerState != 2; f++) Play.frames(vp.gamerun, 1);
	}

	static void untilState(db vp, int state) {
		// Bounded wait on the static gameState; if 300 frames pass first, the assertion fails the
		// test.
		for (int f = 0; f < 300 && db.gameState != state; f++) Play.frames(vp.gamerun, 1);
		assertEquals(state, db.gameState);
	}

	/** A♠ A♥ 7♣ 2♦ 9♠, then A♣ 3♦: the aces and the nine held, three aces drawn. */
	static db winThreeAces() {
		// Drawn cards come from positions 5 and 6 of the deck: A♣ (26) lands in the third slot, in
		// place of the unheld 7♣.
		db vp = open(500, 0, 13, 32, 40, 8, 26, 41);
		bet10(vp);
		assertEquals(490, vp.cn.i_total);
		assertTrue(vp.poker[0].bHold && vp.poker[1].bHold && vp.flashShine[1].bShine);	//auto-hold
		assertFalse(vp.poker[4].bHold);
		Play.tap(vp, 409, 150);			//hold the nine
		assertTrue(vp.poker[4].bHold);
		Play.tap(vp, 340, 228);			//DEAL
		untilState(vp, 4);
		assertEquals(26, vp.poker[2].style * 13 + vp.poker[2].num);
		assertEquals(4, vp.cw.sp.getFrameID());
		// Three of a kind shows frame 4 and pays 30 on the bet of 10.
		assertEquals(30, vp.winNum);
		return vp;
	}

	@Test
	public void handIsBetDealtHeldDrawnPaidAndSavedOnLeaving() {
		db vp = winThreeAces();
		vp.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Idling the main looper after the click runs the dialog's handler, and 30 frames let the
		// game save and finish: 490 + 30 = 520.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Play.frames(vp.gamerun, 30);
		assertTrue(vp.bFinish);
		assertEquals(520, MainMenu.mySaveFile.getData("money", 0));
	}

	/** From a paid hand into the double-up, once the computer's card is up. */
	static void toDoubleUp(db vp) {
		// The tap starts the double-up; frames then run, up to 40, until the fade is clear and the
		// computer has picked its card.
		Play.tap(vp, 430, 228);
		untilState(vp, 5);
		for (int f = 0; f < 40 && (vp.cf.iAlpha != 0 || !vp.doubleUp.bComputerChoosed); f++) Play.frames(vp.gamerun, 1);
	}

	/** The computer's card gets rank a, the player picks card i of rank b. */
	static void guess(db vp, int a, int i, int b) {
		// Ranks are overwritten after the deal so the outcome is fixed; the player's cards lie 85
		// pixels apart from x 69.
		vp.doubleUp.poker[vp.doubleUp.computerNum].num = a;
		vp.doubleUp.poker[i].num = b;
		Play.tap(vp, 69 + i * 85, 150);
		Play.frames(vp.gamerun, 25);
	}

	@Test
	public void doubleUpDoublesOnHigherCardAndLosesOnLower() {
		db vp = winThreeAces();
		toDoubleUp(vp);
		assertTrue(vp.doubleUp.poker[0].sp.isVisible());
		assertFalse(vp.doubleUp.poker[3].sp.isVisible());
		// A win doubles winNum from 30 to 60.
		guess(vp, 12, 2, 0);			//king, then an ace: aces are high
		assertEquals(60, vp.winNum);
		assertTrue(vp.spDesk.spDb.isVisible());
		Play.tap(vp, 430, 228);			//double again
		for (int f = 0; f < 10 && !vp.doubleUp.bComputerChoosed; f++) Play.frames(vp.gamerun, 1);
		// Equal ranks lose: winNum falls to 0 and the saved balance stays 490, since the bet was
		// already taken.
		guess(vp, 5, 3, 5);				//the same rank is not higher
		assertEquals(0, vp.winNum);
		assertFalse(vp.doubleUp.spPay.isVisible());
		assertEquals(490, MainMenu.mySaveFile.getData("money", 0));
	}

	@Test
	public void collectAddsDoubledWinAndReturnsToTable() {
		db vp = winThreeAces();
		toDoubleUp(vp);
		// Rank 2 beats rank 1, doubling 30 to 60 with winCount 1, and collecting adds 60 to 490
		// for 550.
		guess(vp, 1, 1, 2);
		assertEquals(1, vp.doubleUp.winCount);
		Play.tap(vp, 230, 228);			//COLLECT
		assertEquals(550, vp.cn.i_total);
		untilState(vp, 6);
		assertTrue(vp.spDesk.bg.isVisible());
		assertFalse(vp.doubleUp.poker[1].sp.isVisible());
	}

	@Test
	public void betDuringDoubleUpKeepsThePendingWin() {
		db vp = winThreeAces();
		toDoubleUp(vp);
		guess(vp, 1, 1, 2);
		// BET in the middle of the double-up banks the pending 60: the balance reads 550 and
		// winNum 0.
		Play.tap(vp, 340, 228);			//BET
		assertEquals(550, vp.cn.i_total);
		assertEquals(0, vp.winNum);
	}

	@Test
	public void handHeldWholeIsPaidOnDeal() {
		// A flush dealt whole is kept entirely by auto-hold, so DEAL replaces nothing: the second
		// card is still 17, and the flush shows frame 6 and pays 70 on 10.
		db vp = open(500, 14, 17, 21, 23, 25);	//2 5 9 J K of hearts
		bet10(vp);
		for (int i = 0; i < 5; i++) assertTrue(vp.poker[i].bHold);	//auto-hold keeps the flush
		Play.tap(vp, 340, 228);			//DEAL
		untilState(vp, 4);
		assertEquals(6, vp.cw.sp.getFrameID());
		assertEquals(70, vp.winNum);
		assertEquals(17, vp.poker[1].style * 13 + vp.poker[1].num);
	}

	@Test
	public void everyCardOfTheDeckCanBeDealt() {
		db vp = open(500);
		boolean[] dealt = new boolean[52];
		for (int s = 0; s < 300; s++) {
			// rebackAllPoker reshuffles; across 300 shuffles the first ten positions must between
			// them hold all 52 codes, which catches a shuffle that never brings some card to the
			// front.
			vp.rebackAllPoker();
			for (int i = 0; i < 10; i++) dealt[vp.allpoker[i]] = true;
		}
		for (int c = 0; c < 52; c++) assertTrue("card " + c, dealt[c]);
	}

	/**
	 * Builds five CPoker objects with only style and num set from the codes, then ranks them with
	 * getStyle (second argument null) and IsWin(false); results run from 0 for nothing, through 1
	 * for a pair of tens and 2 for jacks, up to 10.
	 */
	static int rank(int... cards) {
		CPoker[] hand = new CPoker[5];
		for (int i = 0; i < 5; i++) {
			hand[i] = new CPoker(null, null, null, 0, 1);
			hand[i].style = cards[i] / 13;
			hand[i].num = cards[i] % 13;
		}
		CLowyer cl = new CLowyer();
		cl.getStyle(hand, null);
		return cl.IsWin(false);
	}

	@Test
	public void lowyerRanksEachHand() {
		assertEquals(0, rank(0, 15, 32, 47, 10));		//A 3 7 9 J
		assertEquals(0, rank(10, 24, 38, 39, 1));		//J Q K A 2 does not wrap
		assertEquals(1, rank(9, 22, 27, 43, 12));		//pair of tens
		assertEquals(2, rank(10, 23, 27, 43, 12));		//pair of jacks
		assertEquals(3, rank(2, 15, 33, 46, 12));		//two pair
		assertEquals(4, rank(6, 19, 32, 40, 12));		//three sevens
		assertEquals(5, rank(0, 14, 28, 42, 4));		//A 2 3 4 5
		assertEquals(5, rank(9, 23, 37, 51, 0));		//10 J Q K A
		assertEquals(0, rank(0, 14, 28, 48, 12));		//A 2 3 10 K is no straight
		assertEquals(6, rank(14, 17, 21, 23, 25));		//hearts
		assertEquals(6, rank(0, 1, 2, 9, 12));			//A 2 3 10 K of one suit
		assertEquals(7, rank(3, 16, 29, 47, 8));		//fours full of nines
		assertEquals(8, rank(11, 24, 37, 50, 2));		//four queens
		// Straight flush (9) and royal flush (10) differ only in ending on the ace.
		assertEquals(9, rank(30, 31, 32, 33, 34));		//5 to 9 of clubs
		assertEquals(10, rank(48, 49, 50, 51, 39));		//10 to A of diamonds
	}
}
