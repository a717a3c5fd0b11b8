/*
 * Changes the speed each tick, before the straight move from CommonBullet runs.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GShooterData;

/**
 * Bullet sub-type 2: its speed changes by deltaSpeed per second within [minSpeed, maxSpeed];
 * with deltaSpeedChange it turns back at a bound, otherwise it stays there.
 */
public class SpeedBullet extends CommonBullet {
	private float minSpeed, maxSpeed, deltaSpeed;
	private boolean deltaSpeedChange;

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		minSpeed = data.getMinSpeed();
		maxSpeed = data.getMaxSpeed();
		deltaSpeed = data.getDeltaSpeed();
		deltaSpeedChange = data.isDeltaSpeedChange();
	}

	@Override
	public void run() {
		speed += deltaSpeed * GStage.getDelta();
		// Example: speed 390, max 400, deltaSpeed 40 and delta 0.5 reach 410, which is clamped to
		// 400; with deltaSpeedChange the bullet then slows by 20 per tick.
		if (speed > maxSpeed || speed < minSpeed) {
			speed = Math.max(minSpeed, Math.min(speed, maxSpeed));
			if (deltaSpeedChange) {
				deltaSpeed = -deltaSpeed;
			}
		}
		super.run();
	}
}
