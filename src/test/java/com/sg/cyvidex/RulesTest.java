/*
 * Checks the game's rules by calling game-logic classes directly on the game's thread. Mostly this
 * happens inside one Game.run, so no frame passes between a setup and its assertion. Battle tests
 * enter a stage through enterLevel and advance it with Game.ticks. They freeze it with pause, and
 * hit a plane by moving a player bullet onto it and running the bullet's own tick in shoot. Save
 * checks write with GRecord and GRecordOne, spoil the values in memory, then read them back.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GOpponentData;
import com.sg.cyvidex.gameLogic.game.GPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The game-logic rules the jobs rest on: energy, the save, the spawn schedule, damage, death and
 * pick-ups, the bomb, the boss.
 */
public class RulesTest {
	/**
	 * One energy point in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final long POINT = 5 * 60 * 1000;

	@BeforeClass
	public static void start() {
		Game.start();
		// as the day's first menu entry deals them
		Game.run(GInitTreeMission::initMissions);
	}

	/** A point comes back every 5 minutes of real time up to the maximum; the save keeps the clock. */
	@Test
	public void energyRefillsOverRealTimeAndIsSaved() {
		Game.run(() -> {
			long now = System.currentTimeMillis();
			// Two points and one extra second have passed, so 80 becomes 82 and about 299 s remain
			// until the next point. The delta of 2 absorbs the time the test itself takes.
			energy(80, now - 2 * POINT - 1000);
			assertEquals(82, GEnergy.getEnergy());
			assertEquals(POINT / 1000 - 1, GEnergy.getRecoverTime(), 2);
			// a stage start (GselectRankScreen) spends it
			GEnergy.reducnEnergy(12);
			GRecord.writeRecord(0, null);
			energy(5, now);
			GRecord.readRecord(0, null);
			assertEquals(70, GEnergy.getEnergy());
			assertEquals(POINT / 1000 - 1, GEnergy.getRecoverTime(), 2);
			// no more than the maximum comes back, but a purchase may go above it
			energy(95, now - 100 * POINT);
			assertEquals(GEnergy.getEnergyMax(), GEnergy.getEnergy());
			GEnergy.setEnergy(GEnergy.getEnergy() + 500);
			energy(GEnergy.getEnergy(), now - 100 * POINT);
			assertEquals(GEnergy.getEnergyMax() + 500, GEnergy.getEnergy());
		});
	}

