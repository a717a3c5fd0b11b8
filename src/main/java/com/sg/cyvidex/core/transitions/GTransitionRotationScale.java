/*
 * Rotate-and-shrink switch effect kept in one shared instance that init reconfigures and returns.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/** The old screen spins and shrinks away over the new one. */
public class GTransitionRotationScale implements GTransition {

	private static final GTransitionRotationScale instance = new GTransitionRotationScale();
	private float duration;

	public static GTransition init(float duration, int mode) {
		// Overwrites the one instance, so every holder sees the latest duration.
		instance.duration = duration;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		int w = next.getWidth();
		int h = next.getHeight();
		// flipY is needed because a frame buffer texture's first row is the bottom of the image.
		batch.draw(next, 0, 0, w, h, 0, 0, w, h, false, true);
		float scale = 1 - alpha;
		// Spins about the centre: at alpha 0.5 the old screen is half size and turned 180 degrees;
		// at alpha 1 its scale is 0 and it is gone.
		batch.draw(current, 0, 0, w / 2f, h / 2f, w, h, scale, scale, alpha * 360, 0, 0, w, h, false, true);
	}
}
