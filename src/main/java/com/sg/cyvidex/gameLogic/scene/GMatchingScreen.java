/*
 * Runs a pretend opponent search and then hands off to loading a PK match. initRes loads four
 * atlases and draws one random matchTime between 1 and 6.5 seconds. That one value times every
 * later step: the search group is swapped for the matched group, both planes slide in, the
 * opponent's name and head appear, and two seconds later loading starts. The opponent record is
 * created and saved before any actor that reads it is built. dispose unloads the same four atlas
 * paths that initRes loads.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GOpponentData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

public class GMatchingScreen extends GScreen {
	private TextureAtlas matchAtlas;
	private TextureAtlas headAtlas;
	private TextureAtlas menuBgAtlas;
	private TextureAtlas planeAtlas;
	private GOpponentData opponentData;
	private float matchTime;
	/**
	 * Indexed by GPlayData.getCurPlane() and opponentData.getPlaneId(). Both must be in 0..6, or
	 * the array lookup throws.
	 */
	private String[] planeString = { "015", "016", "017", "018", "020", "024", "026" };//飞机图片id索引

	/**
	 * Six spots the magnifier steps through, about one every 0.1 s, so one lap takes roughly 0.6
	 * s.
	 */
	private float[][] roundPosition = { { 240, 424 }, { 250, 410 }, { 260, 400 }, { 270, 424 }, { 260, 440 },
			{ 250, 450 } };

	@Override
	public void init() {
		// initRes must run first, because initBg and initPKScreen read the atlases and matchTime.
		// initBg comes before initPKScreen so the background is added to the ui layer first.
		initRes();
		initBg();
		initPKScreen();
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		GAssetsManager.unloadTextureAtlas("ui/match.pack");
		GAssetsManager.unloadTextureAtlas("ui/name_head.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/plane.pack");
	}

	private void initRes() {
		matchAtlas = GAssetsManager.getTextureAtlas("ui/match.pack");
		headAtlas = GAssetsManager.getTextureAtlas("ui/name_head.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		planeAtlas = GAssetsManager.getTextureAtlas("ui/plane.pack");
		matchTime = MathUtils.random(1f, 6.5f);
	}

	/**
	 *	初始化背景
	 */
	private void initBg() {
		Image bgImage = new Image(menuBgAtlas.findRegion("1"));
		GStage.addToLayer(GLayer.ui, bgImage);
	}

	/**
	 *	获取对手数据
	 */
	private GOpponentData getEnemy() {
		// Each call adds one new default opponent and saves it, then returns whatever GFileManager
		// reports as the last opponent.
		GFileManager.addOpponent(new GOpponentData());
		GFileManager.saveFile();
		return GFileManager.getLastOpponentData();
	}

	/**
	 * 	初始化匹配界面
	 */
	private void initPKScreen() {
		Group matchingGroup = new Group();
		Image vsImage = new Image(matchAtlas.findRegion("3"));
		// Centres the vs image on x 240 and on half the screen height.
		vsImage.setPosition(240 - vsImage.getWidth() / 2, (GMain.screenHeight / 2) - vsImage.getHeight() / 2);
		matchingGroup.addActor(vsImage);

		Image magnifierImage = new Image(matchAtlas.findRegion("2"));
		magnifierImage.setPosition(240, GMain.screenHeight / 2);
		// moveRoundAction never reports done, so the magnifier keeps circling for as long as the
		// action runs.
		magnifierImage.addAction(moveRoundAction(magnifierImage));
		matchingGroup.addActor(magnifierImage);

		Image matchingTextImage = new Image(matchAtlas.findRegion("4"));
		matchingTextImage.setPosition(240 - matchingTextImage.getWidth() / 2,
				GMain.screenHeight / 2 + vsImage.getHeight() / 2);
		matchingGroup.addActor(matchingTextImage);
		GUITools.addButtonPaticle(vsImage, "ui_pksousuo1", matchingGroup);
		GStage.addToLayer(GLayer.ui, matchingGroup);

		// Must be set before getUserGroup(true, ...), which reads the opponent's head index.
		opponentData = getEnemy();
		Group matchedGroup = new Group();
		Image myPlaneImage = new Image(planeAtlas.findRegion(planeString[GPlayData.getCurPlane()]));
		// Starts 200 px off the left edge. After matchTime it slides to x 20 in 0.6 s, and
		// swingOut overshoots slightly before settling.
		myPlaneImage.setPosition(-200, 220);
		Action moveInAction = Actions.moveTo(20, 220, 0.6f, Interpolation.swingOut);
		Action myPlaneAction = Actions.sequence(Actions.delay(matchTime), moveInAction);
		myPlaneImage.addAction(myPlaneAction);
		matchedGroup.addActor(myPlaneImage);

		Image enemyPlaneImage = new Image(planeAtlas.findRegion(planeString[opponentData.getPlaneId()]));
		// Starts 200 px to the right of its rest spot. The rest spot puts the plane's right edge
		// at x 460.
		enemyPlaneImage.setPosition(460 - enemyPlaneImage.getWidth() + 200, 425);
		Action enemyMoveInAction = Actions.moveTo(460 - enemyPlaneImage.getWidth(), 425, 0.6f, Interpolation.swingOut);
		Action enemyPlaneAction = Actions.sequence(Actions.delay(matchTime), enemyMoveInAction);
		enemyPlaneImage.addAction(enemyPlaneAction);
		matchedGroup.addActor(enemyPlaneImage);
		// Hiding the group does not stop its actions in scene2d, so this swap timer and the
		// planes' delays keep counting while it is hidden.
		matchedGroup.addAction(matchingAction(matchingGroup, matchedGroup, matchTime));
		matchedGroup.setVisible(false);
		GUITools.addActorPaticle(vsImage, "ui_pksousuo2", matchedGroup, 1, 1, false);
		GStage.addToLayer(GLayer.ui, matchedGroup);

		// The opponent's name and head appear after 0.5 + matchTime seconds. The player's own,
		// built with time 0, appear after 0.5 s.
		Group enemyGroup = getUserGroup(true, matchTime, opponentData.getName());
		enemyGroup.setPosition(40, 600);
		GStage.addToLayer(GLayer.ui, enemyGroup);

		Group ownGroup = getUserGroup(false, 0f, GPlayData.getUserName());
		ownGroup.setPosition(40, 80);
		GStage.addToLayer(GLayer.ui, ownGroup);
		// This fires once the elapsed time exceeds 2 + matchTime. With matchTime 3.0 it fires after 5
		// seconds, 2 seconds after the planes start moving.
		ownGroup.getParent().addAction(setScreenAction(2));
	}

	/**
	 * elapsed grows only while the check fails. On the first frame where it is above delayTime +
	 * matchTime, the action sets PK mode, starts loading with this screen and reports done.
	 */
	private Action setScreenAction(float delayTime) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = false;
				if (elapsed > delayTime + matchTime) {
					GMap.setGameMode(GMap.MODE_PK);
					GLoad.initLoadingGroup(0, GMatchingScreen.this);
					done = true;
				} else {
					elapsed += delta;
				}
				return done;
			}
		});
	}

	/**
	 * isScale true builds the opponent's card: a mirrored background, the name at x 80, the head
	 * at x 290 and the head id from opponentData. false uses the player's data at x 225 and x 20.
	 */
	private Group getUserGroup(final boolean isScale, float time, String name) {
		Group group = new Group();
		Image rankBgImage = new Image(matchAtlas.findRegion("1"));
		// Centring the origin makes setScaleX(-1) flip the image in place rather than about its
		// left edge.
		rankBgImage.setOrigin(rankBgImage.getWidth() / 2, rankBgImage.getHeight() / 2);
		
		GUITools.setGroupPropety(group, rankBgImage);

		group.setPosition(group.getX(), group.getY() - 100);
		rankBgImage.setScaleX(isScale ? -1 : 1);
		group.addActor(rankBgImage);

		Label namLabel = GUITools.getText(name, Color.WHITE, 1f);
		namLabel.setPosition(isScale ? 80 : 225, 90);
		namLabel.setVisible(false);
		group.addActor(namLabel);

		// Head regions are numbered from 1, so head index 0 maps to "head-M1".
		int id = (isScale ? opponentData.getHeadIndex() : GPlayData.getHeadId()) + 1;
		Image headImage = new Image(headAtlas.findRegion("head-M" + id));
		headImage.setOrigin(headImage.getWidth() / 2, headImage.getHeight() / 2);
		headImage.setPosition(isScale ? 290 : 20, 20);
		headImage.setVisible(false);
		group.addActor(headImage);

		Action showActorAction = getAddUserAction(time, namLabel, headImage);
		group.addAction(Actions.sequence(Actions.delay(0.5f), showActorAction));
		return group;
	}

	/**
	 * Adds delta until elapsed reaches time, then shows both actors and reports done in the same
	 * frame. With time 0 the reveal happens on the first act; with time 3.0 it comes on the first
	 * frame after 3 s have built up.
	 */
	private Action getAddUserAction(final float time, final Actor firstActor, final Actor secondActor) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			private float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = true;
				if (elapsed >= time) {
					firstActor.setVisible(true);
					secondActor.setVisible(true);
				} else {
					elapsed += delta;
					done = false;
				}
				return done;
			}
		});
	}

	/**
	 * Same timing pattern as getAddUserAction, but it hides firstActor and shows secondActor. It
	 * uses >= where setScreenAction uses >.
	 */
	private Action matchingAction(final Actor firstActor, final Actor secondActor, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			private float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = true;
				if (elapsed >= time) {
					firstActor.setVisible(false);
					secondActor.setVisible(true);
				} else {
					elapsed += delta;
					done = false;
				}
				return done;
			}
		});
	}

	/**
	 * Moves the actor passed to act, the one this action is attached to. Leftover time beyond 0.1
	 * s is dropped when delay resets, and act always returns false, so the loop never ends.
	 */
	private Action moveRoundAction(final Actor actor) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			private float delay;
			private int index;

			@Override
			public boolean act(float delta, Actor actor) {
				delay += delta;
				if (delay > 0.1f) {
					index++;
					delay = 0;
				}
				if (index >= 6) {
					index = 0;
				}
				actor.setPosition(roundPosition[index][0], roundPosition[index][1]);
				return false;
			}
		});
	}

}
