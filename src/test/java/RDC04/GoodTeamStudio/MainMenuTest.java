/*
 * Starts the lobby as Android's launcher would and checks that its balance text follows the saved
 * money. It then opens the slot machine and video poker from their buttons and checks that both
 * start with that balance. Each game's static gameState is set before its click so the game opens
 * in a known state, because statics persist between activities and between tests.
 */
package RDC04.GoodTeamStudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainMenuTest {
	@Test
	public void lobbyShowsSavedBalanceAndOpensBothGames() {
		MainMenu menu = Play.lobby();
		// The first launch shows 500; after 1234 is saved and iFirstMoney is reset, a fresh lobby
		// shows 1234.
		assertEquals("Balance: 500", ((TextView) menu.findViewById(R.id.text)).getText().toString());
		MainMenu.saveCurMoney(1234);
		MainMenu.iFirstMoney = 0;
		menu = Play.lobby();
		assertEquals("Balance: 1234", ((TextView) menu.findViewById(R.id.text)).getText().toString());

		CGameFive.gameState = 1;
		menu.findViewById(R.id.btn_tiger).performClick();
		CGameFive slot = Play.follow(menu, CGameFive.class).get();
		assertEquals(1234, slot.i_total);
		assertTrue(slot.cb_bteMenu.ok.isVisible());

		db.gameState = 0;
		menu.findViewById(R.id.btn_vp).performClick();
		db vp = Play.follow(menu, db.class).get();
		assertEquals(1234, vp.cn.i_total);
		assertTrue(vp.spDesk.bte.isVisible());
	}
}
