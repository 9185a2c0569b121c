/*
 * Covers pausing from inside a game: the menu key, followed by the activity's pause, opens
 * PauseMenu, whose buttons lead to help, resume, the lobby and settings. Helpers first set a slot
 * round rolling or put a poker hand on the table. Each test then checks that the paused game
 * stands still, that resuming continues from where it stopped, that leaving saves the balance, or
 * that a settings change applies to the next deal. Money and options live in MainMenu statics and
 * its save file, which the assertions read directly.
 */
package RDC04.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PauseTest {
	/** The menu key pauses the game: the pause screen, opened over it. */
	static PauseMenu pause(ActivityController<?> game) {
		// game.pause() puts the game into the paused state, as Android does when another activity
		// opens over it.
		game.get().onKeyDown(KeyEvent.KEYCODE_MENU, null);
		game.pause();
		return Play.follow(game.get(), PauseMenu.class).get();
	}

	/**
	 * Opens the slot with the given saved money, draws 20 fade-in frames, bets 10 with one turn of
	 * the tens column and drags the lever ball from y 130 to 230 and lets go, so the reels are
	 * rolling on return.
	 */
	static ActivityController<CGameFive> rollingSlot(MainMenu menu, long money) {
		MainMenu.saveCurMoney(money);
		CGameFive.gameState = 1;
		menu.findViewById(R.id.btn_tiger).performClick();
		ActivityController<CGameFive> game = Play.follow(menu, CGameFive.class);
		CGameFive slot = game.get();
		Play.frames(slot.gamerun, 20);
		SlotTest.betTens(slot, 1);
		Play.touch(slot, MotionEvent.ACTION_DOWN, 425, 130);
		Play.touch(slot, MotionEvent.ACTION_MOVE, 425, 230);
		Play.touch(slot, MotionEvent.ACTION_UP, 425, 230);
		return game;
	}

	@Test
	public void pausedSlotStandsStillShowsHelpAndResumesMidRoll() {
		ActivityController<CGameFive> game = rollingSlot(Play.lobby(), 500);
		CGameFive slot = game.get();
		PauseMenu menu = pause(game);
		// Frames drawn while paused must not move the reel item.
		int y = slot.scrollItem[0].spItem[1].sp.getY();
		Play.frames(slot.gamerun, 3);
		assertEquals(y, slot.scrollItem[0].spItem[1].sp.getY());

		menu.findViewById(R.id.btn_help).performClick();
		GameHelp help = Play.follow(menu, GameHelp.class).get();
		assertTrue(((TextView) help.findViewById(R.id.text1)).getText().toString().startsWith("Slot machine"));
		help.findViewById(R.id.button1).performClick();
		assertTrue(help.isFinishing());

		menu.findViewById(R.id.btn_resum).performClick();
		assertTrue(menu.isFinishing());
		game.resume();
		assertEquals(1, CGameFive.gameState);
		Play.frames(slot.gamerun, 3);
		// After resume, 3 frames move the item 30 pixels, 10 per frame.
		assertEquals(y + 30, slot.scrollItem[0].spItem[1].sp.getY());
	}

	@Test
	public void backToLobbyFromPauseScreenSavesBalance() {
		// Betting 10 from 500 leaves 490, which the save must hold after leaving through the pause
		// screen; the game finishes only once it is resumed and 30 frames are drawn.
		ActivityController<db> game = PokerTest.start(500);
		db vp = game.get();
		PokerTest.bet10(vp);
		PauseMenu menu = pause(game);
		menu.findViewById(R.id.btn_back).performClick();
		game.resume();
		Play.frames(vp.gamerun, 30);
		assertTrue(vp.isFinishing());
		assertEquals(MainMenu.class.getName(), shadowOf(vp).getNextStartedActivity().getComponent().getClassName());
		assertEquals(490, MainMenu.mySaveFile.getData("money", 0));
	}

	@Test
	public void losingEverythingGetsStartingMoneyBackInLobby() {
		// The lobby is built directly so it can be paused and resumed around the game, which
		// starts with exactly 10, the whole balance.
		ActivityController<MainMenu> lobby = Robolectric.buildActivity(MainMenu.class).setup();
		ActivityController<CGameFive> game = rollingSlot(lobby.get(), 10);
		lobby.pause();
		CGameFive slot = game.get();
		// Stop buttons sit 70 pixels apart from x 148; the 140 frames give the losing round time
		// to end the game.
		for (int i = 0; i < 3; i++) Play.tap(slot, 148 + i * 70, 215);	//middle row 6 1 6 loses
		Play.frames(slot.gamerun, 140);
		assertTrue(slot.isFinishing());
		assertEquals(0, MainMenu.mySaveFile.getData("money", -1));
		lobby.resume();
		// With 0 saved, the resumed lobby shows a dialog whose OK button restores the starting 500
		// and saves it.
		ShadowDialog.getLatestDialog().findViewById(R.id.free_m_ok).performClick();
		assertEquals("Balance: 500", ((TextView) lobby.get().findViewById(R.id.text)).getText().toString());
		assertEquals(500, MainMenu.mySaveFile.getData("money", -1));
	}

	@Test
	public void autoHoldSwitchedOffInSettingsLeavesDealtPairUnheld() {
		// The deck begins A♠ A♥ 7♣ 2♦ 9♠, a dealt pair of aces.
		ActivityController<db> game = PokerTest.start(500, 0, 13, 32, 40, 8);
		PauseMenu menu = pause(game);
		menu.findViewById(R.id.btn_set).performClick();
		OptionMenu option = Play.follow(menu, OptionMenu.class).get();
		// The click clears MainMenu.bAutoHold and saves 0 under "autohold", so the aces dealt next
		// stay unheld.
		option.findViewById(R.id.chk_hold).performClick();
		assertFalse(MainMenu.bAutoHold);
		assertEquals(0, MainMenu.mySaveFile.getData("autohold", 1));
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		game.resume();
		PokerTest.bet10(game.get());
		// Code 13 (style 1, rank 0) confirms that the planted second card was dealt.
		assertEquals(13, game.get().poker[1].style * 13 + game.get().poker[1].num);
		assertFalse(game.get().poker[0].bHold || game.get().poker[1].bHold);
	}
}
