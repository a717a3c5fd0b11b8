/*
 * Drives the running game through its progress screens by tapping atlas regions and labels found
 * on the stage, then checks GPlayData, GUpgradeData, GAchieveData and the mission list directly.
 * Each test opens a screen from the menu with open and leaves with back. Both helpers wait for the
 * expected screen class and then let 40 frames pass, so actors exist before the next lookup.
 * Saving is checked by spoiling a value in memory and then calling GRecord.readRecord (and
 * GRecordOne for slot 1), so only what the game wrote can bring it back.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GMissionData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GExpliotScreen;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GRDCenterScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Progress screens played from the menu: plane select (buy, upgrade, purchase gate), the R&D
 * centre, military rank with the daily missions, and achievements. Every test starts and ends on
 * the menu; the save is read back through GRecord as GMain reads it at start.
 */
public class ProgressTest {

	/**
	 * Runs once for the class. It starts the game, lets it settle, and seeds the play data on the
	 * game's thread before the first tap, so the menu opens with no login reward, tutorial or
	 * story screen in the way.
	 */
	@BeforeClass
	public static void toMenu() {
		Game.start();
		Game.frames(30);
		Game.run(() -> {
			// today's login reward taken, tutorials seen, rank 3 opens R&D and 征战, story seen
			Calendar c = Calendar.getInstance();
			GPlayData.setLastYear(c.get(Calendar.YEAR));
			GPlayData.setLastdayOfYear(c.get(Calendar.DAY_OF_YEAR));
			GPlayData.setDate(c.get(Calendar.DATE));
			// the day's reward, taken, dealt the day's missions
			GInitTreeMission.initMissions();
			// Only these tutorial ids are marked seen; the others keep their saved state.
			for (int t : new int[] { 8, 13, 15, 16, 18 }) {
				GPlayData.setIsTeached(t, true);
			}
			GPlayData.setRank(3);
			GMenu.isShowCg = false;
		});
		// This tap moves on from the screen shown at start; waitFor then polls until GMenu is the
		// current screen.
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(40);
		// A notice left open on the menu would cover the buttons the tests tap.
		Game.closeNotice();
	}

	/**
	 * Brings each test back to the menu even when the previous one failed on another screen, so no
	 * test depends on where another ended.
	 */
	@Before
	public void atMenu() {
		if (!(Game.screen() instanceof GMenu)) {
			// Like every state change here, the screen change runs on the game's thread through
			// Game.run.
			Game.run(() -> GStage.setScreen(GMain.menuScreen(), null));
		}
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(60);
	}

	@Test
	public void planeIsBoughtAndUpgradedWithCrystalsAndSaved() {
		open("btn_rank", GSelectPlane.class);
		// a swipe brings the next plane, which the demo flies and fires
		Game.swipe(380, 300, 100, 300);
		// The swipe makes plane 1 current at once, and the demo plane takes the same model.
		assertEquals(1, GPlayData.getCurPlane());
		assertEquals(1, (int) Game.call(() -> GScene.getUserPlane().getModel()));
		// (counted in the same turn of the game's thread: a real frame after fast-forward has a long delta)
		assertTrue(Game.call(() -> {
			Game.ticks(60);
			return GScene.getUserBullets().getChildren().size;
		}) > 0);
		// Three taps on the right arrow step from plane 1 to plane 4, with 30 frames for each
		// slide.
		for (int i = 0; i < 3; i++) {
			Game.tapRegion("right");
			Game.frames(30);
		}
		assertEquals(4, GSelectPlane.planeId);
		assertTrue(GPlayData.getIsLocked(4));

		// 50000 crystals for plane 4: too few is refused with the toast
		Game.run(() -> GPlayData.setCrystal(40000));
		Game.tapRegion("15");
		assertNotNull(label("宝石不足！请购买"));
		assertTrue(GPlayData.getIsLocked(4));
		assertEquals(40000, GPlayData.getCrystal());

		Game.run(() -> GPlayData.setCrystal(60000));
		Game.tapRegion("15");
		assertFalse(GPlayData.getIsLocked(4));
		assertEquals(10000, GPlayData.getCrystal());
		Game.frames(30);
		Game.tap(240, 400); // closes the "恭喜你获得…" tip
		Game.frames(30);
		// Region 16 upgrades the plane shown. Level 1 to 2 costs 400 + 100 * 2 = 600, so 10000
		// becomes 9400.
		Game.tapRegion("16");
		Game.frames(30);
		assertEquals(2, GPlayData.getPlaneLevel(4));
		assertEquals(10000 - (400 + 100 * 2), GPlayData.getCrystal());

		// Zeroing the crystals and relocking plane 4 in memory before rereading slot 0 proves that
		// both the purchase and the upgrade were written to the save.
		Game.run(() -> {
			GPlayData.setCrystal(0);
			GPlayData.setIsLocked(4, true);
			GRecord.readRecord(0, null);
		});
		assertFalse(GPlayData.getIsLocked(4));
		assertEquals(9400, GPlayData.getCrystal());

		// leaving on a locked plane (5) goes back to the menu with plane 0 current
		Game.tapRegion("right");
		Game.frames(30);
		assertEquals(5, GPlayData.getCurPlane());
		back(GMenu.class);
		assertEquals(0, GPlayData.getCurPlane());
	}

