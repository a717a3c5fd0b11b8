/*
 * Scene2d temporal action that moves its actor along a quadratic Bezier curve. The curve starts at
 * the actor's position, with the control point and the end point given relative to that start.
 * Each update applies only the change since the previous update, so other moves made at the same
 * time add up with this one.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor by (amountX, amountY) along a quadratic Bezier curve whose control point is
 * (ctrlX, ctrlY), both relative to the start.
 */
public class GArcMoveByAction extends TemporalAction {
	private float amountX, amountY, ctrlX, ctrlY;
	private float lastX, lastY;

	public static GArcMoveByAction arcMoveBy(float amountX, float amountY, float ctrlX, float ctrlY, float duration,
			Interpolation interpolation) {
		GArcMoveByAction action = new GArcMoveByAction();
		action.amountX = amountX;
		action.amountY = amountY;
		action.ctrlX = ctrlX;
		action.ctrlY = ctrlY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		// Resetting here lets a restarted or repeated action begin again from the curve's start.
		lastX = 0;
		lastY = 0;
	}

	@Override
	protected void update(float percent) {
		// Point on the curve, relative to the start; the actor moves by the change since last time.
		float x = 2 * (1 - percent) * percent * ctrlX + percent * percent * amountX;
		float y = 2 * (1 - percent) * percent * ctrlY + percent * percent * amountY;
		target.moveBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
	}
}
