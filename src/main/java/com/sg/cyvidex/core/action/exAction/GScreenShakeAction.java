/*
 * Temporal action that jolts a GLayer's group by random offsets that shrink to nothing over its
 * duration. shift() keeps the offset currently applied and moves the group only by the difference.
 * Other moves of the group made meanwhile are therefore kept, and the group ends where it would
 * have been without the shake.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.cyvidex.core.util.GLayer;

/**
 * Shakes a layer for a while. The offset is applied and taken back as deltas, because the camera
 * follow writes the layer's x meanwhile; at the end the offset is back to 0.
 */
public class GScreenShakeAction extends TemporalAction {
	private static final float RANGE = 6;

	private GLayer layer;
	/**
	 * The offset currently applied to the group.
	 */
	private float offX, offY;

	public static GScreenShakeAction screenShake(float duration, GLayer layer) {
		GScreenShakeAction action = new GScreenShakeAction();
		action.setDuration(duration);
		action.layer = layer;
		return action;
	}

	@Override
	protected void update(float percent) {
		// The range shrinks to 0 at the end.
		float r = RANGE * (1 - percent);
		shift(MathUtils.random(-r, r), MathUtils.random(-r, r));
	}

	private void shift(float x, float y) {
		// If the offset was 4 and the new one is 1, the group moves by -3.
		layer.getGroup().moveBy(x - offX, y - offY);
		offX = x;
		offY = y;
	}

	@Override
	public void setActor(Actor actor) {
		// Removed before the end (clearActions): take the offset back.
		if (actor == null) {
			shift(0, 0);
		}
		super.setActor(actor);
	}
}