	@Test
	public void planeUpgradeStopsAtItsMaximumAndPlanesBehindThePurchaseAskForIt() {
		// Level 14 with 5000 crystals leaves exactly one upgrade before the maximum of 15.
		Game.run(() -> {
			GPlayData.setCurPlane(0);
			while (GPlayData.getPlaneLevel(0) < 14) {
				GPlayData.addPlaneLevel(0);
			}
			GPlayData.setCrystal(5000);
		});
		open("btn_rank", GSelectPlane.class);
		// The button's centre is kept because the button disappears at the maximum; tapping the
		// same spot again must then change nothing.
		Vector2 up = centre(Game.region("16"));
		Game.tap(up.x, up.y);
		Game.frames(30);
		assertEquals(15, GPlayData.getPlaneLevel(0));
		// The last step costs 250 + 50 * 15 = 1000, so 5000 becomes 4000. Reaching level 15
		// completes achievement 19.
		assertEquals(5000 - (250 + 50 * 15), GPlayData.getCrystal());
		assertTrue(GAchieveData.getData(19).isCompleted());
		assertNull(Game.region("16"));
		Game.tap(up.x, up.y);
		Game.frames(30);
		assertEquals(15, GPlayData.getPlaneLevel(0));
		assertEquals(4000, GPlayData.getCrystal());

		// plane 1 upgrades only with the "advanced features": its offer, refused by the billing
		Game.tapRegion("right");
		Game.frames(30);
		Game.tapRegion("16");
		Game.frames(60); // the offer scales in
		// Nothing in this test turns paying on, so the purchase is refused: the advanced-feature
		// flag, plane 1's level and the crystals all stay as they were.
		Game.tapRegion("ctgm");
		Game.waitFor("the refusal tip", () -> label("开启高级功能失败！") != null, 10);
		assertFalse(GMessage.isBuyed[0]);
		assertEquals(1, GPlayData.getPlaneLevel(1));
		assertEquals(4000, GPlayData.getCrystal());
		Game.frames(30);
		Game.tap(240, 400); // closing the tip goes back to plane 0
		Game.frames(30);
		assertEquals(0, GSelectPlane.planeId);
		back(GMenu.class);
	}

	@Test
	public void rdPartLevelsToItsMaximumAndNoFurther() {
		Game.run(() -> GPlayData.setCrystal(10000));
		open("btn_rdcenter", GRDCenterScreen.class);
		// crystal tracks the expected balance. Each level's price is read from GUpgradeData before
		// the tap that pays it.
		int crystal = 10000;
		// Nine taps take part 3 from level 0 to its maximum of 9.
		for (int level = 0; level < 9; level++) {
			crystal -= GUpgradeData.getData(3).getPrice(level);
			Game.tap(partButton(3));
			Game.frames(20);
			assertEquals(level + 1, GUpgradeData.getData(3).getLevel());
			assertEquals(crystal, GPlayData.getCrystal());
		}
		// burst time follows the part; its maximum completes achievement 22 with the banner
		assertEquals((3 + 9) * 0.7f, GPlayData.getBurstTime(), 1e-4);
		assertTrue(GAchieveData.getData(22).isCompleted());
		banner(22);

		// A tenth tap changes neither the level nor the balance.
		Game.tap(partButton(3));
		Game.frames(20);
		assertEquals(9, GUpgradeData.getData(3).getLevel());
		assertEquals(crystal, GPlayData.getCrystal());

		Game.run(() -> {
			GUpgradeData.getData(3).setLevel(0);
			GRecord.readRecord(0, null);
		});
		assertEquals(9, GUpgradeData.getData(3).getLevel());
		back(GMenu.class);
	}

