/*
 * Contract for screen-switch effects that GStage drives once per frame until alpha reaches 1.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Composes the old screen's snapshot with the new screen. The textures are frame buffer images
 * (y-up), drawn in window pixels with a y-up projection.
 */
public interface GTransition {

	/**
	 * Seconds, the same unit as the frame delta that GStage adds up.
	 */
	float getDuration();

	/** alpha goes from 0 to 1 over the duration. */
	void render(Batch batch, Texture current, Texture next, float alpha);
}
