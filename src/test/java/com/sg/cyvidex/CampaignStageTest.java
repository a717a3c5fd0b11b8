/*
 * Plays stage 1 end to end from a fresh save, going from the menu through the story, showcase,
 * plane select and stage map to the level and its boss. It checks energy, rank, score, kills and
 * crystals along the way, and in the save afterwards. tickUntil and tapUntil are the waiting
 * helpers, also imported by CampaignLevelTest. Every read of game state goes through Game.call.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GHpBar;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GCgScreen;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GRankUpScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GselectRankScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Stage 1 of the campaign from a new save, as a player reaches it from the menu: story, plane
 * showcase, plane select, the stage map, the level with its boss, and the results screen.
 */
public class CampaignStageTest {

	/** Runs game ticks of 1/60 s until cond holds, failing after max ticks. */
	static void tickUntil(String what, BooleanSupplier cond, int max) {
		// Checks cond, then runs 30 ticks, while i < max. With max 400 it checks at 0, 30, …, 390
		// (14 times), then runs a last 30 ticks to 420 that are never checked before failing.
		for (int i = 0; i < max; i += 30) {
			if (Game.call(cond::getAsBoolean)) {
				return;
			}
			Game.ticks(30);
		}
		fail("no " + what + " within " + max + " ticks");
	}

	static void tapUntil(Class<?> screen) {
		// Taps the centre at most 10 times, with 120 frames after each, stopping as soon as the
		// screen is an instance of the class; the failure message names the class.
		for (int i = 0; i < 10 && !screen.isInstance(Game.screen()); i++) {
			Game.tap(240, 424);
			Game.frames(120);
		}
		assertTrue(screen.getSimpleName(), screen.isInstance(Game.screen()));
	}

	@Test
	public void stageOneFromTheMapToTheResults() {
		// Unlike CampaignLevelTest, this test starts the game itself, with no prepared save.
		Game.start();
		Game.frames(30);
		Game.tap(240, 424);
		// the menu: today's login reward, then its note
		Game.tapRegion("002");
		Game.frames(90);
		Game.tap(240, 424);
		Game.frames(30);

		Game.tapRegion("btn_rank");
		Game.waitFor("the story", () -> Game.screen() instanceof GCgScreen, 10);
		Game.frames(30);
		// "skin" is tapped twice to move from the story to the plane showcase.
		Game.tapRegion("skin");
		Game.frames(60);
		Game.tapRegion("skin");
		Game.frames(30);
		assertTrue(Game.screen() instanceof GMagicalPlane);
		// the showcase's two notes lead on to plane select
		tapUntil(GSelectPlane.class);
		Game.frames(60);
		Game.tap(240, 700);
		Game.frames(30);
		Game.tapRegion("005");
		Game.waitFor("the stage map", () -> Game.screen() instanceof GselectRankScreen, 20);
		Game.frames(60);
		// Energy is full at 100 before any stage is played.
		assertEquals(100, GEnergy.getEnergy());
		// the map's line segments, each as long as its own, leave the atlas's region as packed
		AtlasRegion line = Game.call(() -> GAssetsManager.getTextureAtlas("ui/select_rank.pack").findRegion("15"));
		// The region's width must still equal packedWidth, so drawing segments of their own length
		// has not resized the shared atlas region.
		assertEquals(line.packedWidth, line.getRegionWidth());

		// the map's tutorial points at stage 1; its frame's go spends 8 energy and loads the level
		Game.tap(240, 700);
		Game.frames(30);
		Game.tapRegion("16");
		Game.frames(30);
		Game.tapRegion("4");
		Game.waitFor("the level", () -> Game.screen() instanceof GMainScene, 20);
		// The go spent 8 of 100.
		assertEquals(92, GEnergy.getEnergy());
		assertEquals(1, GPlayData.getCurrentRank());
		// the weapon starts at the upgrades' start level, whatever the plane preview showed
		assertEquals(GPlayData.getStartLevel(), (int) Game.call(GPlayData::getLevel));

		// the story note pauses the start; a tap goes on
		tickUntil("story", GScene::isGamePause, 400);
		Game.tap(240, 424);
		tickUntil("enemies", () -> GScene.getEnemyPlanes().getChildren().size > 0, 400);
		tickUntil("enemy fire", () -> GScene.getEnemyBullets().getChildren().size > 0, 200);
		assertTrue(Game.call(() -> GScene.getUserBullets().getChildren().size) > 0);

		// dragging moves the plane (x scaled 680/480) and the camera follows
		UserPlane user = Game.call(GScene::getUserPlane);
		float x = Game.call(user::getX);
		Game.swipe(240, 700, 200, 650);
		// A 40-unit leftward drag moves the plane 40 × 680 / 480 ≈ 56.7 units, within 2. The
		// layer's x stays at minus 200/680 of the plane's x, within 1, so a plane at 340 puts the
		// group at −100.
		assertEquals(x - 40 * 680 / 480f, Game.call(user::getX), 2);
		assertEquals(0, Game.call(() -> GLayer.sprite.getGroup().getX() + user.getX() * 200 / 680), 1);

		// the plane stays put and takes hits: lives enough to outlast the boss
		Game.run(() -> GPlayData.setLife(20));
		tickUntil("a kill", () -> GMap.getKillNum() > 0, 600);
		assertTrue(GPlayData.getUserScore() > 0);

		tickUntil("the boss", () -> GPlayData.getBoss() != null, 900);
		Boss boss = GPlayData.getBoss();
		int kills = GMap.getKillNum();
		// the boss stops the player's fire for its entry
		assertFalse(user.canShoot());
		assertNotNull(Game.find(a -> a instanceof GHpBar));
		// The boss is in its second phase once hp is at or below its transform hp, and it then
		// plays g_1.
		tickUntil("the boss's second phase", () -> boss.getHp() <= boss.getTranformHp(), 3000);
		assertEquals("g_1", Game.call(boss::getName));
		assertTrue(GPlayData.getLife() < 20);

		// the boss dies, the stage is cleared; the story's end note pauses once more
		int crystal = GPlayData.getCrystal();
		tickUntil("the stage's end", () -> GPlayData.getBoss() == null && GScene.isGamePause(), 3000);
		Game.tap(240, 424);
		// the stage's points bring the player into the ranks: the rank-up screen leads to the results
		tickUntil("the rank-up screen", () -> Game.screen() instanceof GRankUpScreen, 1200);
		Game.frames(150);
		Game.tapRegion("009");
		Game.waitFor("the results", () -> Game.screen() instanceof GEvaluation, 10);
		// Exactly one kill between the boss's arrival and the results: the boss itself.
		assertEquals(kills + 1, GMap.getKillNum());
		assertTrue(GPlayData.getCrystal() > crystal);

		// stage 2 is open and the results were saved
		int paid = GPlayData.getCrystal();
		// Reading record 0 replaces the values in memory with the saved ones, so equal values
		// prove the results were written; energy is allowed to differ by 1 from 92.
		Game.run(() -> GRecord.readRecord(0, null));
		assertEquals(2, GPlayData.getRank());
		assertEquals(paid, GPlayData.getCrystal());
		assertEquals(92, GEnergy.getEnergy(), 1);
	}
}
