/*
 * Fires bullets from one mount point of a flyer. start installs on the owner a repeat-forever
 * action built from GShooterData, and each firing step calls shoot. shoot takes a pooled bullet,
 * sets its side, stats, angle and position from the owner and the data, and adds it to the user or
 * enemy bullet layer. A laser shooter keeps at most one live beam in lastBullet.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A gun mount on a flyer at offset (x, y). Its firing loop (GShooterAction, repeated forever)
 * runs on the owner flyer and calls shoot() for every bullet.
 */
public class Shooter {
	private Flyer flyer;
	private GShooterData data;
	private float x, y;
	private RepeatAction action;
	/** the live laser of this shooter (one beam at a time) */
	private Bullet lastBullet;

	public Shooter(Flyer flyer, GShooterData data) {
		this.flyer = flyer;
		this.data = data;
		x = data.getX();
		y = data.getY();
	}

	public void start() {
		// Stopping first keeps a restarted shooter from running two loops on the flyer.
		stop();
		// Actions.forever without its pool: after a clearActions on the flyer this reference must
		// never point at an action that was handed out again
		action = new RepeatAction();
		action.setCount(RepeatAction.FOREVER);
		action.setAction(data.getAction(this));
		flyer.addAction(action);
	}

	public void stop() {
		if (action != null) {
			flyer.removeAction(action);
			action = null;
		}
		if (lastBullet != null) {
			lastBullet.removeFlyer();
		}
	}

	/** Fires one bullet; the offsets are added to the shooter's degree and speed. */
	public void shoot(float degreeOffset, float speedOffset) {
		BulletEnum type = data.getBulletType();
		if (type == BulletEnum.laser && lastBullet != null) {
			return;
		}
		Bullet b = (Bullet) Flyer.createFlyer(type);
		b.isFriend = flyer.isFriend;
		b.init(data.getModel());
		// canHited, degree and speed are set after init because init resets them.
		b.canHited = GBulletData.getData(data.getModel()).isCanHit();
		// Example: a data degree of 60 with offset 0 becomes 120 when the owner has flipX.
		float d = data.getDegree() + degreeOffset;
		// a mirrored flyer shoots mirrored
		b.degree = flyer.flipX ? 180 - d : d;
		b.speed = data.getSpeed() + speedOffset;
		// Integer math truncates: an owner attack of 37 with power 150 gives 55.
		b.attack = flyer.attack * b.power / 100;
		float[] pos = flyer.getRealPosition(x, y);
		b.setPosition(pos[0], pos[1]);
		b.initShoot(this);
		b.rotate();
		b.addAction();
		b.playShootSound();
		if (flyer.isFriend) {
			GScene.getUserBullets().addActor(b);
		}
		else {
			GScene.getEnemyBullets().addActor(b);
		}
		if (type == BulletEnum.laser) {
			lastBullet = b;
		}
	}

	public GShooterData getData() {
		return data;
	}

	public Flyer getFlyer() {
		return flyer;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setLastBullet(Bullet b) {
		lastBullet = b;
	}
}