	/**
	 * Writes the int count and the long time stamp into a byte array and hands them to
	 * readEneryData as a stream. Any IOException fails the test.
	 */
	private static void energy(int energy, long lastTime) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(b);
			dos.writeInt(energy);
			dos.writeLong(lastTime);
			GEnergy.readEneryData(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Both saves and the PK opponent file read back every block, the first and the last. */
	@Test
	public void saveIsReadBackWhole() {
		Game.run(() -> {
			// Each value is set to something other than its reset value, so a block the read
			// skipped would show.
			GPlayData.setCrystal(12345);
			GPlayData.setUserName("测试者");
			GPlayData.setHeadId((short) 7);
			GPlayData.setEachRankHighScore(79, 4321);
			GEnergy.setEnergy(33);
			GPlayData.RebornNum = 2;
			GPlayUI.entrygameNum = 9;
			GOpponentData opponent = new GOpponentData();
			opponent.setScore(777);
			// The added opponent becomes the last in GFileManager's list; its removal below must
			// be undone by the reads.
			GFileManager.addOpponent(opponent);
			int opponents = GFileManager.getListSize();
			GRecord.writeRecord(0, null);
			GRecordOne.writeRecord(1, null);

			// Every value is spoiled after the writes and before the reads, so only the saves can
			// restore it.
			GPlayData.setCrystal(0);
			GPlayData.setUserName("");
			GPlayData.setHeadId((short) 0);
			GPlayData.setEachRankHighScore(79, 0);
			GEnergy.setEnergy(1);
			GPlayData.RebornNum = 0;
			GPlayUI.entrygameNum = 0;
			GFileManager.removeOpponet(opponents - 1);
			GRecord.readRecord(0, null);
			GRecordOne.readRecord(1, null);

			assertEquals(12345, GPlayData.getCrystal());
			assertEquals("测试者", GPlayData.getUserName());
			assertEquals(7, GPlayData.getHeadId());
			assertEquals(4321, GPlayData.getEachRankHighScore(79));
			assertEquals(33, GEnergy.getEnergy());
			assertEquals(2, GPlayData.RebornNum);
			assertEquals(9, GPlayUI.entrygameNum);
			assertEquals(opponents, GFileManager.getListSize());
			assertEquals(opponent.getName(), GFileManager.getLastOpponentData().getName());
			assertEquals(777, GFileManager.getLastOpponentData().getScore());
		});
	}

	/** GMap spawns each entry of the stage's map when the map time reaches its pos, where it says. */
	@Test
	public void mapSpawnsEnemiesAtTheirPos() {
		enterLevel(GMap.MODE_RANK);
		Game.run(() -> {
			// The stage's map comes through the asset manager; each entry has a pos, an x, a y and
			// a count.
			GMapPlaneData[] map = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath("01.map"),
					GMapPlaneData.mapAssetLoad);
			// the player neither hits nor is hit, so only the schedule adds or removes enemies
			GScene.getUserPlane().setCanShoot(false);
			GScene.getUserPlane().setUnbeatbleTime(1000);
			// Positions are checked only once GMap.waitTime has run down.
			while (GMap.waitTime > 0) {
				Game.ticks(1);
			}
			int last = -1;
			// until the first enemies fly out (their action removes them after 5 s)
			while (GMap.getMapPos() < 280) {
				Game.ticks(1);
				int pos = GMap.getMapPos();
				// due is the total count of every entry whose pos has been reached. The enemy
				// group must hold exactly that many, since nothing is killed and nothing flies out
				// before pos 280.
				int due = 0;
				for (GMapPlaneData d : map) {
					if (d.getPos() <= pos) {
						due += d.getNum();
					}
					// Each entry first reached on this tick must have exactly its count of planes
					// at its x scaled by GMap.RATE and at its y.
					if (d.getPos() > last && d.getPos() <= pos) {
						int at = 0;
						for (Actor a : GScene.getEnemyPlanes().getChildren()) {
							if (a.getX() == d.getX() * GMap.RATE && a.getY() == d.getY()) {
								at++;
							}
						}
						assertEquals("at pos " + d.getPos(), d.getNum(), at);
					}
				}
				assertEquals("enemies by pos " + pos, due, GScene.getEnemyPlanes().getChildren().size);
				last = pos;
			}
			// The last checked pos must be at least 220, so the loop covered most of the range.
			assertTrue(last >= 220);
		});
	}

	/** A new PK run starts at its first cycle after a run that went past stage 15: enemies at 100 times their hp. */
	@Test
	public void pkRunStartsAtItsFirstCycle() {
		enterLevel(GMap.MODE_PK);
		// fifteen stage clears: past stage 15 the run wraps to stage 2 and counts a cycle
		Game.run(() -> {
			for (int i = 0; i < 15; i++) {
				// Each call stands for one stage clear, as the inline comment describes.
				GMap.getMap().unloadBeforeRankRes();
			}
		});
		// Entering PK again must begin a new run.
		enterLevel(GMap.MODE_PK);
		Game.run(() -> {
			GScene.getUserPlane().setUnbeatbleTime(1000);
			while (GScene.getEnemyPlanes().getChildren().size == 0) {
				Game.ticks(1);
			}
			for (Actor a : GScene.getEnemyPlanes().getChildren()) {
				int hp = GEnemyData.getData(((Plane) a).getModel()).getHp();
				// Enemies with 1 hp in the table are skipped; every other enemy must have 100
				// times its table hp.
				if (hp != 1) {
					assertEquals(hp * 100, ((Plane) a).getHpMax());
				}
			}
		});
	}

