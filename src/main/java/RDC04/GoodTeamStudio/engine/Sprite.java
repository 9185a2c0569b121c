/*
 * Cuts a decoded bitmap into frames of width/frames pixels and draws the current frame at x, y
 * through mPaint. An action is a frame range from the actions table. changeAction jumps to the
 * range's first frame and FrameProc steps inside it. setFrame picks any frame directly, so it has
 * to come after changeAction to stick. Hidden and released sprites draw nothing.
 */
package RDC04.GoodTeamStudio.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A picture strip of equal frames, cut from left to right. Each row of the action table is
 * {firstFrame, lastFrame, actionId}.
 */
public class Sprite {
	protected Bitmap bmp;
	protected int x, y;
	protected int frameW, frameH;
	protected int frameId = 0;
	protected int actionId = 0;
	protected int[][] actions;
	protected boolean bVisible = true;
	public boolean bShine = false;
	public Paint mPaint = new Paint();
	// Touch area as insets from the frame's edges; negative values widen it.
	int blockL = 0, blockT = 0, blockR = 0, blockB = 0;

	public Sprite(Context ct, int resId, int frames, int x, int y, int action, int[][] actions) {
		bmp = BitmapFactory.decodeResource(ct.getResources(), resId);
		// This is integer division: a 100-pixel strip cut into 3 frames gives 33-pixel frames, and
		// the last pixel is never drawn.
		frameW = bmp.getWidth() / frames;
		frameH = bmp.getHeight();
		this.x = x;
		this.y = y;
		this.actions = actions;
		changeAction(action);
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public int getWidth() { return frameW; }
	public int getHeight() { return frameH; }
	public void show() { bVisible = true; }
	public void hide() { bVisible = false; }
	public boolean isVisible() { return bVisible; }
	public void setFrame(int id) { frameId = id; }
	public int getFrameID() { return frameId; }
	public int getActionID() { return actionId; }

	public void changeAction(int id) {
		actionId = id;
		// An id past the table's rows throws, so every action id in use needs a row.
		frameId = actions[id][0];
	}

	/** Moves n frames on inside the current action, wrapping back to its first frame. */
	public void FrameProc(int n) {
		int first = actions[actionId][0];
		int count = actions[actionId][1] - first + 1;
		// Adding count before the second modulo keeps a backward step in range. For action {4, 7},
		// frame 4 with n -1 gives 7, and frame 7 with n 1 gives 4.
		frameId = first + ((frameId - first + n) % count + count) % count;
	}

	public void setBlock(int left, int top, int right, int bottom) {
		blockL = left;
		blockT = top;
		blockR = right;
		blockB = bottom;
	}

	public void release() {
		// After release, paint skips the sprite because bmp is null.
		if (bmp != null) bmp.recycle();
		bmp = null;
	}

	public void paint(Canvas c) {
		if (!bVisible || bmp == null) return;
		// Frame k is the k-th slice of the strip from the left, drawn at its own size.
		Rect src = new Rect(frameId * frameW, 0, (frameId + 1) * frameW, frameH);
		c.drawBitmap(bmp, src, new Rect(x, y, x + frameW, y + frameH), mPaint);
	}
}
