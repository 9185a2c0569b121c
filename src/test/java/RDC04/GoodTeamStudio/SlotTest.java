/*
 * Plays the slot machine (CGameFive) from the lobby: open saves a balance, starts the game and
 * draws 20 frames to reach the bet menu, betTens dials the bet on the pad, and the lever drag
 * starts three reels, each halted by its own stop button. The tests then check payouts over the
 * chosen number of lines, the saved balance, the cap on the bet, leaving the game, and how one
 * reel (CRollLine) settles onto whole 50-pixel cells that show its strip.
 */
package RDC04.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SlotTest {
	/** The slot machine opened from the lobby with this balance, faded in to its bet menu. */
	static CGameFive open(long money) {
		MainMenu menu = Play.lobby();
		MainMenu.saveCurMoney(money);
		CGameFive.gameState = 1;
		menu.findViewById(R.id.btn_tiger).performClick();
		CGameFive slot = Play.follow(menu, CGameFive.class).get();
		Play.frames(slot.gamerun, 20);
		return slot;
	}

	/** Taps the bet pad's up arrow over the tens column n times, then OK. */
	static void betTens(CGameFive slot, int n) {
		for (int i = 0; i < n; i++) {
			Play.tap(slot, 250, 50);
			// Four frames after each tap let the pad register the step before the next one; one
			// tap bets 10.
			Play.frames(slot.gamerun, 4);
		}
		Play.tap(slot, 390, 180);
	}

	@Test
	public void wholeRoundPaysMatchingMiddleRowAndSavesBalance() {
		CGameFive slot = open(500);
		betTens(slot, 1);
		assertEquals(10, slot.i_bte);
		// The lever ball dragged to the bottom and let go starts the reels.
		Play.touch(slot, MotionEvent.ACTION_DOWN, 425, 130);
		Play.touch(slot, MotionEvent.ACTION_MOVE, 425, 230);
		Play.touch(slot, MotionEvent.ACTION_UP, 425, 230);
		// After the drag, the first reel is in lineState 2, the rolling state.
		assertEquals(2, slot.scrollItem[0].lineState);
		// Each stop button stops its reel when its middle row shows item 6 on a whole cell.
		for (int i = 0; i < 3; i++) {
			CRollLine reel = slot.scrollItem[i];
			// Style is the strip value minus one, so style 5 is item 6; frames run, up to 200,
			// until it sits at y 90, the middle row.
			for (int f = 0; f < 200 && !(reel.spItem[2].style == 5 && reel.spItem[2].sp.getY() == 90); f++) {
				Play.frames(slot.gamerun, 1);
			}
			Play.tap(slot, 148 + i * 70, 240);
			// Stop buttons lie 70 pixels apart from x 148, and each one disables once its reel is
			// stopped.
			assertFalse(slot.bt_press[i].bEnable);
		}
		Play.frames(slot.gamerun, 3);
		// Three of a kind on the middle row pays 50 on 10: 500 - 10 + 50 = 540, saved at once.
		assertEquals(50, slot.i_win);
		assertEquals(540, slot.i_total);
		assertEquals(540, MainMenu.mySaveFile.getData("money", 0));
		// The winning middle cell (index 2) is marked with state 1, while the cell above stays 0.
		assertEquals(1, slot.scrollItem[1].spItem[2].state);
		assertEquals(0, slot.scrollItem[1].spItem[1].state);
	}

	@Test
	public void linesPayRowsThenDiagonalsAndLightsShowThem() {
		CGameFive slot = open(1000);
		betTens(slot, 1);
		// Middle and bottom rows are item 4; the top-left to bottom-right diagonal is too.
		int[][] styles = {{3, 3, 3}, {0, 3, 3}, {1, 3, 3}};	//[reel][row 1..3]
		// Styles are written straight into cells 1 to 3 of each reel, and getResult is then called
		// directly, so no rolling is needed.
		for (int r = 0; r < 3; r++)
			for (int row = 0; row < 3; row++) slot.scrollItem[r].spItem[row + 1].style = styles[r][row];
		// Each paying line is worth 80 at this bet, so the win grows 80, 160, 240 as the line
		// count rises, while the lights show one, three, then all five indicators; LINE wraps from
		// 3 back to 1.
		long[] wins = {80, 160, 240};
		boolean[][] lights = {{false, false, true, false, false}, {false, true, true, true, false},
				{true, true, true, true, true}};
		for (int lines = 1; lines <= 3; lines++) {
			assertEquals(lines, slot.iBteLine);
			for (int i = 0; i < 5; i++) assertEquals(lights[lines - 1][i], slot.spLight[i].isVisible());
			// The balance is reset on each pass so that every count is scored from the same 1000.
			slot.i_total = 1000;
			slot.getResult();
			assertEquals(wins[lines - 1], slot.i_win);
			Play.tap(slot, 50, 80);		//LINE
		}
		assertEquals(1, slot.iBteLine);
	}

	@Test
	public void betAboveBalanceIsCutToBalance() {
		CGameFive slot = open(30);
		// Four turns ask for 40 against a balance of 30: an alert reports it, and both cur_bte and
		// i_bte are cut to 30.
		betTens(slot, 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not enough money for this bet", shadowOf(dialog).getTitle().toString());
		assertEquals(30, slot.cur_bte);
		assertEquals(30, slot.i_bte);
	}

	@Test
	public void leavingFromTheBetMenuReleasesThePad() {
		CGameFive slot = open(500);
		Play.tap(slot, 30, 280);		//EXIT
		// Idling the looper after confirming runs the dialog handler, and 30 frames let the game
		// finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Play.frames(slot.gamerun, 30);
		assertTrue(slot.bFinish);
		int[] drawn = {0};
		// A Canvas whose drawBitmap only counts calls shows that the layer manager has nothing
		// left to paint.
		slot.lm.paint(new Canvas() {
			public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) { drawn[0]++; }
		});
		assertEquals(0, drawn[0]);
	}

	@Test
	public void reelRollsOnToWholeCellsShowingItsStrip() {
		CGameFive slot = open(500);
		CRollLine reel = slot.scrollItem[1];
		int[] strip = slot.scrollArr[1];
		reel.lineState = 2;
		for (int f = 0; f < 23; f++) reel.run();		//four and a half cells
		reel.scrollStop();
		// After scrollStop the reel runs on to a whole cell and reaches lineState 5 within 10 more
		// steps.
		for (int f = 0; f < 10 && reel.lineState != 5; f++) reel.run();
		assertEquals(5, reel.lineState);
		for (int k = 0; k < 5; k++) {
			// Cells stack 50 pixels apart from y -10 (cell 0) to 190 (cell 4), with cell 2 at 90,
			// and show the last five strip values in order; for example, cell 0 shows strip[length
			// - 5], as style and frame value - 1.
			assertEquals(40 + (k - 1) * 50, reel.spItem[k].sp.getY());
			int v = strip[(strip.length - 5 + k) % strip.length];
			assertEquals(v - 1, reel.spItem[k].style);
			assertEquals(v - 1, reel.spItem[k].sp.getFrameID());
		}
		assertTrue(reel.spItem[2].sp.isVisible());
	}
}
