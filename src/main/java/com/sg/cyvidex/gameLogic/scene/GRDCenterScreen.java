/*
 * Builds an upgrade screen that shows five parts as stacked rows, each with level cells, a price
 * or max mark and an upgrade button, plus an info panel for the selected part and a base bar with
 * back and supply buttons. Touching a row makes it the selection, and every row and the panel are
 * then rebuilt from the current upgrade data. Pressing the selected row's button spends crystals
 * to raise its level. The fields selectId and fontSelectId (the previous selection) drive the row
 * slide animations. The isLevelUp flag, set by upLister, tells the rebuild to play level-up
 * effects and is then cleared. While tutorial 8 is unfinished, init lays a copy of the selected
 * row over the list.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

public class GRDCenterScreen extends GScreen {
	private TextureAtlas rdCenterAtlas;
	public static GRDCenterScreen me;
	private Group partsGroup, infoGroup, tempTotalGroup;
	private GBaseGroup baseGroup;
	private boolean isLevelUp;
	private final int PARTS_NUM = 5;
	private int selectId = 1, fontSelectId = 1;
	private String[] bgStrings = { "", "bg1", "bg2", "bg3", "bg4", "bg5" };
	TextureRegion buttonRegion;
	private boolean isEvaluation;

	/**
	 * Preloads the three atlases, marks play as stopped and registers this instance in the static
	 * field me. The flag decides which screen the back button returns to.
	 */
	public GRDCenterScreen(boolean isEvaluation) {
		GAssetsManager.getTextureAtlas("ui/rd_center.pack");
		GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		GAssetsManager.getTextureAtlas("ui/menu_bg.pack");

		GPlayData.isPlay = false;
		me = this;
		this.isEvaluation = isEvaluation;
	}

	/**
	 * loadRes must run before initParts and initBaseGroup, because both read regions from
	 * rdCenterAtlas.
	 */
	public void init() {
		// Forces part 1 to be the selection, so that the tutorial overlay built below sits on part
		// 1 and that row is the selected one.
		if (!GPlayData.getIsTeached(8)) {
			selectId = 1;
		}
		loadRes();
		initParts();
		initBaseGroup();

		if (!GPlayData.getIsTeached(8)) {
			addtempActor(selectId);
			GMenu.initTeach(this, 8, GStrRes.teach13.get().split("\n"), tempTotalGroup);
		}
		completeAchieve();
		GUITools.addAchtolayer();
	}

	// 教学用的单独一组部件,叠在正常部件之上
	private void addtempActor(final int id) {
		// A new overlay group on each call; init passes it to GMenu.initTeach as the tutorial
		// target.
		tempTotalGroup = new Group();

		// In the shown code this is only called with selectId, so the row is always drawn as
		// selected.
		final boolean isSelected = id == selectId ? true : false;
		final int level = GUpgradeData.getData(id).getLevel();
		final boolean isMax = level == GUpgradeData.EACH_MAXLEVEL[id] ? true : false;

		Group group = new Group();
		Image bgImage = new Image(rdCenterAtlas.findRegion(isSelected ? "17" : "18"));
		GUITools.setGroupPropety(group, bgImage);

		if (isSelected) {
			group.addAction(Actions.moveBy(-20, 0, 0.2f));
			group.setTouchable(Touchable.childrenOnly);
		}
		if (id == fontSelectId) {
			group.setX(240 - group.getWidth() / 2 - 20);
			group.addAction(Actions.moveBy(20, 0, 0.2f));
		}

		// Rows are 90 px apart, from y 250 for part 1 up to y 610 for part 5.
		group.setY((id - 1) * 90 + 250);
		group.addActor(bgImage);

		Image nameImage = new Image(rdCenterAtlas.findRegion("n" + id));
		nameImage.setPosition(20, 20);
		group.addActor(nameImage);

		if (isMax) { // 等级最大 不要价格了
			Image maxImage = new Image(rdCenterAtlas.findRegion("26"));
			maxImage.setPosition(200, 30);
			group.addActor(maxImage);
		} else {
			// 价格 数字
			GNumSprite numSprite = new GNumSprite(rdCenterAtlas.findRegion("8"),
					GUpgradeData.getData(id).getPrice(GUpgradeData.getData(id).getLevel()), "%", 0, 0);
			numSprite.setPosition(200, 24);
			group.addActor(numSprite);
		}

		// 画格子
		initLevel(id, 25, 0, group);
		final Image buttonImage = new Image(rdCenterAtlas.findRegion(isMax ? "27" : "16"));
		buttonImage.setPosition(330, group.getHeight() / 2 - buttonImage.getHeight() / 2);
		group.addActor(buttonImage);
		// Unlike the normal rows, the listener sits on the whole overlay row, so a tap anywhere on
		// it upgrades.
		group.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A maxed part rejects the press, so there is no gray feedback and no click.
				if (GUpgradeData.getData(id).getLevel() >= GUpgradeData.EACH_MAXLEVEL[id]) {
					return false;
				} else {
					buttonImage.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
			};

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				buttonImage.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			};

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The 500 tutorial crystals are granted before upLister checks the price. Then
				// achievement 18 is completed and the tutorial moves to step 12.
				GPlayData.addTeachCrystal(500);
				upLister(id);
				GAchieveData.complete(18);
				GMenu.drawUITeach(12, null);
				super.clicked(event, x, y);
			}
		});
		tempTotalGroup.addActor(group);
		GUITools.addActorPaticle("ui_teach_select", tempTotalGroup,
				group.getX() + group.getWidth() / 2, group.getY() + group.getHeight() / 2, 1, 1, true);
		GStage.addToLayer(GLayer.ui, tempTotalGroup);
	}

	/**
	 * Removing the old group first makes each rebuild replace the rows rather than stack new ones
	 * on top. initInfo is refreshed in the same pass.
	 */
	private void initParts() {
		if (partsGroup != null) {
			partsGroup.remove();
		}
		partsGroup = new Group();
		for (int i = 1; i <= PARTS_NUM; i++) {
			initPart(i);
		}
		initInfo();
		GStage.addToLayer(GLayer.ui, partsGroup);
	}

	private void initPart(final int id) {
		final boolean isSelected = id == selectId ? true : false;
		final int level = GUpgradeData.getData(id).getLevel();
		final boolean isMax = level == GUpgradeData.EACH_MAXLEVEL[id] ? true : false;

		Group group = new Group();
		Image bgImage = new Image(rdCenterAtlas.findRegion(isSelected ? "17" : "18"));
		GUITools.setGroupPropety(group, bgImage);

		// The selected row slides 20 px left over 0.2 s to stand out.
		if (isSelected) {
			group.addAction(Actions.moveBy(-20, 0, 0.2f));
			group.setTouchable(Touchable.childrenOnly);
		}
		// The row that was just deselected starts at 240 - width/2 - 20 and slides 20 px right,
		// ending at 240 - width/2. This undoes its earlier shift.
		if (id == fontSelectId) {
			group.setX(240 - group.getWidth() / 2 - 20);
			group.addAction(Actions.moveBy(20, 0, 0.2f));
		}

		group.setY((id - 1) * 90 + 250);
		group.addActor(bgImage);

		Image nameImage = new Image(rdCenterAtlas.findRegion("n" + id));
		nameImage.setPosition(20, 20);
		group.addActor(nameImage);

		if (isMax) { // 等级最大 不要价格了
			Image maxImage = new Image(rdCenterAtlas.findRegion("26"));
			maxImage.setPosition(200, 30);
			group.addActor(maxImage);
		} else {
			// 价格 数字
			GNumSprite numSprite = new GNumSprite(rdCenterAtlas.findRegion("8"),
					GUpgradeData.getData(id).getPrice(GUpgradeData.getData(id).getLevel()), "%", 0, 0);
			numSprite.setPosition(200, 24);
			group.addActor(numSprite);
		}

		// 画格子
		initLevel(id, 25, 0, group);

		final Image buttonImage = new Image(rdCenterAtlas.findRegion(isMax ? "27" : "16"));
		buttonImage.setPosition(330, group.getHeight() / 2 - buttonImage.getHeight() / 2);
		group.addActor(buttonImage);

		// The button handles upgrading; the listener on the row (below) handles selection.
		buttonImage.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (GUpgradeData.getData(id).getLevel() >= GUpgradeData.EACH_MAXLEVEL[id]) {
					return false;
				} else {
					System.out.println("yanfa");
					buttonImage.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
			};

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				buttonImage.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			};

			@Override
			public void clicked(InputEvent event, float x, float y) {
				upLister(id);
				super.clicked(event, x, y);
			}
		});

		group.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The old selection is saved before selectId changes, so that the rebuild can
				// animate that row back. initInfo removes any existing panel, so calling it after
				// initParts still leaves a single panel.
				fontSelectId = selectId;
				selectId = id;
				initParts();
				initInfo();
				GSound.playSound("sure.ogg");
				return super.touchDown(event, x, y, pointer, button);
			};
		});
		partsGroup.addActor(group);
	}

	/**
	 * If another part is tapped it is only selected. An upgrade happens only when the part is
	 * already selected.
	 */
	private void upLister(int id) {
		// The price is read before levelUp, so it is the cost of the current level.
		int price = GUpgradeData.getData(id).getPrice(GUpgradeData.getData(id).getLevel());
		if (id != selectId) {
			fontSelectId = selectId;
			selectId = id;
		} else {
			// Not enough crystals returns at once: no rebuild, no sound and no mission count.
			if (GPlayData.lackCrystal(price)) {
				return;
			}
			GUpgradeData.getData(selectId).levelUp();
			GPlayData.updatePlayData();
			GPlayData.reduceCrystal(price);
			// Records are written only after the level, the play data and the crystals have all
			// changed.
			GRecord.writeRecord(0, null);
			// The flag must be set before initParts so that initLevel and initInfo play the
			// level-up effects. It is cleared again after the rebuild.
			isLevelUp = true;
			// Part 4 also gives a shield at once and shows a toast.
			if (selectId == 4) {
				GPlayData.addShield();
				GUITools.addToast(GStrRes.get.get() + GStrRes.shield1.get());
			}

			completeAchieve();
			GUpgradeData.getData(selectId).levelMax(selectId);
		}
		initParts();
		GSound.playSound("powerup.ogg");
		// Every call that gets this far, whether it only selected or also upgraded, adds one to
		// the first three missions.
		for (int i = 0; i < 3; i++) {
			GInitTreeMission.missions.get(i).addRdUpNum();
		}
		this.isLevelUp = false;
	}

	/**
	 * Achievement 7 needs a rank above 11 and the lowest part level to be at least 3.
	 */
	private void completeAchieve() {
		if (GPlayData.getRank() > 11 && GUpgradeData.getMinPartsLevel() >= 3) {
			GAchieveData.complete(7);
		}

		GUpgradeData.checkIsMaxLevel();
	}

	private void initInfo() {
		if (infoGroup != null) {
			infoGroup.remove();
			infoGroup = null;
		}
		infoGroup = new Group();

		// level is the next level, capped at max + 1. For example, with a max of 5, a part at
		// level 5 gives 6, which marks it as maxed.
		int level = GUpgradeData.getData(selectId).getLevel() + 1;
		level = Math.min(level, GUpgradeData.EACH_MAXLEVEL[selectId] + 1);
		// Row 0 is empty, so part ids index the rows directly.
		final String[][] infoStrings = { {}, //
				{ "初始火力提升至" + GPlayData.getStartLevel(level) + "\n(最高4级)",
						"主火力攻击+" + GPlayData.getPower(level) + "%" }, //
				{ "增加2个僚机协助战斗", "僚机火力+" + GPlayData.getWingPower(level) + "%" },
				{ "暴走时间+1秒" }, //
				{ "当前护盾数+1\n新战机初始护盾+1" }, //
				{ "必杀飞机数量+1" }, };

		Image bgImage = new Image(rdCenterAtlas.findRegion(bgStrings[selectId]));
		GUITools.setGroupPropety(infoGroup, bgImage);
		infoGroup.setY(100);
		infoGroup.addActor(bgImage);

		// At max the variant is forced to 1 and the max flag is shown. Clamping to the row length
		// makes single-entry parts use 0.
		int index = getIndex(level);
		if (level == GUpgradeData.EACH_MAXLEVEL[selectId] + 1) {
			index = 1;
			Image maxFlag = new Image(rdCenterAtlas.findRegion("26"));
			maxFlag.setPosition(375, 50);
			infoGroup.addActor(maxFlag);
		}
		index = Math.min(index, infoStrings[selectId].length - 1);

		// Shows the next level, capped at the max, so a maxed part shows its max.
		GNumSprite numSprite = new GNumSprite(rdCenterAtlas.findRegion("8"), Math.min(
				GUpgradeData.EACH_MAXLEVEL[selectId], level), "%", 0, 0);
		numSprite.setPosition(75, 20);
		infoGroup.addActor(numSprite);

		// After an upgrade the panel starts transparent, gets a particle and fades in over 0.2 s.
		// The flag is cleared here, after all rows have already read it.
		if (isLevelUp == true) {
			infoGroup.setColor(1, 1, 1, 0);
			GUITools.addActorPaticle(bgImage, "ui_rd_upbg", infoGroup, 1, 1, false);
			infoGroup.addAction(Actions.fadeIn(0.2f));
			isLevelUp = false;
		}

		showNum(selectId, level);
		GStage.addToLayer(GLayer.ui, infoGroup);
	}

	private void showNum(int id, int level) {
		// Region names and their values are parallel per part. The variant index chooses the
		// entry, and single-entry parts always use index 0.
		String[][] altas = { {}, { "1", "2" }, { "4", "5" }, { "3" }, { "6" }, { "7" }, };
		String[][] num = { {}, { "2", GPlayData.getWingPower(level) + "%" },//
				{ GPlayData.getStartLevel(level) + 1 + "", GPlayData.getPower(level) + "%" }, { "1" },// 3
				{ "1" }, { "1" }, };

		// For example, part 1 at level 4 gives index 0, which shows region "1" with the value "2".
		// At level 5 it gives index 1, which shows region "2" with the wing power percent.
		int index = getIndex(level);
		index = Math.min(index, altas[id].length - 1);
		if (level == GUpgradeData.EACH_MAXLEVEL[selectId] + 1) {
			index = 1;
			Image maxFlag = new Image(rdCenterAtlas.findRegion("26"));
			maxFlag.setPosition(375, 50);
			infoGroup.addActor(maxFlag);
		}

		index = Math.min(index, altas[id].length - 1);

		// x,y offsets from the image. Parts 1 and 2 take the pair that matches the variant, and
		// part 4 uses the second pair for a second number.
		int[][] pos = { {}, { 53, 1, 128, 1 }, { 145, 1, 140, 1 }, { 140, 1 }, { 145, -11, 165, 13 },
				{ 140, 13 }, {}, {} };

		Image image = new Image(rdCenterAtlas.findRegion(altas[id][index]));
		image.setPosition(infoGroup.getWidth() / 2 - 75,
				infoGroup.getHeight() / 2 - image.getHeight() / 2);

		GNumSprite numSprite1 = new GNumSprite(rdCenterAtlas.findRegion("8"),
				num[id][index], "%", -3, 4);
		numSprite1.setPosition(image.getX() + pos[id][0], infoGroup.getHeight() / 2 + pos[id][1]);
		if (id == 1 || id == 2) {
			numSprite1.setPosition(image.getX() + pos[id][index == 0 ? 0 : 2],
					infoGroup.getHeight() / 2 + pos[id][index == 0 ? 1 : 3]);
		}
		infoGroup.addActor(numSprite1);

		if (id == 4) {
			GNumSprite numSprite2 = new GNumSprite(rdCenterAtlas.findRegion("8"), num[id][index],
					"%", -3, 4);
			numSprite2.setPosition(image.getX() + pos[id][2], infoGroup.getHeight() / 2
					+ pos[id][3]);
			infoGroup.addActor(numSprite2);
		}

		// The image is added after the numbers, so it is drawn above them.
		infoGroup.addActor(image);
	}

	private int getNum(int level, int type) {

		return 0;
	}

	/**
	 * Levels 1, 4 and 7 select variant 0; every other level selects variant 1.
	 */
	private int getIndex(int level) {
		switch (level) {
		case 1:
		case 4:
		case 7:
			return 0;
		default:
			return 1;
		}
	}

	/**
	 * Draws one cell per possible level, 27 px apart and starting at x. For example, at level 3 of
	 * a max of 5, cells 0 to 2 are filled ("25") and cells 3 and 4 are empty ("24").
	 */
	private void initLevel(int id, float x, float y, Group group) {
		for (int i = 0; i < GUpgradeData.EACH_MAXLEVEL[id]; i++) {
			boolean isLevel = i < GUpgradeData.getData(id).getLevel() ? true : false;
			final Image image = new Image(rdCenterAtlas.findRegion(isLevel ? "25" : "24"));
			image.setPosition(i * 27 + x, 60);

			// After an upgrade, the newest filled cell of the selected part stays hidden for 0.5 s
			// while an empty cell covers it. The two then swap, with a particle effect.
			if (isLevelUp && i == GUpgradeData.getData(id).getLevel() - 1 && id == selectId) {
				image.setVisible(false);
				final Image image2 = new Image(rdCenterAtlas.findRegion("24"));
				image2.setPosition(i * 27 + x, 60);

				group.addActor(image2);
				image.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
				image2.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(false)));
				GUITools.addActorPaticle(image, "ui_rd_levelup", group, 1, 1, false);
			}
			group.addActor(image);
		}
	}

	private void initBaseGroup() {
		// The "049a" button region is used unless isCaseA is 0 or 4.
		if (GMessage.isCaseA != 0 && GMessage.isCaseA != 4) {
			buttonRegion = rdCenterAtlas.findRegion("049a");
		} else {
			buttonRegion = rdCenterAtlas.findRegion("049");
		}
		baseGroup = new GBaseGroup(this, rdCenterAtlas.findRegion("15"), buttonRegion, !GMessage.isShield,
				new GBaseGroup.ButtonListener() {

					@Override
					public void sure() {
						// The confirm button opens supply 17.
						ConfirmSupply.initSupply(17);
					}

					@Override
					public void back() {
						// The back button returns to the evaluation screen or the menu, as chosen
						// in the constructor.
						if (isEvaluation) {
							setScreen(GMain.evaluationScreen(false));
						} else {
							setScreen(GMain.menuScreen());
						}
					}
				}, true);
		baseGroup.initMoney(-0.8f, 0, 350, -150);
		GStage.addToLayer(GLayer.ui, baseGroup);
	}

	private void loadRes() {
		rdCenterAtlas = GAssetsManager.getTextureAtlas("ui/rd_center.pack");
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		System.out.println("dispose!!!!");
		GAssetsManager.unloadTextureAtlas("ui/rd_center.pack");
		baseGroup.dispose();
		me = null;
	}
}