	/**
	 * A player bullet (Bullet.checkHitEnemy) takes its attack off the plane it hits and is used up;
	 * the killing hit adds the score and the kill and drops the plane's goods and crystals.
	 */
	@Test
	public void bulletsDamageAndKillPlanes() {
		enterLevel(GMap.MODE_RANK);
		Game.run(() -> {
			// the first enemies, just spawned
			while (GScene.getEnemyPlanes().getChildren().size == 0) {
				Game.ticks(1);
			}
			pause();
			Plane plane = null;
			// Keeps the last enemy that drops an item, or the first enemy when none does, so item
			// drops are checked whenever possible.
			for (Actor a : GScene.getEnemyPlanes().getChildren()) {
				if (plane == null || GEnemyData.getData(((Plane) a).getModel()).getDropItem() > 0) {
					plane = (Plane) a;
				}
			}
			assertNotNull(plane);
			GEnemyData data = GEnemyData.getData(plane.getModel());
			Bullet bullet = bullet();
			// With hp set to three times the bullet's attack, one hit leaves two attacks' worth
			// and the plane stays alive.
			plane.setHp(3 * bullet.getAttack());
			shoot(bullet, plane);
			assertEquals(2 * bullet.getAttack(), plane.getHp());
			assertTrue(bullet.isDestory());
			assertTrue(plane.hasParent());

			// The expected values are taken before the killing hit; scoreAfter includes the plane
			// level bonus.
			int score = scoreAfter(data.getScore()), kills = GPlayData.getKillNum(), mapKills = GMap.getKillNum();
			int goods = GScene.getGoods().getChildren().size;
			bullet = bullet();
			plane.setHp(bullet.getAttack());
			shoot(bullet, plane);
			assertFalse(plane.hasParent());
			assertEquals(score, GPlayData.getUserScore());
			assertEquals(kills + 1, GPlayData.getKillNum());
			assertEquals(mapKills + 1, GMap.getKillNum());
			int crystals = 0, items = 0;
			// Only goods added by the kill are counted. Models 6 and up are crystals worth
			// Goods.CRYSTAL[model - 6]; lower models are items.
			for (int i = goods; i < GScene.getGoods().getChildren().size; i++) {
				int model = ((Goods) GScene.getGoods().getChildren().get(i)).getModel();
				if (model >= 6) {
					crystals += Goods.CRYSTAL[model - 6];
				} else {
					assertEquals(data.getDropItem(), model);
					items++;
				}
			}
			assertEquals(data.getCrytical(), crystals);
			assertEquals(data.getDropItem() > 0 ? 1 : 0, items);

			// the player's plane takes a crystal where it lies while it lives, none while dead
			UserPlane user = GScene.getUserPlane();
			int crystal = GPlayData.getCrystal(), hp = user.getHp();
			// With hp 0 the plane's own run does not collect a crystal lying on it; with the hp
			// restored it does.
			user.setHp(0);
			Goods.createGoods(6, user.getX(), user.getY());
			user.run();
			assertEquals(crystal, GPlayData.getCrystal());
			user.setHp(hp);
			Goods.createGoods(6, user.getX(), user.getY());
			user.run();
			assertTrue(GPlayData.getCrystal() > crystal);
			// Unpauses so the battle runs again for later ticks.
			GScene.pauseGame(false);
		});
	}

	/** A plane's level bonus is a percentage of each score it takes: 3% of 50 at level 1 is 1. */
	@Test
	public void planeLevelBonusIsAPercentOfEachScore() {
		Game.run(() -> {
			// The current plane and the score are restored at the end because other tests share
			// them.
			int plane = GPlayData.getCurPlane(), score = GPlayData.getUserScore();
			GPlayData.setCurPlane(6);
			GPlayData.addUserScore(50);
			// With a 3% bonus, 50 scores 50 + 3 * 50 / 100 = 51, since integer division drops 1.5
			// to 1.
			assertEquals(score + 50 + new GPlaneData(6).getScoreAdttion(GPlayData.getPlaneLevel(6)) * 50 / 100,
					GPlayData.getUserScore());
			GPlayData.setCurPlane(plane);
			GPlayData.setUserScore(score);
		});
	}

	/** The bonus stage's rush effect is one particle while it lasts and none once it ends. */
	@Test
	public void rushEffectEndsWithTheBonus() {
		enterLevel(GMap.MODE_RANK);
		Game.run(() -> {
			UserPlane user = GScene.getUserPlane();
			int effects = UserPlane.getItemEffect().getChildren().size;
			// A second true adds no particle, and each false removes the one there, so the count
			// ends where it started.
			user.setRushEffect(true);
			user.setRushEffect(true);
			assertEquals(effects + 1, UserPlane.getItemEffect().getChildren().size);
			user.setRushEffect(false);
			user.setRushEffect(true);
			user.setRushEffect(false);
			assertEquals(effects, UserPlane.getItemEffect().getChildren().size);
		});
	}

	/** A bomb lasts its time of play: a pause holds it, then it runs out. */
	@Test
	public void bombLastsItsTimeOfPlay() {
		enterLevel(GMap.MODE_RANK);
		Game.run(() -> {
			// Pausing before the bomb starts means real time passing must not end it.
			GScene.pauseGame(true);
			BombPlane.initBomb();
		});
		Game.sleep(GPlayData.BOMB_TIME * 1000 + 200);
		Game.frames(5);
		assertTrue(BombPlane.isBomb());
		Game.run(() -> GScene.pauseGame(false));
		// Once unpaused, one tick more than BOMB_TIME * 60 ends the bomb.
		Game.ticks(GPlayData.BOMB_TIME * 60 + 1);
		assertFalse(BombPlane.isBomb());
	}

