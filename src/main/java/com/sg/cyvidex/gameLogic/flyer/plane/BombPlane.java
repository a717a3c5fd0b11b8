/*
 * Runs the bomb as static state: initBomb applies all the damage at once and sets the timer, and
 * run must be called every game tick for isBomb to turn false again.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The user's screen bomb: hurts every hittable enemy with GPlayData.getBombAttack(), clears the
 * enemy bullets and shakes the screen; isBomb() stays true for GPlayData.BOMB_TIME seconds of game
 * time.
 */
public class BombPlane {
	/** game seconds left of the running bomb */
	private static float time;

	public static boolean isBomb() {
		return time > 0;
	}

	/** Counts the running bomb down by the frame's time (GScene.run, which stops while paused). */
	public static void run() {
		time -= Gdx.graphics.getDeltaTime();
	}

	public static void initBomb() {
		time = GPlayData.BOMB_TIME;
		GSound.playSound("boom_m.ogg");
		SnapshotArray<Actor> planes = GScene.getEnemyPlanes().getChildren();
		// The loop walks backwards because a kill removes the plane from the layer, which would
		// shift the remaining children in a forward loop.
		for (int i = planes.size - 1; i >= 0; i--) {
			Plane plane = (Plane) planes.get(i);
			// Planes that cannot be hit, such as ones already dying, are skipped.
			if (plane.isCanHited()) {
				GScene.addParticle("boom_m", GScene.getPEffectFG(), plane.getX(), plane.getY(), false);
				plane.hited();
				plane.reduceHp(GPlayData.getBombAttack());
			}
		}
		SnapshotArray<Actor> bullets = GScene.getEnemyBullets().getChildren();
		for (int i = bullets.size - 1; i >= 0; i--) {
			((Flyer) bullets.get(i)).removeFlyer();
		}
		// The shake runs as an action on the user plane and lasts as long as the bomb.
		GScene.getUserPlane().addAction(GScreenShakeAction.screenShake(GPlayData.BOMB_TIME, GLayer.sprite));
	}
}
