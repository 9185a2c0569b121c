/*
 * Plays one music resource through a MediaPlayer created on the first play. stop releases the
 * player, so the next play builds a new one and starts from the beginning.
 */
package RDC04.GoodTeamStudio.engine;

import android.content.Context;
import android.media.MediaPlayer;

/** One piece of music from a raw resource. */
public class SoundManager {
	Context ct;
	int resId;
	MediaPlayer mp;

	public SoundManager(Context context, int res) {
		ct = context;
		resId = res;
	}

	public void play(boolean loop) {
		if (mp == null) mp = MediaPlayer.create(ct, resId);
		// create returns null when the resource can't be opened, and play then does nothing.
		if (mp == null) return;
		mp.setLooping(loop);
		mp.start();
	}

	public void stop() {
		if (mp != null) mp.release();
		mp = null;
	}
}
