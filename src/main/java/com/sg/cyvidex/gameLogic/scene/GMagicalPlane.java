/*
 * Runs the screen that plays the plane-unlock animation between levels, then hands over to the
 * plane selection screen. init picks the unlocked plane from the rank, and drawUI builds the
 * background, frame, three plane slots, progress bar and button. A paused GLayerGroup holds the
 * animated parts until a tutorial or a 1.5 s delay unpauses it. Then a vertical energy fill runs
 * on the new plane's ring, a horizontal progress fill follows, and a teach action at the end
 * changes screen. The static isShowMagic flag lets init show this animation once and redirect on
 * the next entry.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMagicalPlane extends GScreen {

	Group topGroup;
	Group bottomGroup;
	Group planeGroup;
	GClipGroup[] energyGroups;
	Group totalGroup;
	Group kuangGroup;
	GLayerGroup magicTotalGroup;
	TextureAtlas selectAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas magicAtlas;
	TextureAtlas magicBgAtlas;
	int planeId;

	public static GMagicalPlane me;

	/**
	 * Frame image names indexed by planeId when the frame is first drawn, and by planeId + 2 once
	 * a fill finishes; e.g. planeId 1 shows "001" and then "003".
	 */
	String[] kuangMagicPlaneIndex = { "001", "001", "002", "003", "004", "004" };

	/**
	 * Share of each ring already filled before the vertical fill starts; at 0 the fill sweeps the
	 * whole ring height.
	 */
	float bluePer = 0f;
	String[] particleNameString = { "ui_magic_bluepao", "ui_magic_greenpao", "ui_magic_redpao" };
	int[] perEnergy = { 25, 50, 75, 100 };
	int smallPlaneNum = 3;
	GParticleSprite sprite;
	/**
	 * Static because the particle lookup needs only the name; index i is used only while plane i
	 * is unlocked.
	 */
	static String[] reflectParticleNames = { "ui_magic_blue", "ui_magic_green", "ui_magic_red", "ui_magic_start" };
	/**
	 * Static so the delayed unpause action can reach the flying plane built in drawPlane.
	 */
	static GLayerGroup currentPlaneGroup;
	public static boolean isShowMagic = true;
	Image kuangMagicPlane;
	/**
	 * Progress-bar share per unlocked plane: the bar fills to per * (planeId + 1) of its width,
	 * e.g. half for planeId 1.
	 */
	float per = 0.25f;

	/**
	 * Publishes the instance through the static me, which dispose sets back to null.
	 */
	public GMagicalPlane() {
		me = this;
	}

	/**
	 * True on rank 1, or on ranks 2, 7 and 11 while plane 1, 2 or 3 respectively is still locked.
	 */
	boolean isShow() {

		if (GPlayData.getRank() == 1 || (GPlayData.getRank() == 2 && GPlayData.getIsLocked(1))
				|| (GPlayData.getRank() == 7 && GPlayData.getIsLocked(2))
				|| (GPlayData.getRank() == 11 && GPlayData.getIsLocked(3))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void init() {
		// The screen id stays 5 until dispose sets it to -1.
		GMain.setScreenId(5);
		initRes();
		if (isShowMagic) {
			// Only ranks 2, 7 and 11 change planeId; any other rank leaves it at its default of 0.
			if (GPlayData.getRank() == 2) {
				planeId = 1;
				GPlayData.setCurPlane(1);
			}
			if (GPlayData.getRank() == 7) {
				planeId = 2;

			}
			if (GPlayData.getRank() == 11) {
				planeId = 3;
			}
			// Unlocks every plane slot up to and including planeId, so drawThreePlane sees the new
			// plane as unlocked and gives it a coloured ring.
			for (int i = 0; i < GPlayData.getIsLockedLen(); i++) {
				if (i <= planeId) {
					GPlayData.setIsLocked(i, false);
				}
			}
			// Must exist before drawUI, because drawThreePlane and drawProgress add their actors
			// into it; it stays paused until getPauseAction or the tutorial resumes it.
			magicTotalGroup = new GLayerGroup();
			magicTotalGroup.setPause(true);
			drawUI();
			GStage.addToLayer(GLayer.ui, magicTotalGroup);
			drawPlane();
			if (!GPlayData.getIsTeached(1)) {
				GMenu.initTeach(this, 1, new String[] { GStrRes.teach3.get() }, null);
				GPlayData.setIsTeached(1, true);
			} else {
				// With the tutorial already seen, the animations start on their own after 1.5 s.
				kuangGroup.addAction(getPauseAction(1.5f));
			}
		} else {
			setScreen(GMain.selectPlaneScreen());
			GSelectPlane.isFromMagic = true;
		}
		// Cleared on both paths, so the next init of this screen goes straight to plane selection.
		isShowMagic = false;
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Removes every actor this screen placed on the ui layer before the four atlases loaded in
		// initRes are unloaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane_bg.pack");
		GMain.setScreenId(-1);
		me = null;
	}

	void drawUI() {
		// Order matters: drawKuang must build kuangGroup before addProcess's finish step adds to
		// it, and drawThreePlane must set totalGroup and sprite before drawProgress queues its
		// fill.
		drawBg();
		drawKuang();
		drawThreePlane();
		drawProgress(53, 620);
		drawBottomButton();
	}

	void drawBossStarts() {

	}

	/**
	 * Returns a one-shot action that counts delta time and, once delay seconds have passed,
	 * unpauses both the flying plane and the main animation group, then reports itself done.
	 */
	Action getPauseAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = false;
				elapsed += delta;
				if (elapsed >= delay) {
					currentPlaneGroup.setPause(false);
					magicTotalGroup.setPause(false);
					done = true;
				}
				return done;
			}
		});
	}

	void initRes() {
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		magicAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane.pack");
		magicBgAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane_bg.pack");
	}

	/**
	 * Builds the slide-in chrome: the side panels move 17 px inward, the top bar rises 168 px from
	 * below the screen, and the bottom bar drops 192 px from screenHeight, all in 0.5 s.
	 */
	private void drawBg() {
		bottomGroup = new Group();
		topGroup = new Group();
		Image imgbgImage = new Image(selectBgAtlas.findRegion("1"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Mirrored around its left edge, so it starts drawn to the left of x = 0 and the 17 px
		// move brings it into view.
		leftImage.setScaleX(-1.0f);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17f, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17f, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		bottomGroup.setPosition(0, GMain.screenHeight);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottomBgImage);

		Image tiltleImage = new Image(magicAtlas.findRegion("029"));
		tiltleImage.setPosition(5, -158);

		topGroup.addActor(tiltleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
		GStage.addToLayer(GLayer.ui, topGroup);
	}

	void drawKuang() {
		kuangGroup = new Group();

		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);

		kuangImage.setPosition(25, 124);
		kuangGroup.addActor(kuangImage);

		// This local image is the frame's starting picture; addProcess later stacks a second
		// picture on top through the field of the same name.
		Image kuangMagicPlane = new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId]));
		kuangMagicPlane.setOrigin(kuangMagicPlane.getWidth() / 2, kuangMagicPlane.getHeight() / 2);
		kuangMagicPlane.setPosition(35f, 130);
		kuangGroup.addActor(kuangMagicPlane);

		GStage.addToLayer(GLayer.ui, kuangGroup);

	}

	/**
	 * Centres the image horizontally on x, with y as its bottom edge.
	 */
	void drawImage(int x, int y, Image image) {
		image.setPosition(x - image.getWidth() / 2, y);
		planeGroup.addActor(image);
	}

	/**
	 * Wraps a coloured ring in its own clip group so it can be revealed gradually. Each ring gets
	 * its colour bubble particle, and only the ring of the current plane also gets the energy
	 * particle and the bottom-to-top fill action lasting 0.9 s.
	 */
	void drawImage(int x, int y, Image image, int index) {
		energyGroups[index] = new GClipGroup();
		int w = (int) image.getWidth();
		int h = (int) image.getHeight();

		if (index == planeId) {

			GParticleSystem gParticleSystem = GScene.getParticleSystem(particleNameString[index]);
			GParticleSystem energyParticleSystem = GScene.getParticleSystem("ui_magic_porengergy");
			Action action = GUITools.getAction(gParticleSystem, w / 2, h / 2, energyGroups[index], 0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);
			// Created off screen at (-100, -100); the fill action moves it to the rising edge on
			// its first frame.
			sprite = energyParticleSystem.create(-100, -100);
			totalGroup.addAction(addProcess(sprite, energyGroups[index], 0, h - bluePer * h, w, h, 0.9f, true));
		} else {
			GParticleSystem gParticleSystem = GScene.getParticleSystem(particleNameString[index]);
			Action action = GUITools.getAction(gParticleSystem, w / 2, h / 2, energyGroups[index], 0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);
		}

	}

	void drawPlane() {
		currentPlaneGroup = new GLayerGroup();
		if (planeId != 3) {
			// Region name is built from planeId, e.g. planeId 1 gives "011-2".
			Image currentPlane = new Image(magicAtlas.findRegion("0" + (planeId + 10) + "-2"));
			currentPlane.setPosition(240 - currentPlane.getWidth() / 2 - 100, 200);
			currentPlane.setScale(2.3f);
			// Ends at (planeId * 150 + 30, 500), the spot where drawThreePlane puts the large
			// icons of the earlier planes, so the plane shrinks from 2.3x into its own slot and
			// then plays the sound.
			currentPlane.addAction(Actions.sequence(Actions.moveTo(planeId * 150 + 30, 500, 0.6f),
					GUITools.addMusicAction("planebigtosmall.ogg")));
			currentPlane.addAction(Actions.scaleTo(1, 1, 0.6f));
			currentPlaneGroup.addActor(currentPlane);
			currentPlaneGroup.setPause(true);
			GStage.addToLayer(GLayer.ui, currentPlaneGroup);
		}
	}

	void drawThreePlane() {
		planeGroup = new Group();
		energyGroups = new GClipGroup[3];
		totalGroup = new Group();
		totalGroup.addActor(planeGroup);
		// Slots sit at x = 90, 240 and 390, with a grey ring at y 371, an optional coloured ring
		// at 375 and the small plane icon at 485.
		for (int i = 0; i < smallPlaneNum; i++) {
			Image greyCirImage = new Image(magicAtlas.findRegion("005"));// 灰色小圆圈
			drawImage(i * 150 + 90, 371, greyCirImage);
			Image smallPlaneBgImage = new Image(magicAtlas.findRegion("0" + (i + 10)));
			Image energyImage = null;
			if (GPlayData.getIsLocked(i)) {
				// Locked planes keep only a half-bright icon and get no coloured ring or clip
				// group.
				smallPlaneBgImage.setColor(0.5f, 0.5f, 0.5f, 1f);
			} else {
				energyImage = new Image(magicAtlas.findRegion("00" + (i + 6)));// 颜色小圆圈
			}

			if (energyImage != null) {
				drawImage(i * 150 + 90, 375, energyImage, i);
				totalGroup.addActor(energyGroups[i]);
			}

			drawImage(i * 150 + 90, 485, smallPlaneBgImage);
			// Planes unlocked earlier are shown already in place; the current one arrives through
			// drawPlane's animation.
			if (i < planeId) {
				Image imgPlane = new Image(magicAtlas.findRegion("0" + (i + 10) + "-2"));
				imgPlane.setPosition(i * 150 + 30, 500);
				totalGroup.addActor(imgPlane);
			}

		}
		totalGroup.setColor(1, 1, 1, 0);
		totalGroup.addAction(Actions.fadeIn(1.5f));
		magicTotalGroup.addActor(totalGroup);
		// sprite is set only if the current plane's ring was drawn; it is added to magicTotalGroup
		// so it draws above the fading totalGroup.
		if (sprite != null) {
			magicTotalGroup.addActor(sprite);
	}
	}

	/**
	 * Builds a progress bar at (x, y) whose bright layer sits in a clip group widened by
	 * addProcess; the chain waits 0.9 s, fills for 0.8 s, waits 1 s and then runs the teach
	 * action.
	 */
	void drawProgress(float x, float y) {
		Group proGroup = new Group();
		Image kuangPro = new Image(magicAtlas.findRegion("015"));
		kuangPro.setPosition(x, y);
		Image darkPro = new Image(magicAtlas.findRegion("013"));
		darkPro.setPosition(x + 10, y + 5);
		proGroup.addActor(darkPro);
		Image lightProImage = new Image(magicAtlas.findRegion("014"));
		lightProImage.setPosition(x + 10, y + 5);
		proGroup.addActor(lightProImage);
		GClipGroup gClipGroup = new GClipGroup();
		gClipGroup.setVisible(false);
		// Adding the bright image to the clip group takes it out of proGroup, so it shows only
		// through the clip.
		gClipGroup.addActor(lightProImage);
		proGroup.addActor(kuangPro);
		float len = darkPro.getWidth();
		GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_magic_lanenergy");
		Group parGroup = new Group();
		parGroup.addActor(proGroup);
		parGroup.addActor(gClipGroup);
		// Placed 1000 px to the left so it stays out of sight until the fill action moves it.
		GParticleSprite sprite = gParticleSystem.create(parGroup, x - 1000, y);
		Action action = Actions.sequence(Actions.delay(0.9f),
				addProcess(sprite, gClipGroup, x + 10, y, per * len * (planeId + 1), lightProImage.getHeight(), 0.8f,
						false)
				, Actions.delay(1.0f), getTeachAction());
		parGroup.addAction(action);
		Action fadeInAction = Actions.sequence(Actions.fadeIn(0.7f));
		parGroup.setColor(1, 1, 1, 0);		
		parGroup.addAction(fadeInAction);	
		magicTotalGroup.addActor(parGroup);

	}

	/**
	 * Builds an action that reveals clipGroup over time seconds and moves the particle sprite
	 * along the edge being revealed. Vertical mode lowers the clip bottom from h to h * bluePer;
	 * e.g. h 100, bluePer 0, time 0.9 gives a clip bottom of 50 at 0.45 s. Horizontal mode widens
	 * the clip to elapsed * w / time. On finishing it removes the energy sprite and fades in the
	 * next frame image, which then fires the reflect particles.
	 */
	public GSimpleAction addProcess(final GParticleSprite sprite, final GClipGroup clipGroup, final float x,
			final float y, final float w, final float h, final float time, final boolean isVertical) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = false;
				if (isVertical) {
					clipGroup.setClipArea(x, h - elapsed * (h - h * bluePer) / time, w, h);
					sprite.setPosition(clipGroup.getX() + w / 2, clipGroup.getY() + h - elapsed * (h - h * bluePer) / time);
				} else {
					float clipw = elapsed * w / time;
					// Keeps the clip at least 1 px wide on the first frames, when elapsed is still
					// near 0.
					if (clipw <= 1) {
						clipw = 1;
					}
					clipGroup.setClipArea(x, y, clipw, h);
					sprite.setPosition(x + elapsed * w / time, y + h / 2);
				}
				// Shows the hidden clip group only on the first frame, after its clip area has
				// been set.
				if (elapsed == 0) {
					clipGroup.addAction(Actions.visible(true));
				}
				elapsed += delta;
				if (elapsed >= time) {
					done = true;
					if (GMagicalPlane.this.sprite != null) {
						GMagicalPlane.this.sprite.remove();
					}
					kuangMagicPlane = new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId + 2]));
					kuangMagicPlane.setPosition(35f, 130);
					kuangMagicPlane.setColor(1, 1, 1, 0);
					kuangMagicPlane.addAction(
							Actions.sequence(Actions.fadeIn(0.8f), addreflectParticle(kuangMagicPlane.getX() + kuangMagicPlane.getWidth() / 2,
									kuangMagicPlane.getY() + kuangMagicPlane.getHeight() / 2)));
					kuangGroup.addActor(kuangMagicPlane);

				}
				return done;
			}

		});
	}

	/**
	 * One-shot action that starts, at the frame centre, one particle effect for each of the four
	 * entries whose plane is unlocked.
	 */
	Action addreflectParticle(final float x, final float y) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < 4; i++) {

					if (!GPlayData.getIsLocked(i)) {
						GParticleSystem gParticleSystem = GScene.getParticleSystem(reflectParticleNames[i]);
						kuangGroup.addAction(GUITools.getAction(gParticleSystem, x, y, kuangGroup, 0f));

					}
				}
				return true;
			}
		});
	}

	void drawBottomButton() {
		Group botButtonGroup = new Group();
		// Starts 94 px below the top of the screen and drops 192 px over 0.9 s.
		botButtonGroup.setPosition(0, GMain.screenHeight - 94);
		final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
		sureButton.setPosition(326, 192);
		sureButton.addListener(new ClickListener() {
			// The button turns grey while pressed and white again on release.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {// 确定，进入选择飞机界面
				GSound.playSound("button.wav");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);

				// Uses a 0.5 s rotation-and-scale transition and marks the selection screen as
				// entered from here.
				GMagicalPlane.this.setScreen(GMain.selectPlaneScreen(), transition);
				GSelectPlane.isFromMagic = true;
				isShowMagic = false;
				super.clicked(event, x, y);
			}
		});

		botButtonGroup.addActor(sureButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}

	/**
	 * Runs once after the progress fill. If the second tutorial has not been shown, it shows it
	 * and marks it seen. Otherwise it changes to the selection screen; on rank 11 it first sets
	 * the current plane to 3.
	 */
	Action getTeachAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.isShowTeach = true;
				if (!GPlayData.getIsTeached(2)) {
					GMenu.initTeach(GMagicalPlane.this, 2, GStrRes.teach4.get().split("\n"), null);
					GPlayData.setIsTeached(2, true);
				} else {
					if(GPlayData.getRank() == 2){
						GMagicalPlane.this.setScreen(GMain.selectPlaneScreen());
						GSelectPlane.isFromMagic = true;
					}else if(GPlayData.getRank() == 11){
						GPlayData.setCurPlane(3);
						GSelectPlane.isFromMagic = true;
						System.out.println("!!!!");
						GMagicalPlane.this.setScreen(GMain.selectPlaneScreen());
					}else{
						GSelectPlane.isFromMagic = true;
						GMagicalPlane.this.setScreen(GMain.selectPlaneScreen());
					}
					isShowMagic = false;
				}
				return true;
			}
		});
	}

}
