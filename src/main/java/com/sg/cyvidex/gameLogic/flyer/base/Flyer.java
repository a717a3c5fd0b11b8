/*
 * Holds the shared life cycle of everything on the play field: createFlyer takes an instance from
 * the GPool pool of its FlyerType, init resets it, run is called every tick, and removeFlyer stops
 * its shooters, frees its particle, detaches it and hands it back to the pool. Collision compares
 * axis-aligned rectangles built from the hit areas, with flip and scale applied. Shooters run as
 * actions on this actor. The coordinate helpers write into reused scratch arrays, so read each
 * result before the next call.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Base of every plane, bullet and item: a pooled animation actor with a game tick run(), hit
 * areas {x, y, w, h} (corner relative to the flyer's centre) and a set of shooters.
 * Angles: 90 = up the screen (y grows down).
 */
public abstract class Flyer extends GSimpleAnimation {
	protected int model;
	protected int[][] hitArea;
	protected boolean isFriend;
	protected boolean canHited;
	protected int hp, hpMax;
	protected int attack;
	/** bullet damage in percent of the owner's attack */
	protected int power;
	protected float speed, degree, duration, maxDeltaDegree;
	protected Array<Shooter> shooters = new Array<Shooter>();
	protected GParticleSprite partical;
	protected float[] tempArea = new float[4], tempArea2 = new float[4];
	protected boolean flipX, flipY;

	/**
	 * Makes removeFlyer free a flyer to its pool at most once; createFlyer and init clear it again
	 * on reuse.
	 */
	private boolean destory;
	private FlyerType type;
	private final float[] pos = new float[2];
	private final float[] rect1 = new float[4], rect2 = new float[4];

	public static Flyer createFlyer(FlyerType type) {
		Flyer flyer = (Flyer) GPool.get(type).obtain();
		// The type is needed later by removeFlyer to find the pool; a flyer made without
		// createFlyer keeps a null type and is never pooled.
		flyer.type = type;
		flyer.destory = false;
		return flyer;
	}

	/** Resets the flyer for (re)use. */
	public void init(int model) {
		this.model = model;
		destory = false;
		canHited = true;
		// Movement fields are zeroed here, so callers must set speed and degree after init, not
		// before.
		speed = degree = duration = maxDeltaDegree = 0;
		setRotation(0);
		setScale(1);
		setColor(Color.WHITE);
		setVisible(true);
	}

	/** Game tick, driven by GScene. */
	public void run() {
		if (partical != null) {
			partical.setPosition(getX(), getY());
		}
	}

	/** Removes the flyer from the field and gives it back to its pool; false if already removed. */
	public boolean removeFlyer() {
		if (destory) {
			return false;
		}
		destory = true;
		stopShoot();
		removePartical();
		remove();
		if (type != null) {
			// Freed last, after remove, so the pool never hands out an actor that is still on the
			// stage.
			GPool.get(type).free(this);
		}
		return true;
	}

	public void removePartical() {
		if (partical != null) {
			partical.free();
			partical = null;
		}
	}

	/** Draws the flyer as a looping particle instead of an animation. */
	public void initPartical(String name) {
		removePartical();
		partical = GScene.addParticle(name, GScene.getPEffectBG(), getX(), getY(), true);
		setVisible(false);
	}

	/* ------------ moves: action moves go through translate / setPosition(x, y) ------------ */
	@Override
	public void moveBy(float x, float y) {
		translate(x, y);
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		setPosition(x, y);
	}

	@Override
	public void flip(boolean x, boolean y) {
		super.flip(x, y);
		flipX = x;
		flipY = y;
	}

	/** World position of an offset given on the flyer (flip and scale applied). */
	public float[] getRealPosition(float x, float y) {
		// Mirrors the offset on a flipped flyer: offset (10, 4) on a flyer at (100, 200) with
		// flipX and scale 1 gives (90, 204). The next call overwrites the pos array.
		pos[0] = getX() + (flipX ? -x : x) * getScaleX();
		pos[1] = getY() + (flipY ? -y : y) * getScaleY();
		return pos;
	}

	/** World position of a point given from the corner of one of the hit areas. */
	public float[] getRealHitPosition(float x, float y, int[] area) {
		return getRealPosition(area[0] + x, area[1] + y);
	}

	/* ------------ collision ------------ */
	private void getRect(int[] area, float[] out) {
		// Taking the absolute scale keeps widths positive; flipping instead mirrors the area about
		// the centre. Example: area {0, -5, 20, 10} with flipX starts at x = -20 and spans -20..0.
		float sx = Math.abs(getScaleX()), sy = Math.abs(getScaleY());
		float x = flipX ? -area[0] - area[2] : area[0];
		float y = flipY ? -area[1] - area[3] : area[1];
		out[0] = getX() + x * sx;
		out[1] = getY() + y * sy;
		out[2] = area[2] * sx;
		out[3] = area[3] * sy;
	}

	public boolean hit(Flyer other) {
		for (int[] area1 : hitArea) {
			// Areas with zero or negative width or height never collide, on either flyer.
			if (area1[2] > 0 && area1[3] > 0) {
				for (int[] area2 : other.getHitArea()) {
					if (area2[2] > 0 && area2[3] > 0 && hit(area1, other, area2)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hit(int[] area1, Flyer other, int[] area2) {
		getRect(area1, rect1);
		// The other flyer writes into this flyer's rect2, so the test uses only scratch arrays
		// owned here.
		other.getRect(area2, rect2);
		// The comparisons are strict, so rectangles that only touch along an edge do not hit.
		return rect1[0] < rect2[0] + rect2[2] && rect2[0] < rect1[0] + rect1[2]
				&& rect1[1] < rect2[1] + rect2[3] && rect2[1] < rect1[1] + rect1[3];
	}

	/** Whether the world point (x, y) lies in the given area of this flyer. */
	public boolean hit(float x, float y, int[] area) {
		getRect(area, rect1);
		return x >= rect1[0] && x < rect1[0] + rect1[2] && y >= rect1[1] && y < rect1[1] + rect1[3];
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public void setHitArea(int index, int[] area) {
		hitArea[index] = area;
	}

	/* ------------ shooters ------------ */
	public void initShooter(GShooterData[] data) {
		// The old shooters are stopped first so their repeating actions leave the flyer before the
		// list is cleared; null data leaves the flyer with no shooters.
		stopShoot();
		shooters.clear();
		if (data != null) {
			for (GShooterData d : data) {
				shooters.add(new Shooter(this, d));
			}
		}
	}

	public void startShoot() {
		for (Shooter shooter : shooters) {
			shooter.start();
		}
	}

	/** Starts only the shooters with these indexes. */
	public void startShoot(int[] shooterIds) {
		for (int id : shooterIds) {
			shooters.get(id).start();
		}
	}

	public void stopShoot() {
		for (Shooter shooter : shooters) {
			shooter.stop();
		}
	}

	/* ------------ state ------------ */
	public boolean isAlive() {
		return hp > 0;
	}

	public boolean isDestory() {
		return destory;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHpMax() {
		return hpMax;
	}

	/** hp keeps its share of the maximum (a full flyer stays full). */
	public void setHpMax(int max) {
		// Long arithmetic keeps hp * max from overflowing. Example: hp 50 of 100 raised to 200
		// gives hp 100; when hpMax is 0, hp becomes max.
		hp = hpMax == 0 ? max : (int) ((long) hp * max / hpMax);
		hpMax = max;
	}

	public void reduceHp(int value) {
		// There is no floor, so hp can drop below zero, which isAlive treats as dead.
		hp -= value;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	/** No flyer has armour. */
	public int getDefence() {
		return 0;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}
}
