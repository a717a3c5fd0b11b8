/*
 * Lists the plane kinds GPool can build, with pool caps of one user plane, 60 enemies and 4
 * bosses; wing planes have no entry here.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

public enum PlaneEnum implements FlyerType {
	user(UserPlane.class, 1),
	enemy(Plane.class, 60),
	boss(Boss.class, 4);

	private final Class classType;
	private final int poolMaxSize;

	PlaneEnum(Class classType, int poolMaxSize) {
		this.classType = classType;
		this.poolMaxSize = poolMaxSize;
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
