/*
 * Times the burst with the frame delta while the straight flight from CommonBullet goes on, then
 * spawns the child volleys through temporary shooters mounted on the bullet itself.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GShooterData;

/**
 * Bullet sub-type 3: flies straight; after burstTime it fires every volley of the shooters named
 * by shooterPath at once from where it is, then disappears.
 */
public class BurstBullet extends CommonBullet {
	private float time, burstTime;
	private String shooterPath;

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		time = 0;
		burstTime = shooter.getData().getBurstTime();
		shooterPath = shooter.getData().getShooterPath();
	}

	@Override
	public void run() {
		super.run();
		time += GStage.getDelta();
		if (!isDestory() && time >= burstTime) {
			burst();
		}
	}

	private void burst() {
		GShooterData[] children = shooterPath == null ? null : GShooterData.getShooters(shooterPath);
		if (children != null) {
			for (GShooterData d : children) {
				// Mounted on this bullet, so child bullets start at its position and take its
				// side; this shooter is never started, only fired directly.
				Shooter s = new Shooter(this, d);
				// A group or num of 0 still fires once. Example: group 2, num 3, groupDegreeDelta
				// 90 and degreeDelta 10 give offsets 0, 10, 20, 90, 100 and 110.
				for (int g = 0; g < Math.max(d.getGroup(), 1); g++) {
					for (int i = 0; i < Math.max(d.getNum(), 1); i++) {
						s.shoot(g * d.getGroupDegreeDelta() + i * d.getDegreeDelta(), i * d.getSpeedDelta());
					}
				}
			}
		}
		removeFlyer();
	}
}
