/*
 * Layer group, one per GLayer, whose act is gated by setPause.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose actions (its own and its children's) can be frozen. Drawing and input go on. */
public class GLayerGroup extends Group {

	private boolean pause;

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	@Override
	public void act(float delta) {
		// Skipped deltas are not stored, so actions resume where they stopped instead of catching
		// up.
		if (!pause) {
			super.act(delta);
		}
	}
}
