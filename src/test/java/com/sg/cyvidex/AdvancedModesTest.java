/*
 * JUnit suite that drives one running game through the Game helper. Tests a_ to f_ run in name
 * order because each starts from the screen and save the previous one left. The suite refuses and
 * then buys the advanced-features offer, and clears a boss from the boss select screen. It checks
 * the offers during an endless run, then plays endless through a stage change, a paid revive and a
 * refused one. It plays PK matches until a draw, and checks the kept opponent through the save
 * file and the results list. Helpers find regions, labels and actors on the stage and advance
 * frames while waiting.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSaveAsFile;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.game.GOpponentData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GBaseGroup;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GGameResultsScreen;
import com.sg.cyvidex.gameLogic.scene.GGameRoomScreen;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMatchingScreen;
import com.sg.cyvidex.gameLogic.scene.GResultListScreen;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectBossScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.platform.DesktopPlatform;

/**
 * Boss mode, endless and PK behind the "advanced features" purchase (pay index 0), played from
 * the menu of one save, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdvancedModesTest {

	/**
	 * Opens the menu of a rank-3 save whose tutorials are done (the daily reward's tip, id 0,
	 * aside) and claims the daily reward.
	 */
	static void enterMenu() {
		Game.start();
		Game.frames(30);
		Game.run(() -> {
			GPlayData.setRank(3);
			// Starting at 1 leaves tutorial 0 untaught; every other tutorial is marked done.
			for (int i = 1; i < GPlayData.getIsTeachedLenth(); i++) {
				GPlayData.setIsTeached(i, true);
			}
		});
		Game.tap(240, 424);
		// The menu must appear within 20 polls after the tap.
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(60);
		Game.tapRegion("002");
		Game.frames(60);
		dismissTips();
	}

	/** Taps away the tutorial tips that stand in the way. */
	static void dismissTips() {
		// Loops while any tip remains, since closing one may show another; each tap gets 60 frames
		// to close.
		while (Game.region("003-2") != null) {
			Game.tap(Game.region("003-2"));
			Game.frames(60);
		}
	}

	static void waitLabel(String text) {
		Game.waitFor("label " + text, () -> Game.label(text) != null, 10);
	}

	/**
	 * Plays on until the plane dies, refuses the revive offer (the first revive's gift layout or
	 * the plain one) and taps the failure tip; returns the score at the death.
	 */
	static int refuseRevive() {
		// Each poll advances 60 frames, for up to 120 polls, until either revive layout's region
		// appears.
		Game.waitFor("the revive offer", () -> {
			Game.frames(60);
			return Game.region("ctqx") != null || Game.region("01") != null;
		}, 120);
		// The score is read before the refusal because callers compare it with the score recorded
		// at death.
		int score = GPlayData.getUserScore();
		// Taps the refuse region of whichever of the two layouts is showing.
		Game.tapRegion(Game.region("ctqx") != null ? "ctqx" : "01");
		waitLabel("挑战关卡失败！");
		Game.tap(Game.label("挑战关卡失败！"));
		return score;
	}

	/** The actors in the group showing this region. */
	static int count(Actor group, String region) {
		// Counts the actor itself and then recurses into its children, so matches at any depth add
		// up.
		int n = region.equals(Game.regionOf(group)) ? 1 : 0;
		if (group instanceof com.badlogic.gdx.scenes.scene2d.Group) {
			for (Actor a : ((com.badlogic.gdx.scenes.scene2d.Group) group).getChildren()) {
				n += count(a, region);
			}
		}
		return n;
	}

	/** The first actor of this class in the group, touchable or not. */
	static <T> T first(Actor group, Class<T> c) {
		// Depth-first search: the actor itself, then each child subtree in order; null if nothing
		// matches.
		if (c.isInstance(group)) {
			return c.cast(group);
		}
		if (group instanceof com.badlogic.gdx.scenes.scene2d.Group) {
			for (Actor a : ((com.badlogic.gdx.scenes.scene2d.Group) group).getChildren()) {
				T t = first(a, c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void a_eachModeRefusedAtItsOffer() {
		enterMenu();
		int crystal = GPlayData.getCrystal();
		// With paying off, each mode button's offer fails: the failure tip is tapped away, the
		// not-enabled tip follows, and after 200 frames the menu is back.
		for (String mode : new String[] { "btn_boss", "btn_endless", "btn_pk" }) {
			Game.tapRegion(mode);
			Game.frames(30);
			Game.tapRegion("ctgm");
			Game.frames(5);
			waitLabel("开启高级功能失败！");
			Game.tap(Game.label("开启高级功能失败！"));
			waitLabel("尚未开启高级功能！");
			Game.frames(200);
			assertTrue(Game.screen() instanceof GMenu);
		}
		// The refused offers mark nothing as bought and cost no crystals.
		assertFalse(GMessage.isBuyed[0]);
		assertEquals(crystal, GPlayData.getCrystal());
	}

	@Test
	public void b_paidPurchaseGrantedAndKept() {
		int crystal = GPlayData.getCrystal();
		int bomb = GPlayData.getBomb();
		// Paying is on only for this purchase. finally turns it off even if a tap throws, so later
		// offers are refused unless a test enables paying.
		DesktopPlatform.setPaying(true);
		try {
			Game.tapRegion("btn_pk");
			Game.frames(30);
			Game.tapRegion("ctgm");
			Game.frames(5);
		} finally {
			DesktopPlatform.setPaying(false);
		}
		assertTrue(GMessage.isBuyed[0]);
		// The purchase grants 1000 crystals and one bomb.
		assertEquals(crystal + 1000, GPlayData.getCrystal());
		assertEquals(bomb + 1, GPlayData.getBomb());
		Game.run(() -> {
			// Clearing the flag and re-reading record 0 shows that the purchase and the crystals
			// were saved, not just held in memory.
			GMessage.isBuyed[0] = false;
			GRecord.readRecord(0, null);
		});
		assertTrue(GMessage.isBuyed[0]);
		assertEquals(crystal + 1000, GPlayData.getCrystal());
	}

	@Test
	public void c_bossStageFromSelectBossScreen() {
		Game.frames(200);
		Game.tapRegion("btn_boss");
		Game.waitFor("the boss screen", () -> Game.screen() instanceof GSelectBossScreen, 20);
		Game.frames(90);
		// normal is locked until easy is cleared: its lock covers the middle, its edge selects it
		Game.tap(185, Game.region("8").getParent().getY() + 20);
		Game.tapRegion("005");
		waitLabel("暂未开启！");
		Game.frames(200);
		// at rank 3 boss 2 is locked (bosses up to rank / 2 are open); an arrow while the boss
		// slides is ignored, so the start takes the boss shown, drawn at its own scale
		Game.tapRegion("right");
		Game.tapRegion("left");
		Game.frames(60);
		// Reads the scale of the first GSimpleAnimation on the stage, with a tolerance of 0.001.
		assertEquals(0.9f, Game.call(() -> first(GStage.getStage().getRoot(), GSimpleAnimation.class).getScaleX()), 0.001f);
		Game.tapRegion("7-2");
		Game.tapRegion("005");
		waitLabel("暂未开启！");
		// A locked boss does not start, so the screen stays on boss select.
		assertTrue(Game.screen() instanceof GSelectBossScreen);
		Game.tapRegion("left");
		Game.frames(60);
		Game.tapRegion("7-2");
		Game.tapRegion("005");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
		Game.frames(90);
		Game.tapRegion("005");
		Game.waitFor("the boss stage", () -> Game.screen() instanceof GMainScene, 20);
		// The boss stage runs in game mode 1.
		assertEquals(1, GMap.getGameMode());
		Game.waitFor("the boss", () -> {
			Game.frames(30);
			return Game.find(a -> a instanceof Boss) != null;
		}, 60);
		int crystal = GPlayData.getCrystal();
		// the boss is left with little life so the player's guns finish it
		Game.run(() -> ((Boss) Game.find(a -> a instanceof Boss)).setHp(1));
		Game.waitFor("the boss screen after the clear", () -> {
			Game.frames(60);
			return Game.screen() instanceof GSelectBossScreen;
		}, 60);
		// The easy clear raises boss 0's cleared difficulty to 1, which opens normal.
		assertEquals(1, GPlayData.getBossDiff(0));
		// At least 300 crystals for the clear; >= allows for pickups collected during the fight.
		assertTrue(GPlayData.getCrystal() >= crystal + 300);
		// normal is open now
		Game.frames(90);
		Game.tapRegion("8");
		Game.tapRegion("005");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
		// Choosing normal carries difficulty 1 into plane select.
		assertEquals(1, GMap.getDifficult());
	}

	@Test
	public void d_offersInPlayFromPausePanelAndHud() {
		// back from the boss mode's plane select to the boss screen, then to the menu
		Game.frames(90);
		Game.tapRegion("006");
		Game.waitFor("the boss screen", () -> Game.screen() instanceof GSelectBossScreen, 20);
		Game.frames(60);
		Game.tapRegion("006");
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(60);
		Game.closeNotice();
		Game.tapRegion("btn_endless");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
		Game.frames(90);
		Game.tapRegion("005");
		Game.waitFor("the endless stage", () -> Game.screen() instanceof GMainScene, 20);
		// Endless runs in game mode 2 with the endless flag set.
		assertEquals(2, GMap.getGameMode());
		assertTrue(GMap.isEndLess());
		// the run starts with the saved lives
		assertTrue(GPlayData.getSavedLife() > 0);
		assertEquals(GPlayData.getSavedLife(), GPlayData.getLife());
		int bomb = GPlayData.getBomb();
		// pause panel: the bomb offer (2), refused, resumes the game
		Game.tapRegion("13-2");
		Game.frames(30);
		assertTrue(GScene.isGamePause());
		Game.tapRegion("004");
		Game.frames(30);
		ShopOffersTest.buy("goumai", false);
		assertNotNull(Game.label("购买失败！"));
		// 240 frames let the failure tip pass and the game resume.
		Game.frames(240);
		assertFalse(GScene.isGamePause());
		assertEquals(bomb, GPlayData.getBomb());
		// the HUD's shop: the bombs card, paid, grants five
		Game.tapRegion("shop2");
		Game.frames(90);
		assertTrue(GScene.isGamePause());
		Game.tap(ShopOffersTest.card(170));
		ShopOffersTest.buy("goumai", true);
		assertEquals(bomb + 5, GPlayData.getBomb());
		// back from the shop to the pause panel, and on
		Game.tapRegion("006");
		Game.frames(30);
		Game.tapRegion("001");
		// Resuming from the pause panel clears the pause flag after 240 frames.
		Game.frames(240);
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void e_endlessStageLoopThenResultsWithBestKept() {
		// a hit takes a life from the run's counter (mode 2) and leaves the saved ones
		int saved = GPlayData.getSavedLife();
		int lives = GPlayData.getLife();
		// Polls every 30 frames, up to 60 times, until an enemy hit lowers the run's lives.
		Game.waitFor("a hit", () -> {
			Game.frames(30);
			return GPlayData.getLife() < lives;
		}, 60);
		assertEquals(lives - 1, GPlayData.getLife());
		assertEquals(saved, GPlayData.getSavedLife());
		assertTrue(GScene.getUserPlane().isAlive());
		// the stage-1 boss is left with little life; its clear moves the loop to stage 2
		assertTrue(GMap.isPKoddRank());
		Game.waitFor("the second stage", () -> {
			Game.frames(60);
			Actor boss = Game.find(a -> a instanceof Boss);
			// Life is cut on every poll while it is above 1, so a boss that appears later is also
			// weakened.
			if (boss != null && ((Boss) boss).getHp() > 1) {
				((Boss) boss).setHp(1);
			}
			return !GMap.isPKoddRank();
		}, 60);
		assertTrue(Game.screen() instanceof GMainScene);
		// the first death without lives offers the first revive (23): paid, the plane flies on
		Game.waitFor("the revive offer", () -> {
			Game.frames(60);
			return Game.region("ctqx") != null;
		}, 120);
		ShopOffersTest.buy("ctgm", true);
		// The paid first revive leaves one life and keeps the endless mode.
		assertEquals(1, GPlayData.getLife());
		assertEquals(2, GMap.getGameMode());
		assertTrue(GScene.getUserPlane().isAlive());
		// The revive counter records the paid revive; the plain offer that follows depends on it.
		assertEquals(1, GPlayData.getRebornNum());
		// the next death offers the plain revive (4); refused, the run ends
		int score = refuseRevive();
		Game.waitFor("the results", () -> Game.screen() instanceof GEvaluation, 20);
		// The death score becomes the high score. Zeroing it and re-reading the save shows it was
		// stored.
		assertEquals(score, GPlayData.getHighScore());
		Game.run(() -> {
			GPlayData.setHighScore(0);
			GRecord.readRecord(0, null);
		});
		assertEquals(score, GPlayData.getHighScore());
	}

	@Test
	public void f_pkMatchFromRoomToResult() {
		// from the endless results back through plane select to the menu
		Game.frames(90);
		Game.tapRegion("go_on");
		Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
		Game.frames(90);
		Game.tapRegion("006");
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(60);
		Game.tapRegion("btn_pk");
		Game.waitFor("the game room", () -> Game.screen() instanceof GGameRoomScreen, 20);
		Game.frames(60);
		// matches until one ends in a draw, whose opponent is kept (a loss is as likely as the
		// code's random draws make it; a win needs a higher score than these short fights make)
		Game.run(() -> GPlayData.addCrystal(5000));
		boolean draw = false;
		// At most eight matches; the loop stops at the first draw.
		for (int match = 0; match < 8 && !draw; match++) {
			int crystal = GPlayData.getCrystal();
			int opponents = Game.call(GFileManager::getListSize);
			// the first room's fee is 500 crystals
			Game.frames(60);
			Game.tapRegion("12");
			Game.waitFor("plane select", () -> Game.screen() instanceof GSelectPlane, 20);
			assertEquals(crystal - 500, GPlayData.getCrystal());
			Game.frames(90);
			Game.tapRegion("005");
			Game.waitFor("matching", () -> Game.screen() instanceof GMatchingScreen, 20);
			// Entering matching adds one opponent to the list before the fight.
			assertEquals(opponents + 1, (int) Game.call(GFileManager::getListSize));
			Game.waitFor("the fight", () -> {
				Game.frames(30);
				return Game.screen() instanceof GMainScene;
			}, 60);
			assertEquals(2, GMap.getGameMode());
			assertFalse(GMap.isEndLess());
			refuseRevive();
			Game.waitFor("the result", () -> Game.screen() instanceof GGameResultsScreen, 20);
			Game.frames(30);
			GOpponentData opponent = Game.call(GFileManager::getLastOpponentData);
			boolean win = Game.region("success") != null;
			draw = Game.region("9") != null;
			// The fail region shows exactly when the match was neither a win nor a draw.
			assertEquals(win || draw ? 0 : 1, Game.region("fail") != null ? 1 : 0);
			int before = GPlayData.getCrystal();
			Game.tapRegion("10");
			Game.waitFor("the game room", () -> Game.screen() instanceof GGameRoomScreen, 20);
			// Only a win pays the opponent's award on return to the room.
			assertEquals(before + (win ? opponent.getAward() : 0), GPlayData.getCrystal());
			// Only a draw keeps its opponent. After a win or a loss the list returns to its
			// previous size.
			assertEquals(opponents + (draw ? 1 : 0), (int) Game.call(GFileManager::getListSize));
		}
		assertTrue(draw);
		// the kept opponent is in the opponents' file
		String name = Game.call(() -> GFileManager.getLastOpponentData().getName());
		int stored = Game.call(GFileManager::getListSize);
		// Re-reading the save file must give back the same count and the same last opponent.
		Game.run(GSaveAsFile::readFile);
		assertEquals(stored, (int) Game.call(GFileManager::getListSize));
		assertEquals(name, Game.call(() -> GFileManager.getLastOpponentData().getName()));
		// the results list shows a row for the stored opponent; once its waiting time is over
		// (set here: the draw's wait is minutes of real time) its row opens the stored result
		Game.run(() -> GFileManager.getLastOpponentData().setSpacingTime(0));
		boolean opponentWon = Game.call(() -> GFileManager.getLastOpponentData().isGetWin());
		int award = Game.call(() -> GFileManager.getLastOpponentData().getAward());
		Game.frames(60);
		// Taps the region "2" actor whose parent is a GBaseGroup, which leads to the results list.
		Game.tap(Game.find(a -> "2".equals(Game.regionOf(a)) && a.getParent() instanceof GBaseGroup));
		Game.waitFor("the results list", () -> Game.screen() instanceof GResultListScreen, 20);
		Game.frames(30);
		// Expects one region "6" per stored opponent inside the list's clip group.
		assertEquals(stored, (int) Game.call(() -> count(Game.find(a -> a instanceof GClipGroup), "6")));
		// a later match, still waiting, stands behind it in the list meanwhile
		Game.run(() -> {
			GOpponentData later = new GOpponentData();
			later.setStartTime(System.currentTimeMillis());
			// 300000 ms keeps this opponent waiting for five minutes.
			later.setSpacingTime(300000);
			GFileManager.addOpponent(later);
		});
		Game.tapRegion("3");
		Game.waitFor("the stored result", () -> Game.screen() instanceof GGameResultsScreen, 20);
		Game.frames(30);
		// The stored result shows success exactly when the opponent did not win.
		assertEquals(!opponentWon, Game.region("success") != null);
		assertNotNull("the opponent of the row", Game.label(name));
		// Removes the last entry, which is the waiting opponent just added, before leaving.
		Game.run(() -> GFileManager.removeOpponet(GFileManager.getListSize() - 1));
		int crystal = GPlayData.getCrystal();
		Game.tapRegion("10");
		Game.waitFor("the game room", () -> Game.screen() instanceof GGameRoomScreen, 20);
		// The count drops to one below stored: the added entry was removed, and leaving the result
		// took the viewed opponent out.
		assertEquals(stored - 1, (int) Game.call(GFileManager::getListSize));
		// Leaving the stored result pays the award only when the player won, meaning the opponent
		// did not.
		assertEquals(crystal + (opponentWon ? 0 : award), GPlayData.getCrystal());
	}
}
