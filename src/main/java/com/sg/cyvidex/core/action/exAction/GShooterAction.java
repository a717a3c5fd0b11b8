/*
 * Scene2d action that fires a shooter's bullets on a timer over one cycle. act() counts the wait
 * down and fires every bullet that falls due, stepping first through the bullets of a volley and
 * then through the volleys. restart() resets the counters and the initial delay, and groupShoot
 * calls it, so a new action is ready to run.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;

/**
 * One firing cycle of a shooter: waits delay, then fires group volleys of num bullets, waitTime
 * between bullets and groupWaitTime between volleys. Bullet i of volley v turns by
 * v * groupDegreeDelta + i * degreeDelta and speeds up by i * speedDelta. Done after the last
 * bullet of the last volley; restart() begins a new cycle (the shooter repeats it).
 */
public class GShooterAction extends Action {
	private Shooter shooter;
	private int group, num;
	private float groupWaitTime, groupDegreeDelta, waitTime, degreeDelta, speedDelta, delay;

	/**
	 * Position in the cycle: the current volley and the next bullet within it.
	 */
	private int volley, index;
	/**
	 * Time left until the next bullet; it can go negative inside one frame.
	 */
	private float wait;

	public static GShooterAction groupShoot(Shooter shooter, int group, float groupWaitTime, float groupDegreeDelta,
			int num, float waitTime, float degreeDelta, float speedDelta, float delay) {
		GShooterAction action = new GShooterAction();
		action.shooter = shooter;
		action.group = group;
		action.groupWaitTime = groupWaitTime;
		action.groupDegreeDelta = groupDegreeDelta;
		action.num = num;
		action.waitTime = waitTime;
		action.degreeDelta = degreeDelta;
		action.speedDelta = speedDelta;
		action.delay = delay;
		action.restart();
		return action;
	}

	@Override
	public boolean act(float delta) {
		wait -= delta;
		// Several bullets may fall in one frame (waitTime 0 fires a whole volley at once).
		while (wait <= 0 && volley < group) {
			shooter.shoot(volley * groupDegreeDelta + index * degreeDelta, index * speedDelta);
			if (++index < num) {
				// Adding to wait rather than setting it keeps any overshoot, so a late frame
				// shortens the next gap and the average rate stays the same.
				wait += waitTime;
			} else {
				index = 0;
				if (++volley < group) {
					wait += groupWaitTime;
				}
			}
		}
		// With group 0 nothing is fired and the action ends on its first act.
		return volley >= group;
	}

	@Override
	public void restart() {
		volley = 0;
		index = 0;
		wait = delay;
	}
}
