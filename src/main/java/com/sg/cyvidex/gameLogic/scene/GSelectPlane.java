/*
 * Lets the player browse seven planes, watch the chosen one fire in a live preview, unlock or
 * upgrade it with crystals, and then start a game. init builds the resources, the clipped preview,
 * the frame, the level panel and the info panel. Arrow buttons or a fling change the static
 * planeId. moveListener then pushes the new id into GPlayData and the shared user plane through
 * changePlane, rebuilds the preview with a slide, and queues upAction to rebuild both panels.
 * While parGroup holds a queued action, taps and gestures are ignored. run is called each frame;
 * it moves bullets and cycles the preview plane's fire level.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPageIndexGroup;
import com.sg.cyvidex.gameLogic.game.GPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 选飞机界面
 */
public class GSelectPlane extends GScreen {
	
	/**
	 * Preview group that holds the scene's bullet, effect and role-plane groups; each showPlane
	 * call replaces it and places it at planeX, planeY.
	 */
	private Group showPlaneGroup;

	private TextureAtlas selectAtlas;
	private TextureAtlas planeBgAtlas;
	private TextureAtlas planeInfoAtlas;
	private Image planeBgImage;
	/**
	 * Clips the preview to the rectangle set in initPlane and receives the swipe gestures;
	 * initPlaneBg recreates it.
	 */
	private GClipGroup clipGroup;

	/**
	 * Second copy of the background. setBgAction fades it in from alpha 0 with the new plane's
	 * region.
	 */
	private Image planeBgImage2;
	private GBaseGroup baseGroup;
	private Group levelGroup;
	private Group planeProGroup;
	private int screenId;
	private GPlaneData planeData;

	/**
	 * Plane ids run from 0 to 6; the wrap-around in fling, left() and right() uses 6 as the last
	 * index.
	 */
	static final int PLANE_NUM = 7;
	/**
	 * 屏幕中心点x位置
	 */
	static final int CENTER_X = 240;
	/**
	 * 屏幕中心点y位置
	 */
	static final int CENTER_Y = 490;

	private Group topGroup;

	/**
	 * 当前飞机id全局变量
	 */
	public static int planeId;
	/**
	 * 进入界面时的飞机id
	 */
	public static int prePlaneId;

	private GPageIndexGroup pageIndexGroup;

	/**
	 * 飞机屏幕半径
	 */
	static final int RADIUS = 120;

	private Group selectPlaneGroup;
	/**
	 * Only the two-argument constructor sets this; sure() then hands off to
	 * GExpliotScreen.toNextScreen instead of loading a game.
	 */
	private boolean isSetScreenFromExp = false;// 是否是从探险界面进来的
	private int expType;// 试炼的类型为类型3
	private int expConition;// 试炼的关卡类型

	/**
	 * checkPlaneUnlocked indexes this by plane id to choose the toast shown when a plane is gated
	 * by rank or parts level.
	 */
	String[] lockRankStrings = new String[] { GStrRes.rank1.get(),
			GStrRes.rank2.get(), GStrRes.rank6.get(), GStrRes.rank10.get(),
			GStrRes.rank2.get(), GStrRes.rank2.get(), GStrRes.rank2.get(),
			GStrRes.rank2.get() };

	public Image lockPlane;

	/**
	 * Gets no children here; it carries queued upAction calls. The click handler, the gesture
	 * listener and the arrows all treat a non-empty action list as "busy" and return early.
	 */
	private Group parGroup;
	/**
	 * Particle effect name per plane id, read by setBgAction; its order must match planeId.
	 */
	private String[] bgPartice = { "ui_planebg1", "ui_planebg2", "ui_planebg3",
			"ui_planebg1", "ui_planebg5", "ui_planebg6", "ui_planebg3" };

	/**
	 * True until the first successful unlock or upgrade. It makes initPlanePro snap its scale and
	 * alpha to zero instead of animating them down.
	 */
	private boolean isInit = true;

	/**
	 * Set to -1 when moving to the next plane and 1 when moving to the previous one. showPlane
	 * picks the slide animation from it, and moveListener sets it back to 0.
	 */
	private int isRight = 0;// 切换飞机的左右标志

	private final float planeX = 50;
	private final float planeY = 160;

	public static GSelectPlane me;

	public static final int START_DEGREE = 90;

	float originX;

	public boolean isPk;// 是否是匹配界面

	/** 判断由导弹进入 */
	public static boolean isFromMagic = false;

	/** 飞机的升级的时间 */
	private float lvTime = 0;

