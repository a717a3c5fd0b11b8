/*
 * Builds and runs an achievement screen: init loads the atlas, then draws a stats panel (completed
 * over total, kills, crystals, score), a clipped, scrolling list of achievement rows, and a base
 * group whose back action returns to the menu screen. Each row reads GAchieveData; a completed but
 * unclaimed row gets a claim button, and a claimed one gets a marker image. Scrolling combines pan
 * drags, a fling velocity that run decays every frame, and a snap-back tween on release. run also
 * refreshes the crystal counter each frame, and dispose clears the ui layer, unloads the atlas and
 * nulls the static me set by the constructor.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GAchievement extends GScreen {

	/**
	 * Static handle to the live screen; it is set in the constructor and nulled in dispose, so it
	 * is null before construction and after disposal.
	 */
	public static GAchievement me;
	/**
	 * Row height in pixels used for the scroll limits; drawAchListInfo hardcodes the same 70, so
	 * changing only one of them makes the limits disagree with the rows.
	 */
	int rowPitch = 70;
	Image[] kuangImages;
	TextureAtlas selectAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas achievementAtlas;
	private GBaseGroup baseGroup;

	int selectId;
	GClipGroup gClipGroup;

	boolean isget;
	int allAchCount; // 总成就数
	int completedAchNum; // 成就数
	Group achieveListGroup, fontGroup, topGroup, bottomGroup;
	/**
	 * Current fling velocity in pixels per second; fling sets it and run moves the list by it,
	 * then decays it toward zero.
	 */
	float groupOY;
	GNumSprite crystalNumSprite;

	public GAchievement() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(0);
		// Order matters: initRes creates the groups and the atlas and sets allAchCount, and the
		// draw steps after it rely on all of these.
		initRes();
		drawFontBg();
		drawAchieveMentList();
		initBaseGroup();
		GUITools.addAchtolayer();
	}

	void initRes() {
		topGroup = new Group();
		bottomGroup = new Group();
		gClipGroup = new GClipGroup();
		achieveListGroup = new Group();
		achievementAtlas = GAssetsManager
				.getTextureAtlas("ui/achievement.pack");
		// Fixed at 60: drawAchListInfo calls GAchieveData.getData for every index from 0 to 59,
		// and the scroll limits in touchUp and run are derived from this value.
		allAchCount = 60;
		completedAchNum = GAchieveData.getCompletedCount();

	}

	private void initBaseGroup() {
		// Only back does anything here, switching to the menu screen; sure has an empty body.
		baseGroup = new GBaseGroup(this, achievementAtlas.findRegion("001"),
				new GBaseGroup.ButtonListener() {

					@Override
					public void sure() {

					}

					@Override
					public void back() {
						GAchievement.this.setScreen(GMain.menuScreen());
					}

				}, true);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}

	private void drawBg() {
		Image imgbgImage = new Image(selectBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);
		Image imgTop = new Image(selectAtlas.findRegion("001"));
		imgTop.setPosition(0, -168);
		topGroup.addActor(imgTop);
		Image imgBottom = new Image(selectAtlas.findRegion("002"));
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(imgBottom);
		Image imgTitle = new Image(achievementAtlas.findRegion("001"));
		imgTitle.setPosition(5, -158);
		topGroup.addActor(imgTitle);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	void drawFontBg() {
		fontGroup = new Group();
		Image imageNumBg = new Image(achievementAtlas.findRegion("002"));
		imageNumBg.setPosition(103, 110);

		// Shows completed over total, e.g. 12 completed achievements give the string "12/60".
		GNumSprite completeNum = new GNumSprite(
				achievementAtlas.findRegion("003"), completedAchNum + "/"
						+ allAchCount, "/", -10, 0);

		completeNum.setPosition(253, 135);

		int killNum = GPlayData.getKillNum();
		int totalCrystal = GPlayData.getTotalCrystal();
		int score = GPlayData.getTotalScore();

		GNumSprite killTimes = new GNumSprite(
				achievementAtlas.findRegion("003"), killNum, "/", -10, 0);
		// Kept as a field so that run can refresh it every frame from GPlayData.getTotalCrystal;
		// the other counters are drawn once.
		crystalNumSprite = new GNumSprite(
				achievementAtlas.findRegion("003"), totalCrystal, "/", -10, 0);
		GNumSprite scoreNum = new GNumSprite(
				achievementAtlas.findRegion("003"), score, "/", -10, 0);
		
		killTimes.setPosition(135, 190);
		crystalNumSprite.setPosition(135, 215);
		scoreNum.setPosition(135, 240);
		fontGroup.addActor(imageNumBg);

		Image inforImage = new Image(achievementAtlas.findRegion("014"));
		inforImage.setPosition(26, 186);
		fontGroup.addActor(completeNum);
		fontGroup.addActor(inforImage);
		fontGroup.addActor(killTimes);
		fontGroup.addActor(crystalNumSprite);
		fontGroup.addActor(scoreNum);
		GStage.addToLayer(GLayer.ui, fontGroup);
	}

	void drawAchieveMentList() {
		gClipGroup.setClipArea(44, 265, 385, 415); // 剪切功能，参数事剪切的X，Y，宽，高
		// 262 is the resting position that the snap-back in touchUp returns to; rows are offset
		// from it by 70 per index.
		achieveListGroup.setPosition(44, 262);
		achieveListGroup.setHeight(550);
		achieveListGroup.setWidth(430);
		// One frame image per achievement; it is refilled each time drawAchListInfo rebuilds the
		// list.
		kuangImages = new Image[allAchCount];
		drawAchListInfo();
		gClipGroup.addActor(achieveListGroup);
		setGroupListner();
		GStage.addToLayer(GLayer.ui, gClipGroup);
	}

	/* 放成就文字的方法，动态 */
	void drawAchListInfo() {
		// Row i sits at y = i * 70 + 6, e.g. row 3 at 216; texts and buttons add fixed offsets
		// inside that row.
		for (int i = 0; i < allAchCount; i++) {
			kuangImages[i] = new Image(achievementAtlas.findRegion("015"));
			kuangImages[i].setPosition(0, i * 70 + 6);

			Label infoText = GUITools.getText(GAchieveData.getData(i).getInfo(),
					Color.WHITE, 0.8f);
			infoText.setPosition(70, i * 70 + 33 + 6);

			Label itemTxt = GUITools.getText(GAchieveData.getData(i).getName(),
					Color.WHITE, 1f);
			itemTxt.setPosition(65, i * 70 + 8 + 6);

			Label getTxt = GUITools.getText(
					"(" + GAchieveData.getData(i).getAwardInfo() + ")",
					Color.ORANGE, 0.8f);
			getTxt.setPosition(175, i * 70 + 8 + 6);
			// A copy of i that the anonymous listener can capture, because a lambda or inner class
			// needs an effectively final value to know its row.
			final int index = i;

			achieveListGroup.addActor(kuangImages[i]);
			// Three cases: a row that is not completed gets no badge; completed and unclaimed gets
			// the claim button; completed and claimed gets the marker image.
			if (GAchieveData.getData(i).isCompleted()) {
				if (!GAchieveData.getData(i).isAward()) {
					final Button getButton = GUI.creatButton(achievementAtlas
							.findRegion("018"));
					getButton.setPosition(275, i * 70 + 10);
					getButton.addListener(new ClickListener() {

						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// Turns gray while pressed and back to white on release, as press
							// feedback.
							getButton.setColor(Color.GRAY);
							return super.touchDown(event, x, y, pointer,
									button);
						}

						@Override
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							getButton.setColor(Color.WHITE);
							super.touchUp(event, x, y, pointer, button);
						}

						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Group.clear removes every child, action and listener of the list, so
							// the list is redrawn and the gesture listener is added again below;
							// the group's position is kept, so the scroll offset survives the
							// rebuild.
							achieveListGroup.clear();
							GSound.playSound("crystal.ogg");
							// Read before addAward so that the toast shows the award just granted.
							String infoString = GAchieveData.getData(index).getAwardInfo();
							GAchieveData.getData(index).addAward();
							// The rebuild re-reads the data, so this row now shows the claimed
							// marker instead of the button.
							drawAchListInfo();
							setGroupListner();
							GUITools.addToast(GStrRes.get.get()+infoString);
							GRecord.writeRecord(0, null);// 强制储存
							super.clicked(event, x, y);
						}

					});
					achieveListGroup.addActor(getButton);
				} else {
					Image passImage = new Image(
							achievementAtlas.findRegion("017"));
					passImage.setPosition(290, i * 70);
					achieveListGroup.addActor(passImage);
				}
			}
			achieveListGroup.addActor(infoText);
			achieveListGroup.addActor(itemTxt);
			achieveListGroup.addActor(getTxt);
		}
	}

	private void setGroupListner() {
		achieveListGroup.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// Only stores the velocity; run applies it and decays it.
				groupOY = velocityY;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// A drag moves the list directly by the finger delta, with no limit until touchUp.
				achieveListGroup.setY(achieveListGroup.getY() + deltaY);
			}

			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("achieveListGroup.getY:"
						+ achieveListGroup.getY());
				System.out.println("allAchCount:" + allAchCount);
				// Past the resting top, the list tweens back to 262 over 0.3 s.
				if (achieveListGroup.getY() > 262) {
					System.out.println("》265");
					Action action = Actions.moveTo(44, 262, 0.3f);
					achieveListGroup.addAction(action);
				} else if (achieveListGroup.getY() <= 262 - (allAchCount - 6)
						* rowPitch) {
					System.out.println("allAchCount:" + allAchCount);
					Action action = Actions.moveTo(44, 262 - (allAchCount - 6)
								* rowPitch,0.3f);
					achieveListGroup.addAction(action);
				}
			}

		});
	}

	void drawBottomButton() {
		final Button backButton = GUI.creatButton(selectAtlas
				.findRegion("006"));
		backButton.setPosition(15, GMain.screenHeight - 84 + 210);
		backButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				GSound.playSound("back.ogg");
				GTransition transition = GTransitionSlice.init(0.3f, GTransitionSlice.DOWN, 240,
						Interpolation.circleOut);
				setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);

			}
		});
		backButton.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, backButton);
	}

	@Override
	public void run() {
		// Fling velocity is scaled by frame time and loses 10% each frame, e.g. 100, 90, 81. It is
		// zeroed once the list, moving that way, is above 200 or below 265 - (60 - 7) * 70 = -3445.
		achieveListGroup.moveBy(0, groupOY * Gdx.graphics.getDeltaTime());
		groupOY = groupOY * 9 / 10;
		if (achieveListGroup.getY() > 200 && groupOY > 0) {
			groupOY = 0;
		} else if (achieveListGroup.getY() < 265 - (allAchCount - 7) * rowPitch && groupOY < 0) {
			groupOY = 0;
		}
		// Refreshed every frame, so a changed crystal total shows without rebuilding the panel.
		crystalNumSprite.setNum(GPlayData.getTotalCrystal());
	}

	@Override
	public void dispose() {
		// Removes every actor on the ui layer, including the panel, the list and the base group
		// added in init.
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		me = null;
		// Releases the atlas loaded in initRes; no image built from it may be drawn after this.
		GAssetsManager.unloadTextureAtlas("ui/achievement.pack");
		baseGroup.dispose();
	}

	/**
	 * Shows a hint overlay with the given text; null or empty text returns at once and shows
	 * nothing.
	 */
	public static void drawTeach(String info) {
		if (info == null||info.equals("")) {
			return;
		}
		final Group tishiGroup = new Group();
		GShapeSprite bg = new GShapeSprite();
		// A large rectangle at 0.8 alpha, offset around the group's origin, dims the area behind
		// the hint.
		bg.createRectangle(true, -480, -400, 1000, 1500);
		bg.setColor(0, 0, 0, 0.8f);
		tishiGroup.addActor(bg);
		tishiGroup.setPosition(480, GMain.screenHeight - 300);
		// Requires GMenu.publicAtlas to be loaded, since all three images come from it.
		Image kuangImage = new Image(GMenu.publicAtlas.findRegion("014"));
		// With the origin at the far corner, the frame scales up from that corner; the frame and
		// weibaImage both grow from 0 to full size after a 0.1 s delay, and the text fades in at
		// 0.3 s, once both have reached full size.
		kuangImage.setOrigin(kuangImage.getWidth(), kuangImage.getHeight());
		kuangImage.setScale(0);
		kuangImage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));

		Image weibaImage = new Image(GMenu.publicAtlas.findRegion("001"));
		weibaImage.setPosition(kuangImage.getWidth() - 2, 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));

		Image girlImage = new Image(GMenu.publicAtlas.findRegion("003-2"));
		girlImage.setPosition(170, 0);

		tishiGroup.addActor(girlImage);
		tishiGroup.addActor(kuangImage);
		Label infoTxt = GUITools.getText(info, Color.WHITE, 1);

		infoTxt.setPosition(25, 48);
		infoTxt.setColor(1, 1, 1, 0);
		infoTxt.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.fadeIn(0.1f)));
		tishiGroup.addActor(infoTxt);
		tishiGroup.addActor(weibaImage);

		// The group slides from its start position to (15, screenHeight - 600) over 0.3 s.
		tishiGroup.addAction(Actions.sequence(Actions.moveTo(15,
				GMain.screenHeight - 600, 0.3f)));
		GStage.addToLayer(GLayer.ui, tishiGroup);
		// A tap anywhere on the group removes the whole overlay and plays a button sound.
		tishiGroup.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				tishiGroup.remove();
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
	}
}
