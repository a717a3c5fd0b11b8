/*
 * Builds the exploit screen: a panel showing the player's exploit rank with badges, an experience
 * bar, stat bonuses and a crystal-priced level-up button, and a list of three daily missions with
 * a countdown and a paid refresh. init loads the atlases and exploit data first, because every
 * builder after it reads them. Each panel builder removes its previous group and rebuilds from
 * scratch, so a purchase, reward claim or level-up refreshes the view by calling the builder
 * again. Mission rows and the static toNextScreen send a tapped mission to the screen that fulfils
 * it, gated by rank or purchase flags. run keeps the countdown label current, and dispose unloads
 * the atlases and clears the static me reference.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GExploitData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GMissionData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GProgressBar;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GExpliotScreen extends GScreen {
	/**
	 * Both atlases are loaded in initRes and unloaded in dispose; every image region on this
	 * screen comes from them.
	 */
	private TextureAtlas expliotAtlas, expliotNameAtlas;
	private Group exploitGroup, dayMissionGroup;
	/**
	 * Exploit level, experience and per-level values, built from the saved exploit level in
	 * initRes.
	 */
	private GExploitData pData;
	/**
	 * One progress bar instance created in initRes and moved into each rebuilt exploit panel,
	 * since scene2d's addActor detaches an actor from its previous parent.
	 */
	GProgressBar pBar;
	/**
	 * Holds the level-up particle and is added to the ui layer again on every panel rebuild.
	 */
	private Group parGroup;
	private GBaseGroup baseGroup;
	/**
	 * Countdown label created by initDayMissions and written by setTime, so it must exist before
	 * run is called.
	 */
	private Label timeShow;

	/**
	 * Set in init and cleared in dispose, giving static access to the live screen instance.
	 */
	public static GExpliotScreen me;

	@Override
	public void init() {
		me = this;
		// Before tutorial step 15 is done and once rank reaches 3, exploit experience is raised to
		// at least 100, e.g. 40 becomes 100 and 250 stays 250.
		if (!GPlayData.getIsTeached(15) && GPlayData.getRank() >= 3)
			GPlayData.setExpliotExp(Math.max(100, GPlayData.getExpliotExp()));
		// Runs before the panels are built so that a new calendar day regenerates the missions
		// they display.
		checkLoginGift();
		// initRes must come before the builders below, which all read the atlases, pData, pBar and
		// parGroup.
		initRes();
		initBg();
		initExpliot(false);
		initDayMissions();
		// The tutorial overlay for step 15 is shown while step 16 is unfinished and rank is at
		// least 3.
		if (!GPlayData.getIsTeached(16) && GPlayData.getRank() >= 3)
			GMenu.initTeach(this, 15,
					new String[] { GStrRes.teach15.get() }, null);
	}

	public void initDayMissions() {
		// Removing the previous group lets this method be called again to refresh the list after a
		// refresh purchase or a reward claim.
		if (dayMissionGroup != null)
			dayMissionGroup.remove();
		dayMissionGroup = new Group();
		dayMissionGroup
				.setBounds(0, GMain.screenHeight - 350, 440, 200);
		// Centres the 440-wide group on x = 240, giving x = 20.
		dayMissionGroup.setX(240 - dayMissionGroup.getWidth()
				/ 2);
		Image titleImage = new Image(expliotAtlas.findRegion("41"));
		dayMissionGroup.addActor(titleImage);
		timeShow = GUI.creatLabel("", Color.WHITE);
		timeShow.setPosition(165, 20);
		dayMissionGroup.addActor(timeShow);
		final Button refreshButton = GUI.creatButton(expliotAtlas
				.findRegion("42"));
		// Grays the button while pressed and restores white on release.
		refreshButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				refreshButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				refreshButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A refresh costs 5000 crystals and regenerates the missions, then rebuilds this
				// panel; without enough crystals only a toast is shown.
				if (GPlayData.lackCrystal(5000))
					GUITools.addToast("宝石不足！");
				else {
					GPlayData.reduceCrystal(5000);
					GSound.playSound("sure.ogg");
					GInitTreeMission.initMissions();
					initDayMissions();
					super.clicked(event, x, y);
				}

			}
		});
		refreshButton.setPosition(dayMissionGroup.getWidth()
				- refreshButton.getWidth(), 5);
		dayMissionGroup.addActor(refreshButton);
		GUITools.addButtonPaticle(refreshButton, "ui_exploit_fresh",
				dayMissionGroup);
		// Three rows at fixed heights, so the mission list needs at least three entries.
		dayMissionGroup.addActor(addMission(0, 80));
		dayMissionGroup.addActor(addMission(1, 130));
		dayMissionGroup.addActor(addMission(2, 180));
		GStage.addToLayer(GLayer.ui, dayMissionGroup);
	}

	/**
	 * Sends a mission of the given type to the screen that fulfils it, using condition as the boss
	 * rank or stage id where relevant. The exploit flag is set for every type before branching.
	 * Boss, endless and multiplayer types first require purchase flag 0 and otherwise show the pay
	 * dialog; type 1 is refused with a locked toast when condition exceeds the player's rank, e.g.
	 * condition 5 at rank 4. Other type values only set the flag.
	 */
	public static void toNextScreen(int type, int condition, GScreen screen) {
		GMissionData.setExploit(true);
		switch (type) {
		case 0:// boss
			if (!GMessage.isBuyed[0])
				GUITools.drawPayCG(0, 0);
			else {
				GPlayData.setBossRank(condition);
				GLoad.initLoadingGroup(1, screen);
			}
			break;
		case 1:
			if (condition > GPlayData.getRank()) {
				GUITools.addToast(GStrRes.locked.get());
			} else {
				GselectRankScreen.setRankId(condition);
				loadNextScreen(2, screen, type, condition);
			}
			break;
		case 2:
			System.out.println("---2-");
			ConfirmSupply.initSupply(18);
			break;
		case 3:
			loadNextScreen(2, screen, type, condition);
			break;
		case 4:
			loadNextScreen(2, screen, type, condition);
			break;
		case 5:// endless mode
			if (!GMessage.isBuyed[0])
				GUITools.drawPayCG(0, 0);
			else {
				GMap.setEndLess(true);
				screen.setScreen(GMain.selectPlaneScreen(false));
			}
			break;
		case 6:// multiplayer room
			if (!GMessage.isBuyed[0])
				GUITools.drawPayCG(0, 0);
			else {
				screen.setScreen(GMain.gameRoomScreen());
			}
			break;
		case 7:
			loadNextScreen(2, screen, type, condition);
			break;
		case 8:
			screen.setScreen(GMain.selectPlaneScreen(false));
			break;
		case 9:
			screen.setScreen(GMain.upgradeScreen(false));
			break;
		}
	}

	/**
	 * Switches to rank mode, then goes through plane selection if no GSelectPlane instance exists,
	 * or straight to the loading group with the given mode otherwise.
	 */
	private static void loadNextScreen(int mode, GScreen screen, int type,
			int condition) {
		GMap.setGameMode(GMap.MODE_RANK);
		if (GSelectPlane.me == null)
			screen.setScreen(GMain.selectPlaneScreen());
		else
			GLoad.initLoadingGroup(mode, screen);
	}

	// Shows the time left until the daily missions reset (offset by 8 hours).
	private void setTime() {
		long oneDay = 86400 * 1000;
		long cur = System.currentTimeMillis();
		Date date = new Date(cur);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
		String curtime = timeFormat.format(date);
		// Seconds since local midnight, rebuilt from the HHmmss text, e.g. 23:00:00 gives 82800.
		long time = Integer.parseInt(curtime.substring(0, 2)) * 3600
				+ Integer.parseInt(curtime.substring(2, 4)) * 60
				+ Integer.parseInt(curtime.substring(4, 6));
		time *= 1000;
		time += 8 * 3600 * 1000;
		// The result is formatted as a Date in the default time zone, so in a UTC+8 zone the added
		// 8 hours cancel the zone shift; at 23:00:00 this gives 86400000 - 111600000 = -25200000
		// ms, which formats as 01:00:00.
		Date leftTimeDate = new Date(oneDay - time);
		SimpleDateFormat leftFormat = new SimpleDateFormat("HH:mm:ss");
		String leftTime = leftFormat.format(leftTimeDate);
		timeShow.setText(leftTime);
	}

	/**
	 * Regenerates the daily missions when the current year or day of year differs from the stored
	 * last year or day.
	 */
	public void checkLoginGift() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.get(Calendar.DATE);
		if (year != GPlayData.getLastdYear()
				|| day != GPlayData.getLastDayofYear())
			GInitTreeMission.initMissions();
	}

	private Group addMission(int index, float y) {
		// Generates missions on demand if none exist yet, so get(index) below has a list to read;
		// index must still be within its size.
		if (GInitTreeMission.missions == null
				|| GInitTreeMission.missions.size() <= 0)
			GInitTreeMission.initMissions();
		Group group = new Group();
		Image bgImage = new Image(expliotAtlas.findRegion("45"));
		GUITools.setGroupPropety(group, bgImage);
		final GMissionData missionData = GInitTreeMission.missions
				.get(index);
		group.addActor(bgImage);
		group.setY(y);
		group.setX(group.getX() - 20);
		Label label = GUITools.getText(missionData.getMissionInfo(),
				Color.WHITE, 1);
		label.setPosition(5, 10);
		group.addActor(label);
		Label proLabel = GUITools.getText(missionData.getCurNum() + "/"
				+ missionData.getCompleteNum(),
				new Color(0.59607846f, 1.0f, 0.0f, 1.0f), 1);
		proLabel.setPosition(group.getWidth() / 2 - proLabel.getWidth() / 2, 10);
		group.addActor(proLabel);
		Label award = GUITools.getText(missionData.getAward() + "功勋",
				new Color(1.0f, 0.7058824f, 0.0f, 1), 1);
		award.setPosition(group.getWidth() / 2 + 50, 10);
		group.addActor(award);
		// Status icon: 48 while unfinished, 47 when finished but unclaimed, 49 once claimed; the
		// claimed icon sits 5 px higher.
		Image getImage = new Image(
				expliotAtlas.findRegion(!missionData.isCompleted() ? "48"
						: (missionData.isGetAward() ? "49" : "47")));
		getImage.setPosition(group.getWidth() - getImage.getWidth() - 5, 3);
		if (missionData.isGetAward())
			getImage.setPosition(group.getWidth() - getImage.getWidth() - 5, 8);
		getImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Claimed rows ignore taps. A finished row grants its reward, marks the stored
				// mission claimed and saves, then both panels are rebuilt to show the new state;
				// an unfinished row jumps to the mission's screen and returns without rebuilding.
				if (!missionData.isGetAward()) {
					if (missionData.isCompleted()) {
						missionData.completeExploit();
						GInitTreeMission.missions.get(index).setGetAward(true);
						GRecord.writeRecord(0, null);
					} else if (!missionData.isGetAward()) {
						toNextScreen(missionData.getType(),
								missionData.getConition(), GExpliotScreen.this);
						GSound.playSound("sure.ogg");
						return;
					}
					initDayMissions();
					initExpliot(false);
					super.clicked(event, x, y);
				}
			}
		});
		group.addActor(getImage);
		return group;
	}

	private void initExpliot(boolean isLevelUp) {
		if (exploitGroup != null)
			exploitGroup.remove();
		exploitGroup = new Group();
		Image bg = new Image(expliotAtlas.findRegion("40"));
		GUITools.setGroupPropety(exploitGroup, bg);
		exploitGroup.addActor(bg);
		exploitGroup.setPosition(240 - exploitGroup.getWidth()
				/ 2, 110);
		int level = pData.getLevel();
		System.out.println("level::" + level);
		exploitGroup.addActor(initBadge(level, 130, 80, true));
		// The next-level badge repeats the current level once level reaches 25.
		exploitGroup.addActor(initBadge(level >= 25 ? level : level + 1, 325,
				80, false));
		final Button upButton = GUI.creatButton(expliotAtlas.findRegion("32"));
		// The button is grayed and made untouchable when pData reports the level cannot be raised
		// or is already at max.
		if (!pData.isCanLevelUp(level) || pData.isLevelMax(level)) {
			upButton.setColor(Color.DARK_GRAY);
			upButton.setTouchable(Touchable.disabled);
		}
		upButton.setPosition(exploitGroup.getWidth() / 2 - upButton.getWidth()
				/ 2, 300);
		upButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				upButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				upButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Charges only when enough crystals are held; price and needed experience are
				// looked up by the saved exploit level, and experience is spent before the level
				// is raised.
				if (!GPlayData.lackCrystal(pData.getPrice(GPlayData
						.getExpliotLevel()))) {
					GPlayData.reduceCrystal(pData.getPrice(GPlayData
							.getExpliotLevel()));
					pData.reduceExp(pData.getNeedExp(GPlayData
							.getExpliotLevel()));
					pData.addLevel();
					GUITools.addActorPaticle(exploitGroup,
							"ui_exploit_up", parGroup, 1, 1, false);
					// The panel is rebuilt only after 1.5 s so the level-up particle can play on
					// the old group first; until then the button takes no more taps.
					upButton.setTouchable(Touchable.disabled);
					exploitGroup.addAction(Actions.sequence(Actions.delay(1.5f),
							getLevelUpAction()));
					GSound.playSound("powerup.ogg");
					GRecord.writeRecord(0, null);
					super.clicked(event, x, y);
				}
			}
		});
		exploitGroup.addActor(upButton);
		pBar.setPosition(exploitGroup.getWidth() / 2 + 14, 287);
		// Bar maximum is level * 100, with the current experience as its value, e.g. level 3 with
		// 150 exp is 150/300, 50 percent.
		pBar.addNum(level * 100, pData.getExp(), expliotAtlas.findRegion("36"));
		pBar.setPercent(pBar.getCurNum() * 100 / pBar.getMaxNum());
		exploitGroup.addActor(pBar);
		// Marker offset across the 341-px bar, capped at its end: 150 * 341 / 300 = 170 by integer
		// division, placed at x = 244. level * 100 is the divisor, so level is taken to be at
		// least 1.
		int px = Math.min(341, pData.getExp() * 341 / (level * 100));
		GUITools.addActorPaticle("ui_exploit_progressflag",
				exploitGroup, px + 74, 287, 1, 1, true);
		float y = 175;
		float x = 185;
		// Three bonus rows at y 175, 199 and 225, current level at x = 185 and next level at x =
		// 395.
		exploitGroup.addActor(addNum(pData.getAttackAddtion(level), x, y,
				(byte) 7));
		exploitGroup.addActor(addNum(pData.getAttackAddtion(level + 1), 210
				+ x, y, (byte) 7));
		exploitGroup.addActor(addNum(pData.getResycalAddtion(level), x, 24 + y,
				(byte) 7));
		exploitGroup.addActor(addNum(pData.getResycalAddtion(level + 1), 210
				+ x, 24 + y, (byte) 7));
		exploitGroup.addActor(addNum(pData.getScoreAtddtion(level), x, 50 + y,
				(byte) 7));
		exploitGroup.addActor(addNum(pData.getScoreAtddtion(level + 1), 210 + x,
				50 + y, (byte) 7));
		// Level-up price at the current level.
		exploitGroup.addActor(addNum(pData.getPrice(level), 240, 76 + y));
		GUITools.addActorPaticle(bg, "ui_exploit_arraw", exploitGroup,
				1, 1);
		GStage.addToLayer(GLayer.ui, exploitGroup);
		GStage.addToLayer(GLayer.ui, parGroup);
	}

	/**
	 * Applies a level-up like the button does, but without the crystal check, the charge or the
	 * sound: spends the needed experience, raises the level, plays the particle, schedules the 1.5
	 * s rebuild and saves.
	 */
	public void levelUp() {
		pData.reduceExp(pData.getNeedExp(GPlayData.getExpliotLevel()));
		pData.addLevel();
		GUITools.addActorPaticle(exploitGroup, "ui_exploit_up",
				parGroup, 1, 1, false);
		exploitGroup.addAction(Actions.sequence(Actions.delay(1.5f),
				getLevelUpAction()));
		GRecord.writeRecord(0, null);
	}

	/**
	 * One-shot action that rebuilds the exploit panel; it is attached to the old panel, which that
	 * rebuild removes.
	 */
	private Action getLevelUpAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				initExpliot(true);
				return true;
			}
		});
	}

	public GNumSprite addNum(int num, float x, float y) {
		return addNum(num, x, y, (byte) 0);
	}

	/**
	 * Digit sprite from region 44 with -5 spacing between digits; the three-argument form uses
	 * anchor 0.
	 */
	public GNumSprite addNum(int num, float x, float y, byte anchor) {
		GNumSprite numSprite = new GNumSprite(expliotAtlas.findRegion("44"),
				num, -5, anchor);
		numSprite.setPosition(x, y);
		return numSprite;
	}

	/**
	 * Name plate for a level: region n plus the level, centred on background 53, with the whole
	 * group centred on (x, y).
	 */
	public Group getLevelGroup(int level, float x, float y) {
		Group group = new Group();
		Image bg = new Image(expliotNameAtlas.findRegion("53"));
		GUITools.setGroupPropety(group, bg);
		group.setPosition(x - group.getWidth() / 2, y - group.getHeight() / 2);
		Image exImage = new Image(expliotNameAtlas.findRegion("n" + level));
		exImage.setPosition(group.getWidth() / 2 - exImage.getWidth() / 2,
				group.getHeight() / 2 - exImage.getHeight() / 2);
		group.addActor(bg);
		group.addActor(exImage);
		return group;
	}

	/**
	 * Badge frame changes every five levels via (level - 1) / 5 + 1, e.g. levels 1 to 5 use l1 and
	 * level 7 uses l2. The numeral s plus level is centred on it, and the name plate sits left of
	 * the badge for the current level or right of it for the next.
	 */
	private Group initBadge(int level, int x, int y, boolean isLeft) {
		Group group = new Group();
		Image badge = new Image(expliotAtlas.findRegion("l"
				+ ((level - 1) / 5 + 1)));
		GUITools.setGroupPropety(group, badge);
		group.setPosition(x - group.getWidth() / 2, y - group.getHeight() / 2);
		group.addActor(badge);
		Image levelImage = new Image(expliotAtlas.findRegion("s" + level));
		levelImage.setPosition(group.getWidth() / 2 - levelImage.getWidth() / 2,
				group.getHeight() / 2 - levelImage.getHeight() / 2);
		group.addActor(levelImage);
		float w = group.getWidth();
		Group group2 = getLevelGroup(level, isLeft ? -13 : (10 + w), y - 10);
		group.addActor(group2);
		// The particle effect follows the same five-level tier.
		GUITools.addActorPaticle(badge, "ui_exploit_level"
				+ ((level - 1) / 5 + 1), group, 1, 1);
		return group;
	}

	private void initBg() {
		// Only back does anything, returning to the menu screen; sure is empty.
		GBaseGroup.ButtonListener listener = new GBaseGroup.ButtonListener() {
			@Override
			public void sure() {
			}

			@Override
			public void back() {
				setScreen(GMain.menuScreen());
			}
		};
		baseGroup = new GBaseGroup(this, expliotAtlas.findRegion("31"), null,
				false, listener);
		baseGroup.initMoney(-0.8f, 0, 350, -150);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}

	private void initRes() {
		expliotAtlas = GAssetsManager
				.getTextureAtlas("ui/exploit.pack");
		expliotNameAtlas = GAssetsManager
				.getTextureAtlas("ui/exploit_name.pack");
		// pData is seeded from the saved exploit level.
		pData = new GExploitData(GPlayData.getExpliotLevel());
		pBar = new GProgressBar();
		pBar.init(expliotAtlas.findRegion("34"), expliotAtlas.findRegion("33"));
		parGroup = new Group();
	}

	@Override
	public void run() {
		// Refreshes the countdown from the clock on each run call.
		setTime();
	}

	@Override
	public void dispose() {
		// Releases both atlases loaded in initRes, then drops the static reference so the disposed
		// screen is no longer reachable through me.
		GAssetsManager.unloadTextureAtlas("ui/exploit.pack");
		GAssetsManager.unloadTextureAtlas("ui/exploit_name.pack");
		baseGroup.dispose();
		me = null;
	}
}
