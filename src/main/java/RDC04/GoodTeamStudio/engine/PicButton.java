/*
 * Turns a Sprite into a button with one single-frame action per frame, so changeAction(n) shows
 * frame n. bPress records a press from ButtonManager until letGo, disable or release clears it.
 */
package RDC04.GoodTeamStudio.engine;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A button whose frames are its looks: 0 up, 1 down, 2 disabled, where the strip has them.
 * ButtonManager presses it; release reports a press that ends inside it.
 */
public class PicButton extends Sprite {
	public boolean bEnable = true;
	public boolean bFlash = false;
	boolean bPress = false;
	boolean bSmall = false;
	int frames;

	public PicButton(Context ct, int resId, int frames, int x, int y, int action) {
		super(ct, resId, frames, x, y, action, frameActions(frames));
		this.frames = frames;
	}

	static int[][] frameActions(int frames) {
		int[][] arr = new int[frames][];
		for (int i = 0; i < frames; i++) {
			// Each row has its first and last frame both equal to i.
			arr[i] = new int[] { i, i, i };
		}
		return arr;
	}

	public void enable() {
		bEnable = true;
		changeAction(0);
	}

	public void disable() {
		bEnable = false;
		bPress = false;
		// A strip of one or two frames has no disabled frame, so it falls back to frame 0.
		changeAction(frames > 2 ? 2 : 0);
	}

	void press() {
		bPress = true;
		if (frames > 1) changeAction(1);
	}

	void letGo() {
		bPress = false;
		// A disabled button keeps its disabled look.
		if (bEnable) changeAction(0);
	}

	/** True once for a press that ButtonManager saw on this enabled button and that ends inside it. */
	public boolean release(float x, float y) {
		// letGo clears bPress, so a second call for the same press returns false.
		if (!bPress) return false;
		letGo();
		return bEnable && CollideManager.inside(x, y, this);
	}

	/** A one-frame button shows a press by drawing smaller. */
	public void setSmall() {
		bSmall = true;
	}

	@Override
	public void paint(Canvas c) {
		if (bSmall && bPress) {
			c.save();
			// Scaling about the frame's center makes the button shrink in place.
			c.scale(0.9f, 0.9f, x + frameW / 2f, y + frameH / 2f);
			super.paint(c);
			c.restore();
		} else {
			super.paint(c);
		}
	}
}
