/*
 * Homing movement for a Flyer. Each act picks an aim point (the chased flyer while it is alive,
 * otherwise the fixed point if one was given) and turns the heading toward it, with the turn
 * capped per second. It then moves the flyer along the heading. The heading is a y-up angle, so
 * the y terms are negated on the y-down stage. getTarget and the target coordinates expose what
 * the action is aiming at.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Homing move of the flyer it runs on: each frame it turns toward the chased flyer (while that one
 * lives), else toward the given point (if any), by at most maxDeltaDegree per second, then moves
 * speed per second along its degree (y-up degrees on the y-down stage). Ends after duration
 * (never when duration <= 0), then runs done if it is not null.
 */
public class GTrackMoveAction extends Action {
	/** The chased flyer; kept apart from Action.target, which is the flyer that moves. */
	private Flyer chased;
	/**
	 * Set only by the overload that takes a point.
	 */
	private boolean hasPoint;
	/**
	 * targetX/targetY keep the last aimed point, and keep it when aiming stops.
	 */
	private float pointX, pointY, targetX, targetY;
	/**
	 * degree is the current heading and time the time elapsed since the action started.
	 */
	private float speed, degree, maxDeltaDegree, duration, time;
	private Runnable done;

	public static GTrackMoveAction trackMove(Flyer target, float x, float y, float speed, float degree,
			float maxDeltaDegree, float duration, Runnable done) {
		// Builds on the chasing overload, so the point is only used once there is no live chased
		// flyer.
		GTrackMoveAction action = trackMove(target, speed, degree, maxDeltaDegree, duration, done);
		action.hasPoint = true;
		action.pointX = x;
		action.pointY = y;
		return action;
	}

	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree,
			float duration, Runnable done) {
		GTrackMoveAction action = new GTrackMoveAction();
		action.chased = target;
		action.speed = speed;
		action.degree = degree;
		action.maxDeltaDegree = maxDeltaDegree;
		action.duration = duration;
		action.done = done;
		return action;
	}

	@Override
	public boolean act(float delta) {
		Flyer flyer = (Flyer) target;
		// Once dropped, the chased flyer is never picked again, even if it comes back to life.
		if (chased != null && (!chased.isAlive() || chased.isDestory())) {
			chased = null;
		}
		boolean aim = true;
		if (chased != null) {
			targetX = chased.getX();
			targetY = chased.getY();
		} else if (hasPoint) {
			targetX = pointX;
			targetY = pointY;
		} else {
			aim = false;
		}
		if (aim) {
			// Stage y grows downward, so dy is flyer minus target. A target straight above the
			// flyer gives atan2(positive, 0) = 90 degrees.
			float want = MathUtils.atan2(flyer.getY() - targetY, targetX - flyer.getX()) * MathUtils.radiansToDegrees;
			// Shortest turn, in -180..180.
			float turn = ((want - degree) % 360 + 540) % 360 - 180;
			// At 180 degrees per second and a 1/60 s frame, the heading turns at most 3 degrees.
			float max = maxDeltaDegree * delta;
			degree += MathUtils.clamp(turn, -max, max);
			flyer.setDegree(degree);
		}
		float step = speed * delta;
		// Moves even when nothing is aimed at, keeping the last heading.
		flyer.setPosition(flyer.getX() + MathUtils.cosDeg(degree) * step, flyer.getY() - MathUtils.sinDeg(degree) * step);
		time += delta;
		// With duration 0 or less the action never ends by itself.
		if (duration > 0 && time >= duration) {
			if (done != null) {
				done.run();
			}
			return true;
		}
		return false;
	}

	/** The chased flyer, or null once it is dead or removed. */
	@Override
	public Flyer getTarget() {
		return chased;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}
}