	/**
	 * The boss silences the player while it enters, turns to its second look when its hp reaches
	 * the transform hp and, killed, is no longer the boss.
	 */
	@Test
	public void bossHasTwoPhases() {
		enterLevel(GMap.MODE_BOSS);
		Game.run(() -> {
			GScene.getUserPlane().setUnbeatbleTime(1000);
			// Allows up to 1200 ticks for the boss to appear.
			for (int i = 0; i < 1200 && GPlayData.getBoss() == null; i++) {
				Game.ticks(1);
			}
			Boss boss = GPlayData.getBoss();
			assertNotNull(boss);
			// The player is silenced right after the boss appears and may shoot again 200 ticks
			// later.
			assertFalse(GScene.getUserPlane().canShoot());
			Game.ticks(200);
			assertTrue(GScene.getUserPlane().canShoot());

			pause();
			// The boss's two looks come from GPlaneAniData, chosen by the model in the enemy
			// table.
			GPlaneAniData look = GPlaneAniData.getBoss(GEnemyData.getData(boss.getModel()).getModel());
			assertEquals(look.getAction(), boss.getName());
			Bullet bullet = bullet();
			// Hp is transform + attack + 1. The first hit leaves transform + 1, still the first
			// look; the second hit brings hp to the transform hp or below and swaps the look.
			boss.setHp(boss.getTranformHp() + bullet.getAttack() + 1);
			shoot(bullet, boss);
			assertEquals(look.getAction(), boss.getName());
			shoot(bullet(), boss);
			assertEquals(look.getAction2(), boss.getName());

			int score = scoreAfter(GEnemyData.getData(boss.getModel()).getScore());
			bullet = bullet();
			boss.setHp(bullet.getAttack());
			shoot(bullet, boss);
			assertNull(GPlayData.getBoss());
			assertFalse(boss.hasParent());
			assertEquals(score, GPlayData.getUserScore());
			GScene.pauseGame(false);
		});
	}

	/**
	 * Starts stage 1 (or boss 1, easy) as GLoad does from a menu screen (a level is left for the
	 * menu first), with the in-game teaching already seen.
	 */
	private static void enterLevel(byte mode) {
		// A running level is left for the menu first, so GLoad always starts from a menu screen.
		if (Game.screen() instanceof GMainScene) {
			Game.run(() -> GStage.setScreen(GMain.menuScreen(), null));
			Game.waitFor("the menu", () -> GStage.getScreen() instanceof GMenu, 20);
		}
		GScreen from = Game.screen();
		Game.run(() -> {
			// Every teaching flag is set, so no tutorial stops the battle.
			for (int i = 0; i < GPlayData.getIsTeachedLenth(); i++) {
				GPlayData.setIsTeached(i, true);
			}
			GPlayData.setCurrentRank(1);
			GPlayData.setBossRank(1);
			GMap.setGameMode(mode);
			GMap.setDifficult(GMap.DIFF_EASY);
			GLoad.initLoadingGroup(0, from);
		});
		// Waits for a GMainScene that is not the screen the level was started from.
		Game.waitFor("the level", () -> GStage.getScreen() != from && GStage.getScreen() instanceof GMainScene, 20);
	}

	/** Freezes the battle once the player has a few bullets in flight. */
	private static void pause() {
		// Ticks until three player bullets exist, so bullet() has one to return.
		while (GScene.getUserBullets().getChildren().size < 3) {
			Game.ticks(1);
		}
		GScene.pauseGame(true);
	}

	/** A bullet the player fired. */
	private static Bullet bullet() {
		// Takes the first bullet in the group. A hit uses it up, so each shoot call takes a fresh
		// one.
		return (Bullet) GScene.getUserBullets().getChildren().first();
	}

	/** The user score once this plane's score is added by the game's rule (plane level bonus). */
	private static int scoreAfter(int planeScore) {
		// Adds the score, reads it, then restores it, so the game's own rule (level bonus
		// included) gives the expected total without changing the score.
		int score = GPlayData.getUserScore();
		GPlayData.addUserScore(planeScore);
		int after = GPlayData.getUserScore();
		GPlayData.setUserScore(score);
		return after;
	}

	/** The bullet's own tick, on the plane. */
	private static void shoot(Bullet bullet, Plane plane) {
		// Placing the bullet on the plane's position lets its own run find the hit.
		bullet.setPosition(plane.getX(), plane.getY());
		bullet.run();
	}
}
