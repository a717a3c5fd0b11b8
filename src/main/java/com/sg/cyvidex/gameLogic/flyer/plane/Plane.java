/*
 * Gives planes their enemy setup and death handling. init loads stats, look and shooters from
 * GEnemyData and starts firing; reduceHp calls dead once hp is gone; dead pays out score and kill
 * counts, drops goods and crystals, and removes the plane. run keeps the muzzle effect group on
 * the plane and ends the hit flash.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * An enemy plane from GEnemyData (look and hit areas from GPlaneAniData), and the base of the
 * user, wing and boss planes.
 */
public class Plane extends Flyer {
	/** crystal goods models, most worth first (Goods.CRYSTAL) */
	private static final int[] CRYSTAL_MODEL = { 12, 8, 7, 6 };

	/** muzzle particles, kept on the plane; the user plane puts it in GScene.getEffectBG() */
	protected Group fireEffect = new Group();
	protected int score, crystal, dropItem;
	private float hitedTime;

	@Override
	public void init(int model) {
		super.init(model);
		hitedTime = 0;
		// wings set themselves up in WingPlane.init
		if (this instanceof WingPlane) {
			return;
		}
		isFriend = false;
		GEnemyData data = GEnemyData.getData(model);
		initLook(data.getModel());
		// hp is set directly, so the rescaling in setHpMax does not apply when a pooled plane is
		// reused.
		hp = hpMax = data.getHp();
		score = data.getScore();
		crystal = data.getCrytical();
		dropItem = data.getDropItem();
		initShooter(GShooterData.getShooters(data.getShooters()));
		startShoot();
	}

	/** Animation and hit areas of look id (GEnemyData.getModel()). */
	protected void initLook(int id) {
		GPlaneAniData look = GPlaneAniData.getEnemy(id);
		changeAnimation(look.getPack(), look.getAction());
		hitArea = look.getHitArea();
	}

	@Override
	public void run() {
		super.run();
		fireEffect.setPosition(getX(), getY());
		if (hitedTime > 0) {
			hitedTime -= GStage.getDelta();
			if (hitedTime <= 0) {
				setColor(Color.WHITE);
			}
		}
	}

	public boolean isCanHited() {
		return canHited;
	}

	public void hited() {
		hited(true);
	}

	/** Hit feedback: a short red flash (only renewed when withEffect). */
	public void hited(boolean withEffect) {
		if (withEffect) {
			// The red tint lasts 0.08 s, about five ticks at 60 fps, and then run restores white.
			hitedTime = 0.08f;
			setColor(1, 0.5f, 0.5f, 1);
		}
	}

	@Override
	public void reduceHp(int value) {
		super.reduceHp(value);
		// dead sets canHited to false first, so further damage to a dying plane never runs it
		// twice; friendly planes never die here.
		if (hp <= 0 && canHited && !isFriend) {
			dead();
		}
	}

	/** Killed: explosion, score, kill count, drops, removal. */
	protected void dead() {
		canHited = false;
		GScene.addParticle("boom_m", GScene.getPEffectFG(), getX(), getY(), false);
		GSound.playSound("boom_m.ogg");
		GPlayData.addUserScore(score);
		GPlayData.addKillNum();
		GMap.addKillNum();
		if (dropItem > 0) {
			dropGoods(dropItem);
		}
		dropCrystal(crystal);
		removeFlyer();
	}

	public void dropGoods(int model) {
		Goods.createGoods(model, getX(), getY());
	}

	/** Drops crystal goods worth n crystals in all. */
	public void dropCrystal(int n) {
		for (int model : CRYSTAL_MODEL) {
			// Greedy, starting from the most valuable crystal. Example: n 18 drops models 12 (10),
			// 8 (5), 7 (2) and 6 (1); an n of 0 or less drops nothing.
			for (int value = Goods.CRYSTAL[model - 6]; n >= value; n -= value) {
				dropGoods(model);
			}
		}
	}

	/** Loops the particle at the offset of shooter shooterIndex. */
	public void setFireEffect(String particle, int shooterIndex) {
		Shooter shooter = shooters.get(shooterIndex);
		// The offset is used as given, relative to fireEffect, which run moves to the plane's
		// position.
		GScene.addParticle(particle, fireEffect, shooter.getX(), shooter.getY(), true);
	}

	public void clearFireEffect() {
		GScene.freePartical(fireEffect);
	}

	public Group getFireEffect() {
		return fireEffect;
	}
}
