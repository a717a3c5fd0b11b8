/*
 * A homing bullet: addAction starts a GTrackMoveAction toward GScene's track target, limited by
 * the shooter's max turn per step, and removes the bullet when the action ends. Models 18, 33 and
 * 78 pass an extra start point and have their particle detached. When cleaned up they stop, play
 * an explosion and are removed after a short delay. Model 18 also keeps a lock marker on its
 * target, and the marker is freed in every removal path.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSequenceAction;
import com.sg.cyvidex.core.action.exAction.GTrackMoveAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class TrackBullet extends Bullet {

	/** 锁定目标的标记效果 */
	protected GParticleSprite targetFlag;

	GTrackMoveAction action;
	@Override
	public void initPartical(String name) {
		super.initPartical(name);

		if (model == 18 || model == 33 || model == 78) {
			partical.setAttached(false);
		}
	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);

		GShooterData data = shooter.getData();
		// addAction reads maxDeltaDegree, so initShoot must run before addAction.
		setMaxDeltaDegree(data.getMaxDeltaDegree());
	}

	public void addAction() {
		Flyer flyer = GScene.getTrackTarget(!isFriend);

		if (model == 18 || model == 33 || model == 78) {
			float x, y;
			x = GScene.getUserPlane().getX();
			y = -100;

			// These models also pass the user plane's x and a y of -100 to the tracking action.
			action =GTrackMoveAction.trackMove(flyer, x, y, speed, degree, maxDeltaDegree, duration, null);
		}
		else {
			action =GTrackMoveAction.trackMove(flyer, speed, degree, maxDeltaDegree, duration, null);
		}

		// The bullet is removed when tracking ends, for example when the duration runs out.
		addAction(GSequenceAction.sequence(action, GRemoveFlyerAction.removeFlyer()));
	}

	public void runFlag() {

		// The marker is freed once the target is gone, dead or hit. Otherwise it is created once
		// and then moved to the action's target point each run.
		if (model == 18) {
			Flyer flyer = action.getTarget();

			if (flyer == null || isHit || !flyer.isAlive()) {
				if (targetFlag != null) {
					targetFlag.free();
					targetFlag = null;
				}
			}
			else {
				float x = action.getTargetX();
				float y = action.getTargetY();

				if (targetFlag == null) {
					Group group = GScene.getPEffectBG();
					targetFlag = GScene.addParticle("lock", group, x, y, false);
				}
				else {
					targetFlag.setPosition(x, y);
				}
			}
		}
	}

	@Override
	public void cleanBullet() {
		float x = getX();
		float y = getY();

		if (model == 18 || model == 33 || model == 78) {
			// Stopping the actions halts the homing. The particle stops looping, and removal comes
			// 0.4 seconds later instead of at once.
			clearActions();

			partical.setLoop(false);

			addAction(Actions.sequence(Actions.delay(0.4f), GRemoveFlyerAction.removeFlyer()));

			Group group = GScene.getPEffectFG();

			String name =null ;
			if(model == 78){
				name = "user3boom";
			}else{
				// Model 18 uses fireball_boom; models 33 and 78 use user3boom.
				name = model == 18 ? "fireball_boom" : "user3boom";
			}
			GParticleSprite boom = GScene.addParticle(name,group, x, y, false);
			boom.setRotation(90 - getDegree());

			if (targetFlag != null) {
				targetFlag.free();
				targetFlag = null;
			}
		}
		else {
			// Other models are removed at once; models 22 and 23 first add their own burst effect.
			Group group = GScene.getPEffectFG();

			// 电球爆炸特效
			if (model == 22) {
				GScene.addParticle("lightball1_jz", group, x, y, false);
			}
			else if (model == 23) {
				GScene.addParticle("lightball2_jz", group, x, y, false);
			}

			removeFlyer();
		}
	}

	public boolean removeFlyer() {
		if (targetFlag != null) {
			targetFlag.free();
			targetFlag = null;
		}

		return super.removeFlyer();
	}

	public void run() {
		
		// The marker is updated before super.run, which may remove the bullet and free the marker.
		runFlag();
		super.run();
	}
}
