/*
 * Plays the part of the user against Robolectric. lobby resolves and starts the launcher activity,
 * and follow turns an activity's last startActivity intent into a running controller of the
 * expected class. frames draws a game view n times onto one shared screen-sized canvas so its
 * per-frame logic runs, and touch and tap feed MotionEvents straight to an activity's
 * onTouchEvent.
 */
package RDC04.GoodTeamStudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What a player does: start the lobby, open a game, draw frames and touch the screen. */
class Play {
	static final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888));

	/** The launcher activity, resolved from the manifest as Android starts it. */
	static MainMenu lobby() {
		// Resolving through the package manager tests the manifest's launcher entry instead of
		// naming MainMenu; the cast fails if another activity is the launcher.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("RDC04.GoodTeamStudio");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		Activity activity;
		try {
			activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return (MainMenu) activity;
	}

	/** Follows the activity's last startActivity into a running activity of that class. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each start can be followed
		// once; with no pending start it is null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	static void frames(View view, int n) {
		// The canvas is shared and never cleared; only the side effects of drawing matter.
		for (int i = 0; i < n; i++) view.draw(canvas);
	}

	static void touch(Activity a, int action, float x, float y) {
		// Calls onTouchEvent directly, bypassing view dispatch, so the activity sees these
		// coordinates unchanged.
		a.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(Activity a, float x, float y) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_UP, x, y);
	}
}
