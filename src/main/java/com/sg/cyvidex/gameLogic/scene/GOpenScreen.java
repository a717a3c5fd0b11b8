/*
 * Shows the title screen with logos, music and a touch-to-continue effect; a tap anywhere on the
 * background plays a sound and moves to the menu screen. init also fixes the pay strategy. When
 * GMessage.judgeAB is set, it reads values from GMain.dialog.initSGManager(), maps the case number
 * onto GMessage flags, then applies this class's display flags through initjifeicelv; otherwise
 * case 0 is used. changegift then picks the gift item from giftType and the pay channel. The flags
 * are public statics, so they outlive this screen, and any field a case does not assign keeps its
 * earlier value.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GOpenScreen extends GScreen {
	/**
	 * price through XLeftTop are display settings written by initjifeicelv.
	 */
	public static int price = 0;

	public static int button = 0;

	public static boolean XRightTop = true; // 对话框右上角 有X
	public static boolean hand = false;

	public static boolean getRightCorner = false;

	static public boolean hitAnyWhere = false;
 
	public static int priceColor = 0;
	public static boolean continuousPop = false; //////连续弹出礼包
	public static boolean atuoPop = false; //////主界面自动弹礼包
	/**
	 * Set from initSGManager only when judgeAB is true, and left unchanged otherwise.
	 */
	static String isABCDEF;
	static String isMMorJD;
	static String isQianMing;

	/**
	 * planeGroup holds the background and the tap listener. logGroup holds the logo images.
	 */
	private GLayerGroup planeGroup;
	private GLayerGroup logGroup;

	private TextureAtlas openBgAtlas;
	private TextureAtlas menuAtlas;
	private TextureAtlas payAtlas;

	public static boolean landPop = false;
	
	public static boolean delay = false;  
	
	public static boolean shopPop = false;
	public static boolean addgetRightTop = false; // 自动弹出
	public static boolean extendedX = false;
	public static boolean addgetLeftTop=false;
	 public static boolean XLeftTop=false;
	
	@Override
	public void init() {
		GMenu.publicAtlas = GAssetsManager.getTextureAtlas("ui/ui_public.pack");
		openBgAtlas = GAssetsManager.getTextureAtlas("ui/openbg.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");

		// Rank is synced only when isYingwen is false.
		if (!GMessage.isYingwen) {
			GPlayData.setUserRank(GRankListScreen.getUserRank());
			GRankUpScreen.currentRank = GPlayData.getUserRank();
		}

		if (GMessage.isHave360SDK && !GPlayData.getIsGotGifts3()) {
			initGift();
		}
		GUITools.initAchGroup();

		// All three silence flags follow the same isMusicEnable value, and they are set before
		// initMusic and playMusic so the music starts in the right state.
		GSound.setMusicSilence(!GMain.dialog.isMusicEnable());
		GSound.setSoundSilence(!GMain.dialog.isMusicEnable());
		GPlayData.setIsSilence(!GMain.dialog.isMusicEnable());
		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();

		Image bg = new Image(openBgAtlas.findRegion("open"));

		String banhao = "著作权人 :示例星河网络科技有限公司\n出版服务单位:样例云帆软件科技有限公司\n批准文号:新广出审[2016]3634号\n出版物号:ISBN 978-7-7979-2206-7";
		Label banhaoLabel = GUITools.getTexttishi(banhao, Color.WHITE, 1);
		banhaoLabel.setFontScale(0.8f);
		banhaoLabel.setPosition(10, 658);

		planeGroup = new GLayerGroup();
		// A Group with a size can be hit anywhere inside it, so this 480 by 848 area takes a tap
		// even where no child is drawn.
		planeGroup.setWidth(480);
		planeGroup.setHeight(848);

		String zhaogao = "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。";
		Label zhaogaoLabel = GUITools.getTexttishi(zhaogao, Color.WHITE, 1);
		zhaogaoLabel.setFontScale(0.8f);
		zhaogaoLabel.setPosition(10, 758);

		logGroup = new GLayerGroup();
		planeGroup.addActor(bg);
		planeGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition transition=GTransitionRotationScale.init(0.2f, 0);
				setScreen(GMain.menuScreen(),transition);
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, planeGroup);

		initLogo(240, 140);

		initTouchCotinue();

		GUITools.addAchtolayer();
		System.out.println("GMessage.judgeAB:" + GMessage.judgeAB);
		if (GMessage.judgeAB) {

			// initSGManager() is called once per index. Index 0 is the case number and index 1 is
			// the pay channel. parseInt throws on text that is not a number.
			isABCDEF = GMain.dialog.initSGManager()[0];
			isMMorJD = GMain.dialog.initSGManager()[1];
			isQianMing = GMain.dialog.initSGManager()[2];
			String sgValue = GMain.dialog.initSGManager()[3];

			// If the case string is null, CASE and isCaseA keep their earlier values, but
			// initjifeicelv still runs with that CASE.
			if (isABCDEF != null) {
				GMessage.CASE = Integer.parseInt(isABCDEF);
				if (isMMorJD != null) {
					GMessage.isSDKPay = Integer.parseInt(isMMorJD);
				}
				System.out.println("策略GMessage.CASE=:" + GMessage.CASE);
				System.out.println("改变计费channel:" + GMessage.isSDKPay);

				// CASE values 0 to 4 carry over to isCaseA, and any other value becomes 5. Case 1
				// also sets isB, and case 4 sets iszhudongSendGift.
				switch (GMessage.CASE) {
				case 0:
					GMessage.isCaseA = 0;
					break;
				case 1:
					GMessage.isCaseA = 1;
					GMessage.isB = true;

					break;
				case 2:
					GMessage.isCaseA = 2;
					break;
				case 3:
					GMessage.isCaseA = 3;
					break;
				case 4:
					GMessage.isCaseA = 4;
					GMessage.iszhudongSendGift = true;
					break;
				default:
					GMessage.isCaseA = 5;
					break;
				}

			}
			// isMyJd is cleared for pay channel 2, or when getSimId reports -1.
			if (GMessage.isSDKPay == 2 || GMain.dialog.getSimId() == -1) { 
																			
				GMessage.isMyJd = false;
			}

			// Passes CASE, not isCaseA. So CASE 7 gives isCaseA 5 while initjifeicelv takes its
			// default branch and changes no flag.
			initjifeicelv(GMessage.CASE);
		} else {

			GMessage.CASE = 0;
			GMessage.isCaseA = 0;
			initjifeicelv(GMessage.CASE);

		}

		// Runs after both branches, so it sees the final isSDKPay and isMyJd.
		changegift();
		
	}

	/**
	 * A null giftType becomes "1". Types 0, 1 and 2 pick a gift, and other numbers leave
	 * PP_TEMPgift as it was. For example, giftType "2" with isMyJd true and isSDKPay 1 ends with
	 * PP_ZHIZUNGift.
	 */
	private void changegift() {
		if(GMessage.giftType == null){
		GMessage.giftType="1";
		}
	int gift = Integer.parseInt(GMessage.giftType);
		switch (gift) {
		case 0:
			GMessage.PP_TEMPgift = GMessage.PP_HUOLIGift; 
		break;
	case 1:
		GMessage.PP_TEMPgift =GMessage.PP_CHANGWANGift;
	break;
	case 2:
		GMessage.PP_TEMPgift =GMessage.PP_ZHIZUNGift;
	break;
	}

	// These run after the switch, so pay channel 2 or a cleared isMyJd always gives PP_GIFTS, whatever
	// giftType is.
	if(GMessage.isSDKPay ==2&&GMessage.isMyJd)GMessage.PP_TEMPgift =GMessage.PP_GIFTS;
	

	if(!GMessage.isMyJd){
		GMessage.PP_TEMPgift =GMessage.PP_GIFTS;
	}
	
	}

	/**
	 * Each case writes only some of the flags. Case 2, for instance, leaves hitAnyWhere, delay and
	 * continuousPop as an earlier call set them. Unknown cases change nothing.
	 */
	void initjifeicelv(int cases) {
		switch (cases) {
		case 0:
			price = 0;
			button = 0;
			getRightCorner = false;
			XRightTop = false;

			break;
		case 1:
			price = 2;
			button = 1;
			continuousPop = true;
			hitAnyWhere = true;
			getRightCorner = true;
			XLeftTop=true;
			addgetRightTop = true; // 自动弹出
			XRightTop = false;
			priceColor = 0;
			delay = true;

			break;
		case 2:
			price = 2;
			button = 2;
			getRightCorner = true;
			XRightTop = true;
			priceColor = 0;

			break;
		case 3:
			price = 2;
			button = 1;
			delay = true;
			hitAnyWhere = true;
			getRightCorner = true;
			XLeftTop=true;
			addgetRightTop = true; // 可以自动弹出
			priceColor = 0;

			break;
		case 4:
			price = 0;
			button = 2;
			getRightCorner = true;
			XRightTop = true;
			priceColor = 0;

			break;
		case 5:
			price = 0;
			button = 2;
			hitAnyWhere = false;
			getRightCorner = true;
			XRightTop = true;
			addgetLeftTop=false;
			priceColor = 1;
			delay = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the songgeChannel property from songgeChannel.txt. It returns null if loading throws
	 * IOException or the key is absent, and the stream is closed in either case.
	 */
	public static String getChannel() {
		InputStream file = GRes.openFileHandle("songgeChannel.txt").read();
		Properties prop = new Properties();
		String channel = null;
		try {
			prop.load(file);
		} catch (IOException e) {
			return channel;
		} finally {
			StreamUtils.closeQuietly(file);
		}

		channel = prop.getProperty("songgeChannel");
		return channel;

	}

	/**
	 * A looping particle effect placed 250 px below the top of the screen.
	 */
	private void initTouchCotinue() {
		GParticleSystem system = GScene.getParticleSystem("ui_touchcontinue");
		GParticleSprite sprite = system.create(240, GMain.screenHeight - 250);
		sprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, sprite);
	}

	/**
	 * Fills logGroup with the logo animation, the zhanji image, logoImage1 (unless is360) and
	 * logoImage2. Each logo stays hidden for 0.6 s and then shows. logGroup reaches the stage only
	 * when isZhanShenBan is false.
	 */
	private void initLogo(float x, float y) {

		GSimpleAnimation logoAnimation = new GSimpleAnimation("pklogo", "pklogo", (byte) 2, false);

		Group group = new Group();

		logoAnimation.setPosition(x, y);
		logoAnimation.setVisible(false);
		logoAnimation.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true)));

		GParticleSystem logo1 = GScene.getParticleSystem("ui_logo1");

		Action logo1Action = GUITools.getAction(logo1, x, y, group, 0);

		GParticleSystem logo2 = GScene.getParticleSystem("ui_logo2");

		Action logo2Action = GUITools.getAction(logo2, x, y, group, 0);

		Action action = Actions.sequence(logo1Action, Actions.delay(0.6f), logo2Action);

		group.addAction(action);

		group.addActor(logoAnimation);

		// addActor takes the actor out of its current parent, so logoAnimation ends up only in
		// logGroup.
		logGroup.addActor(logoAnimation);
		Image zhanjiImage = new Image(menuAtlas.findRegion("zhanji"));
		zhanjiImage.setPosition(355, 130);
		logGroup.addActor(zhanjiImage);
		String logString = "pklogo11";
		if (GMessage.is_YDJD||GMessage.isPPSYDJD||!GMessage.isXiaoMi) {

		}
		// Later checks win: isZMKX2014 or is2014ltb set "pklogo11" even when isXiaomi chose the
		// other region.
		if (GMessage.isXiaomi)
			logString = "pklogo11-xiaomi";
		if (GMessage.isZMKX2014)
			logString = "pklogo11";
		if (GMessage.is2014ltb)
			logString = "pklogo11";
		Image logoImage1 = new Image(menuAtlas.findRegion(logString));
		logoImage1.setPosition(x - logoImage1.getWidth() / 2, 83 + y);
		logoImage1.setVisible(false);
		logoImage1.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true)));
		if (!GMessage.is360)
			logGroup.addActor(logoImage1);

		boolean is2014 = false;

		// Channl 1 gives true, and every other value leaves false. is_YDJD then forces true.
		switch (GMessage.Channl) {
		case 0:
			is2014 = false;
			break;
		case 1:
			is2014 = true;
			break;
		default:
			break;
		}
		if (GMessage.is_YDJD)
			is2014 = true;
		Image logoImage2 = new Image(menuAtlas.findRegion(is2014 ? "pklogo12" : "pklogo12-2"));
		// This if/else replaces the image chosen just above in both branches. islongo2015 picks
		// "pklogo12-2", and anything else picks "pklogo16". isZMKX2014 or is2014ltb then force
		// "pklogo16".
		if (GMessage.islongo2015)
			logoImage2 = new Image(menuAtlas.findRegion("pklogo12-2"));
		else
			logoImage2 = new Image(menuAtlas.findRegion("pklogo16"));
		if (GMessage.isZMKX2014)
			logoImage2 = new Image(menuAtlas.findRegion("pklogo16"));
		if (GMessage.is2014ltb)
			logoImage2 = new Image(menuAtlas.findRegion("pklogo16"));
		// The image's top edge sits at 80 + y, just under logoImage1, whose bottom is at 83 + y.
		// With y 140 that puts them at 220 and 223.
		logoImage2.setPosition(x - logoImage2.getWidth() / 2, 80 + y - logoImage2.getHeight());
		logoImage2.setVisible(false);
		logoImage2.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true)));
		logGroup.addActor(logoImage2);

		if (!GMessage.isZhanShenBan)
			GStage.addToLayer(GLayer.ui, logGroup);

	}

	/**
	 * Reports done on its first act without changing any actor.
	 */
	private Action getLogoAction(final Actor actor) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {

				return true;
			}
		});
	}

	/**
	 * Called from init only when isHave360SDK is set and getIsGotGifts3 is false.
	 */
	public void initGift() {

		GMain.dialog.log360();
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Clears the ui layer and unloads two atlases. The pay atlas is unloaded only if payAtlas
		// was assigned, and the screen id is then reset to -1.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/openbg.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");

		if (payAtlas != null)
			GAssetsManager.unloadTextureAtlas("ui/pay.pack");

		GMain.setScreenId(-1);

	}

}
