/*
 * The player's plane, driven once per frame by run(): it counts down the burst, invulnerability,
 * crystal-conversion and reborn timers, replays its own movement onto trailing wing planes with a
 * per-wing frame delay, keeps its effect group on its position, and collects nearby pickups.
 * Pickups raise weapon level, shield, lives, bombs, score and crystals, and reaching MAX_LEVEL
 * calls transform(), which swaps animations and looping particles until runBurst() reverts it.
 * init() must run before run(), and the plane must already have a parent group, because
 * changeModel() adds the wings to getParent().
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class UserPlane extends Plane {
	/**
	 * Animation names for the normal form; move() and transform() pick the set below instead
	 * whenever transform is true.
	 */
	public static final String A_STOP = "g_3";
	public static final String A_LEFT = "g_5";
	public static final String A_RIGHT = "g_7";
	public static final String A_TURN_RIGHT = "g_6";
	public static final String A_TURN_LEFT = "g_4";
	public static final String A_TRANSFORM = "g_13";

	public static final String A_STOP2 = "g_8";
	public static final String A_LEFT2 = "g_10";
	public static final String A_RIGHT2 = "g_12";
	public static final String A_TURN_RIGHT2 = "g_11";
	public static final String A_TURN_LEFT2 = "g_9";

	/**
	 * Countdown timers in seconds, each reduced by the frame delta in its run method; burstTime
	 * counts as expired at any value of zero or less.
	 */
	protected float unbeatableTime;
	protected float rebornTime;
	protected float burstTime;
	protected float changeCrystalTime;
	protected boolean transform;
	protected float moveX = 0;
	protected float moveY = 0;
	/**
	 * Shooter ids from GUserData.getCurShooter(); changeShooter() reads index 0 for the fire
	 * effect.
	 */
	protected int[] curShooter;

	protected Group userEffect;
	protected GParticleSprite shieldEffect;
	protected GParticleSprite rushEffect;
	protected GParticleSprite transformEffect;
	protected GParticleSprite transformEffect2;

	public static int crystalCount = 0;

	/**
	 * Static, so it is shared by every UserPlane; init() clears it and reborn() sets it.
	 */
	protected static boolean isReborn;
	/**
	 * Created once and re-added to each new userEffect group, so particles placed at 0,0 in it
	 * follow the plane.
	 */
	protected static PEffectGroup itemEffect;

	protected boolean canShoot = true;// 是否允许射击

	/**
	 * Indexed by model, so valid models are 0 to 6.
	 */
	public static final String[] ANIMATION_PACK = { "airplane", "airplane2",
		"airplane3", "zuheji", "erhaoji", "goldenair", "No7" };

	static {
		itemEffect = new PEffectGroup();
	}

	protected WingPlane[] wingPlane;
	// 机翼相对主机的位置
	private static final int[] wingX = new int[] { -60, 60, -80, 80, -45, 45 };
	private static final int[] wingY = new int[] { -15, -15, 25, 25, 55, 55 };

	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}

	@Override
	public void translate(float x, float y) {
		// The wings are not moved here; the delta is queued and replayed later by moveWings().
		super.translate(x, y);
		moveWings(x, y);
	}

	@Override
	public void setPosition(float x, float y) {
		// The delta is taken before super.setPosition changes getX() and getY().
		float dx = x - getX();
		float dy = y - getY();
		super.setPosition(x, y);
		moveWings(dx, dy);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// No null check here, so this relies on changeModel() having built the wings.
		for (WingPlane wing : wingPlane) {
			wing.setVisible(b);
		}
	}

	public void setCanShoot(boolean canShoot) {
		// Shooting stops even when enabling; a caller that re-enables must call startShoot()
		// itself.
		this.canShoot = canShoot;
		stopShoot();
	}

	public boolean canShoot() {
		return canShoot;
	}

	public UserPlane() {
		// Single hit area, filled by changeModel() from GUserData.getCurHitArea().
		hitArea = new int[1][];
	}

	@Override
	public void init(int model) {
		isFriend = true;
		isReborn = false;
		transform = false;
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		// hpMax takes whatever setHp(100) stored.
		hpMax = hp;
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor animation) {
				UserPlane user = (UserPlane) animation;
				// When the transform animation ends, the shooter is re-picked and restarted; model
				// 4 entering the transformed stop pose replaces its opening sprite with a looping
				// "transforming5" one.
				if (user.getName().equals(A_TRANSFORM)) {
					changeShooter();
					startShoot();
					if (user.model == 4 && nextAnimation.equals(A_STOP2)) {
						if (transformEffect != null) {
							transformEffect.free();
						}
						transformEffect = getTransformSprite(
								"transforming5", userEffect);
						transformEffect.setLoop(true);
					}
				}
				toNextAnimation();
			}
		});
	}

	/*
	 * ------------ 状态控制 -------------
	 */
	/** 变身 */
	public boolean isTransform() {
		return transform;
	}

	/** 变身 */
	public void setTransform(boolean transform) {
		this.transform = transform;
	}

	/** 结束变身，普通状态 */
	public void resetTransform() {
		// Only clears the flag, burst timer and transform sprites; animation and weapon level are
		// left to the caller, as reborn() does.
		transform = false;
		burstTime = 0f;
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect = null;
		}
		if (transformEffect2 != null) {
			transformEffect2.free();
			transformEffect2 = null;
		}
	}

	public float getMoveX() {
		return moveX;
	}

	public void setMoveX(float dx) {
		moveX = dx;
	}

	public float getMoveY() {
		return moveY;
	}

	public void setMoveY(float dy) {
		moveY = dy;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public void setCurShooter(int[] shooter) {
		this.curShooter = shooter;
	}

	public void updateShieldEffect() {
		System.out.println("shieldEffect:" + shieldEffect);
		// Adds at most one looping shield particle while shield is above zero; repeated calls with
		// a shield keep the same one.
		if (GPlayData.getShield() > 0 && shieldEffect == null) {
			System.out.println("加上护盾");
			System.out.println("userEffect:" + userEffect);
			shieldEffect = GScene.addParticle("shield",
					userEffect, 0, 0, true);
		} else if (GPlayData.getShield() <= 0) {
			freeShieldEffect();
		}
	}

	public void freeShieldEffect() {
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
	}

	/*
	 * ------------ 特效 -------------
	 */
	public void initUserEffect() {
		// Each call builds a new userEffect group; moveEffect() keeps it on the plane every frame.
		GScene.getEffectBG().addActor(fireEffect);
		userEffect = new Group();
		userEffect.setPosition(getX(), getY());
		userEffect.addActor(itemEffect);
		GScene.getEffectFG().addActor(userEffect);
		updateShieldEffect();
	}

	public void useShieldEffect() {
		GScene.addParticle("useshield", itemEffect, 0, 0, false);
	}

	public void setRushEffect(boolean effect) {
		if (effect) {
			// Repeated calls with true keep a single looping "super" particle.
			if (rushEffect == null) {
				rushEffect = GScene.addParticle("super", itemEffect, 0, 0, true);
			}
		} else {
			if (rushEffect != null) {
				rushEffect.free();
				rushEffect = null;
			}
		}
	}

	/**
	 * 初始化机翼
	 */
	public void initWings() {
		// Rebuilds the wings from scratch and clears the movement history so old deltas are not
		// replayed on new wings.
		int num = GPlayData.getWingNum();
		wingPlane = new WingPlane[num];
		int id;// ID
		for (int i = 0; i < num; i++) {
			wingPlane[i] = new WingPlane();
			// Model 3 gives each pair its own id (wings 0,1 get 0; 2,3 get 1; 4,5 get 2); other
			// models use their own model for every wing.
			if (model == 3) {
				id = i / 2;
			} else {
				id = model;
			}
			// Only even wing indexes can be left, and only for ids 0, 4, 5 and 6; for example
			// model 3, wing 2 has id 1 and is not left.
			boolean left = (id == 0 || id == 4 || id == 5 || id == 6) && i % 2 == 0;
			wingPlane[i].init(id, left);
			float x = getX() + wingX[i];
			float y = getY() + wingY[i];
			wingPlane[i].setPosition(x, y);
			getParent().addActor(wingPlane[i]);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveX = 0;
		wingMoveY = 0;
	}

	/**
	 * 回复机翼位置
	 */
	public void resetWings() {
		// Snaps every wing to its offset and drops the queued history, so deltas buffered before
		// the snap are not added on top.
		for (int i = 0; i < wingPlane.length; i++) {
			float px = getX() + wingX[i];
			float py = getY() + wingY[i];
			wingPlane[i].setPosition(px, py);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveX = 0;
		wingMoveY = 0;
	}

	/**
	 * Movement accumulated since the last moveWings() call; static like the buffer below.
	 */
	private static float wingMoveX;
	private static float wingMoveY;

	public void moveWings(float dx, float dy) {
		wingMoveX += dx;
		wingMoveY += dy;
	}

	// 飞机移动数据
	private static final int DATA_MAX = 10;// 飞机跟随数据最大值
	private static float[] planeMoveX = new float[DATA_MAX];
	private static float[] planeMoveY = new float[DATA_MAX];
	private static final int[] wingDelay = { 2, 2, 4, 4, 3, 3 };// 机翼延迟
	private static int dataCount;// 数据记录个数
	private static int dataIndex;// 数据记录位置
	/*
	 * 机翼移动是按照延迟执行的，所以在移动前不能真实移动
	 * 必须把曾今的移动量存起来，然后在逻辑处理时从前面取
	 * 出本应该表现的移动量
	 */

	public void moveWings() {
		// dataCount stops at DATA_MAX and tells how many buffer slots hold real records.
		if (dataCount < DATA_MAX) {
			dataCount++;
		}
		planeMoveX[dataIndex] = wingMoveX;
		planeMoveY[dataIndex] = wingMoveY;
		wingMoveX = 0;
		wingMoveY = 0;
		// 每次移动完自增1
		dataIndex = (dataIndex + 1) % DATA_MAX;

		// A wing with delay d reads the record stored d-1 frames ago: after two frames dataIndex
		// is 2 and dataCount 2, so wing 0 (delay 2) reads slot (2+10-2)%10 = 0, the first frame's
		// move. Each slot is read once per wing, so no movement is lost.
		for (int i = 0; i < wingPlane.length; i++) {
			int delay = wingDelay[i];// 飞机上延迟了多少
			if (delay <= dataCount) {
				int index = (dataIndex + DATA_MAX - delay) % DATA_MAX;// 转化为数据实际索引
				wingPlane[i].translate(planeMoveX[index], planeMoveY[index]);
			}
		}
	}

	@Override
	public void run() {
		// moveWings() follows super.run() so this frame's own movement is already queued;
		// moveEffect() then places the effects at the final position.
		super.run();
		runBurst();
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		moveEffect();
		runReorn();
		checkHitGoods();
	}

	public void moveEffect() {
		userEffect.setPosition(getX(), getY());
	}

	private void checkHitGoods() {
		Group goods = GScene.getGoods();
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		Goods good;
		// Walking from the end keeps earlier indexes valid if removeFlyer() takes the good out of
		// this group; every child is cast to Goods.
		for (int i = goodsArray.size - 1; i >= 0; i--) {
			good = (Goods) goodsArray.get(i);
			float x = good.getX() - getX();
			float y = good.getY() - getY();
			// 3600 is 60 squared, so pickups within 60 units are collected, and removed even when
			// hitGoods() returns early for a dead or hidden plane.
			if (x * x + y * y <= 3600) {
				hitGoods(good);
				good.removeFlyer();
			}

		}
	}

	/**
	 * 点中物品
	 * 
	 * @param goods
	 */
	public void hitGoods(Goods goods) {
		if (hp <= 0 || !isVisible()) {
			return;
		}
		int model = goods.getModel();
		Group group = GScene.getPEffectFG();
		switch (model) {
		// 提升火力
		case 1:
			// At MAX_LEVEL a power pickup only refreshes the burst timer; reaching MAX_LEVEL
			// through levelUp() starts the transformation.
			if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) {
				burstTime = GPlayData.getBurstTime();
			} else {
				int level = GPlayData.levelUp();
				if (level == GPlayData.MAX_LEVEL) {
					burstTime = GPlayData.getBurstTime();
					transform(true);
					GScene.addParticle("powermax",
							GScene.getPEffectFS(), 240, GMain.screenHeight / 2,
							false);
					if (this.model != 4) {
						// MathUtils.random(1,2) includes both ends, so one of two sounds plays.
						GSound.playSound("levelmax" + MathUtils.random(1,2)+".ogg");
					} else {
						GSound.playSound("bs" + MathUtils.random(1,2)+".ogg");
					}
				} else {
					changeShooter();
					startShoot();
					GScene.addParticle("powerup", group, getX(), getY(), false);
					GSound.playSound("powerup.ogg");
				}
			}
			break;
		// 直接提升到高级火力
		case 2:
			// Jumps below 3 to 3, and from 3 straight to MAX_LEVEL; a level above 3 but below
			// MAX_LEVEL matches no branch and changes nothing.
			if (GPlayData.getLevel() < 3) {
				GPlayData.setLevel(3);
				changeShooter();
				startShoot();
			} else if (GPlayData.getLevel() == 3) {
				GPlayData.setLevel(GPlayData.MAX_LEVEL);
				burstTime = GPlayData.getBurstTime();
				group = GScene.getPEffectFS();
				GScene.addParticle("powermax",
						group, 240, GMain.screenHeight / 2,
						false);
				GSound.playSound("levelmax" + MathUtils.random(1,2)+".ogg");
				transform( true);
				GSound.playSound("powerup.ogg");
			} else if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) {
				burstTime = GPlayData.getBurstTime();
			}
			break;
		// 提升护盾
		case 3:
			GScene.addParticle("shieldup", group, getX(), getY(), false);
			GSound.playSound("shield.ogg");
			GPlayData.addShield();
			break;
		// 提升生命
		case 4:
			GScene.addParticle("lifeup", group, getX(), getY(), false);
			GSound.playSound("life.ogg");
			GPlayData.addLife();
			GPlayUI.drawPlaneLives();
			break;
		// 增加炸弹
		case 5:
			GScene.addParticle("bombup", group, getX(), getY(), false);
			GSound.playSound("bomb.ogg");
			GPlayData.addBomb();
			break;
		// 水晶
		case 6:
			GSound.playSound("crystal.ogg");
			// Crystal score differs between PK and rank modes; any other mode adds no score.
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(10);
			}else if(GMap.getGameMode() == GMap.MODE_RANK){
				GPlayData.addUserScore(10);
			}
			break;
		case 7:
			GSound.playSound("crystal.ogg");
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(20);
			}else if(GMap.getGameMode() == GMap.MODE_RANK){
				GPlayData.addUserScore(20);
			}
			break;
		case 8:
			GSound.playSound("crystal.ogg");
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(20);
			}else if(GMap.getGameMode() == GMap.MODE_RANK){
				GPlayData.addUserScore(50);
			}
			break;
		case 9:
		case 10:
		case 11:
			GSound.playSound("crystal.ogg");
			break;
		case 12:
			GSound.playSound("crystal.ogg");
			if (GMap.getGameMode() == GMap.MODE_PK) {
				GPlayData.addUserScore(30);
			}else if(GMap.getGameMode() == GMap.MODE_RANK){
				GPlayData.addUserScore(100);
			}
			break;
		default:
			break;
		}
		// Models 6 to 12 are crystals, credited at the upgrade's rate, with the crystal pickup
		// effect. All others show the generic one.
		if (model >= 6 && model <= 12) {
			// Model 6 maps to CRYSTAL[0] and model 12 to CRYSTAL[6].
			GPlayData.addCrystalWithRate(Goods.CRYSTAL[model - 6]);
			GScene.addParticle("getcrystal", itemEffect, 0, 0, false, true);
		} else {
			GScene.addParticle("goods", itemEffect, 0, 0, false);
		}
	}

	private void changeShooter() {
		// Stops shooting and clears the fire effect; only models 0 and 1 get a new one, and
		// callers restart fire with startShoot().
		stopShoot();
		clearFireEffect();
		switch (model) {
		case 0:
			setFireEffect("user_fire", curShooter[0]);
			break;
		case 1:
			setFireEffect("user_firedian", curShooter[0]);
			break;
		}
	}

	/**
	 * 开始射击
	 */
	@Override
	public void startShoot() {
		// During reborn the shot is restarted by runReorn() once rebornTime ends.
		if (canShoot && isAlive()) {
			super.startShoot(curShooter);
			for (WingPlane wing : wingPlane) {
				wing.startShoot();
			}
		}
	}

	/**
	 * 停止射击
	 */
	@Override
	public void stopShoot() {
		super.stopShoot();
		// wingPlane is null after removeWing() and before the first initWings().
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.stopShoot();
			}
		}
	}

	private void runBurst() {
		// The burst timer is paused while shooting is disabled; when it runs out at MAX_LEVEL the
		// level drops to 3 and the plane transforms back.
		if (canShoot) {
			if (burstTime > 0) {
				burstTime -= Gdx.graphics.getDeltaTime();
			} else if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) {
				GPlayData.setLevel(3);
				transform( false);
			}
		}
	}

	private void runChangeCrystal() {
		if (changeCrystalTime <= 0) {
			return;
		}
		// Converts bullets every frame while the timer is positive, and shows the map once on the
		// frame it crosses zero.
		GScene.changeBulletToCrystal();
		changeCrystalTime -= Gdx.graphics.getDeltaTime();

		if (changeCrystalTime <= 0) {
			GMap.setMapVisible(true);
		}
	}
	
	public void setChangeCrystalTime(float time){
		changeCrystalTime = time;
	}

	public float getBurstTime() {
		return burstTime;
	}

	/**
	 * 移动
	 * 
	 * @param moveX
	 * @param moveY
	 */
	public void move(float moveX, float moveY) {
		String cur = getName();

		// From the stop pose a sideways move plays the turn animation, then the side pose;
		// returning from a side pose reuses the matching turn animation with the other mode flag,
		// then settles on stop.
		if (cur.equals(A_STOP) || cur.equals(A_STOP2)) {
			if (moveX > 0) {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						(byte) 2);
				setNextAnimation(transform ? A_RIGHT2 : A_RIGHT);
			} else if (moveX < 0) {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						(byte) 2);
				setNextAnimation(transform ? A_LEFT2 : A_LEFT);
			}
		} else if (cur.equals(A_LEFT) || cur.equals(A_LEFT2)) {
			if (moveX >= 0) {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						(byte) 3);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}

		} else if (cur.equals(A_RIGHT) || cur.equals(A_RIGHT2)) {
			if (moveX <= 0) {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						(byte) 3);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}
		} else if (moveX == 0 && moveY == 0 && !cur.equals(A_TRANSFORM)) {
			changeAnimation(cur, (byte) 3);
			setNextAnimation(transform ? A_STOP2 : A_STOP);
		}
		float x = getX();
		float y = getY();
		if (GScene.isBonusMode()) {
			float sx = GStage.getLayer(GLayer.sprite).getX();
			// In bonus mode x stays within [-sx, 480-sx] of the scrolled layer: with sx=-100,
			// x=500 and moveX=200 the limit is 580-500, so moveX becomes 80.
			moveX = Math.max(-sx - x, Math.min(moveX, 480 - sx - x));
		} else {
			// Otherwise x stays in [0, PLAY_WIDTH]: with x=10 and moveX=-30, moveX becomes -10 and
			// the plane stops at 0.
			moveX = Math.max(-x, Math.min(moveX, GMap.PLAY_WIDTH - x));
		}
		moveY = Math.max(-y, Math.min(moveY, GMain.screenHeight - y));

		translate(moveX, moveY);
	}

	/**
	 * 变身
	 * 
	 * @param transform
	 *            布尔值，如果为真变身，为假变回普通
	 */
	public void transform(boolean transform) {
		// Model 3 never sets the flag or plays the transform animation; it only re-picks and
		// restarts its shooter.
		if (model == 3) {
			changeShooter();
			startShoot();
		} else {
			this.transform = transform;
		}
		// 6号机为假变身，直接播放变身动画就转换
		if (transform) {
			if (model == 5 || model == 6) {

				if (model == 6) {
					changeAnimation(A_TRANSFORM,
							(byte) 2);
					setNextAnimation(A_STOP2);
					GScene.addParticle("N7_baozou1", itemEffect, 0, 0, false);
					GSound.playSound("transform.ogg");
					transformEffect = getTransformSprite("N7_baozou2", userEffect);
					transformEffect.setLoop(true);
				} else {
					changeAnimation(A_TRANSFORM,
							(byte) 2);
					setNextAnimation(A_STOP2);
					GScene.addParticle("goldenairp1", itemEffect, 0, 0, false);
					GSound.playSound("transform.ogg");
					transformEffect = getTransformSprite("goldenairp2", userEffect);
					transformEffect.setLoop(true);
				}
			} else {// 其他机型为真变身
				if (model != 3) {
					changeAnimation(A_TRANSFORM,
							(byte) 2);
					setNextAnimation(A_STOP2);
				}
				GScene.addParticle("transform", itemEffect, 0, 0, false);
				GSound.playSound("transform.ogg");
				// Model 0 uses "transforming1"; the second sprite is mirrored with scaleX -1 for
				// the other side.
				String name = "transforming" + (model + 1);
				if (model != 4) {
					transformEffect = getTransformSprite(name, userEffect);
					transformEffect.setLoop(true);
					transformEffect2 = getTransformSprite(name, userEffect);
					transformEffect2.setScaleX(-1);
					transformEffect2.setLoop(true);
				} else {
					// Model 4 plays an opening sprite; the completion listener in init() swaps in
					// the looping one.
					transformEffect = getTransformSprite("transform5_open",
							userEffect);
				}
			}
		} else {
			// Models 5 and 6 replace their loop with a one-shot closing sprite.
			if (model == 5 || model == 6) {
				changeAnimation(A_TRANSFORM,
						(byte) 3);
				setNextAnimation(A_STOP);
				if (transformEffect != null) {
					transformEffect.free();
					transformEffect = null;
				}
				transformEffect = getTransformSprite(model == 5 ? "goldenairp3"
						: "N7_baozou3", userEffect);
				if (transformEffect2 != null) {
					transformEffect2.free();
					transformEffect2 = null;
				}
			} else {
				// 变回普通机
				if (model != 3) {
					changeAnimation(A_TRANSFORM,
							(byte) 3);
					setNextAnimation(A_STOP);
				}
				if (transformEffect != null) {
					transformEffect.free();
					transformEffect = null;
				}
				if (model == 4) {
					transformEffect = getTransformSprite("transform5_end",
							userEffect);
				}
				if (transformEffect2 != null) {
					transformEffect2.free();
					transformEffect2 = null;
				}
			}
		}
	}

	private GParticleSprite getTransformSprite(String name, Group group) {
		// The sprite is made at the origin of group, so in userEffect it follows the plane.
		GParticleSystem ps = GScene.getParticleSystem(name);
		ps.setToAdditiveGroup(false);
		return ps.create(group, 0, 0);
	}

	/*
	 * 释放所有与飞机相关的特效和机翼，再移除飞机
	 */
	@Override
	public boolean removeFlyer() {
		// Effects and wings are released before the plane itself is removed.
		removePartical();
		removeWing();
		return super.removeFlyer();
	}

	@Override
	public void removePartical() {
		GScene.freePartical(userEffect);
		// itemEffect is a child of userEffect and leaves with it; initUserEffect() re-adds it.
		userEffect.remove();
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect = null;
		}
		if (transformEffect2 != null) {
			transformEffect2.free();
			transformEffect2 = null;
		}
		setRushEffect(false);
	}

	public void removeWing() {
		if (wingPlane == null) {
			return;
		}
		for (WingPlane wing : wingPlane) {
			wing.removeFlyer();
		}
		// Cleared so stopShoot() skips the wings and initWings() can rebuild them.
		wingPlane = null;
	}

	/** 主角重生 */
	public void reborn() {
		isReborn = true;
		setVisible(true);

		setHp(100);
		GPlayData.toStartLevel();// 降低武器等级
		changeShooter();
		changeAnimation(A_STOP);
		setNextAnimation(null);
		resetTransform();
		// Starts below the play area at y 948; dx and dy are taken after moveToCamera() may have
		// shifted it.
		setPosition(340, 948);
		GScene.moveToCamera(this, 1);
		Action delay = Actions.delay(1);
		float dx = 340 - getX();
		float dy = 648 - getY();
		Action moveIn = Actions.moveBy(dx, dy, 2, Interpolation.pow3Out);
		// Three seconds equals the one-second delay plus the two-second move-in, so shooting
		// resumes as the plane arrives at (340, 648).
		rebornTime = 3;
		addAction(Actions.sequence(delay, moveIn));
		setUnbeatbleTime(5);
	}

	private void runReorn() {
		if (isReborn) {
			rebornTime -= Gdx.graphics.getDeltaTime();
			if (rebornTime <= 0) {
				isReborn = false;
				startShoot();
			}
		}
	}

	public void resetShield() {
		// The shield is reset to the shield upgrade's level.
		int level = GUpgradeData.getData(GUpgradeData.T_SHIELD).getLevel();
		GPlayData.setShield(level);
		updateShieldEffect();
	}

	public void setUnbeatbleTime(float t) {
		unbeatableTime = t;
	}

	public boolean isUnbeatble() {
		return unbeatableTime > 0;
	}

	public void runUnbeatble() {
		if (unbeatableTime > 0) {
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(0, unbeatableTime);
			// Alpha follows a half-second cycle: at 1.23 s, (int)(24.6)=24, 24%10=4, index 1,
			// alpha 0.6; index ranges 0 to 5, so alpha ranges 0.5 to 1.0.
			int time = (int) (unbeatableTime * 20) % 10;
			int index = Math.abs(5 - time);
			if (unbeatableTime > 0) {
				setColor(1, 1, 1, .5f + index / 10f);
			} else {
				// Full opacity is restored on the frame the timer reaches zero.
				setColor(1, 1, 1, 1);
			}
		}
	}

	/** 主角涅槃 */
	public boolean isReborn() {
		return isReborn;
	}

	public void changeModel(int model) {
		// The model is set first because initWings() and the shooter name read it; removeWing()
		// frees old wings before new ones are made.
		setModel(model);
		canShoot = true;
		setAttack(GPlayData.getAttack());
		changeAnimation(ANIMATION_PACK[model], A_STOP);
		hitArea[0] = GUserData.getCurHitArea();
		removeWing();
		initWings();
		resetWings();
		// Model 2 loads the shooters named "user3".
		String name = "user" + (model + 1);
		initShooter(GShooterData.getShooters(name));
		// curShooter must be set before changeShooter(), which reads its first entry.
		curShooter = GUserData.getCurShooter();
		changeShooter();
		clearActions();
		transform = false;
		nextAnimation = null;
		setUnbeatbleTime(5);
		setColor(Color.WHITE);
		setVisible(true);
	}
	/**移动到bonus排位
	 *	x坐标水平居中
	 */
	public void moveToBonusRank(){
		// Horizontal centre of the 480-wide view, in sprite layer coordinates.
		int tx = (int)-GLayer.sprite.getGroup().getX() + 480 / 2;
		int ty = 282;
		move(0, 0);// 主角停止状态
		GScene.setUserCtrl(false);
		clearActions();
		// Flies off to y -150, waits 2.5 s, jumps to (tx, 948), then rises 382 units to y 566.
		Action moveOut = Actions.moveTo(getX(), -150, 1, Interpolation.pow2In);
		Action delay = Actions.delay(2.5f);
		Action moveHome = Actions.moveTo(tx, 948);
		Action moveBonus = Actions.moveBy(0, -ty-100, 1,
				Interpolation.pow3Out);
		addAction(Actions.sequence(moveOut,delay,moveHome,moveBonus));
	}
	/**
	 * 移到下一排位
	 */
	public void moveToNextRank(){
		// User control is turned off and the plane flies off to y -500 over 1.5 s.
		GScene.setUserCtrl(false);
		clearActions();	
		Action moveOut = Actions.moveTo(getX(), -500,1.5f,Interpolation.pow2In);
		addAction(moveOut);
	}
}
