/*
 * Exercises the sprite engine under Robolectric with native graphics, so real pixels can be read
 * back from a bitmap. Sprites are built from the item sheet with frame data from one shared
 * SpriteData, added to a LayerManager and painted onto a 480×295 bitmap, and sampled pixels are
 * compared with the colours of known frames. Other tests drive CollideManager hit tests,
 * ButtonManager press and release sequences, the CFade alpha ramp, the digit and hint sprites, and
 * a RotaSprite whose clock is moved by ShadowSystemClock. Each test builds its own managers, so
 * only the context and SpriteData are shared.
 */
package RDC04.GoodTeamStudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import RDC04.GoodTeamStudio.engine.ButtonManager;
import RDC04.GoodTeamStudio.engine.CollideManager;
import RDC04.GoodTeamStudio.engine.LayerManager;
import RDC04.GoodTeamStudio.engine.PicButton;
import RDC04.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The engine rules the two games rest on: drawing, depth, touch areas, buttons and the small widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	/**
	 * Opaque ARGB colours sampled by the assertions: frame 0 of the item sheet paints GOLD, frame
	 * 1 PURPLE and frame 2 BLUE.
	 */
	static final int GOLD = 0xFFFFC107, PURPLE = 0xFF8E24AA, BLUE = 0xFF1E88E5;
	final Context ctx = RuntimeEnvironment.getApplication();
	final SpriteData spd = new SpriteData();

	/**
	 * Item sprite at (x,y) on action 0 showing the given frame; every other constructor argument
	 * is the same for all test items.
	 */
	Sprite item(int x, int y, int frame) {
		Sprite sp = new Sprite(ctx, R.drawable.lhj_item, 6, x, y, 0, spd.item);
		sp.setFrame(frame);
		return sp;
	}

	/**
	 * Paints the whole layer list onto a fresh transparent bitmap of screen size, so any pixel
	 * that no sprite covers reads 0.
	 */
	static Bitmap draw(LayerManager lm) {
		Bitmap b = Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888);
		lm.paint(new Canvas(b));
		return b;
	}

	@Test
	public void spriteDrawsItsFrameWhileVisibleAndStepsThroughActions() {
		LayerManager lm = new LayerManager();
		Sprite sp = item(100, 40, 2);
		lm.append(sp, 0);
		Bitmap b = draw(lm);
		// With the sprite at (100,40), (108,65) and (152,65) fall inside its frame, while (98,65)
		// lies left of it and (108,92) below it, so those two read transparent.
		assertEquals(BLUE, b.getPixel(108, 65));
		assertEquals(BLUE, b.getPixel(152, 65));
		assertEquals(0, b.getPixel(98, 65));
		assertEquals(0, b.getPixel(108, 92));
		sp.setFrame(0);
		assertEquals(GOLD, draw(lm).getPixel(108, 65));
		// Hiding must stop the painting without taking the sprite out of the layer list.
		sp.hide();
		assertEquals(0, draw(lm).getPixel(108, 65));

		// Action 3 of the doubleUp frame data steps 0, 1, 0 on successive FrameProc(1) calls;
		// after changeAction(2) one step lands on frame 2.
		sp = new Sprite(ctx, R.drawable.lhj_item, 6, 0, 0, 3, spd.doubleUp);
		int[] seen = new int[3];
		seen[0] = sp.getFrameID();
		sp.FrameProc(1);
		seen[1] = sp.getFrameID();
		sp.FrameProc(1);
		seen[2] = sp.getFrameID();
		assertArrayEquals(new int[] { 0, 1, 0 }, seen);
		sp.changeAction(2);
		sp.FrameProc(1);
		assertEquals(2, sp.getFrameID());
	}

	@Test
	public void layerManagerPaintsDeeperOnTop() {
		LayerManager lm = new LayerManager();
		// The depth-5 purple item and the depth-2 gold item both cover x 153, and purple shows
		// there, so after sortLayer the higher depth is painted last, on top; x 197 is covered
		// only by the gold item.
		lm.append(item(100, 40, 1), 5);
		lm.append(item(145, 40, 0), 2);
		lm.sortLayer();
		Bitmap b = draw(lm);
		assertEquals(PURPLE, b.getPixel(153, 65));
		assertEquals(GOLD, b.getPixel(197, 65));
	}

	@Test
	public void touchAreaFollowsBlockInsets() {
		CollideManager cm = new CollideManager();
		PicButton bt = new PicButton(ctx, R.drawable.lhj_press, 3, 118, 200, 0);
		// Insets are left, top, right, bottom, and negative values grow the area: with the button
		// at y 200, 20 extra pixels above and below let y 185 and 245 hit, while 175 and 255 miss.
		bt.setBlock(0, -20, 0, -20);
		assertTrue(cm.judgeTouch(130, 185, bt) && cm.judgeTouch(130, 245, bt));
		assertFalse(cm.judgeTouch(130, 175, bt) || cm.judgeTouch(130, 255, bt));
		// Positive insets shrink it: left moves from 118 to 128 and top from 200 to 205, so x 125
		// and y 203 miss while 130 and 206 hit.
		bt.setBlock(10, 5, 10, 5);
		assertTrue(cm.judgeTouch(130, 206, bt) && cm.judgeTouch(165, 224, bt));
		assertFalse(cm.judgeTouch(125, 215, bt) || cm.judgeTouch(170, 215, bt)
				|| cm.judgeTouch(140, 203, bt) || cm.judgeTouch(140, 227, bt));
	}

	@Test
	public void buttonReleasesOnlyASeenPressEndingInside() {
		ButtonManager bm = new ButtonManager();
		PicButton bt = new PicButton(ctx, R.drawable.lhj_press, 3, 118, 200, 0);
		bm.append(bt);
		// release succeeds only after a press that ButtonManager.listener has seen; the press
		// shows frame 1, and a successful release goes back to frame 0.
		assertFalse("no press", bt.release(140, 215));
		bm.listener(140, 215, 0);
		assertEquals(1, bt.getFrameID());
		assertTrue(bt.release(140, 215));
		assertEquals(0, bt.getFrameID());
		// A release uses up the press, so a second release without a new press fails.
		assertFalse("only once", bt.release(140, 215));
		bm.listener(140, 215, 0);
		assertFalse("ends outside", bt.release(10, 10));
		bm.listener(140, 215, 0);
		// A move (action 1) to y 240, below the button, cancels the pending press.
		bm.listener(140, 240, 1);
		assertFalse("moved off", bt.release(140, 215));
		// A press that arrives while the button is hidden is ignored, even if the button is shown
		// again before the release.
		bt.hide();
		bm.listener(140, 215, 0);
		bt.show();
		assertFalse("hidden", bt.release(140, 215));
		// disable shows frame 2; later presses keep that frame and can never be released.
		bt.disable();
		assertEquals(2, bt.getFrameID());
		bm.listener(140, 215, 0);
		assertEquals(2, bt.getFrameID());
		assertFalse("disabled", bt.release(140, 215));
	}

	@Test
	public void fadeReportsItsStateOnceOnBlack() {
		Canvas c = new Canvas(Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888));
		CFade fade = new CFade(ctx, new SpriteData(), new LayerManager(), 300);
		fade.init();
		// listener returns 100 while no fade has finished, and a new fade starts fully clear at
		// alpha 0.
		assertEquals(100, fade.listener(c));
		assertEquals(0, fade.iAlpha);
		fade.FadeOut(7, false);
		assertNotEquals(0, fade.iAlpha);
		int n = 0, ret;
		while ((ret = fade.listener(c)) == 100) assertTrue(++n < 100);
		assertEquals(7, ret);
		assertEquals(255, fade.iAlpha);
		assertEquals(100, fade.listener(c));
		// FadeIn lowers alpha back to 0 without reporting any state, so every call returns 100.
		fade.FadeIn();
		for (n = 0; fade.iAlpha != 0; n++) {
			assertTrue(n < 100);
			assertEquals(100, fade.listener(c));
		}
		assertEquals(100, fade.listener(c));
		assertEquals(0, fade.iAlpha);
	}

	@Test
	public void numbersAndHintShowTheirFrames() {
		LayerManager lm = new LayerManager();
		// The display holds ten digit sprites, as the ten-character strings below show.
		CNumberManager num = new CNumberManager(ctx, spd, lm, 0, 10, R.drawable.num_00, 110, 276, 9, 0);
		num.init(false);
		// numChange right-aligns the value: 1234 fills the last four sprites and hides the six
		// before them, and 0 still shows one digit.
		num.numChange(1234, num.spNum);
		assertEquals("------1234", digits(num.spNum));
		num.numChange(0, num.spNum);
		assertEquals("---------0", digits(num.spNum));

		CHint hint = new CHint(ctx, spd, lm, 50, 0);
		hint.init();
		// A frame in range shows the hint on that frame; 99 and 100 hide it, even when it was
		// showing.
		hint.show(3);
		assertTrue(hint.sp.isVisible());
		assertEquals(3, hint.sp.getFrameID());
		hint.show(99);
		assertFalse(hint.sp.isVisible());
		hint.show(3);
		hint.show(100);
		assertFalse(hint.sp.isVisible());
	}

	/**
	 * Writes each digit sprite as its frame number, or '-' when hidden, so a whole display
	 * compares as one string; this only holds for single-digit frames.
	 */
	static String digits(Sprite[] sps) {
		StringBuilder s = new StringBuilder();
		for (Sprite sp : sps) s.append(sp.isVisible() ? (char) ('0' + sp.getFrameID()) : '-');
		return s.toString();
	}

	@Test
	public void rotaSpriteTurnsAboutItsPivotAndReportsTheEnd() {
		Canvas c = new Canvas(Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888));
		// The probe point (130,140) starts unmoved; 7.5 s later it sits at (110,140), mirrored
		// through the pivot, which is a half turn, and the animation has expired before 15.5 s.
		RotaSprite rs = new RotaSprite(ctx, new View(ctx), R.drawable.lhj_light, 100, 100, 120, 140);
		rs.setAnimation(true, 0);
		rs.startAnimation();
		rs.drawAnimation(c, true);
		assertTurned(rs, 130, 140);
		// ShadowSystemClock moves the clock the animation reads, so no real waiting happens.
		ShadowSystemClock.advanceBy(Duration.ofMillis(7500));
		rs.drawAnimation(c, true);
		assertTurned(rs, 110, 140);
		assertFalse(rs.bRotateOver);
		ShadowSystemClock.advanceBy(Duration.ofMillis(8000));
		rs.drawAnimation(c, true);
		// An expired Animation still gives one more frame, so bStart stays true for that draw; the
		// next draw clears it and returns the transformation to the start, and only the draw after
		// that sets bRotateOver.
		assertTrue("Animation gives one more frame once expired", rs.bStart);
		rs.drawAnimation(c, true);
		assertFalse(rs.bStart || rs.bRotateOver);
		assertTurned(rs, 130, 140);
		rs.drawAnimation(c, true);
		assertTrue(rs.bRotateOver);
	}

	/** Where the sprite's transformation takes the point (130,140), ten pixels right of the pivot. */
	static void assertTurned(RotaSprite rs, float x, float y) {
		// Maps the probe point through the current transformation matrix, with a 0.01 tolerance
		// for float rounding.
		float[] p = { 130, 140 };
		rs.mTransformation.getMatrix().mapPoints(p);
		assertEquals(x, p[0], 0.01f);
		assertEquals(y, p[1], 0.01f);
	}
}
