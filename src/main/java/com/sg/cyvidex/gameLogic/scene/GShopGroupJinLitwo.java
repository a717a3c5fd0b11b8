/*
 * Builds a shop panel as a scene2d Group that loads three texture atlases, slides in a decorative
 * frame and a back button, then fades in six item cards. init runs these steps in a fixed order
 * because the later steps read the atlases and the topGroup and bottomGroup created by loadRes.
 * Each card has a background, a title that is added once its title animation completes, and a buy
 * button. Clicking the buy button sets GMessage.isBuyFromShop and hands a supply number, mapped
 * from the card id, to ConfirmSupply. The back button only hides the whole panel.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GShopGroupJinLitwo extends Group {
	private TextureAtlas shopAtlas, selectAtlas;
	private TextureAtlas selectBgAtlas;// 背景图片资源
	private TextureAtlas supplyAtlas;
	private Group topGroup, bottomGroup;
	private Group itemGroup;
	/**
	 * This flag is private and is only read in this class, so while it is false initButton skips
	 * the two extra images.
	 */
	private static boolean isHave360 = false;

	private String[] bgAltlas = { "14", "14", "14", "12", "13", "15", "16",
			"17" };
	/**
	 * Indexed by groupId. The cards built here use ids 0, 1, 2, 3, 4 and 7, so entries 5 and 6 are
	 * not read by them.
	 */
	private String[] bgAltlas_jinli = { "14", "14", "14", "12jinli",
			"13jinli", "15", "16", "17jinli" };
	private String[] bgAltlas_360 = { "14", "14", "14", "12", "131", "15",
			"16", "17" };
	private String[] bgAltlasB = { "14", "14", "14", "12b", "13b", "15", "16",
			"17b" };
	private String[] bgAltlas29 = { "14", "14", "14", "12", "13", "15", "16" };
	private String[] bgAltlas30 = { "14", "14", "14", "12", "131", "15", "16" };

	/**
	 * This variant replaces bgAltlas_jinli whenever GMessage.is_YDJD is true.
	 */
	private String[] bgAltlaYD = { "14", "14", "14", "12", "13", "15", "16",
			"17" };
	private String[] bgAltlaYD_jinli = { "14", "14", "14", "12jinli",
			"13jinli", "15", "16", "17jinli" };
	private String[] bgAltlaYD_360 = { "14", "14", "14", "12", "131", "15",
			"16", "17" };
	private String[] bgAltlaYDB = { "14", "14", "14", "12b", "13b", "15", "16",
			"17b" };

	/**
	 * Also indexed by groupId. The empty names sit at ids 5 and 6, which no card uses.
	 */
	private String[] titleAltlas = { "4", "5", "6", "7", "8", "", "", "18" };
	/**
	 * Only short cards (ids 0, 1 and 2) read this array, and all three of those entries are
	 * non-empty.
	 */
	private String[] contentAltlas = { "9", "10", "11", "", "", "", "", "" };
	private String[] contentAltlasB = { "9b", "10b", "11b", "", "", "", "", "" };

	/**
	 * Each constructor call overwrites this static field, so it refers to the most recently built
	 * panel.
	 */
	private static Group group;

	public GShopGroupJinLitwo() {
		group = this;
		System.out.println("---" + GMessage.isCaseA);
		init();
	}

	/**
	 * loadRes must run first, because initBg and initButton call findRegion on the atlases and add
	 * actors to topGroup and bottomGroup, which are null until loadRes runs.
	 */
	public void init() {
		loadRes();
		initBg();
		initButton();
		initShopItem();
	}

	/**
	 * Places three large cards: ids 3 and 7 side by side at y 105, and long id 4 at y 315. It also
	 * places three short cards in a row at screenHeight/2 + 95, spaced 150 apart at x 20, 170 and
	 * 320.
	 */
	private void initShopItem() {
		itemGroup = new Group();
		addActor(itemGroup);

		addItemGroup(20, 105, 3);
		addItemGroup(240, 105, 7);
		addItemGroup(20, 315, 4, true);

		addItemGroup(20, GMain.screenHeight / 2 + 95, 0, false);
		addItemGroup(170, GMain.screenHeight / 2 + 95, 1, false);
		addItemGroup(320, GMain.screenHeight / 2 + 95, 2, false);
		// This listener only forwards to the InputListener defaults and logs when a drag occurs.
		itemGroup.addListener(new InputListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);

				System.out.println("tuodong");
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	private void loadRes() {
		topGroup = new Group();
		bottomGroup = new Group();

		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");
	}

	private void initBg() {
		Image imgbgImage = new Image(selectBgAtlas.findRegion("1"));
		imgbgImage.setPosition(0, 0);
		addActor(imgbgImage);

		// 边框装饰
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// The left border is mirrored with scaleX -1, so it draws leftward from x 0. Moving it 17
		// right reveals 17 px, matching the right border, which moves from 480 to 463.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, .9f));
		addActor(leftImage);

		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, .9f));
		addActor(rightImage);

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		// topGroup later moves up by 168, which brings this background from -168 to 0 and the
		// title from -158 to 10.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		// ! 计算位置
		bottomGroup.setPosition(0, GMain.screenHeight);

		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottomBgImage);

		Image tiltleImage = new Image(shopAtlas.findRegion("0"));
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);

		topGroup.addAction(Actions.moveBy(0, 168, .9f));
		bottomGroup.addAction(Actions.moveBy(0, -192, .9f));

		// These groups are added after the borders, so they draw above them. The cards draw above
		// everything because initShopItem runs last.
		addActor(bottomGroup);
		addActor(topGroup);
	}

	private void initButton() {
		Group botButtonGroup = new Group();
		// The group starts at screenHeight - 60 and ends 192 lower. The back button at local y 192
		// therefore finishes at screenHeight - 60.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);

		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(15, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Tints the button gray while pressed and restores it to white on release. The buy
				// buttons use the same pattern.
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
				// ClickListener has no setVisible method, so this call hides the enclosing shop
				// panel, not the button.
				setVisible(false);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, .9f));

		if (isHave360) {
			Image lexiangImage = new Image(shopAtlas.findRegion("15"));
			lexiangImage.setPosition(150, 160);
			lexiangImage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			Image zhizunImage = new Image(shopAtlas.findRegion("16"));
			zhizunImage.setPosition(270, 160);

			zhizunImage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			botButtonGroup.addActor(zhizunImage);
		}
		addActor(botButtonGroup);
	}

	/**
	 * Plays the title animation at (26, 19) inside the card. The isComplete guard ensures the
	 * title image is added only on the first completion callback. After a 0.8 s delay, a ui_tile
	 * particle action runs at (26, 17).
	 */
	private void getilteAnim(final int itemId, final Group group,
			final Actor tilte) {
		GSimpleAnimation tileAnimation = new GSimpleAnimation("tittle", "g_0",
				(byte) 0, null, new GAnimationManager.GAnimationCompleteListener() {
					private boolean isComplete;

					@Override
					public void complete(Actor animation) {
						if (!isComplete) {
							isComplete = true;
							group.addActor(tilte);
						}
					}
				}, false);

		tileAnimation.setPosition(26, 19);
		group.addActor(tileAnimation);
		GParticleSystem tileParticle = GScene.getParticleSystem("ui_tile");
		Action action = Actions.sequence(Actions.delay(.8f), GUITools
				.getAction(tileParticle, 26, 17, group, 0.8f));
		group.addAction(action);
	}

	/**
	 * 长按钮
	 * 
	 * @param x
	 * @param y
	 * @param groupId
	 * @param isLongButton
	 */
	private void addItemGroup(float x, float y, final int groupId,
			boolean isLongButton) {
		Group group = new Group();
		group.setPosition(x, y);
		Image image = null;
		if (GMessage.isCaseA == 0) {
			image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD_jinli[groupId]
					: bgAltlas_jinli[groupId]));
		} else {
			image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD_jinli[groupId]
					: bgAltlas_jinli[groupId]));
		}
		group.addActor(image);

		// The title image is created here but is attached to the card only when its animation
		// completes.
		Image tilte = new Image(shopAtlas.findRegion(titleAltlas[groupId]));
		tilte.setPosition(21, 6);
		getilteAnim(groupId, group, tilte);
		// A short card centres its content image horizontally as (bgWidth - contentWidth) / 2. For
		// example, widths 140 and 100 give x 20. A long card instead gets a hot badge at x 375,
		// but only when isCaseA is 0.
		if (isLongButton == false) {
			Image content = new Image(shopAtlas.findRegion(contentAltlas[groupId]));
			content.setPosition((image.getWidth() - content.getWidth()) / 2, 27);
			group.addActor(content);
		} else {
			if (GMessage.isCaseA == 0) {
				Image hotImage = new Image(shopAtlas.findRegion("1"));
				hotImage.setPosition(375, 0);
				group.addActor(hotImage);
				GUITools.addActorPaticle(hotImage, "ui_hot", group, 1f, 1f);
			}
		}

		// Long cards use region 2 and short cards use region 3. The b-suffixed regions are used
		// when isCaseA is not 0.
		String buttonAtlas = null;
		if (GMessage.isCaseA == 0) {
			if (isLongButton) {
				buttonAtlas = "2";
			} else {
				buttonAtlas = "3";
			}
		} else {
			if (isLongButton) {
				buttonAtlas = "2b";
			} else {
				buttonAtlas = "3b";
			}
		}
		final Button buyButton = GUI
				.creatButton(shopAtlas.findRegion(buttonAtlas));
		// The buy button goes at (260, 145) on long cards and at (32, 122) on short ones. The
		// ui_get particle scale below is likewise 0.8 for long and 0.5 for short.
		buyButton.setPosition(isLongButton ? 260 : 32, isLongButton ? 145
				: 122);

		buyButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				clikBuyButton(groupId);
				super.clicked(event, x, y);
			}
		});

		group.addActor(buyButton);
		GUITools.addActorPaticle(buyButton, "ui_get", group,
				isLongButton ? .8f : .5f, .9f);
		// The card starts fully transparent, waits 0.2 s, then fades in over 0.8 s, so it is fully
		// shown 1 s after creation.
		group.setColor(1f, 1f, 1f, 0f);
		group.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeIn(.8f)));
		itemGroup.addActor(group);

	}

	/**
	 * Builds a large card without a content image or hot badge, always using the long button
	 * region.
	 */
	private void addItemGroup(float x, float y, final int groupId) {
		Group group = new Group();
		Image image = new Image(shopAtlas.findRegion(GMessage.is_YDJD ? bgAltlaYD_jinli[groupId]
				: bgAltlas_jinli[groupId]));
		GUITools.setGroupPropety(group, image);
		group.addActor(image);
		group.setPosition(x, y);
		Image tilte = new Image(shopAtlas.findRegion(titleAltlas[groupId]));
		tilte.setPosition(21, 6);
		getilteAnim(groupId, group, tilte);

		String buttonAtlas = null;
		if (GMessage.isCaseA == 0) {
			buttonAtlas = "2";
		} else {
			buttonAtlas = "2b";
		}

		final Button buyButton = GUI
				.creatButton(shopAtlas.findRegion(buttonAtlas));
		// Centres the button using group.getWidth() as read after GUITools.setGroupPropety. For
		// example, a width of 200 and a button width of 80 give x 61.
		buyButton.setPosition(group.getWidth() / 2 - buyButton.getWidth() / 2
				+ 1, 158);
		buyButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				clikBuyButton(groupId);
				super.clicked(event, x, y);
			}
		});

		group.addActor(buyButton);
		GUITools.addActorPaticle(buyButton, "ui_get", group, .8f, .9f);
		group.setColor(1f, 1f, 1f, 0f);
		group.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeIn(.8f)));
		itemGroup.addActor(group);
	}

	/**
	 * Maps card ids to supply numbers: 0→5, 1→2, 2→3, 3→20, 4→22 and 7→21. Any other id only sets
	 * isBuyFromShop.
	 */
	private void clikBuyButton(int id) {
		GMessage.isBuyFromShop = true;
		switch (id) {
		case 0:
			ConfirmSupply.initSupply(5);
			break;

		case 1:
			ConfirmSupply.initSupply(2);
			break;

		case 2:
			ConfirmSupply.initSupply(3);
			break;
		case 3:
			ConfirmSupply.initSupply(20);
			break;
		case 4:
			ConfirmSupply.initSupply(22);
			break;
		case 7:
			ConfirmSupply.initSupply(21);
			break;
		}
	}

	private void updateUI() {
		// Only screen 7 has anything to refresh, which is the plane lives display.
		switch (GMain.screenId) {
		case 7:
			GPlayUI.drawPlaneLives();
			break;
		}
	}

	private void unLoadRes() {
		// The shop atlas is always unloaded. menu_bg is kept when screenId is 1, and select_plane
		// is kept on screens 1 and 6.
		if (GMain.screenId != 1) {
			GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
			if (GMain.screenId != 6) {
				GAssetsManager
						.unloadTextureAtlas("ui/select_plane.pack");
			}
		}
		GAssetsManager.unloadTextureAtlas("ui/shop.pack");
	}
}
