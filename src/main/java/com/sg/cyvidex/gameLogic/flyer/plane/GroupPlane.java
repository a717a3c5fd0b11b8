/*
 * Creates the whole group at once from one map entry. Each plane is pooled, initialised and added
 * to the scene before its delayed action begins.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A map entry with num > 1: num planes start at the same point and follow the same action one
 * after another, INTERVAL seconds apart.
 */
public class GroupPlane {
	private static final float INTERVAL = 0.4f;
	private Plane[] planes;

	public void init(PlaneEnum type, GMapPlaneData data) {
		planes = new Plane[data.getNum()];
		for (int i = 0; i < planes.length; i++) {
			Plane plane = (Plane) Flyer.createFlyer(type);
			plane.init(data.getModel());
			// Only x is scaled by GMap.RATE.
			plane.setPosition(data.getX() * GMap.RATE, data.getY());
			// Example: delay 1 with num 3 starts the planes moving at 1, 1.4 and 1.8 seconds;
			// until then they wait at the start point.
			plane.addAction(Actions.sequence(Actions.delay(data.getDelay() + i * INTERVAL),
					GData.getAction(data.getAction())));
			GScene.addPlane(plane);
			planes[i] = plane;
		}
	}

	public int getNum() {
		return planes.length;
	}

	public Plane get(int i) {
		return planes[i];
	}
}
