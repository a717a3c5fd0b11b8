/*
 * A beam weapon that stays attached to its Shooter: every run it moves itself and its fire and
 * impact particles by the offset to the shooter's current position. Drawn lasers are built from
 * three vertically flipped copies of one atlas region, stacked upward from the bullet for
 * `distance` pixels and scrolled by runSpeed each act. A beam that pierces damages every plane it
 * overlaps, while a blocked beam finds the nearest overlapping plane, damages only that one and
 * cuts its length there. Damage is spread over frames by elapsed time. Model 106 is drawn and
 * timed out like an ordinary bullet instead.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet {

	private boolean canThrough; // 能穿透

	private Shooter shooter;
	private float time;
	/**
	 * Current beam length in pixels. It is reset to the stage height on each enemy check and
	 * shortened to the nearest blocking plane.
	 */
	private float distance;
	private Flyer nearestFlyer;
	private GParticleSprite hitEffect, fireEffect;
	TextureAtlas.AtlasRegion[] regions = new TextureAtlas.AtlasRegion[3];
	/**
	 * Height of the partial first tile, cycling through [0, tile height) to scroll the beam.
	 */
	int startHeight = 0;
	int runSpeed = 5;
	/**
	 * Frame counter cycling 0 to 9, so the lock-on hit effect is refreshed once every 10 enemy
	 * checks.
	 */
	int addEffectTime;
	@Override
	public void initDraw(GBulletData data) {
		// Only model 106 uses the base animation or particle drawing; the other models are drawn
		// by drawLaser.
		if (model == 106) {
			super.initDraw(data);
		}
	}
	
	@Override
	public void run() {
		super.run();
		if (shooter != null) {
			time += GStage.getDelta();

			Flyer flyer = shooter.getFlyer();

			float x, y;

			// 跟着有可能移动的shooter移动
			float[] pos = flyer.getRealPosition(shooter.getX(), shooter.getY());
			// The offset between the shooter's real position and the bullet's is applied to the
			// beam and to both effects, so they stay together when the shooter moves.
			x = pos[0] - getX();
			y = pos[1] - getY();
			
			translate(x, y);
			
			if (hitEffect != null) {
				hitEffect.translate(x,y);
			}
			
			if (fireEffect != null) {
				fireEffect.translate(x, y);
			}

			// Only model 106 is removed here, once the accumulated time reaches the shot duration.
			if (model == 106){
				if (time >= duration) {
					removeFlyer();
				}
			}
		}
	}

	@Override
	public void initShoot(Shooter shooter) {
		// Set before the rest of the setup so the beam starts at full stage height.
		distance = GStage.getStageHeight();
		
		super.initShoot(shooter);

		GShooterData data = shooter.getData();

		setCanThrough(data.canThrough());

		this.shooter = shooter;

		time = 0;
		
		// initRes and initScaleX both switch on model, so they must run after init has set it.
		initRes();
		initScaleX();
	}

	private void drawLaser(Batch batch){
		if(regions[1] == null || regions[0] == null || regions[2]== null)return;
		int h = regions[1].getRegionHeight();
		int w = regions[1].getRegionWidth();

		int x = (int)(getX()- w/2);
		// Splits the visible length into full tiles plus a remainder. With distance 800,
		// startHeight 10 and tile height 64, this gives 12 full tiles and a 22-pixel clip: 10 +
		// 768 + 22 = 800.
		int part = (int) ((distance - startHeight) / h);
		int clipHeight = (int) ((distance - startHeight) % h);
		
		startHeight =Math.min(startHeight, (int) distance);

		if(startHeight >= 1){
			// regions[0] is cropped to a slice startHeight rows tall, starting h - startHeight
			// rows past the tile's region Y, and is drawn just below the bullet.
			regions[0].setRegionY(regions[1].getRegionY() + h -startHeight);
			regions[0].setRegionHeight(startHeight);
			batch.draw(regions[0], x, getY()-startHeight, w/2, h,w, startHeight, getScaleX(), 1, 0); 
		}
		
		for (int i= 0; i < part; i++){
			batch.draw(regions[1], x, getY() - h -startHeight -i* h, w/2, h,w, h,getScaleX(), 1, 0);
		}
		
		// The last piece is regions[2], cropped to the leftover height.
		if(clipHeight >= 1){
			regions[2].setRegionHeight(clipHeight);
			batch.draw(regions[2], x, getY() -startHeight - part * h - clipHeight , w/2, h,w, clipHeight, getScaleX(), 1, 0);
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(regions[1] == null)return;
		int h = regions[1].getRegionHeight();
		// Advances the scroll by runSpeed and wraps at the tile height: with h 64 and runSpeed 25,
		// the values go 25, 50, 11, and so on.
		startHeight = (startHeight + runSpeed) % h;
	}
	
	private void initRegions(TextureAtlas.AtlasRegion re){
		for(int i =0;i<regions.length;i++){
			// Each slot is a separate AtlasRegion built from re, so cropping regions[0] or
			// regions[2] leaves the others unchanged.
			regions[i] = new TextureAtlas.AtlasRegion(re);
			regions[i].flip(false, true);
		}
	}
	public void initRes() {
		String effName = null;
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("sucai.pack");
		// Each model picks a beam texture, an impact particle and a scroll speed. Model 106 sets
		// no effect name, so it gets no fire or impact particles.
		switch (model) {
			case 29:
				effName = "laser_hited";
				initRegions(atlas.findRegion("laser2"));
				runSpeed = 25;
				break;
			case 17:
			case 137:
				effName = "laser_hited";
				initRegions(atlas.findRegion("laser1"));
				runSpeed = 25;
				break;
			case 27:
			case 28:
			case 130:
			case 133:
				effName = "laser_hited_red";
				initRegions(atlas.findRegion("laser3"));
				runSpeed = 15;
				break;
			case 25:
			case 26:
			case 37:
			case 124:
			case 126:
			case 138 :
				effName = "laser_hited_red2";
				initRegions(atlas.findRegion("laser3"));
				runSpeed = 15;
				break;
			case 106: 
				GBulletData data = GBulletData.getData(model);
				initDraw(data);
			default:
		}
		if(effName != null){
			fireEffect = GScene.addParticle("laser_fire", GScene.getPEffectBG(), getX(), getY(), true);
			hitEffect = GScene.addParticle(effName, GScene.getPEffectFG(), 0, 0, true);
			// The impact effect stays hidden until checkHitEnemy finds a blocking plane.
			hitEffect.setVisible(false);
		}
	}
	
	public void initScaleX() {
		// Narrows the beam for some models; any model not listed keeps its current X scale.
		switch (model) {
		case 25:
		case 37:
		case 124:
		case 121:
		case 119:
			setScaleX(0.25f);
			break;
		case 26:
		case 126:
	    case 120:
		case 118:
		case 138:
			setScaleX(0.5f);
			break;
		case 130:
		case 27:
			setScaleX(0.75f);
			break;
		default:
		}
	}

	@Override
	public void playShootSound() {
		// Looping sound; removeFlyer stops it.
		GSound.playLoopSound("laser.ogg");
	}

	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}

	public boolean canThrough() {
		return canThrough;
	}

	/**计算激光到目标的距离*/
	private float getDistance(Flyer flyer, int[] area) {
		// 10000 is the upper cap on the result.
		float distance = 10000;

		// 如果这个点在精灵内，就为1了
		if (!flyer.hit(getX(), getY(), area)) {
			float[] pos = flyer.getRealHitPosition(area[2] / 2, area[3] / 2, area);

			float x = pos[0] - getX();
			float y = pos[1] - getY();

			float len = (float) Math.sqrt(x * x + y * y);

			// acos gives 0–180 degrees, converted from radians. A positive y
			// mirrors the angle into 180–360.
			float deltaDegree = (float) Math.acos(x / len) * MathUtils.radiansToDegrees;

			// Worked case: with rotation 0 and a target centre 100 pixels straight below, x = 0
			// and y = -100. That gives len 100 and an angle of 90, and sin 90 times 100 is a
			// distance of 100.
			if (y > 0) {
				deltaDegree = 360 - deltaDegree;
			}

			float dis = len * MathUtils.sinDeg(getRotation() + deltaDegree);
			// The result is clamped to at least 1.
			distance = Math.min(Math.max(dis, 1), distance);
		}
		else {
			distance = 1;
		}

		return distance;
	}

	/** 保存最近的敌机 */
	public void setNearest(Flyer flyer, float dis) {
		// The first candidate after resetNearest is always taken; after that, only a strictly
		// smaller distance replaces it.
		if(nearestFlyer == null || dis< distance){
			nearestFlyer = flyer;
			distance = dis;
		}
	}

	/** 重置最近敌机 */
	public void resetNearest() {
		this.nearestFlyer = null;
	}

	/** 获取最近的对象 */
	public Flyer getNearest() {
		return this.nearestFlyer;
	}

	public void addAction() {

	}

	private int getFrameHurt(Flyer flyer){
		// 直接按照帧做攻击
		int hurt = getAttack() - flyer.getDefence();
		// Whole damage points dealt up to now, minus those dealt up to the previous frame. With
		// hurt 30, time 0.5 and delta 0.1, that is 15 - 12 = 3, so fractions carry over between
		// frames. A negative hurt yields 0.
		int total = (int)(time * hurt);
		int oldTotal = (int)((time- GStage.getDelta()) * hurt);
		return Math.max(total -oldTotal, 0);
	}
	public boolean hit(Flyer other) {
		if (other.isDestory()) {
			return false;
		}

		boolean isHit = false;
		for (int[] area1 : hitArea) {
			if (area1[2] > 0 && area1[3] > 0) {
				GMath.getHitRect(this, area1, tempArea);

				for (int[] area2 : other.getHitArea()) {
					if (area2[2] > 0 && area2[3] > 0) {
						GMath.getHitRect(other, area2, tempArea2);

						if (hit(area1, other, area2)) {
							// A piercing beam damages this plane at once and returns on the first
							// overlapping pair of areas. A blocked beam only records the nearest
							// plane for checkHitEnemy to damage.
							if(canThrough){
								int hurt = getFrameHurt(other);
								other.reduceHp(hurt);
								((Plane) other).hited();
								return true;
							}else{
								// This local shadows the isHit field, which stays false for
								// lasers.
								isHit = true;
								// 计算距离
								float dis = getDistance(other, area2);
								// 保存最近的敌机
								setNearest(other, dis);
							}
						}
					}
				}
			}
		}

		return isHit;
	}

	public void checkHitEnemy() {
		// 最长长度为屏幕高度
		distance = GStage.getStageHeight();

		// Unlike the base version, this version checks every child of the enemy group and does not
		// consult canShoot or isCanHited.
		Group planes = GScene.getEnemyPlanes();

		SnapshotArray<Actor> planeArray = planes.getChildren();
		// 重置最近敌机
		resetNearest();
		for (int i = planeArray.size - 1; i >= 0; i--) {
			Plane plane = (Plane) planeArray.get(i);

			hit(plane);
		}

		Flyer flyer = getNearest();

		// 判断是否存在最近敌人并且能打中
		if(!canThrough){
			// Only a blocked beam is handled here; a piercing beam has already dealt its damage
			// inside hit.
			if (flyer != null) {
				// 显示锁定效果
				addEffectTime = ++addEffectTime % 10;// 10帧更新一次特效
				((Plane) flyer).hited(addEffectTime == 0);
	
				// Only the nearest plane takes damage, and the impact effect is moved to the beam
				// end at getY() - distance.
				int hurt = getFrameHurt(flyer);
				flyer.reduceHp(hurt);
	
				if (hitEffect != null) {
					hitEffect.setVisible(true);
					hitEffect.setPosition(getX(), getY() - distance);
				}
			}
			else {
				if (hitEffect != null) {
					hitEffect.setVisible(false);
				}
			}
		}
	}

	public void draw(Batch batch,float alpha){
		if(model == 106){
			super.draw(batch, alpha);
		}else{
			// The batch colour is copied and restored afterwards, so tinting the laser with the
			// actor colour does not tint later draws.
			Color oldColor = batch.getColor().cpy();
			batch.setColor(getColor());
			drawLaser(batch);
			batch.setColor(oldColor);
		}
	}

	public boolean removeFlyer() {
		// 消除对shooter的引用
		if (shooter != null) {
			// Clears the shooter's link back to this beam.
			shooter.setLastBullet(null);
			shooter = null;
		}
		
		// 停止声音
		GSound.stopSound("laser.ogg");
		
		if (hitEffect != null) {
			hitEffect.free();
			hitEffect = null;
		}

		if (fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}

		// Cleanup of the shooter link, the sound and the effects happens before the base removal.
		return super.removeFlyer();
	}

}
