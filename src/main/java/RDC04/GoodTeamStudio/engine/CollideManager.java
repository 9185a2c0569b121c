/*
 * Tests whether a touch point falls inside a sprite's frame rectangle, shrunk by the sprite's
 * block insets.
 */
package RDC04.GoodTeamStudio.engine;

public class CollideManager {
	/** Whether the point lies in the sprite's touch area; visibility is the caller's test. */
	public boolean judgeTouch(float x, float y, Sprite sp) {
		return inside(x, y, sp);
	}

	static boolean inside(float x, float y, Sprite sp) {
		// Left and top edges count as inside; right and bottom edges don't. With x 300, frameW 90
		// and no insets, x 300 hits and x 390 misses.
		return x >= sp.x + sp.blockL && x < sp.x + sp.frameW - sp.blockR
				&& y >= sp.y + sp.blockT && y < sp.y + sp.frameH - sp.blockB;
	}
}
