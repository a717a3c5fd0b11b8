/*
 * Replaces the enemy look with the boss table through initLook and registers itself as GPlayData's
 * boss while alive. run counts down the entry, and reduceHp switches phase the first time hp falls
 * to the threshold without reaching zero. A boss death shakes the screen before the normal kill
 * handling runs.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A boss (look from the "boss" table). Above getTranformHp() it is in its first phase; crossing it
 * switches to the second animation and shooters. GMap stops the user's shooting when a boss
 * appears; the boss gives it back once its entry is over.
 */
public class Boss extends Plane {
	/** seconds from the spawn until the user may shoot again */
	private static final float ENTRY_TIME = 3;

	private GPlaneAniData look;
	private boolean transformed;
	private float entryTime;

	@Override
	public void init(int model) {
		super.init(model);
		transformed = false;
		entryTime = ENTRY_TIME;
		GPlayData.setBoss(this);
	}

	@Override
	protected void initLook(int id) {
		look = GPlaneAniData.getBoss(id);
		changeAnimation(look.getPack(), look.getAction());
		hitArea = look.getHitArea();
	}

	@Override
	public void run() {
		super.run();
		if (entryTime > 0) {
			entryTime -= GStage.getDelta();
			// This fires only once, because entryTime stays at or below zero afterwards.
			if (entryTime <= 0) {
				GScene.getUserPlane().setCanShoot(true);
				GScene.getUserPlane().startShoot();
			}
		}
	}

	/** hp where the second phase starts (from the current hpMax). */
	public int getTranformHp() {
		// Example: hpMax 10000 with transformPercent 40 gives 4000; long arithmetic avoids
		// overflow.
		return (int) ((long) hpMax * look.getTransformPercent() / 100);
	}

	@Override
	public void reduceHp(int value) {
		super.reduceHp(value);
		// The hp > 0 check keeps a killing blow from switching phase, and transformed makes the
		// switch happen only once. If there are no second shooters, the first ones keep firing.
		if (!transformed && hp > 0 && hp <= getTranformHp()) {
			transformed = true;
			changeAnimation(look.getAction2());
			if (look.getShooters2() != null) {
				initShooter(GShooterData.getShooters(look.getShooters2()));
				startShoot();
			}
		}
	}

	@Override
	protected void dead() {
		GScene.getUserPlane().addAction(GScreenShakeAction.screenShake(1, GLayer.sprite));
		super.dead();
	}

	@Override
	public boolean removeFlyer() {
		if (GPlayData.getBoss() == this) {
			GPlayData.setBoss(null);
		}
		return super.removeFlyer();
	}
}