	/**
	 * 来自探险
	 * 
	 * @param type
	 *            level的类型
	 * @param conition
	 *            level的条件
	 */
	public GSelectPlane(int type, int conition) {

		// me must be set before init runs, because the static changePlane dereferences it.
		me = this;
		isSetScreenFromExp = true;
		this.expType = type;
		this.expConition = conition;
	}

	/**
	 * 不是从探险 ， 要么是PK 或者是无尘的闯关地图 isPK 是否是Pk界面
	 * 
	 * @param isPk
	 */
	public GSelectPlane(boolean isPk) {
		// me must be set here for the same reason as in the other constructor.
		me = this;
		this.isPk = isPk;

	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		// Order matters: initRes creates planeData, the atlases, pageIndexGroup and parGroup,
		// which every later step reads, so it has to run first.
		GMain.setScreenId(2);

		initRes();
		initPlane(100, GMain.screenHeight / 2 - 200);

		initBg();

		initLevel(0.2f, false);

		GUITools.addAchtolayer();
		// Loads the saved plane's model onto the shared user plane and starts it shooting.
		changePlane();

		GUITools.addNewComerGifts(280, -127, topGroup, false);

		initPageGroup();

		initPlanePro(0);
		if (!GPlayData.getIsTeached(18)) {
			GMenu.initTeach(this, 18, GStrRes.teach18.get().split("\n"), null);
		}

		isFromMagic = false;

	}

