/*
 * Drives a campaign level through taps on the running game and checks the save's numbers after
 * each way out. toMenu prepares the save once, marking tutorials 13, 18 and 19 as seen, turning
 * the story off and setting the date and wings, then taps through to the menu. toStageMap, go and
 * startLevel chain the menu to a level and are reused by the tests. NAME_ASCENDING fixes the
 * order, so c goes on playing the level that b opened.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.CampaignStageTest.tickUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.WingPlane;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GselectRankScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A campaign level's controls and its ways out: the wings' fire, the offers for missing bombs and
 * shields, pick-ups, bomb, shield, pause and quit; the stage map refusing a stage for too little energy; death without lives. The
 * save has seen the story and the tutorials. Tests run in name order in one game: a and c end on
 * the menu, b ends in a level.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampaignLevelTest {

	@BeforeClass
	public static void toMenu() {
		Game.start();
		Game.run(() -> {
			// Year, day of year and date all come from one Calendar reading, so they agree with
			// each other.
			Calendar c = Calendar.getInstance();
			GPlayData.setLastYear(c.get(Calendar.YEAR));
			GPlayData.setLastdayOfYear(c.get(Calendar.DAY_OF_YEAR));
			GPlayData.setDate(c.get(Calendar.DATE));
			// the day's reward, taken, dealt the day's missions
			GInitTreeMission.initMissions();
			for (int t : new int[] { 13, 18, 19 }) {
				GPlayData.setIsTeached(t, true);
			}
			GMenu.isShowCg = false;
			// wing upgrade level 1: two wings
			GUpgradeData.getData(1).setLevel(1);
			GPlayData.updateWing();
		});
		// The centre tap at 240, 424 leaves the start screen; the same point dismisses notes
		// throughout these tests.
		Game.frames(30);
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(30);
		Game.closeNotice();
	}

	/** Menu start, plane select's confirm: the stage map. */
	static void toStageMap() {
		// "btn_rank" opens plane select and "005" is its confirm; each step waits for its screen
		// before the next tap.
		Game.tapRegion("btn_rank");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 10);
		Game.frames(60);
		Game.tapRegion("005");
		Game.waitFor("the stage map", () -> Game.screen() instanceof GselectRankScreen, 20);
		Game.frames(60);
	}

	/** Taps the stage's node on the map (still scrolled to its start) and its frame's go. */
	static void go(float x, float y) {
		// The coordinates only hit a node while the map is still scrolled to its start; the 30
		// frames let the stage's frame open before its go is tapped.
		Game.tap(x, y);
		Game.frames(30);
		Game.tapRegion("4");
		Game.frames(10);
	}

	/** Waits for the level and taps its story note away. */
	static void startLevel() {
		Game.waitFor("the level", () -> Game.screen() instanceof GMainScene, 20);
		// Up to 400 ticks for the story note to pause the game; two ticks after the tap let the
		// unpause take effect.
		tickUntil("story", GScene::isGamePause, 400);
		Game.tap(240, 424);
		Game.ticks(2);
	}

	/** A pick-up appears on the plane, as one a killed enemy drops there. */
	static void drop(int model) {
		Game.run(() -> {
			UserPlane user = GScene.getUserPlane();
			// The pick-up is created at the plane's own position, so it is collected in the next
			// two ticks without any movement.
			Goods.createGoods(model, user.getX(), user.getY());
		});
		Game.ticks(2);
	}

	@Test
	public void a_inLevelControlsAndQuit() {
		toStageMap();
		go(386, 663);
		startLevel();
		// as saved at the stage's start; no enemy has come yet
		int crystal = GPlayData.getCrystal();
		int life = GPlayData.getLife();

		// the plane's two wings fire by themselves beside it
		Game.ticks(30);
		// Wings are counted, not bullets: a WingPlane counts once when any user bullet lies within
		// 2 units of its x, so two firing wings give exactly 2.
		assertTrue(Game.call(() -> {
			int firing = 0;
			for (Actor wing : GScene.getRolePlanes().getChildren()) {
				for (Actor bullet : GScene.getUserBullets().getChildren()) {
					if (wing instanceof WingPlane && Math.abs(bullet.getX() - wing.getX()) < 2) {
						firing++;
						break;
					}
				}
			}
			return firing == 2;
		}));

		// no bomb, no shield: each button opens its offer; cancel closes it and play resumes
		assertEquals(0, GPlayData.getBomb());
		// "5" is the bomb button and "7" the shield button; with none held each pauses the game on
		// its offer, and "01" cancels it.
		Game.tapRegion("5");
		assertTrue(GScene.isGamePause());
		Game.tapRegion("01");
		tickUntil("play again", () -> !GScene.isGamePause(), 300);
		assertEquals(0, GPlayData.getShield());
		Game.tapRegion("7");
		assertTrue(GScene.isGamePause());
		Game.tapRegion("01");
		tickUntil("play again", () -> !GScene.isGamePause(), 300);

		// pick-ups: shield, life, bomb, crystals; power up to the burst
		drop(3);
		drop(4);
		drop(5);
		drop(12);
		assertEquals(1, GPlayData.getShield());
		assertEquals(life + 1, GPlayData.getLife());
		assertEquals(1, GPlayData.getBomb());
		assertTrue(GPlayData.getCrystal() >= crystal + 10);
		// One model-1 drop per missing level, so a plane at level 2 gets two; at level 4 it
		// transforms and burst time starts.
		for (int i = GPlayData.getLevel(); i < 4; i++) {
			drop(1);
		}
		assertEquals(4, GPlayData.getLevel());
		assertTrue(Game.call(GScene.getUserPlane()::isTransform));
		assertTrue(GPlayData.getCurBurstTime() > 0);

		// the bomb and the shield are spent
		Game.tapRegion("5");
		assertEquals(0, GPlayData.getBomb());
		assertTrue(BombPlane.isBomb());
		Game.tapRegion("7");
		assertEquals(0, GPlayData.getShield());

		// pause: sound off and on, resume after the countdown
		Game.tapRegion("13-2");
		assertTrue(GScene.isGamePause());
		Game.frames(30);
		Game.tapRegion("003-3");
		assertTrue(GPlayData.isSilence());
		Game.tapRegion("003-3");
		assertFalse(GPlayData.isSilence());
		Game.tapRegion("001");
		Game.ticks(60);
		assertTrue(GScene.isGamePause());
		tickUntil("the countdown's end", () -> !GScene.isGamePause(), 300);

		// quit: its confirm reloads the saves and opens the menu
		Game.tapRegion("13-2");
		Game.frames(30);
		Game.tapRegion("002");
		Game.frames(30);
		Game.tapRegion("007");
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 10);
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals(life, GPlayData.getLife());
	}

	@Test
	public void b_tooLowEnergyIsRefusedAtTheStageMap() {
		toStageMap();
		// stage 1 cleared before; 11 energy: boss stage 2 (12) is refused, stage 1 (8) goes
		Game.run(() -> {
			GPlayData.setRank(2);
			GEnergy.setEnergy(11);
		});
		go(261, 617);
		// The refusal shows a label and a frame with "01", and energy stays at 11.
		assertNotNull(Game.label("体力不足！"));
		assertNotNull(Game.region("01"));
		assertEquals(11, GEnergy.getEnergy());
		Game.tapRegion("01");
		Game.frames(30);
		assertNull(Game.region("01"));
		assertTrue(Game.screen() instanceof GselectRankScreen);
		// the frame's close (the region's name is shared by an image off screen), then stage 1
		Game.tap(Game.find(a -> "1".equals(Game.regionOf(a))
				&& a.localToStageCoordinates(new Vector2()).y > 0));
		Game.frames(30);
		go(386, 663);
		// Stage 1's go spends 8 of the 11, leaving 3.
		assertEquals(3, GEnergy.getEnergy());
		startLevel();
		assertEquals(1, GPlayData.getCurrentRank());
	}

	@Test
	public void c_deathWithoutLivesEndsInTheMenu() {
		// Runs inside the level b left open, so the crystals dropped here exist only in play.
		int crystal = GPlayData.getCrystal();
		int life = GPlayData.getLife();
		drop(12);
		assertTrue(GPlayData.getCrystal() >= crystal + 10);
		// With no lives left, the next lethal hit ends the plane; up to 3000 ticks for its hp to
		// reach 0.
		Game.run(() -> GPlayData.setLife(0));
		tickUntil("the plane's death", () -> GScene.getUserPlane().getHp() <= 0, 3000);
		// the revive offer; the billing stand-in answers unpaid and the failure tip shows
		Game.tapRegion("ctgm");
		Game.waitFor("the failure tip", () -> Game.label("挑战关卡失败！") != null, 10);
		Game.frames(30);
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 10);
		// both saves read back: the level's crystals are gone, the lives are as saved
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals(life, GPlayData.getLife());
	}
}
