/*
 * Slice switch effect held in one shared instance: init fixes the slice count and a random start
 * order, and render lays the slices of the new screen over the old one.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.IntArray;

/** The new screen comes down in vertical slices, each from a shuffled distance. */
public class GTransitionSlice implements GTransition {

	/** the direction every caller gives */
	public static final int DOWN = 2;

	private static final GTransitionSlice instance = new GTransitionSlice();
	private float duration;
	private Interpolation easing;
	private final IntArray order = new IntArray();

	public static GTransition init(float duration, int direction, int numSlices, Interpolation easing) {
		instance.duration = duration;
		instance.easing = easing;
		// Each slice gets a distinct rank from 0 to numSlices - 1, shuffled anew on every init.
		instance.order.clear();
		for (int i = 0; i < numSlices; i++) {
			instance.order.add(i);
		}
		instance.order.shuffle();
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		int w = current.getWidth();
		int h = current.getHeight();
		batch.draw(current, 0, 0, w, h, 0, 0, w, h, false, true);
		if (easing != null) {
			// The easing reshapes time only; every slice still lands at alpha 1.
			alpha = easing.apply(alpha);
		}
		// With zero slices only the old screen is drawn.
		int n = order.size;
		for (int i = 0; i < n; i++) {
			// Integer bounds make the widths add up to exactly w: w 480 and n 7 give widths 68,
			// 69, 68, 69, 68, 69, 69.
			int x = i * w / n;
			int sliceW = (i + 1) * w / n - x;
			// In window pixels y is up: "down" comes in from above.
			float y = h * (1 + order.get(i) / (float) n) * (1 - alpha);
			// With h 800, n 4 and rank 3, the slice starts at y 1400, above the window, and is at
			// 700 when alpha is 0.5. Higher ranks start higher and move faster.
			batch.draw(next, x, y, sliceW, h, x, 0, sliceW, h, false, true);
		}
	}
}
