/*
 * Builds and drives the in-game HUD: score, bomb and shield counters, the bomb, shield and pause
 * buttons, the boss health bar, the transform time bar, the lives row and the pause menu. initRes
 * loads the atlases, init fetches them and adds every actor to the ui layer, run copies GPlayData
 * values into the counters and bars each time it is called, and destroy clears the layer and drops
 * the atlases. One shared instance plus many static fields (playAtlas, lifeGroup, tishiGroup,
 * gShapeMask) let the static bomb, shield and drawPlaneLives reach the same actors, so init must
 * come before them. Pausing shows gShapeMask and pauseGroup; getCountAction later fades the mask
 * and unpauses.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GHpBar;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.ConfirmSupply;
import com.sg.cyvidex.gameLogic.scene.GShopGroup;

// 游戏界面ui 包括暂停，血量，炸弹，护盾，分数等
public class GPlayUI {
	/**
	 * Created eagerly; initPause calls pauseGame on this instance rather than on the object it
	 * runs on.
	 */
	private static GPlayUI ui = new GPlayUI();

	public static GPlayUI getUI() {
		return ui;
	}
	static TextureAtlas evaluateAtlas;
	private TextureAtlas pauseAtlas;
	public static int entrygameNum = 0; // 进入游戏场景的次数
	public static int isFirstReborn; // 第一次死亡
	public static boolean isRebornGifts = false;
	/**
	 * Recomputed by run from the remaining burst time; run uses it to show or hide the transform
	 * frame and bar.
	 */
	private static boolean isTransforming = false; // 是否正在变身中
	private static TextureAtlas playAtlas;
	public static GNumSprite gSpriteScore, gSpriteBomb, gSpriteShield; // 分数 ，炸弹，护盾数
	/**
	 * Sized to the progress image in initHpAndTransTime; run narrows its clip width to show the
	 * share of burst time left.
	 */
	private GClipGroup transTimeClipGroup; // 变身进度条
	private static Group lifeGroup;
	private Image transformKuang; // 变身框
	private Group bossHpGroup; // Boss血量
	public Group pauseGroup; //暂停界面
	public static Group tishiGroup;
	private Image bossHpImage, bossHpImage2, bossHpKuang;
	private GClipGroup bossHpClipGroup;
	public static GShapeSprite gShapeMask; // 半透遮罩
	/**
	 * True while the boss-bar intro has not yet been started for the current boss. run sets it
	 * false after starting the intro and back to true once no boss is present, so the intro plays
	 * once per boss.
	 */
	private boolean isHpAction;
	private int midHp;
	private GHpBar hpBar;
	public static GScreen screen;
	/**
	 * Set by getCountAction for the length of the resume countdown; initSupply reads it so no
	 * shield prompt is raised mid-countdown.
	 */
	static boolean isCount = false; // 是否正在倒计时

	static String[] supplyInfoStrings = new String[] { "005", "006", "007", "012",
			"012" };

	public static final int SUPPLY_SHIELD = 0, SUPPLY_BOMB = 1,
			SUPPLY_REBORN = 2, SUPPLY_GIFTS = 3; // 补充护盾，炸弹，复活，礼包
	public static final int PAUSE_GIFTS = 4;
	public static boolean isBuyGift=false;

	public static Group supplyGroup = new Group();

	TextureAtlas supplyAtlas;

	/**
	 * The atlases are fetched first because ui(), initHpAndTransTime, initTishi and drawPlaneLives
	 * all read regions from them; initRes must have loaded them.
	 */
	public void init(GScreen screen) {
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");

		GMain.screenId = 7;
		isHpAction = true;
		hpBar = new GHpBar();
		// The bar uses the same region names as the frame and fill images built in
		// initHpAndTransTime.
		hpBar.init("1", "2-2", "2");
		// Created before ui() and drawPlaneLives, which clear and fill it.
		lifeGroup = new Group();
		GScene.pauseGame(false);
		GPlayUI.screen = screen;
		ui();

		gShapeMask = new GShapeSprite(); //黑色遮罩
		// Covers 480 wide, the layout width this class centres on (240) and right-aligns against,
		// by the full screen height; it stays hidden until a pause.
		gShapeMask.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeMask.setColor(0, 0, 0, 0.8f);
		gShapeMask.setVisible(false);
		initHpAndTransTime(); // HP只初始化UI贴图
		initHpBar(); // 初始化血条，Actor
		// Runs after lifeGroup exists and playAtlas is set, both of which it needs.
		drawPlaneLives(); //战机残机
		GStage.addToLayer(GLayer.ui, bossHpGroup);// Boss血量UI
		GStage.addToLayer(GLayer.ui, lifeGroup);
		initTishi();
		// Added after the HUD actors so that, within the ui layer, it sits above the ones already
		// added; the pause menu is added later still, above the mask.
		GStage.addToLayer(GLayer.ui, gShapeMask);
		GUITools.addAchtolayer();
	}

	private void initHpBar() {
		// Starts hidden at zero; run shows it when a boss appears and getBossHpAction fills it.
		hpBar.setPosition(240, 48);
		hpBar.setVisible(false);
		hpBar.setFrontPercent(0);
		hpBar.setMidPercent(0);
		GStage.addToLayer(GLayer.ui, hpBar);
	}

	// 读取ui图片到GAssets
	public static void initRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");

	}

	// 初始化血量
	void initHpAndTransTime() {
		// The group gets the second fill image and the clip group, both hidden; the frame image
		// goes straight onto the ui layer, also hidden.
		bossHpGroup = new Group();
		bossHpKuang = new Image(playAtlas.findRegion("1"));
		bossHpKuang.setPosition(11, 46);
		bossHpKuang.setVisible(false);
		bossHpImage = new Image(playAtlas.findRegion("2-2"));

		bossHpImage2 = new Image(playAtlas.findRegion("2"));
		bossHpImage2.setPosition(66, 47);
		bossHpImage2.setVisible(false);

		
		bossHpClipGroup = new GClipGroup();
		bossHpClipGroup.setPosition(66, 47);
		bossHpClipGroup.setWidth(bossHpImage.getWidth());
		bossHpClipGroup.setHeight(bossHpImage.getHeight());
		bossHpClipGroup.setVisible(false);// 初始化不显示
		bossHpGroup.addActor(bossHpImage2);
		bossHpGroup.addActor(bossHpClipGroup);
		GStage.addToLayer(GLayer.ui, bossHpKuang);

		// 变身剩余时间
		transformKuang = new Image(playAtlas.findRegion("3"));
		transformKuang.setPosition(110, GMain.screenHeight - 30);

		Image transPro = new Image(playAtlas.findRegion("4"));
		// Sized to the progress image so that clipping it to a narrower width reveals only part of
		// the image.
		transTimeClipGroup = new GClipGroup();
		transTimeClipGroup.setVisible(false);
		transTimeClipGroup.setPosition(163, GMain.screenHeight - 27);

		transTimeClipGroup.setWidth(transPro.getWidth());
		transTimeClipGroup.setHeight(transPro.getHeight());
		transTimeClipGroup.addActor(transPro);

		GStage.addToLayer(GLayer.ui, transformKuang);
		GStage.addToLayer(GLayer.ui, transTimeClipGroup);

	}

	// 初始化ui，包括按钮，分数，炸弹和护盾数
	private void ui() {
		// 记录进入游戏的次数
		entrygameNum++;
		GRecordOne.writeRecord(1, null);
		GMessage.isEntryGame = true;
		// The entry ad is shown only when isPauseSDKAd is set.
		if(GMessage.isPauseSDKAd){
		GMain.dialog.showSDKAd(3);
		}
		// 分数图形
		Image imgScore = new Image(playAtlas.findRegion("10"));

		// 按钮 暂停 炸弹 护盾
		Button btnPause = GUI.creatButton(playAtlas.findRegion("13-2"));
		Button btnBomb = GUI.creatButton(playAtlas.findRegion("5"));
		Button btnShierld = GUI.creatButton(playAtlas.findRegion("7"));
		// 分数，炸弹，护盾数字
		gSpriteScore = new GNumSprite(playAtlas.findRegion("12"),
				GPlayData.getUserScore(), -5);
		gSpriteBomb = new GNumSprite(playAtlas.findRegion("11"),
				GPlayData.getBomb(), -3, (byte) 0);
		
		System.out.println("护盾数："+GPlayData.getShield());
		gSpriteShield = new GNumSprite(playAtlas.findRegion("11-2"),
				GPlayData.getShield(), -3, (byte) 6);
		gSpriteBomb.setScaleX(0.95f);
		gSpriteShield.setScaleX(0.95f);
		// 设置位置
		imgScore.setPosition(1, GMessage.isJinliZhuanqu?GMessage.JinliadHeight:0);
		gSpriteScore.setPosition(70 + imgScore.getX(),GMessage.isJinliZhuanqu?GMessage.JinliadHeight+13:13);
		btnPause.setPosition(426, GMessage.isJinliZhuanqu?GMessage.JinliadHeight:0);

		btnBomb.setPosition(0, GMain.screenHeight - 65);
		// Right-aligned against the 480 layout width.
		btnShierld.setPosition(480 - btnShierld.getWidth(), GMain.screenHeight
				- 65);
		gSpriteBomb.setPosition(btnBomb.getX() + 65, GMain.screenHeight - 20);
		gSpriteShield.setPosition(btnShierld.getX() + 35, GMain.screenHeight
				- 20);

		// 最先加积分
		GStage.addToLayer(GLayer.ui, imgScore);

		if (GPlayData.isReplayNoUse() && GMap.getGameMode() != GMap.MODE_PK) {
		}
		if (GMap.getGameMode() != GMap.MODE_PK) {
		}

		// 再加分数
		GStage.addToLayer(GLayer.ui, gSpriteScore);

		// 加暂停
		GStage.addToLayer(GLayer.ui, btnPause);

		// 加入炸弹护盾数
		GStage.addToLayer(GLayer.ui, btnBomb);
		GStage.addToLayer(GLayer.ui, btnShierld);
		GStage.addToLayer(GLayer.ui, gSpriteBomb);
		GStage.addToLayer(GLayer.ui, gSpriteShield);

		// 暂停监听
		btnPause.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnPause.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				btnPause.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("pause.mp3");
				initPause();

				if (GMessage.isCaseA == 1 ||GMessage.isCaseA == 2 ||GMessage.isCaseA == 3 || GMessage.isCaseA == 4|| (GMessage.isCaseA == 5&&GMessage.iszhudongSendGift)) {
					GMessage.isPauseJinli = true;  //代表暂停button按下
					GMessage.isPauseGift = true;
					ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
				}
				super.clicked(event, x, y);
			}
		});
		// 释放炸弹监听
		btnBomb.addListener(new ClickListener() {

			// Fires on press instead of on click; returning true keeps the touch for this
			// listener.
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bomb(); // 释放炸弹
				return true;
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		// 释放护盾
		btnShierld.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Fires on press, as the bomb button does.
				shield();
				return true;
			}

		});

	}

	// 释放炸弹，没有炸弹时弹出补充
	public static void bomb() {
		GSound.playSound("sure.ogg");
		// Does nothing while a bomb is already in effect.
		if (!BombPlane.isBomb()) {
			if (GPlayData.getBomb() > 0) {
				// Spending the last bomb past rank 1 shows the hint, the same state initTishi
				// checks at start (no bombs and rank above 1).
				if (GPlayData.getBomb() == 1 && GPlayData.getRank()>1) {
					tishiGroup.setVisible(true);
				}
				GPlayData.reduceBomb();
				BombPlane.initBomb();
				GPlayData.addBombUse();

			} else {
				// With no bombs left, supply screen 2 opens unless isShield is set; the pause
				// menu's bomb button opens the same code.
				if(!GMessage.isShield){
					ConfirmSupply.initSupply(2);
				}
			}
		}
	}
	static void initTishi(){
		tishiGroup = new Group();
		// Visible at start only when the player has no bombs and the rank is above 1; bomb() also
		// turns it on when the last bomb is spent.
		if(GPlayData.getBomb()==0 && GPlayData.getRank()>1){
			tishiGroup.setVisible(true);
		}else{
			tishiGroup.setVisible(false);
		}
		Image image = new Image(playAtlas.findRegion("026"));
		image.setPosition(3, GMain.screenHeight - 105);
		GUITools.addActorPaticle("ui_baoxiantishi", tishiGroup, 51, GMain.screenHeight - 24, 1, 1, true);
		tishiGroup.addActor(image);
		GStage.addToLayer(GLayer.ui, tishiGroup);
	}

	public static void shield() {
		GSound.playSound("shield.ogg");
		// Spending a shield shakes the sprite layer for 0.5 s, hides the map, updates the plane's
		// shield effect and spawns a particle at the plane. With none left, supply screen 3 opens
		// unless isShield is set.
		if (GPlayData.getShield() > 0) {
			GPlayData.reduceShield();
			Action action = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
			UserPlane user = GScene.getUserPlane();
			GMap.setMapVisible(false);
			user.addAction(action);

			user.setChangeCrystalTime(1);
			user.updateShieldEffect();
			GScene.addParticle("useshield", GScene.getPEffectFG(),
					user.getX(), user.getY(), false);
		} else {
			
			if (!GMessage.isShield) {
				ConfirmSupply.initSupply(3);
			}
		}
	}

	// 关卡开始
	public static void missionStart() {
		int x = 240;
		int y = GMain.screenHeight / 2 - 50;
		Group group = GScene.getPEffectFS();
		GScene.addParticle("mission", group, x, y, false);
		int i;
		// Rank mode shows the current rank; other modes show the boss rank.
		if(GMap.getGameMode()==GMap.MODE_RANK){
		 i = GPlayData.getCurrentRank();
		}else{
		 i = GPlayData.getBossRank(); //记下要打的boss等级
		}
		// Starts transparent at scale 0.2, 150 below its resting y. The sequence waits 0.1 s, then
		// over 0.5 s rises 150, fades in and grows to full size, holds 1.1 s, slides 300 right
		// over 0.5 s and removes itself: 2.2 s in all.
		GNumSprite rankNum = new GNumSprite(playAtlas.findRegion("14"), i, -15);
		rankNum.setScale(0.2f);
		rankNum.setAnchor(4);
		rankNum.setColor(1, 1, 1, 0);
		rankNum.setPosition(340, y - 150);
		group.addActor(rankNum);
		SequenceAction act = Actions.sequence();
		act.addAction(Actions.delay(0.1f));
		act.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f,
				Interpolation.pow3Out), Actions.fadeIn(0.5f), Actions
				.scaleTo(1f, 1f, 0.5f)));
		act.addAction(Actions.delay(1.1f));
		act.addAction(Actions.moveBy(300, 0, 0.5f));
		act.addAction(Actions.removeActor());
		rankNum.addAction(act);
	}

	// 重置Boss血条
	private void resetHpPro() {
		// Puts the second fill image back into the boss group, hidden, and takes the first out of
		// the clip group.
		bossHpImage2.setPosition(66, 47);
		bossHpImage2.setVisible(false);
		bossHpGroup.addActor(bossHpImage2);
		bossHpClipGroup.removeActor(bossHpImage);
	}

	private void resetHp() {
	}

	// Boss血条出现动画
	private Action getBossHpAction(final float time, final Boss boss) {
		// Runs over time seconds. In the first half the middle bar fills 0 to 100 while the front
		// stays 0; in the second half the front fills 0 to 100, except on PK odd ranks, where it
		// stays 0. With time 2: at 0.5 s middle is 50; at 1.5 s front is 50.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				repeat += delta;
				if (repeat < time / 2) {
					hpBar.setMidPercent((int) (repeat * 100 / (time / 2)));
					hpBar.setFrontPercent(0);
				} else {
					if (!GMap.isPKoddRank()) {
						hpBar.setFrontPercent((int) ((repeat - time / 2) * 100 / (time / 2)));
					} else {
						hpBar.setFrontPercent(0);
					}
				}
				// The counter is reset and initSupply is called once the intro ends, and true ends
				// the action.
				if (repeat >= time) {
					repeat = 0;
					initSupply();
					return true;
				}
				return false;
			}
		});
	}

	// 没有护盾时提示补充
	private void initSupply() {

		// Outside PK mode and on any rank except 12, having no shields while the game runs and no
		// countdown is active sets isShowPay.
		if (GMap.getGameMode() != GMap.MODE_PK) {

			if (GPlayData.getRank() == 12) {
				if (!GScene.isGamePause() && GMap.getGameMode() == GMap.MODE_RANK) {

				}

			} else {
				if (GPlayData.getShield() <= 0 && !isCount) {
					if (!GScene.isGamePause()) {
						GMessage.isShowPay = true;
						System.out.println("弹补充护盾");
					}
				}
			}
		}
	}

	// UI run
	public void run() {
		GPlayData.isPlay = true;

		// Counters are refreshed from GPlayData on every call, so any change elsewhere shows on
		// the next run.
		gSpriteScore.setNum(GPlayData.getUserScore());
		gSpriteBomb.setNum(GPlayData.getBomb());
		gSpriteShield.setNum(GPlayData.getShield());

		isTransforming = GPlayData.getCurBurstTime() > 0; // 是否变身时间中
		float curBurstTime = GPlayData.getCurBurstTime();
		// Width is proportional to the burst time left. Burst time 10, 4 left, clip width 200
		// gives 80. It is clamped to at least 1.
		float w = (curBurstTime * transTimeClipGroup.getWidth()) / GPlayData.getBurstTime();
		if (w < 1) {
			w = 1;
		}
		// BOSS血量条
		Boss boss = GPlayData.getBoss();
		if (boss != null) {
			// The first call that sees a boss shows the bar, starts the 2 s intro and redraws the
			// lives row, which drawPlaneLives shifts by 30 while a boss is present.
			if (isHpAction) {
				hpBar.setVisible(true);
				hpBar.addAction(getBossHpAction(2f, boss));
				drawPlaneLives();
				isHpAction = false;
			}
			if (GMap.isPKoddRank()) {
				// PK odd ranks use one phase: the middle bar is hp as a percentage of max.
				hpBar.setMidPercent(boss.getHp() * 100 / boss.getHpMax());
			} else {
				// Other modes split at the transform hp, with integer maths. Above it the front
				// bar is (hp - t) * 100 / (max - t): max 1000, t 400, hp 700 gives 50. Below it
				// the middle bar is hp * 100 / t: hp 200 gives 50.
				if (boss.getHp() > boss.getTranformHp()) {
					hpBar.setFrontPercent(((boss.getHp() - boss
							.getTranformHp()) * 100)
							/ (boss.getHpMax() - boss.getTranformHp()));
				} else {// 第二阶段
					hpBar.setMidPercent(boss.getHp() * 100 / boss.getTranformHp());
				}

			}
		} else { // 没有boss时，血条不显示

			// Redraws once when the boss goes, moving the lives row back down, then re-arms the
			// intro for the next boss.
			if (!isHpAction) {
				drawPlaneLives();
			}
			hpBar.setVisible(false);
			isHpAction = true;
		}
		if (isTransforming) {
			transformKuang.setVisible(true);
			transTimeClipGroup.setClipArea(0, 0, w,	transTimeClipGroup.getHeight());
			transTimeClipGroup.setVisible(true);
		} else {
			transformKuang.setVisible(false);
			transTimeClipGroup.setVisible(false);
		}

	}

	// 数字淡入动作
	static void addNumAction(GNumSprite numSprite, int index, int totalNum) {
		// Fades in over 0.2 s per index, so index 0 becomes opaque at once and later digits trail
		// in.
		numSprite.setColor(1, 1, 1, 0);
		numSprite.addAction(Actions.fadeIn(0.2f * index));
	}

	public static Action changeNumAction(final GNumSprite gNumSprite,
			final int startNum, final int endNum, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			int cha = endNum - startNum; // 待加的值
			float runTime;

			@Override
			public boolean act(float delta, Actor actor) {
				runTime += delta;
				if (runTime >= time) {
					gNumSprite.setNum(endNum);
					return true;
				} else {
					// Linear and truncated: 100 to 200 over 1 s shows 125 at 0.25 s. The exact end
					// value is set once time is reached.
					int num = (int) (startNum + (cha * runTime) / time);
					gNumSprite.setNum(num);
				}
				return false;
			}
		});
	}

	static boolean isGift(int code) {
		// True for SUPPLY_GIFTS (3) and PAUSE_GIFTS (4).
		return code == SUPPLY_GIFTS || code == PAUSE_GIFTS;
	}

	public void initPause() {
		System.out.println("zanting");
		System.out.println("----暂停广告");

		// The ad request runs on every call, before any of the checks below.
		GMain.dialog.showSDKAd(2);
		
		// Opens the menu when the game is running, or when it is already paused with
		// isJinliZhuanqu set, isSDKPay at 2 and no shop purchase; it does nothing once the plane
		// has no hp left.
		if (!(GScene.isGamePause())||
				(GMessage.isJinliZhuanqu &&GMessage.isSDKPay == 2&&!GMessage.isBuyFromShop)
				) {
			if (GScene.getUserPlane().getHp() > 0) {
				if(GMessage.RANK_WDJ){
					GMain.dialog.getRankList();
				}
				ui.pauseGame();

				// Any earlier menu is removed first so repeated pauses never stack two menus.
				if (pauseGroup != null) {
					pauseGroup.remove();
				}

				pauseGroup = new Group();
				GPlayData.isPlay = false;
				// A freshly created Group has no actions, so execution goes on into the else
				// branch.
				if (pauseGroup.getActions().size > 0) {
					pauseGroup.remove();

				} else {
					pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
							Interpolation.elasticOut));
					gShapeMask.setVisible(true);
					System.out.println("----暂停3");
					GScene.pauseGame(true);
					GSound.pause();
					System.out.println("----暂停4");
					pauseGroup.setPosition(0, 200);
					pauseGroup.setWidth(480);
					pauseGroup.setHeight(415);
					// With the origin at the centre and scale 0, the elastic scaleTo grows the
					// menu out from its middle over 0.3 s.
					pauseGroup.setOrigin(pauseGroup.getWidth() / 2,
							pauseGroup.getHeight() / 2);
					pauseGroup.setScale(0);

					if(!GMessage.isDXdz){
					// 新手礼包
					GUITools.addNewComerGifts(240, 0, pauseGroup, false);
					}

					final Button giftsButton = GUI.creatButton(pauseAtlas
							.findRegion("007"));

					giftsButton.setPosition(240 - giftsButton.getWidth() / 2,
							50);
					giftsButton.addListener(new ClickListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							giftsButton.setColor(Color.GRAY);

							return super.touchDown(event, x, y, pointer,
									button);

						}

						@Override
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							giftsButton.setColor(Color.WHITE);
							super.touchUp(event, x, y, pointer, button);
						}

						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Opens supply screen 12 and removes the menu while the game stays
							// paused under the mask.
							isRebornGifts = false;// 复活礼包
							GPlayData.isPlay = true;
							GMessage.isPauseJinlisecondchaozhi = true;
							// 超值礼包
							ConfirmSupply.initSupply(12);
							GScene.pauseGame(true);
							pauseGroup.remove();
							gShapeMask.setVisible(true);
							GSound.playSound("sure.ogg");

							super.clicked(event, x, y);
						}
					});
					if(!GMessage.isDXdz){
						pauseGroup.addActor(giftsButton);

					GUITools.addButtonPaticle(giftsButton,
							"ui_libao", pauseGroup);
					}

					for (int i = 0; i < 3; i++) {

						final Button button;

						// The sound toggle's four regions are passed in swapped order depending on
						// isSilence; the other two buttons use one region each.
						if (i == 2) {
							if (!GPlayData.isSilence()) {
								button = GUI.creatButton(pauseAtlas
										.findRegion("00" + (i + 1) + "-3"),
										pauseAtlas.findRegion("00" + (i + 1)
												+ "-4"),
										pauseAtlas.findRegion("00" + (i + 1)),
										pauseAtlas.findRegion("00" + (i + 1)
												+ "-2"));
							} else {

								button = GUI.creatButton(
										pauseAtlas.findRegion("00" + (i + 1)),
										pauseAtlas.findRegion("00" + (i + 1)
												+ "-2"), pauseAtlas
												.findRegion("00" + (i + 1)
														+ "-3"), pauseAtlas
												.findRegion("00" + (i + 1)
														+ "-4"));
							}

						} else {
							button = GUI.creatButton(pauseAtlas.findRegion(
									"00" + (i + 1)));
						}
						// Stacked 80 apart, centred on x 240: y 150, 230 and 310.
						button.setPosition(240 - button.getWidth() / 2,
								i * 80 + 150);

						// Final copies of the loop index and button for the listener below.
						final int index = i;
						final Button button1 = button;
						button.addListener(new ClickListener() {
							@Override
							public boolean touchDown(InputEvent event, float x,
									float y, int pointer, int button) {
								// The sound toggle is not tinted on press.
								if (index != 2) {
									button1.setColor(Color.GRAY);
								}
								return super.touchDown(event, x, y, pointer,
										button);

							}

							@Override
							public void touchUp(InputEvent event, float x,
									float y, int pointer, int button) {
								if (index != 2) {
									button1.setColor(Color.WHITE);
								}
								super.touchUp(event, x, y, pointer, button);
							}

							@Override
							public void clicked(InputEvent event, float x,
									float y) {

								switch (index) {
								case 0:
									// 弹出暂停广告
									if(GMessage.isPauseSDKAd){
									GMain.dialog.showSDKAd(3);
									}
									// Resume: the menu shrinks over 0.3 s, then the 3-second
									// countdown unpauses the game and removes the menu.
									pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f,
											Interpolation.elasticOut), getCountAction( 3,
											pauseGroup)));
									break;
								case 1:
									GUITools.exitDialog(1);
									break;
								case 2:
									// One flag silences music and sound together.
									GPlayData.setIsSilence(!GPlayData
											.isSilence());
									GSound.setMusicSilence(GPlayData
											.isSilence());
									GSound.setSoundSilence(GPlayData
											.isSilence());
									break;
								}
								GSound.playSound("sure.ogg");// 按钮声
								super.clicked(event, x, y);
							}
						});

						pauseGroup.addActor(button);
					}
					pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
							Interpolation.elasticOut));
					gShapeMask.setVisible(true);
					GScene.pauseGame(true);
					GSound.pause();
					if(!GMessage.isDXdz){
					initPauseBottom();
					}
					GStage.addToLayer(GLayer.ui, pauseGroup);

				}
			}
		}

	}

	// 初始化暂停界面底部：商店，护盾，炸弹
	private void initPauseBottom() {
		Group bottomGroup = new Group();
		// The backing image is added after the buttons, so it draws over them; turning off its
		// touch lets taps reach the buttons below it.
		final Image bottomImage = new Image(pauseAtlas.findRegion("3"));
		bottomGroup.setPosition(240 - bottomImage.getWidth() / 2,
				GMain.screenHeight - 200);
		bottomImage.setTouchable(Touchable.disabled);

		final Button shopButton = GUI.creatButton(
				pauseAtlas.findRegion("shop"));
		shopButton.setPosition(bottomImage.getWidth() / 2 - shopButton.getWidth() / 2, 5);
		shopButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			};
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// The shop opens on top while the pause menu stays; the shield and bomb buttons
				// instead open supply screens 3 and 2 and remove the menu.
				GStage.addToLayer(GLayer.ui, new GShopGroup());
				super.clicked(event, x, y);
			}

		});
		bottomGroup.addActor(shopButton);

		// 护盾
		final Button shield = GUI.creatButton(pauseAtlas.findRegion("005"));
		shield.setPosition(225, 25);
		shield.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				shield.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				shield.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");

				ConfirmSupply.initSupply(3);
				pauseGroup.remove();
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(shield);

		// 炸弹
		final Button bomb = GUI.creatButton(pauseAtlas.findRegion("004"));
		bomb.setPosition(-10, 25);
		bomb.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bomb.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				bomb.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");

				ConfirmSupply.initSupply(2);
				pauseGroup.remove();
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(bomb);

		GParticleSystem particleSystem = GScene.getParticleSystem("ui_fanguang");
		Action action1 = GUITools.getAction(particleSystem, 140, 65, bottomGroup, 0);
		Action action2 = GUITools.getAction(particleSystem, 40, 80,0.8f,0.8f,
				bottomGroup, 0);
		Action action3 = GUITools.getAction(particleSystem, 245, 80,0.8f,0.8f,
				bottomGroup, 0);
		// A repeat count of -1 loops forever: all three glow effects play together, then 3 s pass,
		// after a 0.2 s slide by the image height.
		Action act = Actions.repeat(
				-1,
				Actions.sequence(Actions.parallel(action1, action2, action3), Actions.delay(3f)));

		bottomGroup.addAction(Actions.sequence(
				Actions.moveBy(0, -bottomImage.getHeight(), 0.2f), act));
		bottomGroup.addActor(bottomImage);

		pauseGroup.addActor(bottomGroup);

	}

	// 游戏中，飞机残机显示
	public static void drawPlaneLives() {
		// The row is rebuilt from nothing on each call, so it needs init to have created lifeGroup
		// and set playAtlas.
		if (lifeGroup.getChildren().size > 0) {
			lifeGroup.clear();
		}
		String[] imgs = new String[] { "022-2", "023-2", "024-2", "025-2",
				"027", "028", "029" };
		float y = 0;
		if (GPlayData.getBoss() != null) {
			y =0 + 30; // 有boss时残机显示下移
		}
		lifeGroup.setPosition(10, 50 + y);
		int life = GPlayData.getLife();
		
		// Above 6 lives the row is one icon plus an "X" count label; from 0 to 6 it draws one icon
		// per life, each width + 2 apart. The icon is chosen by the current plane index into imgs.
		if(life>6){
			Image planeImage = new Image(playAtlas.findRegion(imgs[GPlayData
					.getCurPlane()]));
			planeImage.setPosition(2, GMessage.isJinliZhuanqu?GMessage.JinliadHeight:0);
			lifeGroup.addActor(planeImage);
			Color color = new Color(253f / 255, 218f / 255, 80f / 255, 1); // 写的颜色
			final Label numLabel = GUITools.getText("X"+life, color,
					1f);
			numLabel.setPosition(planeImage.getWidth(), GMessage.isJinliZhuanqu?GMessage.JinliadHeight+10:10);
			lifeGroup.addActor(numLabel);

		}else{
		for (int i = 0; i < life; i++) {

			Image planeImage = new Image(playAtlas.findRegion(imgs[GPlayData
					.getCurPlane()]));
			planeImage.setPosition((planeImage.getWidth()+2) * i, GMessage.isJinliZhuanqu?GMessage.JinliadHeight:0);
			planeImage.setOrigin(planeImage.getWidth()/2,planeImage.getHeight()/2);
			lifeGroup.addActor(planeImage);
		}
		}
		
		// The shop gift entry is added unless isShield is set.
		if(!GMessage.isShield){
		GUITools.addshopGifts(443, 50, lifeGroup, false);
		}

	}

	// 倒计时后恢复游戏，并移除暂停界面
	public static GSimpleAction getCountAction(final float time, final Group group) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				// The first call starts the countdown: it sets isCount, spawns the countdown
				// particle and plays the sound.
				if (repeat == 0) {
					isCount = true;
					GScene.addParticle("ui_countdown", GLayer.ui.getGroup(),
							240, GMain.screenHeight / 2, false);
					GSound.playSound("count.ogg");
				}
				// Mask alpha falls from 0.8 toward 0.3: at repeat 1.5 with time 3 it is 0.8 - 0.25
				// = 0.55.
				gShapeMask.setColor(0, 0, 0, 0.8f - repeat / time / 2);
				// Adds a fixed step per call, ignoring delta, so a time of 3 takes 167 calls
				// whatever the frame rate.
				repeat += 0.018; // 每帧固定累加0.018
				// At the end the mask is reset to 0.8 and hidden, the game and sound resume, and
				// the given group, if any, is removed.
				if (repeat >= time) {
					gShapeMask.setColor(0, 0, 0, 0.8f);
					gShapeMask.setVisible(false);
					System.out.println("-----321暂停");
					GScene.pauseGame(false);
					GSound.resume();
					if (group != null) {
						group.remove();
					}
					isCount = false;
					return true;

				}
				return false;
			}
		});
	}

	public void pauseGame() {
		// Does nothing before init, after destroy, or when the game is already paused.
		if(gShapeMask!=null){
		if (!GScene.isGamePause()) {
			gShapeMask.setColor(0, 0, 0, 0.8f);
			gShapeMask.setVisible(true);
			GScene.pauseGame(true);
			GSound.pause();
		}
		}
	}

	public void resumeGame() {
		if(gShapeMask !=null){
		// Runs the countdown on the mask with no group to remove.
		gShapeMask.addAction(getCountAction(3, null));
		}
	}

	public void destroy() {
		if(GMessage.isPauseSDKAd){
		GMain.dialog.showSDKAd(4);
		}
		// Clears the ui layer and drops the pause and play atlases; nulling gShapeMask turns
		// pauseGame and resumeGame into no-ops, and nulling playAtlas means drawPlaneLives,
		// missionStart and initTishi need a fresh init.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/pause.pack");
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		GAssetsManager.finishLoading();
		

		GPlayData.setBoss(null);
		gShapeMask = null;
		playAtlas = null;

		GMain.setScreenId(-1);
	}
}
