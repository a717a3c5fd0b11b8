/*
 * Static battlefield state shared by the game screens. init adds the ten flyer groups to the
 * sprite layer in GROUPS order and prepares the single user plane. run ticks the groups every
 * frame. free clears the battle and detaches the groups, while the user plane object survives for
 * the next game. Particle systems live in a name-keyed map filled by initLoadingPartical and
 * initParticles and used by addParticle. The camera shifts the map and sprite layers together so
 * the wider field scrolls with the plane; the pause and bonus flags control the rest.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GPlayData;

/**
 * The battlefield: the flyer groups and the user plane (kept across screens), the particle
 * registry, the camera, pause and the bonus stage. Static only.
 */
public class GScene {
	private static Group enemyPlanes = new Group();
	private static Group userBullets = new Group();
	private static Group effectBG = new Group();
	private static Group pEffectBG = new Group();
	private static Group goods = new Group();
	private static Group rolePlanes = new Group();
	private static Group enemyBullets = new Group();
	private static Group effectFG = new Group();
	private static Group pEffectFG = new Group();
	/** Screen-fixed effects, kept at the screen origin against the camera. */
	private static Group pEffectFS = new Group();
	/** Draw order in the sprite layer. */
	private static final Group[] GROUPS = { enemyPlanes, userBullets, effectBG, pEffectBG, goods,
			rolePlanes, enemyBullets, effectFG, pEffectFG, pEffectFS };

	/**
	 * Created lazily by getUserPlane and never reset, so the same plane object serves every game.
	 */
	private static UserPlane userPlane;
	/**
	 * Read through isUserCtrl. init sets it, and runBonus sets it again when the bonus fly-in
	 * ends.
	 */
	private static boolean userCtrl;
	private static boolean gamePause;
	private static boolean bonusMode;
	/**
	 * Seconds since initBonus, advanced by runBonus.
	 */
	private static float bonusTime;
	private static GBonusData[] bonusData;

	/**
	 * Keyed by particle name without the ".p" suffix. Registering a name twice replaces the
	 * earlier system.
	 */
	private static ObjectMap<String, GParticleSystem> particles = new ObjectMap<String, GParticleSystem>();

	/** Particles of the menus and UI. */
	private static final String[] UI_PARTICLES = { "ui_baoxiantishi", "ui_bigbutton", "ui_bombstar",
			"ui_boss_show", "ui_bottom", "ui_choose_text", "ui_countdown", "ui_evalu_newrecord",
			"ui_exploit_arraw", "ui_exploit_fresh", "ui_exploit_level1", "ui_exploit_level2",
			"ui_exploit_level3", "ui_exploit_level4", "ui_exploit_level5", "ui_exploit_progressflag",
			"ui_exploit_up", "ui_fanguang", "ui_fanji", "ui_get", "ui_hot", "ui_huduntishi",
			"ui_leftarrow", "ui_libao", "ui_logo1", "ui_logo2", "ui_magic_blue", "ui_magic_bluepao",
			"ui_magic_green", "ui_magic_greenpao", "ui_magic_lanenergy", "ui_magic_porengergy",
			"ui_magic_red", "ui_magic_redpao", "ui_magic_start", "ui_open_rank", "ui_payscan",
			"ui_pksousuo1", "ui_pksousuo2", "ui_pkwin1", "ui_pkwin2", "ui_pkzhanchang1",
			"ui_pkzhanchang2", "ui_pkzhanchang3", "ui_pkzhanchang4", "ui_planebg1", "ui_planebg2",
			"ui_planebg3", "ui_planebg5", "ui_planebg6", "ui_rank_start8", "ui_rank_start12",
			"ui_rankingup", "ui_rd_levelup", "ui_rd_upbg", "ui_rightarrow", "ui_ruqin",
			"ui_select_intro", "ui_selectp_bg", "ui_selectp_current", "ui_selectp_dec",
			"ui_selectp_levelupbg", "ui_shop", "ui_teach_jinsheng", "ui_teach_select", "ui_tile",
			"ui_tishi2", "ui_tishi3", "ui_touchcontinue", "ui_tuhaojin", "ui_tuhaojinbg", "ui_warning",
			"ui_xinshoulibao" };
	/** Particles of the battle. */
	private static final String[] GAME_PARTICLES = { "shield", "useshield", "super", "super3",
			"powerup", "powermax", "shieldup", "lifeup", "bombup", "getcrystal", "goods", "transform",
			"transforming1", "transforming2", "transforming3", "transforming4", "transforming5",
			"transform5_open", "transform5_end", "N7_baozou1", "N7_baozou2", "N7_baozou3",
			"goldenairp1", "goldenairp2", "goldenairp3", "user_fire", "user_firedian", "user_hited",
			"boom_m", "laser_fire", "laser_hited", "laser_hited_red", "laser_hited_red2", "lock",
			"fireball_boom", "user3boom", "lightball1_jz", "lightball2_jz", "mission", "victory" };
	/** Particles that type 1 bullets of the bullet table may name. */
	private static final String[] BULLET_PARTICLES = { "fireball", "missile", "lightball1",
			"lightball2" };