	/**
	 * 初始化飞机介绍
	 * 
	 * @param delay
	 */
	public void initPlanePro(float delay) {

		// The info panel sits 320 units below the top of the screen. It is rebuilt from scratch on
		// each call, both on entry and after each purchase or plane switch.
		float y = GMain.screenHeight - 320;// 布局高度

		// Removing the old panel keeps repeated rebuilds from stacking panels on the ui layer.
		if (planeProGroup != null) {
			planeProGroup.remove();
		}

		pageIndexGroup.setIndex(planeId);

		planeProGroup = new Group();

		Image bgImage = new Image(planeInfoAtlas.findRegion("10"));

		GUITools.setGroupPropety(planeProGroup, bgImage);

		planeProGroup.setPosition(CENTER_X - planeProGroup.getWidth() / 2, y);

		planeProGroup.addActor(bgImage);

		// 0 means locked (buy view), 1 means unlocked and upgradable, 2 means at max level. The
		// same code picks the button image, the proInfoGroup layout and the branch in clicked().
		int proID;

		if (GPlayData.getIsLocked(planeId)) {
			proID = 0;
		} else if (planeData.isLevelMax()) {
			proID = 2;
		} else {
			proID = 1;
		}

		Button upButton;
		if (GPlayData.getIsLocked(planeId)) {
			upButton = GUI.creatButton(planeInfoAtlas.findRegion("15"));
		} else {
			upButton = GUI.creatButton(planeInfoAtlas
					.findRegion(planeData.isLevelMax() ? "14" : "16"));
		}

		// A maxed plane's button takes no touches, so the max-level return in case 1 is only a
		// fallback.
		if (planeData.isLevelMax()) {
			upButton.setTouchable(Touchable.disabled);
		}

		upButton.setPosition(planeProGroup.getWidth() / 2
				- upButton.getWidth() / 2 - 2, 151);

		// The branch is fixed when the panel is built; after any successful click the panel is
		// rebuilt, so the captured value follows the new state.
		final int proType = proID;
		upButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				upButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				upButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Refuses the click while an upAction is still queued, so a second tap cannot
				// charge crystals before the panel is rebuilt.
				if (parGroup.getActions().size > 0) {
					return;
				}
				System.out.println("proID" + proType);
				switch (proType) {
				case 0:
					if (GPlayData.getRank() <= 1) {
						GUITools.addToast(GStrRes.locked3.get());
						return;
					}
					// 宝石不足时不处理
					if (GPlayData.lackCrystal(planeData.getPrice())) {
						return;
					}
					System.out.println("ssss");
					// 前四架飞机需要购买才可解锁（已购买魔法喷射时除外）
					if (!GMessage.getIsBuyed(0) && planeId < 4
							&& !(planeId == 3 && GMessage.isBuyed[1])) {

						GUITools.drawPayCG(0, 2);// 请求支付
						return;
					}
					// Crystals are deducted before the unlock. The queued upAction then rebuilds
					// both panels on the next stage act.
					GPlayData.reduceCrystal(planeData.getPrice());
					GPlayData.setIsLocked(planeId, false);

					parGroup.addAction(Actions.sequence(Actions.delay(0),
							upAction(0, false)));

					GUITools.drawTishi("恭喜你获得"
							+ GStrRes.valueOf("planename" + (planeId + 1))
									.get() + "。", (byte) 100);
					GSound.playSound("crystal.ogg");
					break;
				case 1:
					if (!planeData.isLevelMax()) {
						if (GPlayData.lackCrystal(planeData.upPrice())) {
							GUITools.addToast("宝石不足！");

							return;
						} else {
							// 1、2号飞机需要购买才可升级
							if (planeId == 0 || planeId >= 3
									|| GMessage.isBuyed[0]) {
								GPlayData
										.reduceCrystal(planeData.upPrice());
								planeData.addLevel();
								GUITools.addActorPaticle(
										"ui_selectp_levelupbg", parGroup, CENTER_X,
										GMain.screenHeight / 2 + 210, 1, 1,
										false);
								// The 0.3 s delay lets the level-up particle start before the
								// panels are rebuilt with the name particle.
								parGroup.addAction(Actions.sequence(Actions
										.delay(0.3f), upAction(0, true)));
								// Each upgrade calls addExploitNum once on every mission in the
								// list.
								for (int i = 0; i < GInitTreeMission.missions
										.size(); i++) {
									GInitTreeMission.missions.get(i)
											.addExploitNum();
								}
								GSound.playSound("powerup.ogg");

							} else {
								GUITools.drawPayCG(0, 2);// 请求支付
								return;
							}
						}
					} else {
						return;
					}
					break;
				default:
					break;
				}

				// Reached only after a successful buy or upgrade, since every other path returns.
				// It saves the record and turns off the instant-snap entry animation.
				GRecord.writeRecord(0, null);
				isInit = false;
				super.clicked(event, x, y);

			}
		});
		planeProGroup.addActor(upButton);

		// checkPlaneUnlocked can also show a toast, so rebuilding the panel for a gated plane
		// shows the gate message again.
		if (!checkPlaneUnlocked(planeId)) {
			upButton.setColor(Color.GRAY);
			upButton.setTouchable(Touchable.disabled);
			planeProGroup.addActor(addLockImage(upButton));
		}

		planeProGroup.addActor(proInfoGroup(planeProGroup, proID));

		// With isInit true the first step lasts 0 s, so the panel snaps to scale 0 and grows over
		// delay. Otherwise, for example with delay 0.1, it shrinks over 0.1 s and grows over 0.1
		// s.
		planeProGroup.addAction(Actions.sequence(
				Actions.scaleTo(0, 0, (delay - (isInit ? delay : 0))),
				Actions.scaleTo(1, 1, delay)));

		planeProGroup.addAction(Actions.sequence(Actions
				.fadeOut(isInit ? 0 : delay), Actions.fadeIn(delay)));

		GUITools.addActorPaticle(bgImage, "ui_select_intro", planeProGroup,
				1, 1);

		GStage.addToLayer(GLayer.ui, planeProGroup);
		// parGroup has to be on the stage for its queued upAction to be acted.
		GStage.addToLayer(GLayer.ui, parGroup);

	}

	/**
	 * Builds the panel body for the proID state. 0 shows the description and buy price, 1 shows
	 * current and next level values plus the upgrade cost, and anything else shows the values at
	 * max level.
	 */
	private Group proInfoGroup(Group parent, int id) {

		// Runs on every rebuild, so achievement 43 completes right after plane 4 is bought.
		completeAchieve();
		Group group = new Group();
		String infoString;

		if (id == 0) {
			infoString = "12";
		} else if (id == 1) {
			infoString = "11";
		} else {
			infoString = "13";
		}
		Image proImage = new Image(planeInfoAtlas.findRegion(infoString));
		if (id == 0) {
			proImage.setPosition(
					parent.getWidth() / 2 - proImage.getWidth() / 2 - 20, 20);
		} else {
			proImage.setPosition(
					parent.getWidth() / 2 - proImage.getWidth() / 2, 20);
		}
		group.addActor(proImage);

		if (id == 0) {
			String info = GUITools.getSubString(planeData.getInfo(), 18);
			Label label = GUITools.getText(info, new Color(0.99607843f,
					0.8509804f, 0.32941177f, 1f), 1);
			label.setPosition(30, 50);
			group.addActor(label);

			GNumSprite upPriceNum = getNum(planeData.getPrice(), 250, 130,
					(byte) 0);
			group.addActor(upPriceNum);
		} else if (id == 1) {
			int level = planeData.getLevel();

			GNumSprite currentLevel = getNum(planeData.getLevel(), 205, 35,
					(byte) 4);
			group.addActor(currentLevel);

			// Next-level values use getNum1, a different digit region and spacing, so they stand
			// apart from the current values.
			GNumSprite nextLevel = getNum1(planeData.getLevel() + 1, 280, 35,
					(byte) 4);
			group.addActor(nextLevel);
			// 力量
			group.addActor(getNum(planeData.getAttackAdttion(level), 240, 60,
					(byte) 7));
			group.addActor(getNum1(planeData.getAttackAdttion(level + 1), 343,
					60, (byte) 7));

			group.addActor(getNum(planeData.getScoreAdttion(level), 240, 82,
					(byte) 7));
			group.addActor(getNum1(
					planeData.getScoreAdttion(level + 1), 343, 82, (byte) 7));

			group.addActor(getNum(
					planeData.getResycalAdttion(level), 240, 104, (byte) 7));
			group.addActor(getNum1(
					planeData.getResycalAdttion(level + 1), 343, 104, (byte) 7));

			// 升级的价钱
			GNumSprite upPriceNum = getNum1(planeData.upPrice(), 250, 125,
					(byte) 0);
			group.addActor(upPriceNum);

		} else {
			GNumSprite currentLevel = getNum(planeData.getLevel(), 240, 22,
					(byte) 0);
			group.addActor(currentLevel);

			group.addActor(getNum(planeData.getAttackAdttion(planeData
					.getMaxLevel()), 260, 68, (byte) 7));
			group.addActor(getNum(planeData.getScoreAdttion(planeData
					.getMaxLevel()), 260, 90, (byte) 7));
			group.addActor(getNum(planeData.getResycalAdttion(planeData
					.getMaxLevel()), 260, 112, (byte) 7));
		}

		return group;

	}

	/**
	 * Digit sprite built from region "5" with spacing -5; the anchor byte is passed through to
	 * GNumSprite unchanged.
	 */
	private GNumSprite getNum(int num, float x, float y, byte anchor) {
		GNumSprite numSprite = new GNumSprite(planeInfoAtlas.findRegion("5"),
				num, -5, anchor);

		numSprite.setPosition(x, y);
		return numSprite;
	}

	/**
	 * Same as getNum, but with region "34" and spacing -3.
	 */
	private GNumSprite getNum1(int num, float x, float y, byte anchor) {
		GNumSprite numSprite = new GNumSprite(planeInfoAtlas.findRegion("34"),
				num, -3, anchor);

		numSprite.setPosition(x, y);
		return numSprite;
	}

	/**
	 * initPlaneBg replaces clipGroup, so it must run before the clip area, the child group and the
	 * gesture listener are attached.
	 */
	private void initPlane(float x, float y) {

		selectPlaneGroup = new Group();

		initPlaneBg();

		selectPlaneGroup.setBounds(0, 0, 480, 200);

		// isRight is still 0 at this point, so the first preview gets no slide action.
		showPlane(0.3f);

		clipGroup.setClipArea(10, 80, 455, 480);
		clipGroup.addActor(selectPlaneGroup);
		addGestureListener();
		GStage.addToLayer(GLayer.ui, clipGroup);
	}

	/**
	 * Shared by the arrows and touchUp after a fling. The upAction is queued on showPlaneGroup
	 * rather than parGroup, so this rebuild does not set the busy flag.
	 */
	private void moveListener() {
		changePlane();
		showPlane(0);
		showPlaneGroup.addAction(Actions.sequence(Actions.delay(0),
				upAction(0.1f, false)));
		isRight = 0;

		// Offers the supply gift only when the GMessage flags allow it and the new plane id is
		// above 2.
		if (GMessage.isCaseA > 0 && planeId > 2 && GMessage.iszhudongSendGift) {
			ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
		}
	}

	private void addGestureListener() {
		clipGroup.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (parGroup.getActions().size > 0) {
					return;
				}
				super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (parGroup.getActions().size > 0) {
					return;
				}
				// fling only changes planeId and isRight; the switch itself happens here on
				// release. For example, a rightward fling on plane 0 sets planeId to 6 and isRight
				// to 1, and this line then slides the preview in from the left.
				if (isRight != 0) {
					moveListener();
				}

				// Plays on every release, taps included.
				GSound.playSound("select.ogg");

				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {

				// A positive x velocity (swipe right) selects the previous plane.
				if (velocityX > 0) {
					planeId--;
					isRight = 1;
					if (planeId < 0) {
						planeId = 6;
					}
				} else {
					isRight = -1;
					planeId++;
					if (planeId > 6) {
						planeId = 0;
					}
				}
				System.out.println("planeId:::" + planeId);
				super.fling(event, velocityX, velocityY, button);
			};

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {

				super.pan(event, x, y, deltaX, deltaY);

			}
		});
	}

	/**
	 * Both images start with the current plane's region at y 95, stacked, so the first cross-fade
	 * has something to fade out.
	 */
	private void initPlaneBg() {
		if (clipGroup != null) {
			clipGroup.remove();
		}
		clipGroup = new GClipGroup();
		planeBgImage = new Image(planeBgAtlas.findRegion(planeId + 1 + ""));
		planeBgImage.setPosition(0, 95);

		planeBgImage2 = new Image(planeBgAtlas.findRegion(planeId + 1 + ""));
		planeBgImage2.setPosition(0, 95);

		clipGroup.addActor(planeBgImage);
		clipGroup.addActor(planeBgImage2);

	}

	/**
	 * Centres the lock icon on the actor using the actor's position in its parent, and greys the
	 * actor. The caller must add the icon to that same parent.
	 */
	private Image addLockImage(Actor actor) {
		Image lockImage = new Image(GAssetsManager.getTextureAtlas(
				"ui/select_plane.pack").findRegion("014"));
		lockImage.setPosition(actor.getX() + actor.getWidth() / 2
				- lockImage.getWidth() / 2, actor.getY() + actor.getHeight()
				/ 2 - lockImage.getHeight() / 2);
		actor.setColor(Color.GRAY);

		lockImage.setOrigin(lockImage.getWidth() / 2, lockImage.getHeight() / 2);
		return lockImage;
	}

	/**
	 * After the first switch planeBgImage stays transparent. Each later switch is therefore
	 * planeBgImage2 fading in from alpha 0 with the new region.
	 */
	private void setBgAction() {
		planeBgImage.addAction(Actions.fadeOut(0.5f));

		planeBgImage2.setDrawable(new TextureRegionDrawable(planeBgAtlas
				.findRegion(planeId + 1 + "")));
		planeBgImage2.setColor(1, 1, 1, 0);
		planeBgImage2.addAction(Actions.fadeIn(0.5f));

		// The particle's y is the background centre (95 + half its height) converted into
		// showPlaneGroup's local space by subtracting the group's y.
		GUITools.addActorPaticle(bgPartice[planeId], showPlaneGroup, 240,
				95 + planeBgImage.getHeight() / 2 - showPlaneGroup.getY(), 1,
				1, true);

	}

	/**
	 * Clears the lock flags of planes 1 to 3 on every entry; access to them is then decided by
	 * checkPlaneUnlocked and the purchase checks.
	 */
	private void initRes() {

		GPlayData.setIsLocked(1, false);
		GPlayData.setIsLocked(2, false);
		GPlayData.setIsLocked(3, false);
		completeAchieve();

		topGroup = new Group();

		/** 依据上个界面判断当前飞机 */
		if (isFromMagic && GPlayData.getRank() == 11) {

			GPlayData.setCurPlane(3);
		}
		// Taken from the saved current plane; prePlaneId keeps the id the screen was entered with.
		planeId = GPlayData.getCurPlane();
		prePlaneId = planeId;

		planeData = new GPlaneData(planeId);

		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		planeBgAtlas = GAssetsManager.getTextureAtlas("ui/plane_bg.pack");
		planeInfoAtlas = GAssetsManager
				.getTextureAtlas("ui/select_plane_info.pack");

		pageIndexGroup = new GPageIndexGroup(planeInfoAtlas.findRegion("24"),
				planeInfoAtlas.findRegion("25"), 12);

		baseGroup = new GBaseGroup(this, planeInfoAtlas.findRegion("1"), null,
				true, new GBaseGroup.ButtonListener() {

					// Plane 3 at rank above 1 without product 1 opens the supply offer first.
					// Otherwise, once checkCanGoOn passes, the route is chosen in order:
					// expedition, lock, endless, PK, then rank mode versus the rest.
					@Override
					public void sure() {

						if (planeId == 3 && GPlayData.getRank() > 1
								&& !GMessage.isBuyed[1]) {
							ConfirmSupply.initSupply(1);
						} else if (checkCanGoOn()) {
							if (isSetScreenFromExp) {
								GExpliotScreen.toNextScreen(expType,
										expConition, GSelectPlane.this);
							} else if (GPlayData.getIsLocked(planeId)) {
								GUITools.addToast(GStrRes.locked.get());
							} else if (GMap.isEndLess()) {
								GMap.setGameMode(GMap.MODE_PK);
								GLoad.initLoadingGroup(0, GSelectPlane.this);
							} else if (isPk) {
								GSelectPlane.this.setScreen(new GMatchingScreen());
							} else {
								if (GMap.getGameMode() == GMap.MODE_RANK) {
									GLoad.initLoadingGroup(2,
											GSelectPlane.this);
								} else {
									GLoad.initLoadingGroup(0,
											GSelectPlane.this);
								}

								GRecord.writeRecord(0, null);
							}

						}
					}

					@Override
					public void back() {
						// Outside PK, a locked selection is reset to plane 0 so a locked plane is
						// not left saved as current.
						GSound.playSound("back.ogg");
						if (isPk) {
							if (GMap.isEndLess()) {
								GSelectPlane.this.setScreen(GMain.menuScreen());
							} else {
								GUITools.exitDialog(2);
							}
						} else {
							if (GPlayData.getIsLocked(planeId)) {
								GPlayData.setCurPlane(0);
							}
							GTransition transition = GTransitionSlice
									.init(0.3f, 2, 240,
											Interpolation.circleOut);
							if (GMap.getGameMode() == GMap.MODE_BOSS) {
								GSelectPlane.this.setScreen(GMain.selectBossScreen(), transition);
							} else {
								GSelectPlane.this.setScreen(GMain.menuScreen(), transition);
							}
						}
					}
				}, true);
		baseGroup.initMoney(-0.8f, 0, 350, -150);

		baseGroup.addMovebutton(300, new GBaseGroup.arrowListener() {
			// Uses the same busy guard as the gestures, then follows the same wrap-and-switch path
			// as a leftward fling.
			@Override
			public void right() {

				if (parGroup.getActions().size > 0) {
					return;
				}
				isRight = -1;
				planeId++;
				if (planeId > 6) {
					planeId = 0;
				}
				if (isRight != 0) {
					moveListener();
				}
			}

			@Override
			public void left() {

				if (parGroup.getActions().size > 0) {
					return;
				}
				planeId--;
				isRight = 1;
				if (planeId < 0) {
					planeId = 6;
				}
				if (isRight != 0) {
					moveListener();
				}
			}
		});

		// Created last; the listeners above read it only when they fire, which is after this line
		// has run.
		parGroup = new Group();
	}

	/**
	 * Returns true only when the plane passes the rank and parts gate, the lock flag and the
	 * purchase rule. Each failure gives feedback; for example, unlocked plane 2 without product 0
	 * opens drawPayCG(0, 3) and returns false.
	 */
	private boolean checkCanGoOn() {
		boolean canGoOn = false;
		if (!checkPlaneUnlocked(planeId)) {
			GUITools.addToast(GStrRes.locked.get());
		} else {
			if (GPlayData.getIsLocked(planeId)) {
				GUITools.addToast(GStrRes.locked.get());
			} else {
				if (planeId == 3 && GMessage.isBuyed[1]) {
					canGoOn = true;
				} else if (GMessage.isBuyed[0] || planeId == 0 || planeId >= 3) {
					canGoOn = true;
				} else {
					GUITools.drawPayCG(0, 3);
				}
			}
		}

		return canGoOn;

	}

	private void initPageGroup() {

		pageIndexGroup.setPosition(
				CENTER_X - pageIndexGroup.getWidth() / 2,
				GMain.screenHeight - 330);

		GStage.addToLayer(GLayer.ui, pageIndexGroup);
	}

	private void initBg() {
		GStage.addToLayer(GLayer.ui, baseGroup);

	}

	/**
	 * 检查是否需要显示支付CG
	 *
	 * @return true显示支付CG
	 */
	boolean checkIsShowPayCG() {
		return !GMessage.isBuyed[0] && planeId != 0
				&& GPlayData.getRank() > 1;
	}

	/**
	 * Wraps showPlane in an action so it runs when the holding actor is acted.
	 */
	Action getShowPlaneAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				showPlane(delay);
				return true;
			}

		});

	}

	/**
	 * addActor moves the scene's shared bullet, effect and role-plane groups out of the old
	 * preview into the new one, so removing the old group does not lose them.
	 */
	private void showPlane(float delay) {

		if (showPlaneGroup != null) {
			showPlaneGroup.remove();
		}
		showPlaneGroup = new Group();
		showPlaneGroup.setPosition(planeX, planeY);

		showPlaneGroup.addActor(GScene.getUserBullets());
		showPlaneGroup.addActor(GScene.getEffectBG());
		showPlaneGroup.addActor(GScene.getPEffectBG());
		showPlaneGroup.addActor(GScene.getRolePlanes());

		GScene.getUserPlane().setPosition(100, 200);

		if (isRight == -1) {
			Action action = beforeAction();

			showPlaneGroup.addAction(action);
		} else if (isRight == 1) {

			Action action = nextAction();

			showPlaneGroup.addAction(action);
		}

		// Must come after the new group exists, because the particle is added to showPlaneGroup.
		setBgAction();

		selectPlaneGroup.addActor(showPlaneGroup);

		// Points planeData at the new id so the panel rebuild that follows shows this plane's
		// data.
		planeData.setPlaneId(planeId);

	}

	/**
	 * Slides out 500 to the right and fades, jumps 600 left, then moves and fades back in. With
	 * planeX 50 the x values are 50, 550, -50, 50.
	 */
	private Action nextAction() {
		Action actionMoveOut = Actions.moveBy(500, 0, 0.2f);
		Action actionFadeOut = Actions.fadeOut(0.2f);
		Action actionOut = Actions.parallel(actionMoveOut, actionFadeOut);
		Action actionPo = Actions.moveBy(-600, 0);

		Action actionMoveIn = Actions.moveTo(planeX, planeY, 0.2f);
		Action actionFadeIn = Actions.fadeIn(0.2f);
		Action actionIn = Actions.parallel(actionMoveIn, actionFadeIn);

		Action changeAction = Actions.sequence(actionOut, actionPo, actionIn);

		return changeAction;
	}

	/**
	 * The mirror of nextAction: x goes 50, -150, 450, 50.
	 */
	private Action beforeAction() {
		Action actionMoveOut = Actions.moveBy(-200, 0, 0.2f);
		Action actionFadeOut = Actions.fadeOut(0.2f);
		Action actionOut = Actions.parallel(actionMoveOut, actionFadeOut);
		Action actionPo = Actions.moveBy(600, 0);

		Action actionMoveIn = Actions.moveTo(planeX, planeY, 0.2f);
		Action actionFadeIn = Actions.fadeIn(0.2f);
		Action actionIn = Actions.parallel(actionMoveIn, actionFadeIn);

		Action changeAction = Actions.sequence(actionOut, actionPo, actionIn);
		return changeAction;
	}

	/**
	 * Level panel placed 20 units from the right edge of a 480-wide layout, showing the plane's
	 * name image and its current and max level. It is rebuilt the same way as the info panel.
	 */
	private void initLevel(float delay, boolean isShow) {

		if (levelGroup != null) {
			levelGroup.remove();
		}
		levelGroup = new Group();

		Image bgImage = new Image(planeInfoAtlas.findRegion("6"));
		GUITools.setGroupPropety(levelGroup, bgImage);

		levelGroup.setPosition(480 - levelGroup.getWidth() - 20, 80);

		levelGroup.addActor(bgImage);

		Image nameImage = new Image(planeInfoAtlas.findRegion("n" + (planeId + 1)));
		nameImage.setPosition(30, 15);
		levelGroup.addActor(nameImage);

		GNumSprite currentLevel = getNum(planeData.getLevel(), 95, 65, (byte) 6);
		levelGroup.addActor(currentLevel);

		GNumSprite maxLevel = getNum(planeData.getMaxLevel(), 108, 65, (byte) 0);
		levelGroup.addActor(maxLevel);

		Image image = new Image(planeInfoAtlas.findRegion("4"));
		image.setPosition(90, 62);
		levelGroup.addActor(image);

		levelGroup.addAction(Actions.sequence(Actions.fadeOut(delay), Actions
				.fadeIn(delay)));

		if (isShow) {
			GUITools.addActorPaticle("ui_choose_text", levelGroup,
					image.getX() - 20, image.getY() + image.getHeight() / 2, 1,
					1, false);
		}

		GStage.addToLayer(GLayer.ui, levelGroup);

	}

	/**
	 * Rebuilds the level and info panels when acted. Queued on parGroup, its presence is what
	 * blocks input until the rebuild has run.
	 */
	private Action upAction(final float delay, final boolean isShowNamePar) {

		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				initLevel(delay, isShowNamePar);
				System.out.println("000");
				initPlanePro(delay);

				return true;
			}
		});
	}

	/** 改变飞机 */
	public static void changePlane() {

		// Saves the selection and resets the fire level and lvTime so the preview cycle starts at
		// level 0. me must be non-null; it is set in the constructors and cleared in dispose.
		GPlayData.setCurPlane(planeId);
		if (planeId == 3 && !me.checkPlaneUnlocked(3)
				&& GPlayData.getRank() > 1 && !GMessage.isXiaoMi) {
		}

		UserPlane user = GScene.getUserPlane();

		GPlayData.setLevel(0);
		me.lvTime = 0;

		user.changeModel(planeId);
		user.setCanShoot(true);
		user.setHp(100);
		user.startShoot();
		// Removes bullets still flying from the previous plane.
		GScene.clearUserBullet();

	}

	/**
	 * Every 0.8 s raises the fire level until it reaches 4, then holds for more than 2 s and
	 * resets to 0. For example, the levels go 1, 2, 3, 4 at 0.8, 1.6, 2.4 and 3.2 s, and the reset
	 * comes at about 5.2 s.
	 */
	public void runPlaneLvUp() {
		lvTime += Gdx.graphics.getDeltaTime();

		if (lvTime >= 0.8f) {
			UserPlane user = GScene.getUserPlane();
			if (GPlayData.getLevel() != 4) {
				int level = GPlayData.levelUp();
				// Plane 3 keeps its animation at level 4 and at the reset; the other planes switch
				// animations at both points.
				if (level == 4 && planeId != 3) {
					user.changeAnimation("g_13", (byte) 2);
					user.setNextAnimation("g_8");
				}
				lvTime = 0;
				// Shooting is restarted after each level change.
				user.stopShoot();
				user.startShoot();
			} else {
				if (lvTime > 2) {
					GPlayData.setLevel(0);

					if (planeId != 3) {// 魔法 不飞
						user.changeAnimation("g_13", (byte) 3);
						user.setNextAnimation("g_3");
					}
					lvTime = 0;
					user.stopShoot();
					user.startShoot();
				}
			}
		}
	}

	/**
	 * 屏幕跑动
	 */
	@Override
	public void run() {
		// Per frame, keeps the fire effect on the user plane and then steps the level cycle.
		GScene.runBullets();

		UserPlane user = GScene.getUserPlane();

		user.getFireEffect().setPosition(user.getX(), user.getY());

		runPlaneLvUp();
	}

	/**
	 * 关闭屏幕
	 */
	@Override
	public void dispose() {
		// After this, me is null, so changePlane must not be called until a new screen is built.
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/plane_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane_info.pack");
		GMain.setScreenId(-1);
		me = null;
	}

	/**
	 * 检查飞机是否解锁
	 *
	 * @return true解锁
	 */
	boolean checkPlaneUnlocked(int planeID) {
		// Besides returning a result, it shows a toast on a gate. Planes 1, 4, 5 and 6 are blocked
		// at rank 1 or below. Planes 2 and 3 also need min parts level at least equal to the id,
		// unless plane 3 was bought. For example, plane 2 with parts level 1 returns false and
		// level 2 returns true. At higher rank, plane 4 or 5 reaches the final branch even with
		// its lock flag set, so callers check that flag separately.
		boolean unlocked = false;
		if ((planeID == 1 || planeID == 5 || planeID == 4 || planeID == 6)
				&& GPlayData.getRank() <= 1) {
			GUITools.addToast(lockRankStrings[planeID]);
		} else {
			if (planeID == 3 && GMessage.isBuyed[1]) {
				unlocked = true;
			} else if (planeID == 4 && !GPlayData.getIsLocked(4)) {
				unlocked = true;
			} else if (planeID == 5 && !GPlayData.getIsLocked(5)) {
				unlocked = true;
			} else if (planeID == 0){
				unlocked = true;
			}else if (GUpgradeData.getMinPartsLevel() < planeID && planeID>1
					&& planeID<4) {
				 GUITools.addToast(lockRankStrings[planeID]);
			}else{
				unlocked = true;
			}
			
		}
		return unlocked;
	}

	/** 解锁飞机成就 */
	private void completeAchieve() {
		// Runs from initRes and from every info panel rebuild, so these achievements are
		// re-checked often.
		if (GPlayData.getRank() > 10 && GUpgradeData.getMinPartsLevel() >= 3) {
			GAchieveData.complete(7);
		}
		if (!GPlayData.getIsLocked(4)) {
			GAchieveData.complete(43);
		}
	}

	private boolean isCanBuy(int planeId) {

		return (GPlayData.getRank() > 1 && planeId == 1)
				|| (GPlayData.getRank() > 5 && planeId == 2)
				|| (GPlayData.getRank() > 0 && planeId == 3);
	}

	private void setBackScreen() {
	}

	/** 判断导弹是否已经购买 */
	private boolean isGotMagicPlane(int planeId) {

		// Short-circuits: checkPlaneUnlocked, with its possible toast, runs only when product 1 is
		// not bought and the lock flag is clear.
		return GMessage.isBuyed[1]
				|| (!GPlayData.getIsLocked(planeId) && checkPlaneUnlocked(planeId));

	}

	/** 设置到第一个位置 */
	public void setToOne() {
		// Jumps to plane 0 through the same steps as moveListener, except that isRight is left as
		// is.
		planeId = 0;
		changePlane();
		showPlane(0);
		showPlaneGroup.addAction(Actions.sequence(Actions.delay(0),
				upAction(0.1f, false)));
	}

}
