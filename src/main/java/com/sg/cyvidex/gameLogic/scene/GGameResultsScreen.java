/*
 * Shows the outcome of a match against one opponent and applies its rewards. On init it loads four
 * texture atlases and looks up the opponent by the index given to the constructor. It then decides
 * the outcome: when opened from the result list it reads the outcome from the stored opponent,
 * otherwise it rolls it from the player's win percentage, writes it to the last opponent record
 * and saves. Next it builds the background, a result panel with the player's card and, except
 * after a draw, a mirrored opponent card, plus repeating fireworks. The confirm button settles the
 * match, resets the score and returns to the game room.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GFileManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GOpponentData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.ArrayList;

public class GGameResultsScreen extends GScreen {

	private TextureAtlas matchAtlas;
	private TextureAtlas headAtlas;
	private TextureAtlas menuBgAtlas;
	private TextureAtlas resultAltas;
	private Group resultGroup;
	/**
	 * 0平局，1赢，2,败
	 */
	private byte gameResult = 0;
	private float resultTime;
	/**
	 * Fireworks particles currently on the ui layer, oldest first.
	 */
	private ArrayList<GParticleSprite> particleSprites = new ArrayList<GParticleSprite>();
	private int opponetIndex;
	private GOpponentData opponentData;
	/**
	 * Inclusive bounds for the random spacing time stored on the opponent after a draw; a win or a
	 * loss stores 0.
	 */
	private static final int MIN_SPACE_TIME = 5000;
	private static final int MAX_SPACE_TIME = 300000;
	/**
	 * True when opened from the result list: the outcome is read from the stored opponent instead
	 * of rolled, and nothing is written back during init.
	 */
	private boolean isListResult;

	public GGameResultsScreen(int index, boolean isListResult) {
		opponetIndex = index;
		this.isListResult = isListResult;
	}

	@Override
	public void init() {

		initRes();
	}

	private byte getGameResult(int index) {
		/**
		 * 分数低于12000时判负；否则当前飞机编号大于对手时判胜，其余情况有小概率判胜
		 */
		byte result = 0;
		if (GPlayData.getUserScore() < 12000) {
			GFileManager.getOpponetData(index).setIsWin(true);
			result = 2;
		} else {

			if (GPlayData.getCurPlane() > GFileManager.getOpponetData(index).getPlaneId()) {
				GFileManager.getOpponetData(index).setIsWin(false);
				result = 1;
			} else {
				if (MathUtils.random(20) < 1) {
					result = 1;
					GFileManager.getOpponetData(index).setIsWin(false);
				} else {
					result = 2;
					GFileManager.getOpponetData(index).setIsWin(true);
				}
			}
		}

		return result;
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Releases the same four atlases that initRes loaded.
		GAssetsManager.unloadTextureAtlas("ui/match.pack");
		GAssetsManager.unloadTextureAtlas("ui/name_head.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/result.pack");
	}

	/**
	 * Order matters here: opponentData must be loaded before initGameResult reads it, and
	 * gameResult must be set before addEmemyProPerty, the layout code and the mission counters
	 * read it.
	 */
	private void initRes() {
		matchAtlas = GAssetsManager.getTextureAtlas("ui/match.pack");
		headAtlas = GAssetsManager.getTextureAtlas("ui/name_head.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		resultAltas = GAssetsManager.getTextureAtlas("ui/result.pack");
		opponentData = GFileManager.getOpponetData(opponetIndex);
		initGameResult();
		addEmemyProPerty();
		
		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();
		initBg();
		initResultScreen();
		// Only a win counts toward missions; each of the first three mission entries gets one more
		// win, so that list must hold at least three entries.
		if(gameResult == 1){
			for(int i = 0; i < 3;i++){
				GInitTreeMission.missions.get(i).addWinNum();
			}
		}
	}

	private void initGameResult() {
		if (isListResult) {
			// Replays a stored match: the player won exactly when the opponent is not marked as
			// the winner, so this path never yields a draw.
			gameResult = !opponentData.isGetWin() ? (byte) 1 : 2;
		} else {

			// Rolls a float in [0, 100) against the win percentage; for example, a value of 30
			// gives a 30 percent chance of taking this branch.
			if (MathUtils.random(100f) < GPlayData.getPerWinings()) {
				// random(20) returns 0 to 20 inclusive, so only a 0 (1 chance in 21) turns the win
				// into a draw; the win streak is counted either way.
				gameResult = MathUtils.random(20) < 1 ? 0 : (byte) 1;
				GFileManager.getLastOpponentData().setIsWin(false);
				GPlayData.addContiusWins();
			} else {
				// random(5) returns 0 to 5, so 0 to 3 (4 chances in 6) give a draw and 4 or 5 give
				// a loss; the defeat streak is counted either way.
				gameResult = MathUtils.random(5) < 4 ? 0 : (byte) 2;
				GFileManager.getLastOpponentData().setIsWin(true);
				GPlayData.addcontioudefeats();
			}

		}

	}

	/**
	 * Stamps the last opponent with the current time, a spacing time, the player's score and a
	 * winner flag, then saves. The flag replaces the one set in initGameResult. Replayed matches
	 * are skipped.
	 */
	private void addEmemyProPerty() {
		if (!isListResult) {
			GFileManager.getLastOpponentData().setStartTime(System.currentTimeMillis());
			GFileManager.getLastOpponentData().setSpacingTime(
					gameResult == 0 ? MathUtils.random(MIN_SPACE_TIME, MAX_SPACE_TIME) : 0);
			GFileManager.getLastOpponentData().setScore(GPlayData.getUserScore());
			if (gameResult == 0) {
				// random(10) returns 0 to 10, so the values 2 to 10 (9 chances in 11) mark the
				// opponent as the winner of a draw.
				GFileManager.getLastOpponentData().setIsWin(MathUtils.random(10) > 1);
			} else {
				GFileManager.getLastOpponentData().setIsWin(gameResult == 2);
			}
			GFileManager.saveFile();
		}
	}

	private void initBg() {
		Image bgImage = new Image(menuBgAtlas.findRegion("1"));
		GStage.addToLayer(GLayer.ui, bgImage);
	}

	private void initResultScreen() {
		resultGroup = resultGroup();
		GStage.addToLayer(GLayer.ui, resultGroup);
		initCongratuationAction();
	}

	/**
	 * Builds the panel for each outcome. A draw shows only image 9 and puts the button at y 500. A
	 * loss shows the fail image. A win shows the success image with a particle, the award line and
	 * a particle on the player's card.
	 */
	private Group resultGroup() {
		Group resultGroup = new Group();
		Image playingImage = new Image(resultAltas.findRegion("9"));
		playingImage.setPosition(240 - playingImage.getWidth() / 2, GMain.screenHeight / 2 - playingImage.getHeight()
				/ 2);

		Image getImage = new Image(resultAltas.findRegion("4"));
		getImage.setPosition(140, GMain.screenHeight / 2 - getImage.getHeight() / 2);
		GNumSprite numSprite = new GNumSprite(resultAltas.findRegion("1"), opponentData.getAward(), -5, (byte) 0);
		numSprite.setPosition(getImage.getX() + getImage.getWidth(), getImage.getY());

		Image outcomeImage = new Image(resultAltas.findRegion(gameResult == 1 ? "success" : "fail"));
		outcomeImage.setPosition(240 - outcomeImage.getWidth() / 2, 0);

		if (gameResult == 0) {
			resultGroup.addActor(playingImage);
		} else {
			if (gameResult == 1) {
				GUITools.addButtonPaticle(outcomeImage, "ui_pkwin1", resultGroup);
			}
			resultGroup.addActor(outcomeImage);
		}
		if (gameResult == 1) {
			resultGroup.addActor(getImage);
			resultGroup.addActor(numSprite);
		}

		final Button surButton = GUI.creatButton(resultAltas.findRegion("10"));
		surButton.setPosition(240 - surButton.getWidth() / 2, (gameResult == 0) ? 500 : GMain.screenHeight - 100);
		surButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				surButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				surButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			};

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A draw leaves the opponent in the list; a win or a loss removes it and saves,
				// and only a win credits the award as crystals.
				if (gameResult != 0) {
					GFileManager.removeOpponet(opponetIndex);
					GFileManager.saveFile();
					if (gameResult == 1) {
						GPlayData.addCrystal(opponentData.getAward());
					}
				}
				// Every exit, a draw included, resets the saved record and the score before
				// returning to the game room.
				GRecord.writeRecord(0, null);
				GPlayData.setUserScore(0);
				setScreen(GMain.gameRoomScreen());
				super.clicked(event, x, y);
			}
		});
		resultGroup.addActor(surButton);

		// The player's card is unmirrored, shows the player's name and head, and is marked as the
		// winner only on a win.
		Group ownGroup = getUserGroup(false, 0, GPlayData.getUserName(), gameResult == 1);
		ownGroup.setPosition(40, 160);
		resultGroup.addActor(ownGroup);
		if (gameResult == 1) {
			GUITools.addButtonPaticle(ownGroup, "ui_pkwin2", resultGroup);
		}

		// The opponent card appears only when the match was not a draw; it is scaled to 0.8 and
		// placed near the top.
		if (gameResult != 0) {
			Group enemyGroup = getUserGroup(true, 0, opponentData.getName(), gameResult == 2);
			enemyGroup.setScale(0.8f);
			enemyGroup.setPosition(40, GMain.screenHeight - 320);
			resultGroup.addActor(enemyGroup);

		}
		return resultGroup;
	}

	/**
	 * isScale picks the opponent layout: the background is flipped horizontally about its centre,
	 * the name and score sit on the left, the head on the right, and the badge at the upper right.
	 * When false, the player layout is the mirror image.
	 */
	private Group getUserGroup(boolean isScale, float time, String name, boolean isWin) {
		Group group = new Group();
		Image rankBgImage = new Image(matchAtlas.findRegion("1"));
		rankBgImage.setOrigin(rankBgImage.getWidth() / 2, rankBgImage.getHeight() / 2);
		GUITools.setGroupPropety(group, rankBgImage);
		group.setPosition(group.getX(), group.getY() - 100);
		rankBgImage.setScaleX(isScale ? -1 : 1);
		group.addActor(rankBgImage);
		Color nameColor = new Color(0, 1f, 1f, 1f);
		Label namLabel = GUITools.getText(name, nameColor, 1f);
		namLabel.setPosition(isScale ? 80 : 260, 30);
		group.addActor(namLabel);
		// The opponent's head is random: random(8) returns 0 to 8, giving head-M1 to head-M9. The
		// player's head uses the stored head id plus one.
		int id = (isScale ? MathUtils.random(8) : GPlayData.getHeadId()) + 1;
		Image headImage = new Image(headAtlas.findRegion("head-M" + id));
		headImage.setOrigin(headImage.getWidth() / 2, headImage.getHeight() / 2);
		headImage.setPosition(isScale ? 290 : 20, 20);
		group.addActor(headImage);
		// The opponent card shows the opponent's enemy score. The player card shows the score
		// stored on the same opponent record, which addEmemyProPerty sets to the player's score
		// for a freshly played match.
		Label scoreLabel = GUITools.getText(isScale ? "" + opponentData.getEnemyScore() : "" + opponentData.getScore(),
				Color.WHITE, 1f);
		scoreLabel.setPosition(isScale ? 80 : 225, 90);
		group.addActor(scoreLabel);
		if (gameResult != 0) {
			// Region 5 is used when this card's side won and region 6 when it lost; after a draw
			// no badge is added.
			Image resultImage = new Image(resultAltas.findRegion(isWin ? "5" : "6"));
			resultImage.setPosition(isScale ? 340 : -20, isScale ? 100 : -75);
			group.addActor(resultImage);
		}

		return group;
	}

	private void initCongratuationAction() {
		// Fireworks run after a win, and also whenever the opponent record is not marked as the
		// winner.
		if (gameResult == 1 || !opponentData.isGetWin()) {
			Group group = new Group();
			// The empty group only hosts the action; each repeat of the sequence waits one second
			// and then spawns one firework.
			Action action = Actions.sequence(Actions.delay(1), congratuationAction());
			group.addAction(Actions.forever(action));
			GStage.addToLayer(GLayer.ui, group);
		}
	}

	private Action congratuationAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				// Places one ui_bombstar particle at a random point, with x from 10 to 460 and y
				// from 20 to 600, both inclusive.
				GParticleSystem particleSystem = GScene.getParticleSystem("ui_bombstar");
				GParticleSprite particleSprite = particleSystem.create(100, 100);
				particleSprite.setPosition(MathUtils.random(10, 460),MathUtils.random(20, 600));
				GStage.addToLayer(GLayer.ui,particleSprite);
				particleSprites.add(particleSprite);

				// Caps the list at 20: adding a 21st particle removes the oldest one from both the
				// ui layer and the list.
				if (particleSprites.size() > 20) {
					GStage.removeActor(GLayer.ui, particleSprites.remove(0));
				}
				return true;
			}
		});
	}

}
