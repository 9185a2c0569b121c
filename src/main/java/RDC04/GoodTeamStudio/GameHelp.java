/*
 * Shows the slot machine's help layout when curGame is 0 and video poker's otherwise. Its one
 * button closes this screen and returns to the screen below.
 */
package RDC04.GoodTeamStudio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** The rules and pay table of the game that the lobby started. */
public class GameHelp extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MainMenu.curGame == 0 ? R.layout.help_tiger : R.layout.help_vp);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
