/*
 * Moves speed × delta pixels per tick. The sine is negated because y grows downward, so degree 90
 * at speed 200 with delta 0.5 moves 100 px up.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.core.util.GStage;

/**
 * Bullet sub-type 0: flies straight along its degree at its speed.
 */
public class CommonBullet extends Bullet {
	@Override
	public void run() {
		float d = speed * GStage.getDelta();
		translate(MathUtils.cosDeg(degree) * d, -MathUtils.sinDeg(degree) * d);
		super.run();
	}
}
