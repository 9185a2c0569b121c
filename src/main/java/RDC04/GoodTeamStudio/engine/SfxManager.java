/*
 * Loads every sound in the table into one SoundPool at construction and plays them by table id.
 */
package RDC04.GoodTeamStudio.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Short effects in a SoundPool; each row of the table is {id, raw resource}. */
public class SfxManager {
	/**
	 * At most 4 effects sound at the same time.
	 */
	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	SparseIntArray sounds = new SparseIntArray();

	public SfxManager(Context ct, int[][] table) {
		for (int[] row : table) {
			// pool.load returns the pool's own sound id, which is stored under the table id.
			sounds.put(row[0], pool.load(ct, row[1], 1));
		}
	}

	public void play(int id, int loop) {
		int sound = sounds.get(id);
		// An id that isn't in the table reads as 0 and plays nothing. A loop value of 0 plays the
		// sound once.
		if (sound != 0) pool.play(sound, 1f, 1f, 1, loop, 1f);
	}
}