	/** Puts the groups into the sprite layer and readies the user plane for a game. */
	public static void init(GScreen screen) {
		// Scene2d draws children in the order they were added, so groups later in GROUPS draw over
		// earlier ones. enemyPlanes draws lowest and pEffectFS on top.
		for (Group group : GROUPS) {
			GStage.addToLayer(GLayer.sprite, group);
		}
		UserPlane user = getUserPlane();
		// Effects of the last use are freed, init makes new ones.
		user.removePartical();
		// each game starts at the upgrade's start level (not where the plane preview left it)
		GPlayData.toStartLevel();
		// Runs after toStartLevel so the plane is set up at the start level.
		user.init(GPlayData.getCurPlane());
		setUserCtrl(true);
		setBonusMode(false);
		// The camera is placed before the first frame so the layers start aligned with the plane.
		moveCamera(user);
		user.startShoot();
	}

	/** One game tick: every flyer's run(), the bonus stage and the bomb's time. */
	public static void run() {
		// Order each tick: role planes, enemies, user bullets, enemy bullets, goods, then bonus
		// spawns and the bomb.
		runGroup(rolePlanes);
		runGroup(enemyPlanes);
		runBullets();
		runGroup(enemyBullets);
		runGroup(goods);
		runBonus();
		BombPlane.run();
		// Cancels the sprite layer's scroll for pEffectFS, so its effects stay fixed on screen. A
		// layer x of -50 gives the group an x of 50.
		pEffectFS.setX(-GStage.getLayer(GLayer.sprite).getX());
	}

	/** Ticks the user bullets only (plane preview). */
	public static void runBullets() {
		runGroup(userBullets);
	}

