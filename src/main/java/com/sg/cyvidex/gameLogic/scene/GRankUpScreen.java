/*
 * Shows the rank-up result: a background with two buttons and, once the player has a name, an
 * animated frame with particles plus two rows in which the player's row and the place just below
 * pass each other. init first works out how far the last score exceeds the stored high score. It
 * then refreshes the player's rank through GRankListScreen.getUserRank, storing it in GPlayData
 * and in the static currentRank before any row is built. Rank achievements are checked on every
 * init, even without a name.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GArcMoveByAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GRankUpScreen extends GScreen {
	public static GRankUpScreen me;
	TextureAtlas rankUpAtlas;
	/**
	 * Holds the player's rank computed in init; 5000 until the first init.
	 */
	public static int currentRank = 5000;
	Group rankGroup;
	/**
	 * Extra points of the last play over the stored high score, added to the total shown in the
	 * player's row.
	 */
	private int score;

	TextureAtlas  bgAtlas;

	public GRankUpScreen() {
		me = this;
	}

	@Override
	public void init() {
		GMain.screenId = 9;

		// Example: a user score of 12000 against a stored high score of 10000 gives 2000, while a
		// user score of 8000 is raised to 10000 by max and gives 0.
		score = Math.max(
				GPlayData.getUserScore(), 
				GPlayData.getEachRankHighScore(GPlayData.getCurrentRank()-1)
				);
		score -= GPlayData.getEachRankHighScore(GPlayData.getCurrentRank()-1);
		score = Math.max(0, score);
		String userName = GPlayData.getUserName();
		// Must precede initRankUpAin, since getGroup reads GPlayData.getUserRank() for the
		// neighbour's place and score.
		GPlayData.setUserRank(GRankListScreen.getUserRank());
		currentRank = GPlayData.getUserRank();
		// initRes runs first because initBg and the row builders look up regions in both atlases.
		initRes();
		initBg();

		if (userName != null && !userName.equals("")) {
			initRankUpText();
			initRankUpAin();
		} else {
			GMain.dialog.setUserName();
		}
		checkRankAch();
		GUITools.addAchtolayer();
	}

	void initRes() {
		rankUpAtlas = GAssetsManager.getTextureAtlas("ui/rankup.pack");
		bgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		
	}

	void initBg() {
		Group group = new Group();
		Image bg = new Image(bgAtlas.findRegion("1"));
		group.addActor(bg);
		
		final  Button goOnButton = GUI.creatButton(rankUpAtlas.findRegion("009"));
		// Starts at the screen height, then after 2 seconds slides 105 pixels down in 0.3 seconds,
		// ending at the same height as the show-off button.
		goOnButton.setPosition(240 -goOnButton.getWidth()/2, GMain.screenHeight);
		Action action1 = Actions.sequence( Actions.delay(2f),Actions.moveBy(0, -105, 0.3f));
		goOnButton.addAction(action1);
		goOnButton.addListener( new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				goOnButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				goOnButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Leaves with a 0.2-second rotation-scale transition: to boss selection in boss
				// mode, otherwise to the evaluation screen.
				GTransition trans = GTransitionRotationScale.init(0.2f, 0);
				if (GMap.getGameMode() == GMap.MODE_BOSS){
					setScreen(GMain.selectBossScreen(), trans);
				}else {
					setScreen(GMain.evaluationScreen(true), trans);
				}
				super.clicked(event, x, y);
			};
		});
		group.addActor(goOnButton);
		final Button showOffButton = GUI.creatButton(rankUpAtlas.findRegion("010"));
		showOffButton.setPosition(408 - showOffButton.getWidth(), GMain.screenHeight-105);
		showOffButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				showOffButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				showOffButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setScreen(GMain.menuScreen());
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			};
		});
		GStage.addToLayer(GLayer.ui, group);
	}
	/**
	 * The player's row uses a mirrored frame (scaleX -1 about its centre) and starts 100 higher in
	 * y than the shared base position. It shows the freshly computed rank, the name, and the total
	 * plus score, then after 0.5 seconds arcs 240 down over 1.5 seconds. The row from getGroup
	 * starts 100 lower and arcs 200 up, so the two rows pass each other.
	 */
	void initRankUpAin() {
		
		rankGroup = new Group();
		Group rankUpGroup = new Group();
		Image rowImage = new Image(rankUpAtlas.findRegion("004"));
		rowImage.setOrigin( rowImage.getWidth()/2, rowImage.getHeight()/2);
		rowImage.setScaleX(-1);
		GUITools.setGroupPropety(rankUpGroup, rowImage);
		rankUpGroup.setPosition(rankUpGroup.getX(), rankUpGroup.getY()+100);
		rankUpGroup.addActor(rowImage);
		GNumSprite numSprite = new GNumSprite(rankUpAtlas.findRegion("012"),
				GRankListScreen.getUserRank(), 0, (byte)4);
		numSprite.setPosition(65, 50);
		rankUpGroup.addActor(numSprite);

		Label playerName = GUITools.getText(GPlayData.getUserName(),Color.WHITE, 1);
		playerName.setPosition(250, 75);
		rankUpGroup.addActor(playerName);
		Label playerScore = GUITools.getText("得分:"+(GPlayData.getTotalScore() + score),Color.WHITE, 1);
		playerScore.setPosition(185, 95);
		
		Image imageUpArrowImage = new Image(rankUpAtlas.findRegion("006"));
		imageUpArrowImage.setPosition(30,-60);
		imageUpArrowImage.setVisible(false);
		// The visibility flag is read when the action is built, while the arrow is hidden, so this
		// action shows the arrow after 1 second.
		Action action4 = Actions.sequence(Actions.delay(1),Actions.visible(!imageUpArrowImage.isVisible()));
		imageUpArrowImage.addAction(action4);
		
		rankUpGroup.addActor(imageUpArrowImage);
		rankUpGroup.addActor(playerName);
		rankUpGroup.addActor(playerScore);
		Action actionMove = GArcMoveByAction.arcMoveBy(0, -240,-40,-120, 1.5f, Interpolation.swingIn);
		rankUpGroup.addAction(Actions.sequence(Actions.delay(0.5f),actionMove));
		rankGroup.addActor(getGroup(1));
		rankGroup.addActor(rankUpGroup);
		GStage.addToLayer(GLayer.ui, rankGroup);
	}

	/**
	 * Builds the row for the place just below the player: rank + 1, a generated name and the score
	 * getListScore gives that place. Its frame is scaled by scaleX, and the row is shifted 100
	 * down in y and arcs 200 up after 0.5 seconds. The row is added to rankGroup here, so
	 * rankGroup must exist before this is called.
	 */
	private Group getGroup(float scaleX) {
		Group rankUpGroup = new Group();
		
		Image rowImage = new Image(rankUpAtlas.findRegion("004"));
		rowImage.setOrigin( rowImage.getWidth()/2, rowImage.getHeight()/2);
		GUITools.setGroupPropety(rankUpGroup, rowImage);
		rankUpGroup.setPosition(rankUpGroup.getX(), rankUpGroup.getY()-100);
		rowImage.setScaleX(scaleX);
		rankUpGroup.addActor(rowImage);
		GNumSprite numSprite = new GNumSprite(rankUpAtlas.findRegion("012"), GPlayData.getUserRank()+1, 0, (byte)4);
		numSprite.setPosition(335, 50);
		rankUpGroup.addActor(numSprite);

		Label playerName = GUITools.getText(GetName.generateName(),Color.WHITE, 1);
		playerName.setPosition(45, 75);
		rankUpGroup.addActor(playerName);
		Label playerScore = GUITools.getText("得分:"+GRankListScreen.getListScore(GPlayData.getUserRank()+1),Color.WHITE, 1);
		playerScore.setPosition(75, 95);
		
		Image imageUpArrowImage = new Image(rankUpAtlas.findRegion("005"));
		imageUpArrowImage.setPosition(320,120);
		imageUpArrowImage.setOrigin(imageUpArrowImage.getX()/2, imageUpArrowImage.getY()/2);
		imageUpArrowImage.setVisible(false);
		Action action4 = Actions.sequence(Actions.delay(1),Actions.visible(!imageUpArrowImage.isVisible()));
		imageUpArrowImage.addAction(action4);
		
		rankUpGroup.addActor(imageUpArrowImage);
		rankUpGroup.addActor(playerName);
		rankUpGroup.addActor(playerScore);
		Action actionMove = GArcMoveByAction.arcMoveBy(0, 200,40f,100f, 1.5f, Interpolation.swingIn);
		rankUpGroup.addAction(Actions.sequence(Actions.delay(0.5f),actionMove));
		rankGroup.addActor(rankUpGroup);
		return rankUpGroup;
    }
	/**
	 * 排名上升文本及特效.
	 */
    void initRankUpText(){
		// The frame group starts at scale 0. After 2 seconds it plays the sound, starts the
		// looping particle action centred on the frame, then grows to full size over 0.5 seconds
		// with swingOut.
		Group renKuang = new Group();
		Image imageFrameImage = new Image(rankUpAtlas.findRegion("007"));
		GUITools.setGroupPropety(renKuang, imageFrameImage);
		renKuang.setScale(0);

		Image imageTextImage = new Image(rankUpAtlas.findRegion("008"));
		imageTextImage.setPosition(renKuang.getWidth()/2- imageTextImage.getWidth()/2,
							renKuang.getHeight()/2-imageTextImage.getHeight()/2);

		Group effectLightsGroup = new Group();
		// 粒子加入组，粒子的初始化位置
		GParticleSystem shineEffect = GScene.getParticleSystem("ui_rankingup");
		shineEffect.setLoop(true);
	    // 粒子放入一个组中。
		Action actionShine = GUITools.getAction(shineEffect, renKuang.getWidth()/2, renKuang.getHeight()/2, effectLightsGroup, 0);
		renKuang.addActor(effectLightsGroup);
		renKuang.addActor(imageTextImage);
		Action musicAction = GUITools.addMusicAction("planebigtosmall.ogg");
		Action action3 = Actions.sequence( Actions.delay(2f), musicAction, actionShine, Actions.scaleTo(1,1, 0.5f, Interpolation.swingOut));
		renKuang.addAction(action3);
		GStage.addToLayer(GLayer.ui, renKuang);
    }
    
	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Unloads both atlases from initRes and clears the static me.
		GAssetsManager.unloadTextureAtlas("ui/rankup.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		me = null;
	}
	/**
	 * 检测排行成就
	 * */
	private void checkRankAch() {
		// Thresholds run from largest to smallest, and each one the rank is at or below completes
		// achievement i + 29, so the ids are 29 to 41. Example: rank 250 meets the first seven
		// thresholds (5000 down to 300) and completes 29 to 35.
		int[] rank = {5000,4000,3000,2000,1000,500,300,200,100,50,30,10,3};
		for (int i = 0; i < rank.length; i++) {
			if (GPlayData.getUserRank() <= rank[i]) {
				GAchieveData.complete(i+29);
			}
		}
	}

}