	@Test
	public void dailyMissionLeadsToItsScreenIsClaimedOnceAndRankRises() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The current first mission is kept to show that entering the screen deals a new list.
		GMissionData old = GInitTreeMission.missions.get(0);
		Game.run(() -> {
			GPlayData.setLastYear(year - 1); // last seen on another day: new missions
			GPlayData.setCrystal(1000000);
			GPlayData.setExpliotExp(50);
		});
		// Region 6 on the menu opens GExpliotScreen. It deals new missions because the last-seen
		// year is now a year behind.
		open("6", GExpliotScreen.class);
		assertNotSame(old, GInitTreeMission.missions.get(0));
		assertEquals(3, GInitTreeMission.missions.size());
		// Restoring the year stops a second deal. A label in dd:dd:dd form must then be on screen.
		Game.run(() -> GPlayData.setLastYear(year));
		assertNotNull(Game.find(a -> a instanceof Label && ((Label) a).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")));

		// refresh (5000 crystals each) until an R&D mission is offered
		int row = rowOf(9);
		for (int i = 0; i < 60 && row < 0; i++) {
			int crystal = GPlayData.getCrystal();
			Game.tapRegion("42");
			assertEquals(crystal - 5000, GPlayData.getCrystal());
			row = rowOf(9);
		}
		assertTrue(row >= 0);
		GMissionData mission = GInitTreeMission.missions.get(row);
		// Mission rows stand 50 apart from y 80, so row 2 is at 180. Each row's buttons are told
		// apart by their parent's y.
		final float y = 80 + 50 * row;
		// Region 48 of the row leads to that mission's screen, here the R&D centre.
		Game.tap(region("48", a -> a.getParent().getY() == y));
		Game.waitFor("the R&D centre", () -> Game.screen() instanceof GRDCenterScreen, 10);
		Game.frames(40);
		// Two upgrades of part 1 complete the mission; the crystals set above pay for them.
		Game.tap(partButton(1));
		Game.frames(20);
		Game.tap(partButton(1));
		Game.frames(20);
		assertTrue(mission.isCompleted());
		back(GExpliotScreen.class);

		// Region 47 adds the mission's award to the exploit exp. Region 49 on the same row then
		// adds nothing, so the award is taken only once.
		Game.tap(region("47", a -> a.getParent().getY() == y));
		Game.frames(10);
		int exp = 50 + mission.getAward();
		assertEquals(exp, GPlayData.getExpliotExp());
		Game.tap(region("49", a -> a.getParent().getY() == y));
		Game.frames(10);
		assertEquals(exp, GPlayData.getExpliotExp());

		// enough merit: the rank rises for its price (2000 at level 1)
		int crystal = GPlayData.getCrystal();
		// The position is taken before the tap because the panel is rebuilt later.
		Vector2 up = centre(Game.region("32"));
		Game.tap(up.x, up.y);
		Game.frames(10);
		assertEquals(2, GPlayData.getExpliotLevel());
		// Level 1 to 2 costs 100 exp and 2000 crystals.
		assertEquals(exp - 100, GPlayData.getExpliotExp());
		assertEquals(crystal - 2000, GPlayData.getCrystal());
		// a second tap before the panel is rebuilt (1.5 s later) takes nothing
		Game.tap(up.x, up.y);
		Game.frames(10);
		assertEquals(2, GPlayData.getExpliotLevel());
		assertEquals(exp - 100, GPlayData.getExpliotExp());
		assertEquals(crystal - 2000, GPlayData.getCrystal());
		// both saves read afresh, as at start: the rank and the claimed mission stay
		Game.run(() -> {
			GPlayData.setExpliotLevel(1);
			GInitTreeMission.missions.clear();
			GRecord.readRecord(0, null);
			GRecordOne.readRecord(1, null);
		});
		assertEquals(2, GPlayData.getExpliotLevel());
		GMissionData kept = GInitTreeMission.missions.get(row);
		assertEquals(9, kept.getType());
		assertTrue(kept.isCompleted());
		assertTrue(kept.isGetAward());
		back(GMenu.class);
	}

	@Test
	public void achievementIsClaimedOnceAndKeptAcrossAReload() {
		// Completing achievement 0 on the menu makes the banner that banner(0) expects on the next
		// screen.
		Game.run(() -> GAchieveData.complete(0));
		Game.tapRegion("13");
		Game.frames(30);
		open("btn_achievement", GAchievement.class);
		banner(0); // unlocked on the menu, shown on the next screen

		GAchieveData ach = GAchieveData.getData(0);
		// Award type 0 pays crystals, so the balance must rise by exactly getAwardNum.
		assertEquals(0, ach.getAwardType()); // crystals
		int crystal = GPlayData.getCrystal() + ach.getAwardNum();
		// The claim button is the region 018 actor at y 10.
		Vector2 claim = centre(region("018", a -> a.getY() == 10));
		Game.tap(claim.x, claim.y);
		Game.frames(10);
		assertTrue(ach.isAward());
		assertEquals(crystal, GPlayData.getCrystal());
		// Once the award is claimed the button is gone, and a second tap at its spot leaves the
		// balance unchanged.
		assertNull(region("018", a -> a.getY() == 10));
		Game.tap(claim.x, claim.y);
		Game.frames(10);
		assertEquals(crystal, GPlayData.getCrystal());

		// Marking the achievement not completed and zeroing the crystals before the reread shows
		// that both the completion and the claim were saved.
		Game.run(() -> {
			ach.setIsCompleted(false);
			GPlayData.setCrystal(0);
			GRecord.readRecord(0, null);
		});
		assertTrue(ach.isCompleted());
		assertTrue(ach.isAward());
		assertEquals(crystal, GPlayData.getCrystal());
		back(GMenu.class);
	}

	/**
	 * Taps a region by name and waits for the screen class; the 40 frames after let the new
	 * screen's actors appear before any lookup.
	 */
	private static void open(String button, Class<?> screen) {
		Game.tapRegion(button);
		Game.waitFor(screen.getSimpleName(), () -> screen.isInstance(Game.screen()), 10);
		Game.frames(40);
	}

	/**
	 * Region 006 is the button that leaves these screens.
	 */
	private static void back(Class<?> screen) {
		Game.tapRegion("006");
		Game.waitFor(screen.getSimpleName(), () -> screen.isInstance(Game.screen()), 10);
		Game.frames(40);
	}

	/**
	 * Scans only the first three missions, since the screen deals three; returns -1 when none has
	 * this type.
	 */
	private static int rowOf(int type) {
		for (int i = 0; i < 3; i++) {
			if (GInitTreeMission.missions.get(i).getType() == type) {
				return i;
			}
		}
		return -1;
	}

	/** The upgrade button of an R&D part row (rows stand 90 apart from y 250). */
	private static Actor partButton(int id) {
		// Part 1's row is at 250 and part 3's at 430; the button is the Image at x 330 in that
		// row.
		return region(null, a -> a instanceof Image && a.getParent().getY() == (id - 1) * 90 + 250
				&& a.getX() == 330);
	}

	private static Vector2 centre(Actor a) {
		// The conversion runs on the game's thread through Game.call, where actor positions
		// change.
		return Game.call(() -> a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
	}

	/** Waits for the achievement banner (on the top layer) to name achievement id. */
	private static void banner(int id) {
		// The label must lie under the top layer, so a label with the same name elsewhere on
		// screen does not count.
		String name = GAchieveData.getData(id).getName();
		Game.waitFor("the banner of achievement " + id, () -> Game.find(a -> a instanceof Label
				&& ((Label) a).getText().toString().equals(name)
				&& a.isDescendantOf(GStage.getLayer(GLayer.top))) != null, 10);
	}

	private static Label label(String text) {
		// Returns null when no shown label has exactly this text.
		return (Label) Game.find(a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
	}

	/** The shown actor with this atlas region (any region for null) that also passes p. */
	private static Actor region(String name, Predicate<Actor> p) {
		// A null name accepts any actor with an atlas region.
		return Game.find(x -> regionName(x) != null && (name == null || name.equals(regionName(x))) && p.test(x));
	}

	private static String regionName(Actor a) {
		// Images are named by their drawable and buttons by their up style. Any other actor, or a
		// drawable that is not from an atlas, has no name, and region skips it.
		Drawable d = a instanceof Image ? ((Image) a).getDrawable()
				: a instanceof Button ? ((Button) a).getStyle().up : null;
		if (d instanceof TextureRegionDrawable) {
			TextureRegion r = ((TextureRegionDrawable) d).getRegion();
			return r instanceof AtlasRegion ? ((AtlasRegion) r).name : null;
		}
		return null;
	}
}