	private static void runGroup(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		// begin() returns a snapshot, so flyers added or removed during run() do not disturb this
		// loop. end() must follow to release the snapshot.
		Actor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			// Skips flyers removed earlier in this tick.
			if (actors[i].getParent() == group) {
				((Flyer) actors[i]).run();
			}
		}
		children.end();
	}

	/*
	 * ------------ 粒子 -------------
	 */
	public static void initLoadingPartical() {
		addSystems(UI_PARTICLES, 1, 4);
	}

	public static void initParticles() {
		addSystems(GAME_PARTICLES, 2, 20);
		// Bullet particles get the largest counts here (20 and 200), game particles 2 and 20; menu
		// particles get 1 and 4.
		addSystems(BULLET_PARTICLES, 20, 200);
	}

	private static void addSystems(String[] names, int n, int max) {
		for (String name : names) {
			// Each name loads the effect file of the same name plus ".p"; for example "lock" loads
			// lock.p.
			particles.put(name, new GParticleSystem(name + ".p", n, max));
		}
	}

	public static GParticleSystem getParticleSystem(String name) {
		return particles.get(name);
	}

	public static GParticleSprite addParticle(String name, Group parent, float x, float y, boolean loop) {
		// A name not yet registered leaves getParticleSystem returning null, and this line then
		// throws NullPointerException. The list holding that name must be loaded first.
		GParticleSprite sprite = getParticleSystem(name).create(parent, x, y);
		sprite.setLoop(loop);
		return sprite;
	}

	/** The last flag is the system's additive-group flag. */
	public static GParticleSprite addParticle(String name, Group parent, float x, float y, boolean loop,
			boolean additive) {
		// The flag is set on the shared system, so it also applies to later addParticle calls for
		// that name.
		getParticleSystem(name).setToAdditiveGroup(additive);
		return addParticle(name, parent, x, y, loop);
	}

	/** Frees every particle sprite inside the group, at any depth. */
	public static void freePartical(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		// Walks backwards so indices not yet visited stay valid if free() takes the sprite out of
		// the group.
		for (int i = children.size - 1; i >= 0; i--) {
			Actor actor = children.get(i);
			if (actor instanceof GParticleSprite) {
				((GParticleSprite) actor).free();
			} else if (actor instanceof Group) {
				freePartical((Group) actor);
			}
		}
	}

	/*
	 * ------------ 镜头 -------------
	 */
	/** Layer x for the plane: the 680 wide field scrolls under the 480 wide view. */
	private static float getCameraX(UserPlane p) {
		// The layer moves 200/680 of the plane's x in the opposite direction. A plane at 340 gives
		// -100, and a plane at 680 gives -200, the widest scroll the 480 view allows.
		return -p.getX() * (GMap.PLAY_WIDTH - 480) / GMap.PLAY_WIDTH;
	}

	public static void moveCamera(UserPlane p) {
		float x = getCameraX(p);
		// Map and sprite layers get the same x so sprites stay over their part of the map.
		GStage.getLayer(GLayer.map).setX(x);
		GStage.getLayer(GLayer.sprite).setX(x);
	}

	/**
	 * seconds is an int, so a pan lasts whole seconds. With 0 the move completes on the next act.
	 */
	public static void moveToCamera(UserPlane p, int seconds) {
		float x = getCameraX(p);
		// moveBy, so a screen shake on the layer still adds up.
		Group map = GStage.getLayer(GLayer.map);
		// The offset is computed from the current x: a layer at -40 with a target of -100 moves by
		// -60.
		map.addAction(Actions.moveBy(x - map.getX(), 0, seconds));
		Group sprite = GStage.getLayer(GLayer.sprite);
		sprite.addAction(Actions.moveBy(x - sprite.getX(), 0, seconds));
	}

	/*
	 * ------------ 暂停 -------------
	 */
	public static boolean isGamePause() {
		return gamePause;
	}

	public static void pauseGame(boolean pause) {
		gamePause = pause;
		// Freezes the actions and particles of the battle.
		GLayer.sprite.getGroup().setPause(pause);
	}

	/*
	 * ------------ bonus -------------
	 */
	public static boolean isBonusMode() {
		return bonusMode;
	}

	public static void setBonusMode(boolean mode) {
		bonusMode = mode;
	}

	/** Starts the bonus stage: the plane moves to its place and the goods of the data fall in. */
	public static void initBonus() {
		// With bonusMode on, every run() tick calls the bonus spawner.
		setBonusMode(true);
		UserPlane user = getUserPlane();
		user.moveToBonusRank();
		user.setRushEffect(true);
		// The bonus file path comes from the current bonus id turned into a string.
		String path = GRes.getBonusPath("" + GBonusData.getCurId());
		bonusData = (GBonusData[]) GAssetsManager.getGameData(path, GBonusData.bonusAssetLoad);
		// Resetting the clock makes every entry of the data fire again from the start.
		bonusTime = 0;
	}

	private static void runBonus() {
		if (!bonusMode) {
			return;
		}
		// Each entry fires once, in the tick whose window [last, bonusTime) contains its time.
		// With last at 1.98 and now at 2.01, an entry at 2.0 spawns.
		float last = bonusTime;
		bonusTime += Gdx.graphics.getDeltaTime();
		// moveToBonusRank takes 4.5 s (1 + 2.5 + 1), then the player steers again.
		if (last < 4.5f && bonusTime >= 4.5f) {
			setUserCtrl(true);
		}
		for (GBonusData data : bonusData) {
			if (data.getTime() >= last && data.getTime() < bonusTime) {
				// Goods are created at the entry's x with y fixed at -50.
				Goods.createGoods(data.getModel(), data.getX(), -50);
			}
		}
	}

	/*
	 * ------------ 飞行物 -------------
	 */
	/** The user plane, made on first use inside the role group. */
	public static UserPlane getUserPlane() {
		if (userPlane == null) {
			userPlane = new UserPlane();
			// The plane is added to rolePlanes before init, so it already has its parent when init
			// runs.
			rolePlanes.addActor(userPlane);
			userPlane.init(GPlayData.getCurPlane());
		}
		return userPlane;
	}

	public static boolean isUserCtrl() {
		return userCtrl;
	}

	public static void setUserCtrl(boolean ctrl) {
		userCtrl = ctrl;
	}

	public static void addPlane(Plane p) {
		enemyPlanes.addActor(p);
	}

	/** The user plane for enemy bullets, else the hittable enemy nearest the user plane (or null). */
	public static Flyer getTrackTarget(boolean targetUser) {
		UserPlane user = getUserPlane();
		if (targetUser) {
			return user;
		}
		Flyer target = null;
		// Squared distances are compared, which finds the nearest enemy without square roots.
		float min = Float.MAX_VALUE;
		SnapshotArray<Actor> children = enemyPlanes.getChildren();
		for (int i = 0; i < children.size; i++) {
			// Every enemyPlanes child is cast to Plane, so only Plane instances may go into that
			// group, as addPlane ensures.
			Plane plane = (Plane) children.get(i);
			float x = plane.getX() - user.getX();
			float y = plane.getY() - user.getY();
			// Strict < keeps the first of equally near enemies. With no enemy both hittable and
			// alive, the result stays null.
			if (plane.isCanHited() && plane.isAlive() && x * x + y * y < min) {
				min = x * x + y * y;
				target = plane;
			}
		}
		return target;
	}

	/** Turns every enemy bullet into a crystal. */
	public static void changeBulletToCrystal() {
		SnapshotArray<Actor> children = enemyBullets.getChildren();
		// Walks backwards so removing a bullet does not make the loop skip the next one.
		for (int i = children.size - 1; i >= 0; i--) {
			Flyer bullet = (Flyer) children.get(i);
			// Goods model 6 is created at each bullet's position before the bullet is removed.
			Goods.createGoods(6, bullet.getX(), bullet.getY());
			bullet.removeFlyer();
		}
	}

	/** Removes enemies and their bullets, without rewards. */
	public static void clearAllEnemyPlane() {
		removeAll(enemyPlanes);
		removeAll(enemyBullets);
	}

	public static void clearUserBullet() {
		removeAll(userBullets);
	}

	private static void removeAll(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			// A removal may take others with it.
			if (i < children.size) {
				((Flyer) children.get(i)).removeFlyer();
			}
		}
	}

	/** Leaving the game: clears the battle and takes the groups off the stage; the user plane stays. */
	public static void free() {
		// Flyers are removed and particles freed while the groups are still on the stage; the
		// groups are detached afterwards.
		clearAllEnemyPlane();
		clearUserBullet();
		removeAll(goods);
		freePartical(pEffectBG);
		freePartical(pEffectFG);
		freePartical(pEffectFS);
		// The boss reference is dropped so the next game starts without one.
		GPlayData.setBoss(null);
		setBonusMode(false);
		for (Group group : GROUPS) {
			group.remove();
		}
		Group sprite = GStage.getLayer(GLayer.sprite);
		// Stops pans and shakes on the sprite layer and resets its position for the next screen.
		// The map layer is left as it is.
		sprite.clearActions();
		sprite.setPosition(0, 0);
	}

	/*
	 * ------------ 分组 -------------
	 */
	public static Group getEnemyPlanes() {
		return enemyPlanes;
	}

	public static Group getEnemyBullets() {
		return enemyBullets;
	}

	public static Group getUserBullets() {
		return userBullets;
	}

	public static Group getRolePlanes() {
		return rolePlanes;
	}

	public static Group getGoods() {
		return goods;
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static Group getPEffectBG() {
		return pEffectBG;
	}

	public static Group getPEffectFG() {
		return pEffectFG;
	}

	public static Group getPEffectFS() {
		return pEffectFS;
	}
}
