/*
 * Holds the PicButtons that touches are tested against, in the order they were appended. listener
 * visits all of them on each call, so one touch can press two overlapping buttons.
 */
package RDC04.GoodTeamStudio.engine;

import java.util.ArrayList;

public class ButtonManager {
	ArrayList<PicButton> buttons = new ArrayList<PicButton>();

	public void append(PicButton bt) {
		buttons.add(bt);
	}

	/** type 0 presses the shown, enabled buttons under the point; type 1 lets go of those it has left. */
	public void listener(float x, float y, int type) {
		for (PicButton bt : buttons) {
			boolean in = CollideManager.inside(x, y, bt);
			if (type == 0 && in && bt.bEnable && bt.isVisible()) {
				bt.press();
			} else if (type == 1 && !in && bt.bPress) {
				bt.letGo();
			}
		}
	}
}
