/*
 * Walks the menu hub end to end on the shared running game, tapping regions as a player would and
 * reading GPlayData to check what was granted. NAME_ASCENDING makes t1 through t9 run in order,
 * because each test leaves the save and the streak for the next one and t9 exits the application.
 * restart replays a launch: it reloads both save records, can age the last reward by a number of
 * days, returns to the title and taps into the menu. claim, button, onScreen, texts and regions
 * are lookups the tests share.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GRankListScreen;
import com.sg.cyvidex.gameLogic.scene.GRankUpScreen;
import com.sg.cyvidex.gameLogic.scene.GSetNameScreen;

/**
 * The menu hub: the daily login reward, the settings drawer (about, sound, rank list,
 * achievements, gift code), the rank-up and set-name screens after a stage clear, and the exit
 * dialog, which ends the application and so runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuHubTest {

	@BeforeClass
	public static void start() {
		Game.start();
	}

	/**
	 * The first start of a day shows the panel on the streak's day; claiming grants and saves the
	 * day; another start that day shows none and keeps the streak; the next day advances it, a gap
	 * resets it.
	 */
	@Test
	public void t1DailyRewardOncePerDayAndStreak() {
		// The first test starts from the title left by Game.start, so it taps into the menu
		// itself, with the same tap that restart uses.
		Game.frames(30);
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 20);
		Game.frames(40);
		// A new save has no streak, so the panel marks day 1 with region 005-2.
		assertNotNull("day 1 on the panel", Game.region("005-2"));
		int crystal = GPlayData.getCrystal();
		claim();
		// Day 1 grants 500 crystal.
		assertEquals(crystal + 500, GPlayData.getCrystal());

		// A negative daysSince leaves the saved day untouched, so this is a second start on the
		// day that was just claimed.
		restart(-1);
		// that start opens the notice instead; its close opens the help panel
		assertNotNull("the notice", button("002"));
		Game.tap(button("002"));
		Game.frames(30);
		assertNotNull(Game.region("lianxi"));
		Game.tapRegion("close");
		Game.frames(60);
		assertNull("no panel on a second start that day", button("002"));
		Calendar c = Calendar.getInstance();
		// Claiming stored today's day of the year and day of the month, the fields restart later
		// shifts to fake the passing of days.
		assertEquals(c.get(Calendar.DAY_OF_YEAR), GPlayData.getLastDayofYear());
		assertEquals(c.get(Calendar.DATE), GPlayData.getDate());

		// Ages the last reward to yesterday, so the streak moves on to day 2.
		restart(1);
		assertNotNull("day 2 on the panel", Game.region("006-2"));
		int bomb = GPlayData.getBomb(), shield = GPlayData.getShield();
		claim();
		assertEquals(bomb + 1, GPlayData.getBomb());
		assertEquals(shield + 1, GPlayData.getShield());
		restart(-1);
		assertNull(button("002"));
		// continuousDay counts from 0: it is 1 on day 2, and the gap check below expects 0 for day
		// 1.
		assertEquals("a second start keeps the streak", 1, GMenu.continuousDay);

		restart(1);
		assertNotNull("day 3 on the panel", Game.region("007-2"));
		crystal = GPlayData.getCrystal();
		claim();
		// Day 3 grants 1000 crystal.
		assertEquals(crystal + 1000, GPlayData.getCrystal());

		// A last reward two days old leaves one day missed, which breaks the streak.
		restart(2);
		assertNotNull("a gap goes back to day 1", Game.region("005-2"));
		assertEquals(0, GMenu.continuousDay);
	}

	/** The drawer opens and closes; the about panel; the sound toggle; rank list and achievements, each with back. */
	@Test
	public void t2DrawerAboutSoundRankListAchievements() {
		restart(0);
		Game.tapRegion("13");
		Game.frames(30);
		assertNotNull(Game.region("14"));
		Game.tapRegion("23");
		assertNotNull("about panel", Game.region("023"));
		// Looked up as a button rather than with tapRegion, which would take the first actor of
		// any kind showing 006.
		Game.tap(Game.find(a -> a instanceof Button && "006".equals(Game.regionOf(a))));
		assertNull(Game.region("023"));

		assertFalse(GPlayData.isSilence());
		// Tapping 11-2 silences the game and swaps the icon to 11; tapping 11 turns the sound back
		// on.
		Game.tapRegion("11-2");
		assertTrue(GPlayData.isSilence());
		assertNotNull("the icon shows sound off", Game.region("11"));
		Game.tapRegion("11");
		assertFalse(GPlayData.isSilence());
		assertNotNull(Game.region("11-2"));

		// without a name the list asks for one (cancelled here) and shows no rows
		Game.textAnswer = null;
		// textAnswer is null, so the name entry that the list opens is cancelled.
		Game.tapRegion("btnrank");
		Game.waitFor("the rank list", () -> Game.screen() instanceof GRankListScreen, 10);
		Game.frames(30);
		// Region 003 goes back from the rank list.
		Game.tapRegion("003");
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 10);

		Game.frames(40);
		Game.tapRegion("13");
		Game.frames(30);
		Game.tapRegion("btn_achievement");
		Game.waitFor("achievements", () -> Game.screen() instanceof GAchievement, 10);
		Game.frames(40);
		Game.tap(button("006"));
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 10);

		Game.frames(40);
		Game.tapRegion("13");
		Game.frames(30);
		// Region 14 closes the drawer, bringing back region 13, which opens it.
		Game.tapRegion("14");
		Game.frames(30);
		assertNotNull(Game.region("13"));
	}

	/** The drawer's gift code goes through the game's own entry: empty, then refused; nothing is granted. */
	@Test
	public void t3GiftCodeEmptyAndRefused() {
		restart(0);
		// A snapshot of the three stocks that a gift code could raise.
		int crystal = GPlayData.getCrystal(), bomb = GPlayData.getBomb(), shield = GPlayData.getShield();
		Game.tapRegion("13");
		Game.frames(30);
		// An empty answer must bring the empty-code toast rather than the refusal.
		Game.textAnswer = "";
		Game.tapRegion("8");
		Game.waitFor("the empty-code toast", () -> Game.label("请输入激活码！") != null, 10);
		// A code the game does not accept is refused and grants nothing.
		Game.textAnswer = "SG2016ABCD";
		Game.tapRegion("8");
		Game.waitFor("the refusal toast", () -> Game.label("激活码不正确！") != null, 10);
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals(bomb, GPlayData.getBomb());
		assertEquals(shield, GPlayData.getShield());

		// a build without the help flag has the notice in the drawer too; "8" is still the code
		restart(0, () -> GMessage.isKefu = false);
		Game.tapRegion("13");
		Game.frames(30);
		Game.textAnswer = "";
		Game.tapRegion("8");
		Game.waitFor("the empty-code toast", () -> Game.label("请输入激活码！") != null, 10);
		// Puts back the flag that was cleared at the title, so later tests get the default drawer.
		GMessage.isKefu = true;
	}

	/**
	 * A stage clear that changes the rank opens the rank-up screen; from the results the rank
	 * list asks for a name on the set-name screen (head, random name, typed name), which a save
	 * reload keeps; the list is built around the player's row.
	 */
	@Test
	public void t4RankUpSetNameAndRankList() {
		// Prepares the save on the game's thread, so that the restart below starts from these
		// settings.
		Game.run(() -> {
			// the hints that would stop the stage (0, the reward's own hint, is never kept)
			for (int i = 1; i < GPlayData.getIsTeachedLenth(); i++) {
				GPlayData.setIsTeached(i, true);
			}
			GMenu.isShowCg = false;
			// no earlier record: a total of nothing ranks after 5000
			GPlayData.setEachRankHighScore(1, 0);
			// lives enough to see the stage through
			GPlayData.setLife(50);
			// Written now because restart reads record 0 from disk, which would otherwise undo
			// these changes.
			GRecord.writeRecord(0, null);
		});
		restart(0);
		// With a zero score the rank-up screen's rank is 5001, the value the stage clear must
		// beat.
		assertEquals(5001, GRankUpScreen.currentRank);
		// a few thousand points rank where the list's score curve puts them
		int rank = Game.call(() -> {
			// Sets 3000 only to ask where that score would rank, then puts 0 back so the save is
			// unchanged.
			GPlayData.setEachRankHighScore(1, 3000);
			int r = GRankListScreen.getUserRank();
			GPlayData.setEachRankHighScore(1, 0);
			return r;
		});
		// The list scores bracket 3000: one place above the rank scores at least 3000, one place
		// below scores less.
		assertTrue(GRankListScreen.getListScore(rank - 1) >= 3000);
		assertTrue(GRankListScreen.getListScore(rank + 1) < 3000);
		// Regions btn_rank, then 005, lead to the stage map; 120 frames let it finish opening.
		Game.tapRegion("btn_rank");
		Game.frames(60);
		Game.tapRegion("005");
		Game.frames(120);
		// stage 1 on the map, then its start button
		Game.tap(385, 660);
		Game.frames(30);
		Game.tap(237, 549);
		Game.waitFor("the level", () -> Game.screen() instanceof GMainScene, 20);
		// A null answer cancels any name entry the clear may ask for.
		Game.textAnswer = null;
		// Up to 120 batches of 60 ticks, two simulated minutes, stopping early once the level is
		// left; ticks rather than frames, so the game's own getDeltaTime advances too.
		for (int i = 0; i < 120 && Game.screen() instanceof GMainScene; i++) {
			Game.ticks(60);
		}
		assertTrue("the rank-up screen after the clear", Game.screen() instanceof GRankUpScreen);
		// The clear's score moved the rank up from 5001.
		assertTrue(GRankUpScreen.currentRank < 5001);

		Game.frames(150);
		Game.tapRegion("009");
		Game.waitFor("the results", () -> Game.screen() instanceof GEvaluation, 10);
		Game.frames(60);
		// With no name saved, region 3 on the results leads to the set-name screen first.
		Game.tapRegion("3");
		Game.waitFor("the set-name screen", () -> Game.screen() instanceof GSetNameScreen, 10);
		Game.frames(30);
		Game.tapRegion("head-L5");
		// Region 1 asks for a random name; the check below expects two or three Han characters.
		Game.tap(onScreen("1"));
		assertTrue("a generated name", texts().stream().anyMatch(t -> t.matches("\\p{IsHan}{2,3}")));
		// Set before the tap on region 2, which opens the game's text entry and takes this answer.
		Game.textAnswer = "Pilot7";
		Game.tap(onScreen("2"));
		Game.waitFor("the typed name", () -> texts().contains("Pilot7"), 10);
		// Region 7 confirms the name and opens the rank list.
		Game.tapRegion("7");
		Game.waitFor("the rank list", () -> Game.screen() instanceof GRankListScreen, 10);
		Game.frames(30);

		List<String> texts = texts();
		assertTrue(texts.contains("Pilot7"));
		assertTrue(texts.contains(String.valueOf(GPlayData.getTotalScore())));
		assertTrue(texts.contains(String.valueOf(GRankListScreen.getUserRank())));
		// The player's row uses region 007, and the 13 other rows use 008 and carry generated
		// names.
		assertTrue(texts.stream().filter(t -> t.matches("\\p{IsHan}{2,3}")).count() >= 13);
		// head-s5 is the small form of the head chosen as head-L5.
		assertTrue(regions().contains("head-s5"));
		assertEquals(13, regions().stream().filter("008"::equals).count());
		assertEquals(1, regions().stream().filter("007"::equals).count());

		// Clears the name and head in memory, then reloads record 0; getting them back shows that
		// the set-name screen saved them.
		Game.run(() -> {
			GPlayData.setUserName("");
			GPlayData.setHeadId((short) 0);
			GRecord.readRecord(0, null);
		});
		assertEquals("Pilot7", GPlayData.getUserName());
		// head-L5 is stored as id 4.
		assertEquals(4, GPlayData.getHeadId());
		// the list was opened from the results, so back returns there
		Game.tapRegion("003");
		Game.waitFor("the results", () -> Game.screen() instanceof GEvaluation, 10);
	}

	/**
	 * With a strategy that turns them on (isCaseA != 0), the festival gift is claimed once, and
	 * closing the day's reward opens the wheel: a free spin grants one prize, a paid spin without
	 * credit is refused.
	 */
	@Test
	public void t5FestivalGiftAndWheelWhenTheStrategyHasThem() {
		// restart(1) makes today a new reward day, and isCaseA is set while the title shows.
		restart(1, () -> GMessage.isCaseA = 2);
		int crystal = GPlayData.getCrystal(), bomb = GPlayData.getBomb(), shield = GPlayData.getShield();
		Game.tapRegion("ctlq");
		// The festival gift grants 2888 crystal, 2 bombs and 2 shields, and isGetZQLB records that
		// it was taken.
		assertEquals(crystal + 2888, GPlayData.getCrystal());
		assertEquals(bomb + 2, GPlayData.getBomb());
		assertEquals(shield + 2, GPlayData.getShield());
		assertTrue(GPlayData.isGetZQLB());

		// Claiming today's reward closes the panel, opens the wheel and grants a free spin.
		claim();
		assertTrue(GPlayData.isFreeChouJiang());
		crystal = GPlayData.getCrystal();
		bomb = GPlayData.getBomb();
		shield = GPlayData.getShield();
		int life = GPlayData.getLife();
		Game.tapRegion("mianfei2");
		// 240 frames, four seconds of game time, let the wheel stop and pay out.
		Game.frames(240);
		assertFalse(GPlayData.isFreeChouJiang());
		// Counts the stocks that rose by their prize; exactly one of 5000 crystal, 5 lives, 5
		// bombs or 5 shields must match, whichever the wheel landed on.
		int prizes = (GPlayData.getCrystal() == crystal + 5000 ? 1 : 0) + (GPlayData.getLife() == life + 5 ? 1 : 0)
				+ (GPlayData.getBomb() == bomb + 5 ? 1 : 0) + (GPlayData.getShield() == shield + 5 ? 1 : 0);
		assertEquals(1, prizes);
		// A paid spin without credit shows this toast instead of spinning.
		Game.tapRegion("shengyu");
		assertNotNull(Game.label("消费任意金额即可获得一次转盘机会！"));
		Game.tapRegion("close");
		// Closing removes the wheel, region pan.
		assertNull(Game.region("pan"));
	}

	/** The exit button's dialog: cancel closes it, confirm asks the platform to exit and the game ends. */
	@Test
	public void t9ExitDialogCancelAndConfirm() {
		restart(0);
		Game.frames(30);
		Game.tapRegion("019");
		Game.frames(20);
		// Region 006 on the dialog cancels it.
		Game.tap(button("006"));
		Game.frames(5);
		// The confirm button, 007, is gone and the menu is still the current screen.
		assertNull(button("007"));
		assertTrue(Game.screen() instanceof GMenu);
		Game.tapRegion("019");
		Game.frames(20);
		// no frames after this tap: the game loop ends with it
		Actor confirm = button("007");
		// The tap is made by hand instead of with Game.tap, which renders two more frames
		// afterwards.
		Game.run(() -> {
			Vector2 v = confirm.localToStageCoordinates(new Vector2(confirm.getWidth() / 2, confirm.getHeight() / 2));
			GStage.getStage().stageToScreenCoordinates(v);
			GStage.getInputProcessor().touchDown((int) v.x, (int) v.y, 0, 0);
			GStage.getInputProcessor().touchUp((int) v.x, (int) v.y, 0, 0);
		});
		Game.waitForEnd(20);
		// GMain records the exit in exitState.
		assertEquals(1, GMain.exitState);
	}

	/**
	 * A new start of the game as the launcher makes it: the save is read again, the title shows
	 * and a tap opens the menu. daysSince >= 0 first makes the save's last reward that many days
	 * old.
	 */
	private static void restart(int daysSince) {
		restart(daysSince, () -> {
		});
	}

	/** As restart(daysSince), with a setting made while the title shows (strategy flags are read there). */
	private static void restart(int daysSince, Runnable atTitle) {
		Game.run(() -> {
			// Reads both save records back, dropping in-memory changes that were never written, as
			// a new launch would.
			GRecord.readRecord(0, null);
			GRecordOne.readRecord(1, null);
			if (daysSince >= 0) {
				Calendar c = Calendar.getInstance();
				// Moves today back by daysSince days: 0 keeps today and 1 gives yesterday, and the
				// year and day of the month follow, so a shift across a new year works too.
				c.add(Calendar.DAY_OF_YEAR, -daysSince);
				GPlayData.setLastYear(c.get(Calendar.YEAR));
				GPlayData.setLastdayOfYear(c.get(Calendar.DAY_OF_YEAR));
				GPlayData.setDate(c.get(Calendar.DATE));
				// Written back so the record on disk holds the aged day.
				GRecord.writeRecord(0, null);
			}
			// GMenu.isAward is static, so it would carry over from the previous menu; it is reset
			// as it would be at a new launch.
			GMenu.isAward = false;
			// The switch is deferred to the next frame, hence the wait for the title below.
			GStage.getScreen().setScreen(new GOpenScreen());
		});
		Game.waitFor("the title", () -> Game.screen() instanceof GOpenScreen, 10);
		Game.frames(30);
		Game.run(atTitle);
		Game.tap(240, 424);
		Game.waitFor("the menu", () -> Game.screen() instanceof GMenu, 10);
		Game.frames(40);
	}

	/** Claims the reward on the panel and closes the hint that tells it. */
	private static void claim() {
		// Button 002 claims the reward; 60 frames later region 014 closes the hint.
		Game.tap(button("002"));
		Game.frames(60);
		Game.tapRegion("014");
		Game.frames(40);
	}

	private static Actor button(String region) {
		return Game.find(a -> a instanceof Button && region.equals(Game.regionOf(a)));
	}

	/** An actor showing this region inside the screen (the achievement banner waits above it). */
	private static Actor onScreen(String region) {
		// Only the actor's origin is tested: its stage y must be 0 or more.
		return Game.find(a -> region.equals(Game.regionOf(a)) && a.localToStageCoordinates(new Vector2()).y >= 0);
	}

	/** The texts of all visible labels, touchable or not. */
	private static List<String> texts() {
		return Game.call(() -> {
			List<String> l = new ArrayList<>();
			collect(GStage.getStage().getRoot(), l, true);
			return l;
		});
	}

	/** The regions of all visible images and buttons, touchable or not. */
	private static List<String> regions() {
		return Game.call(() -> {
			List<String> l = new ArrayList<>();
			collect(GStage.getStage().getRoot(), l, false);
			return l;
		});
	}

	/**
	 * Unlike find, this keeps going after a match and includes untouchable actors, so every
	 * visible label or region is listed in drawing order.
	 */
	private static void collect(Group g, List<String> l, boolean labels) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible()) {
				continue;
			}
			if (labels && a instanceof Label) {
				// In label mode images are ignored, and in region mode labels are ignored, because
				// regionOf gives null for them.
				l.add(((Label) a).getText().toString());
			} else if (!labels && Game.regionOf(a) != null) {
				l.add(Game.regionOf(a));
			}
			if (a instanceof Group) {
				collect((Group) a, l, labels);
			}
		}
	}
}
