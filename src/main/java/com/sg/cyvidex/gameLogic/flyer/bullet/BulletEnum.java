/*
 * Maps each bullet kind to its class and pool size for GPool. getSubType returns the ordinal, so
 * reordering or inserting constants changes what the numbers in the shooter files mean.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

/**
 * Bullet kinds; the ordinal is the sub-type written in the shooter files ("bulletType = n").
 */
public enum BulletEnum implements FlyerType {
	common(CommonBullet.class, Bullet.REMOVE_NUM),
	track(TrackBullet.class, Bullet.TRACK_NUM),
	speed(SpeedBullet.class, Bullet.SPEED_NUM),
	burst(BurstBullet.class, Bullet.SEQ_NUM),
	laser(LaserBullet.class, 20);

	private final Class classType;
	private final int poolMaxSize;

	BulletEnum(Class classType, int poolMaxSize) {
		this.classType = classType;
		this.poolMaxSize = poolMaxSize;
	}

	public int getSubType() {
		return ordinal();
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public int getPoolMaxSize() {
		return poolMaxSize;
	}
}
