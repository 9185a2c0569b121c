/*
 * Keeps sprites with their depths in a list and paints them in list order, so later entries cover
 * earlier ones. append only adds at the end, so depths take effect only when sortLayer runs.
 */
package RDC04.GoodTeamStudio.engine;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;

public class LayerManager {
	static class Layer {
		Sprite sp;
		int depth;
	}

	ArrayList<Layer> layers = new ArrayList<Layer>();

	public void append(Sprite sp, int depth) {
		Layer l = new Layer();
		l.sp = sp;
		l.depth = depth;
		layers.add(l);
	}

	public void remove(Sprite sp) {
		for (int i = 0; i < layers.size(); i++) {
			// Only the first entry for the sprite is removed.
			if (layers.get(i).sp == sp) {
				layers.remove(i);
				return;
			}
		}
	}

	/** Orders the sprites by depth; equal depths keep the order they were appended in. */
	public void sortLayer() {
		Collections.sort(layers, (a, b) -> Integer.compare(a.depth, b.depth));
	}

	public void paint(Canvas c) {
		for (Layer l : layers) {
			l.sp.paint(c);
		}
	}
}
