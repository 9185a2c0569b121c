package RDC04.GoodTeamStudio.engine;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;

public class LayerManager {
	ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	ArrayList<Integer> depths = new ArrayList<Integer>();

	public void append(Sprite sp, int depth) {
		sprites.add(sp);
		depths.add(depth);
	}

	public void remove(Sprite sp) {
		int i = sprites.indexOf(sp);
		if (i >= 0) {
			sprites.remove(i);
			depths.remove(i);
		}
	}

	/** Orders the sprites by depth; equal depths keep the order they were appended in. */
	public void sortLayer() {
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < sprites.size(); i++) order.add(i);
		Collections.sort(order, (a, b) -> Integer.compare(depths.get(a), depths.get(b)));
		ArrayList<Sprite> sp = new ArrayList<Sprite>();
		ArrayList<Integer> dp = new ArrayList<Integer>();
		for (int i : order) {
			sp.add(sprites.get(i));
			dp.add(depths.get(i));
		}
		sprites = sp;
		depths = dp;
	}

	public void paint(Canvas c) {
		for (Sprite sp : sprites) {
			sp.paint(c);
		}
	}
}
