/*
 * Runs the game's main menu as a libGDX scene2d screen. init first loads the atlases and creates
 * the shared groups in initRes, then adds the centre mode buttons, the button bar, the logo, the
 * exit button, the settings drawer and a dim overlay. Finally it uses the stored login date to
 * decide whether to show the daily reward panel, the notice board or neither. initRes has to run
 * before everything else, because every later step reads menuAtlas and the groups it creates, and
 * initMeng has to run before initGet, which shows mengSprite. Popups such as the prize wheel, help
 * panel and notice are built on demand, and flags such as isChouIng and istankefu tie their
 * opening to their closing. Static members (me, teachGroup, bottomGroup, menuAtlas) let the static
 * hint helpers initTeach, drawTeach, drawUITeach and setTouachArea, which other screens call with
 * their own groups, reach this menu and the shared hint layer.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRecordOne;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.core.util.GUIData;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GActiveGiftsData;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.Calendar;

@SuppressWarnings("unused")
public class GMenu extends GScreen {

	/**
	 * Static so that the static initEveryDayGet can add to it. initRes replaces it with a new
	 * group on every init, so a reference kept from an earlier menu no longer points at the live
	 * bar.
	 */
	private static GLayerGroup bottomGroup;
	
	/**
	 * Static because the static initEveryDayGet reads it. initRes assigns it on each init and
	 * dispose unloads the atlas, so nothing may read its regions after dispose.
	 */
	private static TextureAtlas menuAtlas;//主页共用图集
	
	private TextureAtlas menuBgAtlas;//界面背景独立图集
	
	static Group tempGroup;

	/**
	 * Held statically so initEveryDayGet can take this subscription button off the bar when the
	 * daily claim button replaces it. initBottom assigns it, and zsgift below works the same way.
	 */
	static Button hjgift;

	static Button zsgift;

	/**
	 * Besides the mode buttons, init also puts the new-comer gift and the add360Gifts image into
	 * this group, so they fade in together with it.
	 */
	public GLayerGroup groupMenu;// 导航按钮组
	
	/**
	 * Rebuilt by every initNotice call. The previous group is removed first, so two notice boards
	 * never stack.
	 */
	private Group noticeGroup;

	private Group getGroup;
	
	/**
	 * Holds the logo pieces. Both init's no-notice path and the notice close button call
	 * setPause(false) on it.
	 */
	private GLayerGroup logGroup;

	private TextureAtlas getAtlas;

	private TextureAtlas noticeAtlas;

	private TextureAtlas noticeBGAltAtlas;

	/**
	 * Not assigned in this class. initAbout, initTeach, drawTeach and drawUITeach read regions
	 * from it, so it has to be filled before any of them runs.
	 */
	public static TextureAtlas publicAtlas;

	public static int lastYear = 2014, lastMonth = 2, lastDay = 17;// 最后一次登陆时间
	/**
	 * Static so the streak survives across menu instances within a run. getToday raises or resets
	 * it, and initGet uses it to pick which day slots show as past and which as today. After
	 * getToday it stays within 0..7.
	 */
	public static int continuousDay = 0;// 连续登陆天数

	/**
	 * The reward case for the next daily claim, read by the switch in initGet's claim button
	 * (cases 0 to 7). Only getToday writes it, and only on a consecutive login.
	 */
	private static int awardIndex = 0;
	/**
	 * Set when today's reward panel has been built in this run, or when checkLoginGift sees a
	 * second start on the same day. init then skips the reward panel, and getToday keeps the
	 * streak instead of zeroing it.
	 */
	public static boolean isAward;
	private Group aboutGroup;
	/**
	 * The prize slot chosen by getchoujiangRotation (0 crystals, 1 life, 2 bomb, 3 shield). chou's
	 * result action reads it to pick the toast once the spin has ended.
	 */
	private int choujiangIndex ;
	private int choujiangIndex1;
	/**
	 * True while a spin started by chou is animating, so a second touch cannot start another spin
	 * or take another count.
	 */
	private boolean isChouIng;
	/**
	 * Spin guard for fchoujiang1's free button and for chou1. It is separate from isChouIng, so
	 * those two spins are guarded only against each other.
	 */
	private boolean isChouIng1;

	/**
	 * Drawer state flipped by the drawer button; true while the settings drawer is out.
	 */
	private boolean isPress;
	/**
	 * 判断是否移动了屏幕
	 */
	private static boolean isMoveNotice;
	/**
	 * Chooses where the start button leads: the cg screen while true, the plane select screen
	 * otherwise.
	 */
	public static boolean isShowCg = true;
	private static String URL1 = "http://bbs.mgamer.cn/thread-4352967-1-1.html";
	private static String URL2 = "http://bbs.mgamer.cn/thread-4352967-1-1.html";

	/**
	 * Starts from GMessage.IS_NOTICE. initNotice builds nothing while it is false. The notice
	 * close button clears it, and drawer taps set it again unless GMessage.isMGC is set.
	 */
	private static boolean isShowNotice = GMessage.IS_NOTICE;
	private static boolean isShowGift = GMessage.IS_NOGIFT;
	static boolean isShowTeach;
	/**
	 * Incremented once at the end of each init call.
	 */
	private static int count = 0;
	/**
	 * Static hint handlers, such as initTeach's click handler for id 0, reach the live menu
	 * through this reference. The constructor sets it and dispose sets it back to null.
	 */
	public static GMenu me;// 对自身的静态引用

	private static String version = "v3.0";
	private Image GiftImage;

	/**
	 * The page shown by the notice carousel. The fling and auto-advance handlers keep it within
	 * 0..PAGE_NUM-1, and it is reset to 0 when the notice closes.
	 */
	private int noticeImageIndex;
	/**
	 * Number of notice pages. With the value 1 set below, the fling clamps keep the index at 0 and
	 * the auto-advance wraps 1 back to 0, so the board does not change page.
	 */
	private static int PAGE_NUM;

	/*
	 * 扩展静态初始化块
	 */
	static {
		if (GMessage.isHave360SDK) {
		}
		// PAGE_NUM gets its value here, before any instance builds the notice board.
		PAGE_NUM = 1;
	}

	/**
	 * Region name stems for the seven day slots of the reward panel, indexed by day 0..6. initGet
	 * appends -2 to the stem for today's slot.
	 */
	private String[] daysGetNames = { "005", "006", "007", "008", "009", "010",
			"011" };
	/**
	 * Indexed by the 0..2 random draw of reward case 6, in the same order as the grants there:
	 * index 0 is shield, 1 bomb and 2 life.
	 */
	private String[] secretGet = {// 秘宝名

	GStrRes.shield1.get(),

	GStrRes.bomb1.get(),

	GStrRes.life1.get() };

	/**
	 * Semi-transparent overlay covering the screen behind the about panel and the reward panel.
	 * initMeng creates it hidden; the drawer, initGet, the about close button and clearGet show or
	 * hide it.
	 */
	private GShapeSprite mengSprite;

	/**
	 * The one live hint group. initTeach and drawUITeach remove the old group before building a
	 * new one, while setTouachArea and drawTeach's listeners act on whatever group it holds at
	 * that moment.
	 */
	static Group teachGroup;

	/**
	 * Drawer handler for builds with neither isYingwen nor isKefu. Ids follow the order of the
	 * regions passed to group.init, so reordering those regions changes what each icon does. The
	 * button sound after the switch plays for every id, including unknown ones.
	 */
	private GDrawerGroup.TouchListener touchListener = new GDrawerGroup.TouchListener() {
		@Override
		public void touch(int id) {
			switch (id) {
			case 0:
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				System.out.println("GMenu.enclosing_method()");
				break;
			case 1:
				GSound.playSound("button.ogg");
				// The flag is flipped first and then read back, so music and sound both take the
				// new value and stay in step with the stored setting.
				GPlayData.setIsSilence(!GPlayData.isSilence());
				GSound.setMusicSilence(GPlayData.isSilence());
				GSound.setSoundSilence(GPlayData.isSilence());
				break;
			case 2:
				GRankListScreen.isEvaluation = false;
				GMenu.this.setScreen(GMain.rankListScreen());
				break;
			case 3:
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				GMenu.this.setScreen(GMain.achievementScreen(), transition);
				break;
			case 4:
				// isMGC builds keep the notice hidden, so for them the initNotice call below
				// builds nothing.
				if (GMessage.isMGC)
					isShowNotice = false;
				else
					isShowNotice = true;
				initNotice();
				break;
			case 5:
				GMain.dialog.getActiveGift();
				break;
			case 6:
				// Cleared so that closing a help panel opened from the drawer takes the non-notice
				// exit animation in initKefu's close handler.
				istankefu1 = false;
				initKefu();
				break;
			default:
				break;
			}
			GSound.playSound("button.ogg");
		}
	};

	/**
	 * Drawer handler for isKefu builds without isYingwen. It has the same actions as touchListener
	 * minus the notice entry, so the gift moves to id 4 and the help panel to id 5.
	 */
	private GDrawerGroup.TouchListener touchListenerA = new GDrawerGroup.TouchListener() {
		@Override
		public void touch(int id) {
			switch (id) {
			case 0:
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				System.out.println("GMenu.enclosing_method()");
				break;
			case 1:
				GSound.playSound("button.ogg");
				GPlayData.setIsSilence(!GPlayData.isSilence());
				GSound.setMusicSilence(GPlayData.isSilence());
				GSound.setSoundSilence(GPlayData.isSilence());
				break;
			case 2:
				GRankListScreen.isEvaluation = false;
				GMenu.this.setScreen(GMain.rankListScreen());
				break;
			case 3:
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				GMenu.this.setScreen(GMain.achievementScreen(), transition);
				break;
			case 4:
				GMain.dialog.getActiveGift();
				break;
			case 5:
				istankefu1 = false;
				initKefu();
				break;
			default:
				break;
			}
			GSound.playSound("button.ogg");
		}
	};

	/**
	 * Drawer handler for isYingwen builds, whose drawer has no rank or achievement icons. The
	 * notice therefore sits at id 2 and the gift at id 3; when isKefu adds the kefux icon, the
	 * help panel is id 4.
	 */
	private GDrawerGroup.TouchListener touchListenerYW = new GDrawerGroup.TouchListener() {
		@Override
		public void touch(int id) {
			switch (id) {
			case 0:
				System.out.println("0");
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				System.out.println("GMenu.enclosing_method()");
				break;
			case 1:
				System.out.println("1");
				GSound.playSound("button.ogg");
				GPlayData.setIsSilence(!GPlayData.isSilence());
				GSound.setMusicSilence(GPlayData.isSilence());
				GSound.setSoundSilence(GPlayData.isSilence());
				break;
			case 2:
				if (GMessage.isMGC)
					isShowNotice = false;
				else
					isShowNotice = true;
				initNotice();
				break;
			case 3:
				System.out.println("3");
				System.out.println("4");
				GMain.dialog.getActiveGift();
				break;
			case 4:
				istankefu1 = false;
				initKefu();
				break;
			case 6:
				System.out.println("6");
				break;
			default:
				break;
			}
			GSound.playSound("button.ogg");
		}
	};

	/**
	 * Sets me before init runs, since init's free-wheel path and later hint handlers call back
	 * through me.
	 */
	public GMenu() {
		GPlayData.isPlay = false;
		me = this;
	}

	@Override
	public void init() {
		// Replays a failed gift offer once. The flag is cleared right after the supply dialog
		// opens, so the next init does not show it again.
		if (GMessage.isFailbackGift && GMessage.isCaseA == 2
				&& GMessage.iszhudongSendGift) {
			ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
			GMessage.isFailbackGift = false;
		}
		// Subscription gift on entering the game. isEntryGame is cleared so only the first menu
		// after entry shows it, and an entrygameNum of 1 picks the first-time gift.
		if (GMessage.isMyJd && GMessage.isHaveBaoyue && GMessage.isEntryGame
				&& GUIData.getbaoyue()) {
			GMessage.isEntryGame = false;
			ConfirmSupply
					.initSupply(GPlayUI.entrygameNum == 1 ? GUIData
							.getGiftFirst() : GUIData.getGift());
		}
		// Caps the stored rank at 48 before any of the unlock checks below read it.
		if(GPlayData.getRank()>48){
			GPlayData.setRank(48);
		}
		// Read before initRes, which prints this value in the corner label.
		version = GMain.dialog.getVersion();
		// dispose sets the id back to -1.
		GMain.setScreenId(1);
		// Must come first. It assigns menuAtlas and the other atlases, and creates groupMenu,
		// bottomGroup, logGroup, getGroup and groupNotice, which every later step uses.
		initRes();
		initCenterMenuButton();
		initBottom();

		initLogo(240, 140);

		exitButton();

		initSettings();

		// Built before getToday and initGet, since initGet calls setVisible on mengSprite and
		// would otherwise dereference null.
		initMeng();

		// May set isAward through checkLoginGift, and sets awardIndex on a consecutive login, so
		// it must run before the branch below reads isAward.
		getToday();// 连续登陆礼包

		// Three paths. If the reward was already taken and no notice is due, the logo is unpaused.
		// If the reward was taken and a notice is due, the notice opens. If there is no reward
		// yet, initGet shows the reward panel. On the first two paths, hint 13 appears only while
		// untaught and only at rank 2 or above.
		if (isAward && !isShowNotice) {
			logGroup.setPause(false);

			if (!GPlayData.getIsTeached(13)) {
				if(GPlayData.getRank()>=2)
				initTeach(this, 13,
						new String[] { GStrRes.teach6.get() }, null);// 初始介绍
			}
		} else if (isAward) {
			// Here a notice is pending: it opens now, and istankefu makes closing it open the help
			// panel when GMessage.isKefu is set.
			istankefu=true;
			initNotice();
			// CASE 5 also opens the free wheel, built right after the notice.
			if(GMessage.CASE==5){
				System.out.println("抽奖0");
				me.fchoujiang1();
			}
			System.out.println("一进去公告");
			if (!GPlayData.getIsTeached(13)){
				if(GPlayData.getRank()>=2)
				initTeach(this, 13,
						new String[] { GStrRes.teach6.get() }, null);// 初始介绍
			}
		} else {
			System.out.println("每日领奖");
			// initGet sets isAward, so later inits in the same run take one of the first two
			// paths.
			initGet();
		}

		GUITools.initAchGroup();

		GUITools.addNewComerGifts(395, 20, groupMenu, false);// 新手礼包
		initAbout();

		/**
		 *  360礼包
		 */
		add360Gifts(groupMenu);
		
		count++;

		// Shows the initZhongQiuLb panel until the player claims it, and only when isCaseA is
		// non-zero and isHaveHD is set.
		if (!GPlayData.isGetZQLB() && GMessage.isCaseA != 0
				&& GMessage.isHaveHD) {

			initZhongQiuLb();

		}

	}

	/**
	 * 添加360赠送礼包
	 * @param group
	 */
	private void add360Gifts(Group group) {
		// The image is added only when the gift has not been taken and the SDK flag is set;
		// otherwise GiftImage stays null. x = 480 - w/2 - 70 puts the image's centre at x 410,
		// whatever its width.
		if (!GPlayData.getIsGotGifts3()) {
			if (GMessage.isHave360SDK) {
				
				GiftImage=new Image(menuAtlas.findRegion("360gifts"));
				GiftImage.setPosition(480- GiftImage.getWidth()/2-70, 100);
				GiftImage.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GMain.dialog.log360();
						super.clicked(event, x, y);
					}
				});
				
				group.addActor(GiftImage);
				
			}
		}
	}
	
	/**
	 * Hides the image without removing it. It relies on add360Gifts having created GiftImage,
	 * which is null otherwise.
	 */
	public void remove360Gift(){
		GiftImage.setVisible(false);
	}

	/*
	 * 初始化设置
	 */

	private void initSettings() {
		// This builds the slide-out settings drawer and its toggle button. The English build uses
		// touchListenerYW and gets no achievement badge; the other build without isKefu has the
		// notice and gift icons at ids 4 and 5, which touchListener serves.
		Image drawerButton = new Image(menuAtlas.findRegion("13"));
		// The drawer group is placed at this same spot below, so it slides out from the toggle
		// button.
		drawerButton.setPosition(400, GMain.screenHeight - 85);

		// The listener choice checks isYingwen before isKefu, so a build with both flags uses
		// touchListenerYW.
		GDrawerGroup group = new GDrawerGroup(
				60,
				0,
				GMessage.isYingwen ? touchListenerYW : GMessage.isKefu ? touchListenerA : touchListener);
		
		// Index 1 is the mute icon. Its initial region below follows GPlayData.isSilence(): "11"
		// when silent and "11-2" otherwise, taken from the same pair given here.
		group.setSpecialImage(1, menuAtlas.findRegion("11-2"), menuAtlas.findRegion("11"));// 静音特殊处理

		// Four layouts, chosen by isKefu and isYingwen. The number and order of regions fix which
		// ids the chosen listener receives.
		if (GMessage.isKefu) {
			if(GMessage.isYingwen){
			group.init(menuAtlas.findRegion("23"),
					menuAtlas.findRegion(GPlayData.isSilence() ? "11" : "11-2"),
					menuAtlas.findRegion("7"), menuAtlas.findRegion("8"),menuAtlas.findRegion("kefux"));
			}else{
				group.init(menuAtlas.findRegion("23"),
						menuAtlas.findRegion(GPlayData.isSilence() ? "11" : "11-2"),
						menuAtlas.findRegion("btnrank"), menuAtlas.findRegion("btn_achievement"),menuAtlas.findRegion("8"));
			}
		} else {
			if(GMessage.isYingwen){
			group.init(menuAtlas.findRegion("23"),
					menuAtlas.findRegion(GPlayData.isSilence() ? "11" : "11-2"),
					menuAtlas.findRegion("7"), menuAtlas.findRegion("8"));
			}else{
				group.init(menuAtlas.findRegion("23"),
						menuAtlas.findRegion(GPlayData.isSilence() ? "11" : "11-2"),
						menuAtlas.findRegion("btnrank"), menuAtlas.findRegion("btn_achievement"),menuAtlas.findRegion("7"), menuAtlas.findRegion("8"));
			}
		}
		
		group.setPosition(drawerButton.getX(), drawerButton.getY());
		drawerButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Taps during the slide are ignored, so isPress cannot drift out of step with the
				// drawer's real state.
				if (group.isActionFinish()) {
					GSound.playSound("button.ogg");
					isPress = !isPress;
					// Opening moves the achievement badge to (45, -248) inside the drawer group;
					// closing returns it to (45, 2), the spot initAchNum gives it.
					if (isPress) {
						group.upOut();
						drawerButton.setDrawable(new TextureRegionDrawable(
								menuAtlas.findRegion("14")));
						groupNotice.addAction(Actions.moveTo(45, -248, 0.3f));
					} else {
						group.upIn();
						drawerButton.setDrawable(new TextureRegionDrawable(
								menuAtlas.findRegion("13")));
						groupNotice.addAction(Actions.moveTo(45, 2, 0.2f));
					}
					super.clicked(event, x, y);
				}
			}
		});

		// The achievement badge is added only outside isYingwen builds.
		if(!GMessage.isYingwen)
		initAchNum(group);
		GStage.addToLayer(GLayer.ui, group);
		GStage.addToLayer(GLayer.ui, drawerButton);

	}

	/**
	 * 右下角返回按钮
	 */
	public void exitButton() {
		// The button starts at y = -height, one button height beyond the edge, and moves by height
		// + 10 over 0.5 s. It therefore ends at y = 10, with its right edge 10 in from x = 480.
		final Button exitButton = GUI
				.creatButton(menuAtlas.findRegion("019"));
		exitButton.setPosition((480 - exitButton.getWidth() - 10), -exitButton
				.getHeight());
		exitButton.addAction(Actions.moveBy(0, exitButton.getHeight() + 10,
				0.5f));
		exitButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				System.out.println("GMessage.DIALOG_EXIT::" + GMessage.DIALOG_EXIT);
				// Three exits. DIALOG_EXIT shows SDK ad 9. An isSDKPay of 2 opens exit dialog 0.
				// Otherwise isBuyFromShop is set, and isJDMB chooses the dialog's direct exit over
				// exit dialog 0.
				if (GMessage.DIALOG_EXIT) {
					System.out.println("1111111111");
					GMain.dialog.showSDKAd(9);
				} else {
					System.out.println((GMessage.isSDKPay == 2)
							+ "=====GMessage.isSDKPay==2");
					if (GMessage.isSDKPay == 2) { // 二次购买逻辑
						GUITools.exitDialog(0);
						System.out.println("2222222222222");
					} else {

						GMessage.isBuyFromShop = true;
						if (GMessage.isJDMB)
							GMain.dialog.exit();
						else
							GUITools.exitDialog(0);

						System.out.println("333333333333333");
					}
				}
			}
		});
		GStage.addToLayer(GLayer.ui, exitButton);
	}

	@Override
	public void run() {
	}

	/**
	 * Builds the logo into logGroup: the frame animation and two particle effects at (x, y), a
	 * title image 83 past y and a second image meeting it. Each of these appears after a 0.6 s
	 * delay.
	 */
	private void initLogo(float x, float y) {

		GSimpleAnimation logoAnimation = new GSimpleAnimation(
				"pklogo",
				"pklogo",
				(byte) 2, false);
		Group gLogoGroup = new Group();

		logoAnimation.setPosition(x, y);
		logoAnimation.setVisible(false);
		logoAnimation.addAction(Actions.sequence(Actions.delay(0.6f),
				Actions.visible(true)));

		// 添加sprite
		GParticleSystem logo1System = GScene.getParticleSystem("ui_logo1");
		Action logo1Action = GUITools.getAction(logo1System, x, y, gLogoGroup, 0);
		GParticleSystem logo2System = GScene.getParticleSystem("ui_logo2");
		Action logo2Action = GUITools.getAction(logo2System, x, y, gLogoGroup, 0);
		// The first particle plays, then after 0.6 s the second; the group runs this sequence
		// once.
		Action logoAction = Actions.sequence(logo1Action, Actions.delay(0.6f), logo2Action);
		gLogoGroup.addAction(logoAction);
		
			gLogoGroup.addActor(logoAnimation);
		
		
		logGroup.addActor(gLogoGroup);

		Image quanminImage = new Image(menuAtlas.findRegion("zhanji"));
		quanminImage.setPosition(355, 130);
		logGroup.addActor(quanminImage);

		if (GMessage.is_YDJD || GMessage.is_YDJD||GMessage.isXiaoMi) {

		}
		// Later checks win. isXiaomi picks the alternate region, but isZMKX2014 or is2014ltb set
		// it back to the default.
		String logName="pklogo11";
		if(GMessage.isXiaomi){
			logName="pklogo11-xiaomi";
		}
		if(GMessage.isZMKX2014){
		     logName="pklogo11";
		}
		if(GMessage.is2014ltb){
			logName="pklogo11";
		}
		final Image logoImage = new Image(menuAtlas.findRegion(logName));
		logoImage.setPosition(x - logoImage.getWidth() / 2, y + 83);
		logoImage.setVisible(false);
		// getLogoAction finishes on its first frame, so this amounts to a 0.6 s delay before the
		// image appears.
		logoImage.addAction(Actions.sequence(getLogoAction(),
				Actions.delay(0.6f), Actions.visible(true)));

		// is360 builds leave this title image out.
		if (!GMessage.is360)
			logGroup.addActor(logoImage);

		boolean isSGHZ = false;
		if (GMessage.Channl == 1 || GMessage.is_YDJD)
			isSGHZ = true;

		final Image imgHZ = new Image(menuAtlas.findRegion(isSGHZ ? "pklogo12"
				: "pklogo12-2"));

		// islongo2015 picks pklogo12-2 and every other build pklogo16, but isZMKX2014 or is2014ltb
		// then force pklogo16.
		Image image = null;
		if(GMessage.islongo2015)
			image = new Image(menuAtlas.findRegion("pklogo12-2"));
		else
			image = new Image(menuAtlas.findRegion("pklogo16"));
		if(GMessage.isZMKX2014){
			image = new Image(menuAtlas.findRegion("pklogo16"));
		}
		if(GMessage.is2014ltb){
			image = new Image(menuAtlas.findRegion("pklogo16"));
		}
		// y + 83 - height makes this image end exactly at y + 83, where logoImage starts, so the
		// two meet without a gap.
		image.setPosition(x - image.getWidth() / 2, y + 83 - image.getHeight());
		image.setVisible(false);
		image.addAction(Actions.sequence(Actions.delay(0.6f),
				Actions.visible(true)));

		logGroup.addActor(image);

		// The whole logo ignores touches, so taps on it reach whatever lies beneath.
		logGroup.setTouchable(Touchable.disabled);
		if (!GMessage.isZhanShenBan)
			GStage.addToLayer(GLayer.ui, logGroup);
	}

	/**
	 * Its act returns true on the first frame, so the action completes at once and serves as an
	 * empty first step in a sequence.
	 */
	private Action getLogoAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			public boolean act(float delta, Actor actor) {

				return true;
			}
		});
	}

	/**
	 * Opens the platform text input and hands whatever the player types to
	 * GActiveGiftsData.getActiveGifts; cancelling does nothing.
	 */
	public void getActiveSecret() {
		Gdx.input.getTextInput(new Input.TextInputListener() {

			@Override
			public void input(final String text) {

				GActiveGiftsData.getActiveGifts(text);

			}

			@Override
			public void canceled() {
			}
		}, "请输入激活码", "", "");
	}

	/**
	 * Builds the button bar: shop, exploit and upgrade buttons plus optional gift buttons go into
	 * bottomGroup. The group starts at y = screenHeight and moves by minus its backing image's
	 * height over 0.8 s, then loops a shine particle.
	 */
	private void initBottom() {

		final Image item = new Image(menuAtlas.findRegion("012"));
		// x = 240 - w/2 centres the bar on the 480-wide screen.
		bottomGroup.setPosition(240 - item.getWidth() / 2,
				(GMain.screenHeight));
		// The backing image is added last, above the buttons. Being untouchable lets taps fall
		// through to the buttons beneath it.
		item.setTouchable(Touchable.disabled);

		// 商店
		final Button shopButton = GUI
				.creatButton(menuAtlas.findRegion("013-2"));
		shopButton.setPosition(
				item.getWidth() / 2 - shopButton.getWidth() / 2, 5);

		shopButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GStage.addToLayer(GLayer.ui, new GShopGroup());
				super.clicked(event, x, y);
			}
		});

		// The shop is left out while isShield is set.
		if(!GMessage.isShield)
		bottomGroup.addActor(shopButton);

		// 征战按钮
		final Button exploitButton = GUI.creatButton(menuAtlas.findRegion("6"));

		exploitButton.setPosition(225, 25);
		GUITools.addExpliotFlag(265, 50, bottomGroup, 1);

		exploitButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				exploitButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Unlock rule for this button: rank above 2, or achievements 49 and 3 both
				// completed. Only an unlocked button turns white again on release, so a locked one
				// keeps the gray that addLockImage gave it.
				if (GPlayData.getRank() > 2
						|| (GAchieveData.getData( 49).isCompleted() && GAchieveData
								.getData( 3).isCompleted()))
					exploitButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				if (GPlayData.getRank() > 2
						|| (GAchieveData.getData( 49).isCompleted() && GAchieveData
								.getData( 3).isCompleted())) {
					GSound.playSound("sure.ogg");
					setScreen(new GExpliotScreen());
					super.clicked(event, x, y);
				} else {
					GUITools.addToast(GStrRes.locked4.get(), 2,
							GMain.screenHeight * 5 / 6);
				}
			}
		});

		bottomGroup.addActor(exploitButton);

		// The exact negation of the unlock rule, so the lock shows exactly while taps only toast.
		// Example: rank 2 with achievement 49 done but 3 not done gives a lock.
		if (GPlayData.getRank() <= 2
				&& (!GAchieveData.getData( 49).isCompleted() ||
						!GAchieveData.getData( 3).isCompleted())) {
			bottomGroup.addActor(addLockImage(exploitButton));
		}

		final Button rdButton = GUI.creatButton(menuAtlas.findRegion("btn_rdcenter"));

		rdButton.setPosition(10, 25);

		rdButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				rdButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The release colour uses rank > 1 or both achievements, but clicked below opens
				// the upgrade screen only when the rank is above 1.
				if (GPlayData.getRank() > 1
						|| (GAchieveData.getData(49).isCompleted() && GAchieveData.getData(
								3).isCompleted()))
					rdButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			// 培养按钮
			public void clicked(InputEvent event, float x, float y) {
				if (GPlayData.getRank() > 1) {
					GTransition transition = GTransitionRotationScale.init(0.5f,0);
					setScreen(GMain.upgradeScreen(false), transition);
					GSound.playSound("button.ogg");
					super.clicked(event, x, y);
				} else {
					GUITools.addToast(GStrRes.locked3.get(),
							2, GMain.screenHeight * 5 / 6);
				}
			}
		});

		bottomGroup.addActor(rdButton);

		if (GPlayData.getRank() <= 1
				&& !GAchieveData.getData( 49).isCompleted() ) {
			bottomGroup.addActor(addLockImage(rdButton));
		}

		// 激活礼包按钮
		final Button getActiveGiftButton = GUI
				.creatButton(menuAtlas.findRegion("001"));
		getActiveGiftButton.setPosition(-60, 35);
		getActiveGiftButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				GMain.dialog.getActiveGift();

				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				getActiveGiftButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				getActiveGiftButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		if(!GMessage.isYingwen){
		final Button rankButton = GUI.creatButton(menuAtlas
				.findRegion("btnrank"));
		rankButton.setPosition(23, 25);
		rankButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				GTransition transition = GTransitionRotationScale.init(0.2f,0);
				GRankListScreen.isEvaluation = false;
				if (GMessage.RANK_WDJ) {
					GMain.dialog.getRankList();
				} else {
					if (GPlayData.isHaveName())
						setScreen(GMain.rankListScreen(), transition);
					else
						setScreen(new GSetNameScreen(1), transition);
				}

				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				rankButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				rankButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		}

		Button more = GUI
				.creatButton(menuAtlas.findRegion("more"));// 更多游戏
		more.setPosition(-50, -50);
		more.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				GMain.dialog.moreGame();
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);

			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				more.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				more.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// The more-games button is added only when IS_MOREGAME is set.
		if (GMessage.IS_MOREGAME)
			bottomGroup.addActor(more);

		Button BBS = GUI
				.creatButton(menuAtlas.findRegion("024"));// 论坛
		BBS.setPosition(-50, -50);
		BBS.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				GMain.dialog.getNoticeUrl("http://bbs.anzhi.com/forum-1402-1.html");
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				more.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				more.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Gift buttons: hlgift, cwgift and zzgift open supply ids 27, 28 and 29; hjgift and zsgift
		// open 30 and 31. hjgift and zsgift share one spot, since at most one of them is added.
		final Button hlgift = GUI
				.creatButton(menuAtlas.findRegion("hl"));
		hlgift.setPosition(10, -80);
		hlgift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				ConfirmSupply.initSupply(27);

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});

		final Button cwgift = GUI
				.creatButton(menuAtlas.findRegion("cw"));
		cwgift.setPosition(120, -80);
		cwgift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ConfirmSupply.initSupply(28);
				super.clicked(event, x, y);
			}

		});
		final Button zzgift = GUI
				.creatButton(menuAtlas.findRegion("zz"));
		zzgift.setPosition(240, -80);
		zzgift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ConfirmSupply.initSupply(29);
				super.clicked(event, x, y);
			}

		});

		hjgift = GUI
				.creatButton(menuAtlas.findRegion("hj"));
		hjgift.setPosition(-74, -160);
		hjgift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ConfirmSupply.initSupply(30);
				super.clicked(event, x, y);
			}

		});
		zsgift = GUI
				.creatButton(menuAtlas.findRegion("zs"));
		zsgift.setPosition(-74, -160);
		zsgift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ConfirmSupply.initSupply(31);
				super.clicked(event, x, y);
			}

		});

		// With isCaseA at 0, all three gifts show; otherwise giftType picks one of them below.
		if (GMessage.isCaseA == 0 && GMessage.isSDKPay == 1 && GMessage.isMyJd) {
			bottomGroup.addActor(hlgift);
			bottomGroup.addActor(cwgift);
			bottomGroup.addActor(zzgift);
		}

		if (GMessage.isCaseA != 0 && GMessage.isMyJd && GMessage.isSDKPay==1) {
			// giftType must hold a decimal integer, or parseInt throws NumberFormatException.
			// Values other than 0, 1 and 2 add no gift.
			int caseH = Integer.parseInt(GMessage.giftType);

			switch (caseH) {
			case 0:
				bottomGroup.addActor(hlgift);
				break;

			case 1:
				bottomGroup.addActor(cwgift);
				break;

			case 2:
				bottomGroup.addActor(zzgift);
				break;
			}
		}
		System.out.println("GUIData.getShowBaoYue():"+GUIData.getShowBaoYue());
		// baoyueType 1 shows hjgift, 2 shows zsgift, and any other value shows neither.
		if (GUIData.getShowBaoYue()) {
			switch (GMessage.baoyueType) {// 展示包月礼包
			case 1:
				bottomGroup.addActor(hjgift);
				break;
			case 2:
				bottomGroup.addActor(zsgift);
				break;
			}
		}

		// Runs after hjgift and zsgift were added so that, when the daily claim is available, it
		// can take them off again.
		initEveryDayGet();

		GParticleSystem ps = GScene.getParticleSystem("ui_fanguang");

		Action action1 = GUITools.getAction(ps, 40, 80, .8f, 0.8f, bottomGroup, 0);
		GUITools.getAction(ps, 245, 80, .8f, 0.8f, bottomGroup, 0);
		// repeat(-1) loops forever: each round plays the shine particle at (40, 80) and then waits
		// 3 s.
		Action action = Actions.repeat(-1, Actions.sequence(Actions.parallel(
				action1), Actions.delay(3f)));

		// The shine loop starts only after the 0.8 s slide has finished.
		bottomGroup.addAction(Actions.sequence(Actions.moveBy(0, -item
				.getHeight(), .8f), action));

		bottomGroup.addActor(item);
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	/**
	 * When a daily claim is available, swaps the subscription buttons for a daily claim button. A
	 * tap pays out once per day: it sets the day flag and sends payIndex 30 or 31, the ids hjgift
	 * and zsgift use, through GMessage.sendSuccess. checkLoginGift clears the flag on a next-day
	 * login.
	 */
	public static void initEveryDayGet() {// 每日领取
		System.out.println("GUIData.getEveryDayGet()::"+GUIData.getEveryDayGet());
		
		// With no claim available, the subscription buttons stay as initBottom left them.
		if(GUIData.getEveryDayGet()){
			
			if(hjgift!=null){
				hjgift.remove();
				hjgift.clear();
			}
			
			if(zsgift!=null){
				zsgift.remove();
				zsgift.clear();
			}
			
			 final Button meiri = GUI
						.creatButton(menuAtlas.findRegion("meirilingqu"));// 每日领取
				meiri.setPosition(-70, -180);
				meiri.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						
						// The day flag is set before sendSuccess, so a repeat tap on the same day
						// only shows a toast.
						if(!GPlayData.isGetBaoYueDay()){
							if(GPlayData.isHuangjin()){
								System.out.println("每日领取黄金");
								GPlayData.setGetBaoYueDay(true);
								GMessage.payIndex=30;
								GMessage.sendSuccess();
							}else{
								System.out.println("每日领取钻石");
								GPlayData.setGetBaoYueDay(true);
								GMessage.payIndex=31;
								GMessage.sendSuccess();
							}
							
						}else{
							GUITools.addToast("今日您已领取过");
						}

						super.clicked(event, x, y);
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						super.touchUp(event, x, y, pointer, button);
					}
				});

				bottomGroup.addActor(meiri);
		}
		
	}

	/**
	 * Lays out the mode buttons in a 480 × 280 group centred vertically: start at y 0, endless at
	 * 100, boss at 200 and PK at 300. The group then fades in after 0.8 s.
	 */
	private void initCenterMenuButton() {

		groupMenu.setWidth(480);
		groupMenu.setHeight(280);
		groupMenu.setPosition(-10,
				(GMain.screenHeight / 2) - groupMenu.getHeight() / 2);

		Image imgGridImage = new Image(menuAtlas.findRegion("002"));
		imgGridImage.setPosition(groupMenu.getWidth() / 2
				- imgGridImage.getWidth() / 2, GMain.screenHeight - 270);
		// The fade and the 10-unit move are added as separate actions, so they run together over
		// 0.4 s.
		imgGridImage.addAction(Actions.fadeIn(0.4f));
		imgGridImage.addAction(Actions.moveBy(0, 10, 0.4f));
		GStage.addToLayer(GLayer.ui, imgGridImage);

		Button startButton = GUI.creatButton(menuAtlas.findRegion("btn_rank"));
		startButton.setPosition(groupMenu.getWidth() / 2
				- startButton.getWidth() / 2, 0);
		startButton.addListener(new ClickListener() { // 开始游戏按钮

					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						startButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}

					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						startButton.setColor(1, 1, 1, 1);
						super.touchUp(event, x, y, pointer, button);
					}

					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("sure.ogg");
						// Rank mode is set before the screen changes, so the next screen reads it.
						GMap.setGameMode(GMap.MODE_RANK);
						// 跳转场景
						GTransition transition = GTransitionRotationScale.init(0.2f,0);
						if(isShowCg)
							setScreen(GMain.cgScreen(),transition);
						else
							setScreen(GMain.selectPlaneScreen(), transition);
						super.clicked(event, x, y);
					}
				});

		groupMenu.addActor(startButton);

		Button changeModelButton =GUI.creatButton(menuAtlas
				.findRegion("btn_boss"));
		changeModelButton.setPosition(groupMenu.getWidth() / 2
				- changeModelButton.getWidth() / 2, 200);
		changeModelButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				changeModelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GPlayData.getRank() > 1
						|| (GAchieveData.getData( 49).isCompleted()))
					changeModelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Unlock rule: rank above 1, or achievement 49. If item 0 is not bought, the tap
				// sends the player to drawPayCG(0, 1) instead of loading.
				if (GPlayData.getRank() > 1
						|| GAchieveData.getData( 49).isCompleted()) {
					if(!GMessage.isBuyed[0]){
						GUITools.drawPayCG(0, 1);
					}else{
					GLoad.initLoadingGroup(1, GMenu.this);
					super.clicked(event, x, y);
					}
				} else {
					GUITools.addToast(GStrRes.locked3.get(), 2,
							GMain.screenHeight * 5 / 6);
				}

			}
		});

		groupMenu.addActor(changeModelButton);
		
		if (GPlayData.getRank() <= 1
				&& (!GAchieveData.getData( 49).isCompleted() || 
						!GAchieveData.getData( 3).isCompleted())) {
			groupMenu.addActor(addLockImage(changeModelButton));
		}

		Button endLessButton = null;

		if (GPlayData.getRank() > 1
				|| GAchieveData.getData( 49).isCompleted()) {
			endLessButton = GUI.creatButton(menuAtlas
					.findRegion("btn_endless"));
		} else {
			endLessButton = GUI.creatButton(menuAtlas
					.findRegion("btn_endless"));
		}

		endLessButton.setPosition(
				groupMenu.getWidth() / 2 - endLessButton.getWidth() / 2, 100);
		final Button button1 = endLessButton;
		endLessButton.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Endless unlocks with a rank above 1 or a play count above 1. If item 0 is not
				// bought, the pay dialog opens and the handler returns before super.clicked.
				if (GPlayData.getRank() > 1 || GPlayData.getPlayCount() > 1 ) {
					if(!GMessage.isBuyed[0]){
						GUITools.drawPayCG(0, 1);
						return ;
					}
					GTransition transition = GTransitionRotationScale.init(0.5f,0);
					// initRes clears this flag again when the menu is rebuilt.
					GMap.setEndLess(true);
					setScreen(GMain.selectPlaneScreen(true),transition);
				} else {
					GUITools.addToast(GStrRes.locked3.get(),
							2, GMain.screenHeight * 5 / 6);
				}

				super.clicked(event, x, y);
			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				button1.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GPlayData.getRank() > 1
						|| GAchieveData.getData( 49).isCompleted()) {
					button1.setColor(Color.WHITE);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(endLessButton);

		if (GPlayData.getRank() <= 1
				&& (!GAchieveData.getData( 49).isCompleted()||
						!GAchieveData.getData( 3).isCompleted())) {
			groupMenu.addActor(addLockImage(endLessButton));
		}

		Button pkRankButton = null;
		if (GPlayData.getRank() > 1
				|| (GAchieveData.getData( 49).isCompleted()&&
						GAchieveData.getData( 3).isCompleted())) {
			pkRankButton = GUI.creatButton(menuAtlas
					.findRegion("btn_pk"));
		} else {
			pkRankButton = GUI.creatButton(menuAtlas
					.findRegion("btn_pk"));
		}

		pkRankButton.setPosition(240 - pkRankButton.getWidth() / 2, 300);
		final Button button2 = pkRankButton;
		pkRankButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				button2.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GPlayData.getRank() > 1
						|| (GAchieveData.getData( 49).isCompleted()&&
								GAchieveData.getData( 3).isCompleted())) {
					button2.setColor(Color.WHITE);
				}
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				GTransition transition = GTransitionRotationScale.init(0.2f,0);
				// PK needs a rank above 1, or achievements 49 and 3 both done. Item 0 must also be
				// bought; otherwise drawPayCG(0, 3) opens.
				if (GPlayData.getRank() > 1
						|| (GAchieveData.getData( 49).isCompleted() &&
								 GAchieveData.getData( 3).isCompleted())) {
					if(!GMessage.isBuyed[0]){
						GUITools.drawPayCG(0, 3);
					}else{
						setScreen(GMain.gameRoomScreen(), transition);
						GSound.playSound("button.ogg");
						super.clicked(event, x, y);
					}
				} else {
					GUITools.addToast(GStrRes.locked3.get(),
							2, GMain.screenHeight * 5 / 6);
				}
			}
		});

		groupMenu.addActor(pkRankButton);
		if (GPlayData.getRank() <= 1
				&& (!GAchieveData.getData( 49).isCompleted() || !GAchieveData.getData( 3).isCompleted())) {

			groupMenu.addActor(addLockImage(pkRankButton));
		}
		
		final Button LuckButton = GUI.creatButton(menuAtlas
				.findRegion("choujiang"));
		LuckButton.setPosition(20, 100);
		LuckButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				LuckButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				LuckButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				choujiang();
				super.clicked(event, x, y);
			}
		});
		
		// The wheel button shows only with a non-zero isCaseA and isHaveHD set.
		if(GMessage.isCaseA != 0 && GMessage.isHaveHD)
			groupMenu.addActor(LuckButton);
		
		Button jchdButton = GUI
				.creatButton(menuAtlas.findRegion("jchd"));
		jchdButton.setPosition(10, 200);
		jchdButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				
				GTransition transition = GTransitionRotationScale.init(0.2f,0);
				
				System.out.println("getRank:"+GPlayData.getRank());
				if(GPlayData.getRank()>3){
					if(GPlayData.isSubmit){
						GUITools.addToast("重复提交");
						return ;
					}
					GMain.dialog.showAlert();
				}else{
					GUITools.addToast("第三关后开启");
				}
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		if(GMessage.isActivity && GMessage.isCaseA == 0) {
		}
		
		final Button tianyigift = GUI
				.creatButton(menuAtlas.findRegion("tianyi"));
		tianyigift.setPosition(400, 0);
		tianyigift.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				
				GTransition transition = GTransitionRotationScale.init(0.2f,0);
				
				System.out.println("getRank:"+GPlayData.getRank());
				GMessage.addTianYiGift();
				
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}

			
		});
		
		// tianyigift joins the group only under this flag; its tap calls GMessage.addTianYiGift.
		if (GMessage.isShield){//当前是否屏蔽
			groupMenu.addActor(tianyigift);
			
		}
		
		Action showAction = Actions
				.parallel(Actions.fadeIn(0.4f), Actions.moveBy(0, -5, 0.4f)); // 基础动画
		Action action = Actions.sequence(showAction);
		// The whole group waits 0.8 s, then fades in while moving by -5 on y over 0.4 s.
		groupMenu.addAction(Actions.sequence(Actions.delay(0.8f), action)); // 实际体现的动画

		GStage.addToLayer(GLayer.ui, groupMenu);
	}

	/**
	 * Builds the wheel panel: a dim layer, the wheel, the arrow, paid and free spin buttons
	 * sharing one spot, a remaining-count display, a close button and an info button.
	 * GPlayData.isFreeChouJiang() decides which spin button shows.
	 */
	private void choujiang() {
		final Group choujiangGroup=new Group();
		
		
		
		final  GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, 480, 848);
		shapeSprite.setColor(0, 0, 0, 0.8f);
		final Image pan=new Image(menuAtlas.findRegion("pan"));
		pan.setPosition(240-pan.getWidth()/2, 424-pan.getHeight()/2-60);
		
		final Image jiantou=new Image(menuAtlas.findRegion("jiantou"));
		jiantou.setPosition(240-jiantou.getWidth()/2, 424-jiantou.getHeight()/2-82);
		// The origin sits off the arrow's centre, so rotateBy swings the arrow around a pivot
		// rather than spinning it in place.
		jiantou.setOrigin(jiantou.getWidth()/2, -jiantou.getHeight()/2+170);
		
		
		final Button choujiang=GUI.creatButton(menuAtlas.findRegion("shengyu"));
		choujiang.setPosition(170, 670);
		
		final Button freeChoujiang=GUI.creatButton(menuAtlas.findRegion("mianfei2"));
		freeChoujiang.setPosition(170, 670);
		
		final GNumSprite numSprite=new GNumSprite(menuAtlas.findRegion("num2"), GPlayData.getChoujiangcishu(), 0, (byte) 4) ;
		numSprite.setPosition(228, 710);
		
		// With a free spin available, the free button shows and the paid button and count hide;
		// otherwise it is the reverse.
		if(GPlayData.isFreeChouJiang()){
			choujiang.setVisible(false);
			numSprite.setVisible(false);
		}else{
			freeChoujiang.setVisible(false);
		}
		
	
		final Button cancle=GUI.creatButton(menuAtlas.findRegion("close"));
		cancle.setPosition(390, 100);
		cancle.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cancle.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancle.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
				choujiangGroup.remove();
				choujiangGroup.clear();
			}});
		
		choujiang.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				choujiang.setColor(Color.GRAY);
				if(numSprite!=null)
					numSprite.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				choujiang.setColor(Color.WHITE);
				if(numSprite!=null)
					numSprite.setColor(Color.WHITE);
				// The paid spin starts on touchUp, not on clicked, and only with a count above 0;
				// chou itself does not check the count.
				if(GPlayData.getChoujiangcishu()>0){
					chou(jiantou,numSprite,cancle);
				}else{
					GUITools.addToast("消费任意金额即可获得一次转盘机会！", 2,588);
				}
				
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
			}});
		
		freeChoujiang.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				freeChoujiang.setColor(Color.GRAY);
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				freeChoujiang.setColor(Color.WHITE);
				// chou runs while the free flag is still true, so it does not decrement the count.
				// Only afterwards is the flag cleared, the paid button shown and the record saved.
				chou(jiantou,numSprite,cancle);
				freeChoujiang.setVisible(false);
				choujiang.setVisible(true);
				numSprite.setVisible(true);
				GPlayData.setFreeChouJiang(false);
				GRecord.writeRecord(0, null);
				
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				
				super.clicked(event, x, y);
			}});
		
		final Button tianxiexinxi=GUI.creatButton(menuAtlas.findRegion("tianxie"));
		tianxiexinxi.setPosition(350, 665);
		tianxiexinxi.addListener(new ClickListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
			tianxiexinxi.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				tianxiexinxi.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				System.out.println("GPlayData.isSubmit:"+GPlayData.isSubmit);
				
				// If the form was already submitted or the player has not spent yet, a toast shows
				// and an early return skips super.clicked; otherwise the platform alert opens.
				if(GPlayData.isSubmit){
					GUITools.addToast("重复提交",2, 588);
					return ;
				}
				if(!GPlayData.isSpendRMB()){
					GUITools.addToast("消费任意金额即可获得一次转盘机会！", 2,588);
					return ;
				}
				GMain.dialog.showAlert();
				super.clicked(event, x, y);
			}
			
		});
	
		choujiangGroup.addActor(shapeSprite);
		choujiangGroup.addActor(pan);
		choujiangGroup.addActor(jiantou);
		choujiangGroup.addActor(choujiang);
		choujiangGroup.addActor(freeChoujiang);
		choujiangGroup.addActor(cancle);
		choujiangGroup.addActor(tianxiexinxi);
		if(numSprite!=null)
		choujiangGroup.addActor(numSprite);
		GStage.addToLayer(GLayer.ui, choujiangGroup);
	}
	
	/**
	 * Draws a prize slot, grants and saves the prize, sets choujiangIndex, and returns how far the
	 * arrow must turn to land on that slot.
	 */
	private float getchoujiangRotation(Image jiantou) {
		float rotation = 360f* 4;

		// Math.random() is below 1, so index runs 0..3 and only the first four table entries are
		// drawn. 22.5 sits at indices 0 and 2 and comes up in half of the draws; 112.5 and 292.5
		// each come up in a quarter.
		int index=(int)(0+Math.random()*(3+1));
		float resultDegree = new float[] { 22.5f,112.5f,22.5f,292.5f,202.5f,292.5f}[index];
		
		// These exact float compares hold because resultDegree is always one of the same literal
		// constants from the table above.
		if(resultDegree==22.5f){
			// The prize is granted and saved here, before the arrow starts turning; the toast at
			// the end only reports it.
			GPlayData.addCrystal(5000);
			choujiangIndex=0;
		}else if(resultDegree==112.5f){
			GPlayData.setLife(GPlayData.getLife()+5);
			choujiangIndex=1;
		}else if(resultDegree==202.5f){
			GPlayData.setBomb(GPlayData.getBomb()+5);
			choujiangIndex=2;
		}else{
			GPlayData.setShield(GPlayData.getShield()+5);
			choujiangIndex=3;
		}
		
		GRecord.writeRecord(0, null);
		// This returns the turn needed to land on resultDegree. Four full turns are added, minus
		// the arrow's current angle within a revolution. Example: the arrow is at 400° (40° within
		// the turn) and the target is 112.5. That gives 112.5 + 1440 - 40 = 1512.5, and 400 +
		// 1512.5 = 1912.5, which is 112.5 mod 360.
		rotation = resultDegree + rotation - jiantou.getRotation() % 360;

		return rotation;
	}

	/**
	 * Starts one spin unless one is already running. It hides the close button and turns the arrow
	 * for 3.5 s with a pow3Out ease. When the turn ends, it clears isChouIng, shows the close
	 * button again and toasts the prize from choujiangIndex.
	 */
	private void chou(final Image jiantou,final GNumSprite numSprite,final Button cancle) {		
		if(!isChouIng){	
			isChouIng=true;
			cancle.setVisible(false);
			Action spinAction = Actions.rotateBy(getchoujiangRotation(jiantou), 3.5f,
					Interpolation.pow3Out);
			Action resultAction=GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
				
				@Override
				public boolean act(float delta, Actor actor) {
					isChouIng=false;
					cancle.setVisible(true);
					switch(choujiangIndex){
					case 0:
						GUITools.addToast("获得宝石X5000", 2,588);
						break;
					case 1:
						GUITools.addToast("获得生命X5", 2,588);
						break;
					case 2:
						GUITools.addToast("获得必杀X5", 2,588);
						break;
					case 3:
						GUITools.addToast("获得护盾X5", 2,588);
						break;
					}
					
					return true;
				}
			});
			jiantou.addAction(Actions.sequence(spinAction,resultAction));
			
			
			
			// The count drops only for paid spins and has no floor here, so callers must check
			// that it is above 0; the number sprite is refreshed to match.
			if(!GPlayData.isFreeChouJiang()){
				System.out.println("抽检次数减1噶");
				GPlayData.setChoujiangcishu(GPlayData.getChoujiangcishu()-1);
				numSprite.setNum(GPlayData.getChoujiangcishu());
			}
		}
	}
	
	/**
	 * Free-only wheel, opened from init when CASE is 5 or after reward hint 0. Its spin is fixed,
	 * and its prize comes from ConfirmSupply rather than from getchoujiangRotation's table.
	 */
	public void fchoujiang1() {
		final Group choujiangGroup=new Group();
		
		
		
		final  GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, 480, 848);
		shapeSprite.setColor(0, 0, 0, 0.8f);
		final Image meiri=new Image(menuAtlas.findRegion("meiri"));
		meiri.setPosition(170, 30);
		final Image pan1=new Image(menuAtlas.findRegion("pan"));
		pan1.setPosition(240-pan1.getWidth()/2, 424-pan1.getHeight()/2-60);
		
		final Image jiantou=new Image(menuAtlas.findRegion("jiantou"));
		jiantou.setPosition(240-jiantou.getWidth()/2, 424-jiantou.getHeight()/2-82);
		jiantou.setOrigin(jiantou.getWidth()/2, -jiantou.getHeight()/2+170);
		
		
		final Button freeChoujiang=GUI.creatButton(menuAtlas.findRegion("mianfei2"));
		freeChoujiang.setPosition(170, 670);
	
		final Button cancle=GUI.creatButton(menuAtlas.findRegion("close"));
		cancle.setPosition(390, 100);
		cancle.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cancle.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancle.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
				choujiangGroup.remove();
				choujiangGroup.clear();
			}});
		
		freeChoujiang.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The gray press feedback shows only when no free spin is running.
				if(!isChouIng1){
				freeChoujiang.setColor(Color.GRAY);
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				
				// The close button hides on every release, also during a running spin; the result
				// action shows it again.
				cancle.setVisible(false);
				if(!isChouIng1){
				isChouIng1=true;
				freeChoujiang.setColor(Color.WHITE);
				
				// 3937.5 = 10 × 360 + 337.5, so over 10 s the arrow ends 337.5° past its starting
				// angle.
				Action spinAction = Actions.rotateBy(3937.5f, 10f,
						Interpolation.pow3Out);
				Action resultAction=GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					
					@Override
					public boolean act(float delta, Actor actor) {
						isChouIng1=false;
						cancle.setVisible(true);
						
						// When the spin ends, the panel closes, the free flag is cleared and
						// saved, and supply dialog 12 opens.
						choujiangGroup.remove();
						
						GPlayData.setFreeChouJiang(false);
						
						GRecord.writeRecord(0, null);
						
						ConfirmSupply.initSupply(12);
						
						return true;
					}
				});
				jiantou.addAction(Actions.sequence(spinAction,resultAction));
				

				super.touchUp(event, x, y, pointer, button);
				}
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				
				super.clicked(event, x, y);
			}});
		
		final Button tianxiexinxi=GUI.creatButton(menuAtlas.findRegion("tianxie"));
		tianxiexinxi.setPosition(350, 665);
		tianxiexinxi.addListener(new ClickListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
			tianxiexinxi.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				tianxiexinxi.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				System.out.println("1GPlayData.isSubmit:"+GPlayData.isSubmit);
				if(GPlayData.isSubmit){
					GUITools.addToast("重复提交",2, 588);
					return ;
				}
				if(!GPlayData.isSpendRMB()){
					GUITools.addToast("消费任意金额即可获得一次转盘机会！", 2,588);
					return ;
				}
				GMain.dialog.showAlert();
				super.clicked(event, x, y);
			}
			
		});
	
		choujiangGroup.addActor(shapeSprite);
		choujiangGroup.addActor(pan1);
		choujiangGroup.addActor(meiri);
		choujiangGroup.addActor(jiantou);
		choujiangGroup.addActor(freeChoujiang);
		choujiangGroup.addActor(cancle);
		choujiangGroup.addActor(tianxiexinxi);
		GStage.addToLayer(GLayer.ui, choujiangGroup);
	}
	
	/**
	 * Same draw, grant and save as getchoujiangRotation, with the chosen slot also stored in
	 * choujiangIndex.
	 */
	private float getchoujiangRotation1(Image jiantou) {
		float rotation = 360f* 4;

		int index=(int)(0+Math.random()*(3+1));
		float resultDegree = new float[] { 22.5f,112.5f,22.5f,292.5f,202.5f,292.5f}[index];
		
		if(resultDegree==22.5f){
			GPlayData.addCrystal(5000);
			choujiangIndex=0;
		}else if(resultDegree==112.5f){
			GPlayData.setLife(GPlayData.getLife()+5);
			choujiangIndex=1;
		}else if(resultDegree==202.5f){
			GPlayData.setBomb(GPlayData.getBomb()+5);
			choujiangIndex=2;
		}else{
			GPlayData.setShield(GPlayData.getShield()+5);
			choujiangIndex=3;
		}
		
		GRecord.writeRecord(0, null);
		rotation = resultDegree + rotation - jiantou.getRotation() % 360;

		return rotation;
	}

	/**
	 * Like chou, but guarded by isChouIng1 and with no count change.
	 */
	private void chou1(final Image jiantou,final GNumSprite numSprite,final Button cancle) {		
		if(!isChouIng1){	
			isChouIng1=true;
			cancle.setVisible(false);
			Action spinAction = Actions.rotateBy(getchoujiangRotation1(jiantou), 3.5f,
					Interpolation.pow3Out);
			Action resultAction=GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
				
				@Override
				public boolean act(float delta, Actor actor) {
					isChouIng1=false;
					cancle.setVisible(true);
					switch(choujiangIndex1){
					case 0:
						GUITools.addToast("获得宝石X5000", 2,588);
						break;
					case 1:
						GUITools.addToast("获得生命X5", 2,588);
						break;
					case 2:
						GUITools.addToast("获得必杀X5", 2,588);
						break;
					case 3:
						GUITools.addToast("获得护盾X5", 2,588);
						break;
					}
					
					return true;
				}
			});
			jiantou.addAction(Actions.sequence(spinAction,resultAction));
			
			
		}
	}

	/**
	 * One-time claim panel on the top layer, using the supply atlases that initRes loads. Claiming
	 * adds 2888 crystals, 2 bombs and 2 shields, marks the claim so init stops showing the panel,
	 * saves and closes.
	 */
	private void initZhongQiuLb() {
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		TextureAtlas supplyAtlas1 = GAssetsManager.getTextureAtlas("ui/supply1.pack");
		final Group lb=new Group();
		
		final  GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, 480, 848);
		shapeSprite.setColor(0, 0, 0, 0.8f);

		final Image gift=new Image(supplyAtlas1.findRegion("bgguoqing"));
		gift.setPosition(240-gift.getWidth()/2, 424-gift.getHeight()/2);
		
		final Button get=GUI.creatButton(supplyAtlas.findRegion("ctlq"));
		get.setPosition(284, 550);
		get.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				get.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				get.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
			
				GPlayData.addCrystal(2888);
				GPlayData.setBomb(GPlayData.getBomb()+2);
				GPlayData.setShield(GPlayData.getShield()+2);
				GPlayData.setGetZQLB(true);
				
				GRecord.writeRecord(0, null);
				GUITools.addToast("获得宝石X2888,必杀X2,护盾X2", 2,75);
				lb.remove();
				lb.clear();
}});
		
		
		lb.addActor(shapeSprite);
		lb.addActor(gift);
		lb.addActor(get);
		GStage.addToLayer(GLayer.top, lb);
		
	}

	/**
	 * Returns a lock image centred on the actor, in the actor's parent coordinates, and grays the
	 * actor. The caller adds the lock to that same group so the coordinates match.
	 */
	private Image addLockImage(Actor actor) {

		final Image lockImage = new Image(menuAtlas.findRegion("lock"));
		lockImage.setPosition(actor.getX() + actor.getWidth() / 2
				- lockImage.getWidth() / 2, actor.getY() + actor.getHeight() / 2
				- lockImage.getHeight() / 2);

		actor.setColor(Color.GRAY);
		return lockImage;
	}

	/**
	 * Builds the notice board and scales it from 0 to 1 over 0.3 s. Does nothing while
	 * isShowNotice is false.
	 */
	void initNotice() {
		if (isShowNotice) {
			if (noticeGroup != null)
				noticeGroup.remove();
			noticeGroup = new Group();

			final GShapeSprite fillRectangle = new GShapeSprite();
			// 1440 wide and three screens tall, starting at (-480, -screenHeight), so the dim
			// layer covers the view wherever the board is placed.
			fillRectangle.createRectangle(true, -480, -GMain.screenHeight, 1440, GMain.screenHeight * 3);
			fillRectangle.setColor(0, 0, 0, 0.8f);

			noticeGroup.addActor(fillRectangle);

			Image bgImage = new Image(noticeAtlas.findRegion("001"));
			noticeGroup.setHeight(bgImage.getHeight());
			noticeGroup.setWidth(bgImage.getWidth());
			noticeGroup.setPosition(240 - noticeGroup.getWidth() / 2,
					GMain.screenHeight / 2 - noticeGroup.getHeight() / 2);
			noticeGroup.setOrigin(240, GMain.screenHeight / 2);
			Button knownButton = GUI.creatButton(noticeAtlas
					.findRegion("002"));
			knownButton.setPosition(noticeGroup.getWidth() / 2
					- knownButton.getWidth() / 2, 600);
			knownButton.addListener(new ClickListener() {

				public void clicked(InputEvent event, float x, float y) {
					
					// Closing clears isShowNotice, so the board stays shut until a drawer tap sets
					// it again. It also opens the help panel when istankefu and isKefu are both
					// set, resets the page to 0 and unpauses the logo.
					isShowNotice=false;
					
					noticeGroup.remove();
					
					System.out.println("istankefu"+istankefu);
					
					System.out.println("isKefu"+GMessage.isKefu);
					
					if(istankefu&&GMessage.isKefu){
						initKefu();
						// Marks the help panel as opened from the notice, which selects its
						// closing animation.
						istankefu1=true;
					}
						
					GSound.playSound("button.ogg");
					GMain.dialog.reSuiGoods();
					noticeImageIndex = 0;
					logGroup.setPause(false);
					super.clicked(event, x, y);
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					knownButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					knownButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			noticeGroup.addActor(bgImage);
			noticeGroup.addActor(knownButton);
			// x = width/2 - 180 centres the 360-wide clip area on the board.
			initNoticeInfo(noticeGroup.getWidth() / 2 - 180, 90);// 公告栏
			noticeGroup.setScale(0, 0);
			noticeGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
			GStage.addToLayer(GLayer.ui, noticeGroup);
		}
	}

	/**
	 * Null whenever the help panel is closed. initKefu builds only when it is null, so repeated
	 * taps never stack panels.
	 */
	Group kefuGroup;
	
	
	/**
	 * True when the help panel was opened by closing the notice; the panel's close handler reads
	 * it and clears it.
	 */
	private static boolean istankefu1;
	
	/**
	 * Arms the notice close button to open the help panel. init's notice path and hint 0 set it;
	 * it is cleared when that help panel closes.
	 */
	private static boolean istankefu;

	/**
	 * Builds the help panel with a contact button and a close button. The contact button shows SDK
	 * ad 8. The close button shrinks the panel and moves it away before removing it. Both null
	 * kefuGroup, so the next call rebuilds the panel.
	 */
	public void initKefu() {
		if (kefuGroup == null) {
			kefuGroup = new Group();
			final GShapeSprite gShapeSprite = new GShapeSprite();
			gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			gShapeSprite.setPosition(-26, 108 - GMain.screenHeight / 2);
			kefuGroup.addActor(gShapeSprite);

			Image bgImage = new Image(menuAtlas.findRegion("kefu3"));
			GUITools.setGroupPropety(kefuGroup, bgImage);
			kefuGroup.addActor(bgImage);

			// The panel starts at scale 0 and grows to 1 over 0.2 s through the action added at
			// the end.
			kefuGroup.setScale(0);

			Button bottomButton = GUI.creatButton(
					menuAtlas.findRegion("lianxi"));

			bottomButton.setPosition( kefuGroup.getWidth()/2-20, kefuGroup.getHeight()/2+50);
			bottomButton.addListener(new ClickListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					bottomButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					bottomButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}

				public void clicked(InputEvent event, float x, float y) {

					GSound.playSound("button.ogg");
					kefuGroup.remove();
					kefuGroup.clear();
					GMain.dialog.showSDKAd(8);
					kefuGroup = null;
					super.clicked(event, x, y);
				}
			});
			kefuGroup.addActor(bottomButton);

			Button cancle = GUI
					.creatButton(menuAtlas.findRegion("close"));
			cancle.setPosition(kefuGroup.getWidth()-20, kefuGroup.getHeight()/2-100);
			cancle.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					cancle.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					cancle.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}

				public void clicked(InputEvent event, float x, float y) {

					GSound.playSound("button.ogg");
					gShapeSprite.remove();
					gShapeSprite.clear();
					Action moveAction;
					// Three exit offsets. From the notice path, the panel moves by (212, 424 -
					// screenHeight/2 + 400) and both flags are cleared. Otherwise, CASE 0 adds 60
					// to the y offset that every other CASE uses.
					if(istankefu1){
						istankefu=false;
						istankefu1=false;
						moveAction = Actions.moveBy(240 - 28,
								424 - GMain.screenHeight / 2 + 400, 0.5f,
								Interpolation.pow3Out);
					}else{
						
						if(GMessage.CASE==0){
							moveAction = Actions.moveBy(192,
									424 - GMain.screenHeight / 2 - 40 + 60, 0.5f,
									Interpolation.pow3Out);
						}else{
							moveAction = Actions.moveBy(192,
									424 - GMain.screenHeight / 2 - 40, 0.5f,
									Interpolation.pow3Out);	
						}
					}
					Action scale = Actions.scaleTo(0.1f,0.1f, 0.3f,
							Interpolation.pow3Out);
					// Runs after the shrink and the move; it removes and clears the group and sets
					// kefuGroup to null.
					Action cleanAction = Actions.run(new Runnable(){

						@Override
						public void run() {
							kefuGroup.remove();
							kefuGroup.clear();
							kefuGroup = null;
							
						}});
					kefuGroup.addAction(Actions.sequence(scale, moveAction,
							cleanAction));

					super.clicked(event, x, y);
				}

			});
			kefuGroup.addActor(cancle);

			kefuGroup.addAction(Actions.scaleTo(1, 1, 0.2f,
					Interpolation.exp10Out));
			GStage.addToLayer(GLayer.top, kefuGroup);
		}
	}

	private GClipGroup clipGroup;

	/**
	 * 
	 * 初始化公告栏信息
	 * 
	 */

	private void initNoticeInfo(float x, final float y) {
		// Builds a 360 × 420 clipped page strip with drag, fling and a 5-second auto-advance, plus
		// one indicator dot per page and a marker on the current page.
		clipGroup = new GClipGroup();
		final Group infoImageGroup = new Group();
		clipGroup.setClipArea(0, 0, 360, 420);
		clipGroup.setPosition(x, y);
		final Image pageImage = new Image(noticeBGAltAtlas.findRegion("12"));

		// pageImage is not added to any group; its width is the snap step the touchUp handler
		// uses.
		pageImage.setPosition(noticeImageIndex * pageImage.getWidth(), 0);

		final Image infoImage = new Image(noticeBGAltAtlas.findRegion("10"));
		infoImage.setPosition(noticeImageIndex * infoImage.getWidth(), 0);
		infoImageGroup.addActor(infoImage);
		

		clipGroup.addActor(infoImageGroup);
		noticeGroup.addActor(clipGroup);

		final Image indexImage = new Image(noticeAtlas.findRegion("004"));
		final float w = indexImage.getWidth();
		// Dot layout: dot i sits at i × w + position - w/2, where position = width/2 - (PAGE_NUM -
		// 1) × w. With PAGE_NUM 1, the single dot is centred at width/2.
		final float position = noticeGroup.getWidth() / 2 - (PAGE_NUM - 1)
				* w;
		indexImage.setPosition(noticeImageIndex * w + position
				- indexImage.getWidth() / 2, 530);
		for (int i = 0; i < PAGE_NUM; ++i) {
			Image indexBgImage = new Image(noticeAtlas.findRegion("003"));
			indexBgImage.setPosition(i * w + position - w / 2, 530);
			noticeGroup.addActor(indexBgImage);
		}
		noticeGroup.addActor(indexImage);

		infoImageGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});

		infoImageGroup.addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// A positive velocityX moves back a page and a negative one moves forward, clamped
				// to 0..PAGE_NUM-1; the strip itself moves only on the following touchUp.
				isMoveNotice = true;
				if (velocityX > 0) {
					--noticeImageIndex;
					if (noticeImageIndex <= 0) {
						noticeImageIndex = 0;
					}
				} else {
					++noticeImageIndex;
					if (noticeImageIndex >= PAGE_NUM - 1) {
						noticeImageIndex = PAGE_NUM - 1;
					}
				}
				super.fling(event, velocityX, velocityY, button);
			}

			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				isMoveNotice = true;
				// Drags the strip with the finger; touchUp snaps it back to the current page.
				infoImageGroup.setX(infoImageGroup.getX() + deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}

			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Snaps the strip to -index × page width and moves the marker. A touch that
				// neither panned nor flung counts as a tap and plays the button sound; a drag only
				// resets isMoveNotice.
				infoImageGroup.addAction(Actions.moveTo(
						-noticeImageIndex * pageImage.getWidth(), 0));
				indexImage.setPosition(position + noticeImageIndex * w
						- indexImage.getWidth() / 2, 530);
				if (isMoveNotice) {
					isMoveNotice = false;
				} else {

					if (noticeImageIndex == 0) {
					}
					GSound.playSound("button.ogg");
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});

		// Repeats forever: wait 5 s, then advance one page.
		Action action = Actions.forever(Actions.sequence(Actions.delay(5),
				getMoveAcion(infoImageGroup, indexImage, position, w)));
		noticeGroup.addAction(action);
	}

	/**
	 * Advances one page, wrapping past the last page to 0. It slides the strip to -index × 360
	 * over 0.3 s, where 360 matches the clip width, and moves the marker. It completes on its
	 * first frame, so the forever loop goes straight back to its 5 s delay.
	 */
	Action getMoveAcion(final Group infoImageGroup,
			final Image indexImage, final float position, final float w) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				++noticeImageIndex;
				if (noticeImageIndex > PAGE_NUM - 1) {
					noticeImageIndex = 0;
				}
				infoImageGroup.addAction(Actions.moveTo(
						-noticeImageIndex * 360, 0, 0.3f));
				indexImage.setPosition(position + w * noticeImageIndex
						- indexImage.getWidth() / 2, 530);

				return true;
			}
		});
	}

	/**
	 * 初始化图片
	 * 
	 */
	void initRes() {
		// Loads the supply atlases that initZhongQiuLb uses, fetches the menu atlases and creates
		// fresh groups. Every other init step depends on these, so this method runs first.
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/supply1.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/get.pack");

		noticeAtlas = GAssetsManager.getTextureAtlas("ui/notice.pack");
		noticeBGAltAtlas = GAssetsManager.getTextureAtlas("ui/noticebg.pack");

		// Resets endless mode, which the endless button sets before leaving the menu.
		GMap.setEndLess(false);

		groupMenu = new GLayerGroup();
		getGroup = new Group();
		logGroup = new GLayerGroup();
		bottomGroup = new GLayerGroup();
		groupNotice = new Group();

		GUITools.initpulicImage();

		GMessage.isSiwang = true;

		Image imgbgImage = new Image(menuBgAtlas.findRegion("1"));
		imgbgImage.setPosition(0, 0);

		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();

		GStage.addToLayer(GLayer.ui, imgbgImage);

		// Shows the version string that init read, at (5, 5).
		Label label = GUITools.getText(version, Color.WHITE,
				0.8f);
		label.setPosition(5, 5);
		GStage.addToLayer(GLayer.ui, label);
	}

	/**
	 * The achievement badge. initRes creates it and initAchNum fills it; the drawer button moves
	 * it when the drawer opens or closes.
	 */
	private Group groupNotice;

	/**
	 * Builds the hidden 320 × 448 about panel, centred on screen. Drawer id 0 shows it together
	 * with the dim overlay, and its close button hides both.
	 */
	private void initAbout() {

		aboutGroup = new Group();
		aboutGroup.setVisible(false);
		aboutGroup.setHeight(448);
		aboutGroup.setWidth(320);
		aboutGroup
				.setPosition((480 - aboutGroup.getWidth()) / 2,
						(GMain.screenHeight - aboutGroup.getHeight()) / 2);
		aboutGroup.setOrigin(240, GMain.screenHeight / 2);

		Image backImage = new Image(menuAtlas.findRegion("020"));
		// The background region is stretched 2 × wide and 2.2 × tall to fill the panel.
		backImage.setScaleY(2.2f);
		backImage.setScaleX(2);
		backImage.setPosition(0, 0);

		aboutGroup.addActor(backImage);

		Image helpTitleImage = new Image(menuAtlas.findRegion("023"));
		helpTitleImage.setPosition(40, 3);

		aboutGroup.addActor(helpTitleImage);

		Image fengeLine = new Image(menuAtlas.findRegion("021"));
		fengeLine.setPosition((aboutGroup.getWidth() - fengeLine.getWidth()) / 2, 38);

		Label helplLabel = GUITools.getText(
				GStrRes.help.get(), Color.WHITE,
				0.9f);
		helplLabel.setPosition(20, 43);

		aboutGroup.addActor(helplLabel);

		Image fenImage = new Image(menuAtlas.findRegion("021"));

		Image about = new Image(menuAtlas.findRegion("022"));
		about.setPosition(40, 192);

		aboutGroup.addActor(about);

		fenImage.setPosition((aboutGroup.getWidth() - fengeLine.getWidth()) / 2, 227);

		// 游戏信息
		
		boolean isSHM=false;
		
		if(GMessage.Channl==1)
			isSHM=true;
		
		String info = GMessage.IS_BDDK?
				
				 	GStrRes.aboutbddk.get():
				
				 	GMessage.is_YDJD?GStrRes.aboutYd2015.get():
				 		GMessage.isPPSYDJD?GStrRes.aboutYdWF.get():(isSHM?GStrRes.aboutMM.get():(GMessage.isXiaoMi?GStrRes.about_xiaomi.get():(GMessage.is_Dx?GStrRes.aboutDx.get():GStrRes.about.get())));
	
				String info1="";
		if(GMessage.islongo2015)
		info1 = GStrRes.aboutYd2015.get();
		else
		info1= GStrRes.aboutYd2016.get();
		
		if(GMessage.isDXdz)
		info1= GStrRes.aboutDx.get();
		
		if(GMessage.isMGC)
		info1= GStrRes.aboutYd_pingshen.get();
		
		if(GMessage.is360)
			info1= GStrRes.aboutYd2015_360.get();
		
		if(GMessage.isXiaomi)
			info1= GStrRes.about_xiaomi.get();
		
		if(GMessage.isZMKX2014)
			info1= GStrRes.aboutYdWF.get();
			
		if(GMessage.is2014ltb)
			info1=GStrRes.about2014ltb.get();
		
		if (GMessage.isMzyw) {
			info1 = GStrRes.aboutMzyw.get();
		}
		
		info1 = GStrRes.aboutqmldblb.get();
		
		final Label getInfo = GUITools.getTexttishi(info1, Color.WHITE, 0.55f);
		
		getInfo.setPosition(20, 185);

		Button closeButton = GUI.creatButton(publicAtlas.findRegion("006"));
		// The close button is aligned to the panel's right edge and sits 40 past the panel's
		// height.
		closeButton.setPosition(aboutGroup.getWidth() - closeButton.getWidth(),
				aboutGroup.getHeight() - closeButton.getHeight()+40);
		closeButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				closeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				aboutGroup.setVisible(false);
				mengSprite.setVisible(false);
				
				GSound.playSound("back.ogg");
				super.clicked(event, x, y);
			}
		});

		aboutGroup.addActor(getInfo);
		aboutGroup.addActor(closeButton);
		aboutGroup.addActor(fengeLine);
		aboutGroup.addActor(fenImage);
		GStage.addToLayer(GLayer.ui, aboutGroup);
	}

	/**
	 * Half-transparent black layer the size of the screen, hidden until a panel needs it.
	 */
	private void initMeng() {
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		mengSprite.setVisible(false);
		mengSprite.setColor(0, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.ui, mengSprite);
	}

	/**
	 * Builds the daily reward panel: seven day slots on a 133 × 178 grid, three per row, with past
	 * days marked and today highlighted. Its claim button grants the reward for awardIndex. It
	 * also sets isAward.
	 */
	private void initGet() {

		GInitTreeMission.initMissions();

		int eachW = 133, eachH = 178;
		float basicY = 180;
		float basicX = 45;

		mengSprite.setVisible(true);

		Image imgbg = new Image(getAtlas.findRegion("001"));
		imgbg.setPosition(0, 0);

		Image pastDayImage = null;

		getGroup.setWidth(480);
		getGroup.setHeight(GMain.screenHeight);

		getGroup.setOrigin(getGroup.getWidth() / 2, getGroup.getHeight() / 2);
		getGroup.setPosition(0, 0);
		getGroup.addActor(imgbg);

		for (int i = 0; i < daysGetNames.length; i++) {
			// A past day gets a marker at (55 + col × 133, 215 + row × 178). Example: i = 4 is
			// column 1, row 1, so the marker lands at (188, 393).
			if (i < continuousDay) {
				pastDayImage = new Image(getAtlas.findRegion("012"));

				if (i < continuousDay) {// 过去的天数
					if (i == 6) {
					} else
						pastDayImage.setPosition(10 + basicX + i % 3 * eachW, 35
								+ basicY + i / 3 * eachH);
				} else {
					pastDayImage.setPosition(175, (i / 3) * eachH + 230);
				}

			} else if (i <= continuousDay) {
				// Reached only when i equals continuousDay, which is today's slot. A continuousDay
				// of 7 leaves every slot in the past branch, so index 7 is never read.
				Image todayImage = new Image(getAtlas.findRegion(daysGetNames[continuousDay]
						+ "-2"));

				Image todayBgImage = null;
				// Day 7 (i = 6) gets the wide backing at x 120. Days 1 to 6 get a cell backing at
				// (col × 133 + 40, row × 178 + 170). Example: continuousDay 2 places it at (306,
				// 170).
				if (i == 6) {
					todayBgImage = new Image(getAtlas.findRegion("004"));
					
					todayBgImage.setPosition(120, basicY - 15 + (i / 3) * eachH);
					todayImage.setPosition(197, basicY - 5 + 11 + (i / 3) * eachH);
				}
				else {
					todayBgImage = new Image(getAtlas.findRegion("003"));

					todayBgImage.setPosition(i % 3 * eachW + basicX - 5, (i / 3)
							* eachH + basicY - 10);
					todayImage.setPosition(32 + basicX + i % 3 * eachW, 11 + basicY
							+ (i / 3) * eachH);
				}
				getGroup.addActor(todayBgImage);
				getGroup.addActor(todayImage);

			}
			if (pastDayImage != null)
				getGroup.addActor(pastDayImage);
		}

		Button getButton = GUI.creatButton(getAtlas.findRegion("002"));
		getButton.setPosition(140, 688);
		getButton.addListener(new ClickListener() { // 领奖按钮

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");

				String[] today = null;

				System.out.println("awardIndex::" + awardIndex);
				// awardIndex picks the prize. Cases 0, 2, 4 and 5 give 500, 1000, 1500 and 2000
				// crystals. Cases 1 and 3 give items, case 6 gives one random item, and case 7
				// gives a random 500 to 1000 crystals.
				switch (awardIndex) {

				case 0:
					GPlayData.addCrystal(500);
					today = new String[] { GStrRes.gift1.get() + "X500" };
					break;
				case 1:
					today = new String[] { GStrRes.gift2.get(), GStrRes.gift3.get() };
					GPlayData.addBomb();
					GPlayData.addShield();
					break;
				case 2:
					GPlayData.addCrystal(1000);
					today = new String[] { GStrRes.gift1.get() + "X1000" };
					break;
				case 3:
					today = new String[] { GStrRes.gift4.get(), GStrRes.gift3.get(),
							GStrRes.life1.get() };
					GPlayData.addBomb();
					GPlayData.addShield();
					GPlayData.addLife();
					break;
				case 4:
					GPlayData.addCrystal(1500);
					today = new String[] { GStrRes.gift1.get() + "X1500" };
					break;
				case 5:
					GPlayData.addCrystal(2000);
					today = new String[] { GStrRes.gift1.get() + "X2000" };
					break;
				case 6:
					// MathUtils.random(0, 2) includes both ends, so shield, bomb and life are all
					// possible.
					int giftIndex = MathUtils.random(0, 2);// 随机获得三种礼物
					today = new String[] {
							GStrRes.gift5.get() + secretGet[giftIndex], };
					switch (giftIndex) {
					case 0:
						GPlayData.addShield();
						break;
					case 1:
						GPlayData.addBomb();
						break;
					case 2:
						GPlayData.addLife();
						break;
					}

					break;
				case 7:
					// Includes both 500 and 1000.
					int num = MathUtils.random(500, 1000);
					today = new String[] { GStrRes.gift1.get() + "X" + num };
					GPlayData.addCrystal(num);
					break;
				}
				// Hint 0 shows the prize lines. Its click handler closes this panel through
				// clearGet and continues to the wheel.
				initTeach(GMenu.this, 0, today, null);// 获奖提示

				GInitTreeMission.initMissions();
				// Stores today's date so the next launch's checkLoginGift compares against it;
				// record 0 is written right after.
				saveToday();
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
			}
		});
		getGroup.setScale(0);
		getGroup.addActor(getButton);
		getGroup.addAction(Actions.scaleTo(1, 1, .5f));
		// Set when the panel is built, before the claim.
		isAward = true;
		GStage.addToLayer(GLayer.ui, getGroup);
	}

	/**
	 * Shrinks and fades the panel over 0.5 s and hides the overlay; the group stays attached at
	 * scale 0.
	 */
	private void clearGet() {
		Action alphaAction = Actions.alpha(0, 0.5f);

		Action action = Actions.parallel(Actions.scaleTo(0, 0, 0.5f),
				alphaAction);
		
		getGroup.addAction(action);
		mengSprite.setVisible(false);
	}

	/**
	 * Clears the ui layer and unloads the five menu atlases. The screen id goes back to -1 and me
	 * to null.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/get.pack");
		GAssetsManager.unloadTextureAtlas("ui/notice.pack");
		GAssetsManager.unloadTextureAtlas("ui/noticebg.pack");
		GMain.setScreenId(-1);
		me = null;
	}

	/**
	 * Updates the login streak. continuousDay grows by one per consecutive day. From 6 upward it
	 * alternates between 6 and 7 (6→6, 7→7, 8→6, 9→7), so awardIndex only ever reaches reward
	 * cases 6 and 7. A broken streak sets continuousDay to 0 and leaves awardIndex as it was; a
	 * start on the day already rewarded (isAward) keeps the streak.
	 */
	private void getToday() {
		if (checkLoginGift(GPlayData.getLastdYear(), GPlayData.getLastDayofYear(), GPlayData.getDate())) {
			continuousDay++;
			if (continuousDay >= 6) {
				continuousDay = 6 + continuousDay % 2;
			}
			awardIndex = continuousDay;
		} else if (!isAward) {
			continuousDay = 0;
		}
	}

	/**
	 * Compares today with the stored year, day of year and day of month. Returns true only for the
	 * next day in the same year, or for 1 January straight after 31 December. Example: stored day
	 * 45 and today 46 gives true; today 47 gives false with no side effects.
	 */
	public boolean checkLoginGift(int lastYear,int lastDay, int lastDate) {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int now = calendar.get(Calendar.DAY_OF_YEAR);
		int nowDate = calendar.get(Calendar.DATE);
		boolean isconLog = false;// 是否是连续登陆一天
	
		if (nowYear == lastYear) {
			// On the next day, the day's pay total, the daily subscription claim and the free spin
			// are reset, and record 1 is written.
			if (now == lastDay + 1) {
				isconLog = true;
				System.out.println("清零");
				GPlayData.dayPay=0;
				GPlayData.setGetBaoYueDay(false);
				GRecordOne.writeRecord(1, null);
				GPlayData.setFreeChouJiang(true);
			} else if (now == lastDay) {
				// On the same day with a stored day, the reward is marked as taken; a stored day
				// of 0 grants the free spin instead.
				if (lastDay != 0) {
					isAward = true;
					// A pay total of 50 or more for the day turns off the active gift offer.
					if(GPlayData.dayPay>=50) {
						System.out.println("不弹设置");
						GMessage.iszhudongSendGift=false;
					}
				} else {
					GPlayData.setFreeChouJiang(true);
				}

			}

		} else if (nowYear == lastYear + 1) {
			// Day 31 with a day of year of 365 or 366 can only be 31 December, in both normal and
			// leap years.
			if (now == 1 && lastDate == 31 && lastDay >= 365)
				isconLog = true;
			// In a new year the free spin is granted whether or not the streak continues, and any
			// larger year gap grants it too.
			GPlayData.setFreeChouJiang(true);
		} else {
			GPlayData.setFreeChouJiang(true);
		}

		return isconLog;
	}

	/**
	 * Stores the three values that checkLoginGift reads on the next start.
	 */
	private void saveToday() {

		Calendar calendar = Calendar.getInstance();
		
		GPlayData.setLastYear(calendar.get(Calendar.YEAR));
		
		GPlayData.setLastdayOfYear(calendar.get(Calendar.DAY_OF_YEAR));
		
		GPlayData.setDate(calendar.get(Calendar.DATE));

	}

	// 距离今天有多久
	private static int checkDay(Calendar c, int year, int month, int day) {
		// Returns the days since the given year, month (1–12) and day, or 100 once the gap is two
		// months or more. The length of the stored month is used for the whole gap. Example:
		// stored month 3 day 20, today month 4 day 5: monthGap = 1, so 1 × 31 + 5 - 20 = 16.
		int nowY = c.get(Calendar.YEAR);

		// Calendar months are 0-based, so 1 is added to match the stored 1..12 month.
		int nowM = c.get(Calendar.MONTH) + 1;
		int nowD = c.get(Calendar.DATE);
		if (nowY - year < 2) {

			int monthGap = (nowY - year) * 12 + nowM - month;

			if (monthGap < 2) {
				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {// 31天
					return monthGap * 31 + nowD - day;
				}
				if (month == 4 || month == 6 || month == 8 || month == 9
						|| month == 11) {// 30天
					return monthGap * 30 + nowD - day;
				} else {// 二月份
					return monthGap * 28 + nowD - day;
				}
			}
		}
		return 100;// 超过2个月标志
	}

	private void getTodayInYear() {
		
	}

	/**
	 * Shows hint id once. While the id is untaught, it builds a dim layer, a window and the info
	 * lines. After 0.5 s the group slides from (480, 248) to (15, screenHeight - frame height). A
	 * tap runs the id's follow-up and then marks the id taught. With info null, nothing is shown.
	 */
	static void initTeach(final GScreen screen, final int id, String[] info,
			final Group group) {
		if (teachGroup != null)
			teachGroup.remove();

		if (!GPlayData.getIsTeached(id)) {

			teachGroup = new Group();

			final GShapeSprite rectangle = new GShapeSprite();

			rectangle.createRectangle(true, -480, -260, 1000, 1510);
			rectangle.setColor(0.0f, 0.0f, 0.0f, 0.8f);
			teachGroup.addActor(rectangle);
			teachGroup.setPosition(480, 248);

			Image chuangkou = new Image(publicAtlas.findRegion("014"));
			chuangkou.setOrigin(chuangkou.getWidth(), chuangkou.getHeight());
			chuangkou.setScale(0);
			chuangkou.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1, 1, 0.2f)));

			Image dahao = new Image(publicAtlas.findRegion("001"));
			dahao.setPosition(chuangkou.getWidth() - 2, 135);
			dahao.setOrigin(dahao.getWidth(), dahao.getHeight());
			dahao.setScale(0);
			dahao.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1, 1, 0.2f)));

			Image diKuang = new Image(publicAtlas.findRegion("003-2"));
			diKuang.setPosition(170, 0);

			teachGroup.addActor(diKuang);
			teachGroup.addActor(chuangkou);

			if (info != null) {
				SequenceAction sa = Actions.sequence();

				// Lines are 30 apart and centred on y 68: h = (n - 1) × 15, so three lines land at
				// 38, 68 and 98.
				int h = (info.length - 1) * 15;
				for (int i = 0; i < info.length; i++) {

					Label infoLabel = GUITools.getText(info[i], Color.WHITE,
							1f);
					infoLabel.setPosition(25, 68 - h + i * 30);
					infoLabel.setColor(1, 1, 1, 0);
					infoLabel.addAction(Actions.sequence(Actions.delay(0.9f),
							Actions.fadeIn(0.1f)));
					teachGroup.addActor(infoLabel);

				}
				teachGroup.addActor(dahao);

				// sa is empty, so the group's sequence is only the delay and the slide.
				teachGroup.addAction(Actions.sequence(Actions.delay(0.5f),
						Actions.moveTo(15, GMain.screenHeight - diKuang.getHeight(), 0.3f), sa));
				GStage.addToLayer(GLayer.ui, teachGroup);
				teachGroup.addListener(new ClickListener() {

					public void clicked(InputEvent event, float x, float y) {
						teachGroup.remove();
						switch (id) {

						// After the reward hint: closes the reward panel and arms the help panel
						// for the notice. It then opens the free wheel when isCaseA is 5 with
						// isHaveHD, or the paid wheel for any other non-zero isCaseA, and chains
						// hint 13 at rank 2 or above.
						case 0:
							GMenu.me.clearGet();
							istankefu=true;
							if(GMessage.isCaseA == 5 && GMessage.isHaveHD){
								System.out.println("抽奖1");
								GMenu.me.fchoujiang1();
							}else if(GMessage.isCaseA!=0){
			    				
			    				GMenu.me.choujiang();
			    			
			    				
							}
							if (!GPlayData.getIsTeached(13)){
								 if(GPlayData.getRank()>=2)
								initTeach(GMenu.me, 13,
										new String[] { GStrRes.teach6.get() }, null);// 初始介绍
							}
							break;

						// Ids 1, 2 and 6 cast screen, so callers must pass a GMagicalPlane for 1
						// and 2 and a GEvaluation for 6; otherwise a ClassCastException is thrown.
						case 1:
							((GMagicalPlane) screen).kuangGroup
									.addAction(GMagicalPlane.me
											.getPauseAction(0.5f));
							break;

						case 2:

							((GMagicalPlane) screen).setScreen( GMain.selectPlaneScreen());
							GMagicalPlane.isShowMagic = false;
							isShowTeach = false;
							break;

						case 6:
							((GEvaluation) screen).setScreen( GMain.selectPlaneScreen());
							break;

						case 7:
							drawUITeach(7, group);
							break;

						case 8:
							drawUITeach(8, group);
							break;
						case 15:
							drawUITeach(15, null);
							break;
						case 14:
							GInitTreeMission.initMissions();
							screen.setScreen(new GExpliotScreen());
							break;
						case 19:
							drawUITeach(2, group);
							break;
						
						}
						GSound.playSound("button.ogg");
						// The id is marked taught and then id 0 is unmarked, so after any hint
						// tap, hint 0 is untaught and the reward hint can show on every claim.
						GPlayData.setIsTeached(id, true);
						GPlayData.setIsTeached(0,false);
						super.clicked(event, x, y);
					}

				});
			}
		}
	}

	/**
	 * In-game hint shown over the running game; info is set only for ids 3, 4, 5 and 9. Ids 3 and
	 * 9 show the current rank's story text and pause until a touch. Ids 4 and 5 grant one shield
	 * or bomb, pause, mark the id taught and add a tap area over that control.
	 */
	public static void drawTeach(int id) { // 游戏内部教学

		if (!GPlayData.getIsTeached(id)) {
			teachGroup = new Group();

			final GShapeSprite rectangle = new GShapeSprite();
			rectangle.createRectangle(true, -480, -240, 1000, 1500);
			rectangle.setColor(0.0f, 0.0f, 0.0f, 0.5f);

			teachGroup.addActor(rectangle);

			String[] info = null;

			switch (id) {

			case 3:
				info = GUITools.getSubString(GStrRes.valueOf("storyBegin"+GPlayData.getCurrentRank()).get(),13).split("\n");

				final ClickListener storyBeginListener = new ClickListener(){

					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						int currentRank=GPlayData.getCurrentRank();
						System.out.println("当前关卡："+currentRank);
						// On odd ranks 3 to 13 (3, 5, 7, 9, 11, 13), the pending gift opens when
						// isCaseA is non-zero and the active offer is on. Example: rank 7 matches,
						// rank 8 does not.
						for(int i = 3;i<=13;i=i+2){
							if(i==currentRank&& GMessage.isCaseA!=0&&GMessage.iszhudongSendGift){
								
							
								GMessage.isCenterGift = true;

								ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
								
							}
						}	
						
						
					
						// Dismissal happens on the first touchDown rather than on a full click.
						return super.touchDown(event, x, y, pointer, button);
					}

				};
				
				
				GScene.pauseGame(true);
				teachGroup.addListener(storyBeginListener);
				
				break;

			case 4:

				GPlayData.addShield();
				GScene.pauseGame(true);
				GPlayData.setIsTeached(id, true);
				info = new String[] { GStrRes.teach9.get()};
				setTouachArea(448, (GMain.screenHeight - 24), 4, null);
				break;

			case 5:

				info = new String[] { GStrRes.teach8.get()};
				GPlayData.addBomb();
				GScene.pauseGame(true);
				GPlayData.setIsTeached(id, true);
				setTouachArea(31, (GMain.screenHeight - 24), 5, null);
				break;
			case 9:

				info = GUITools.getSubString(GStrRes.valueOf("storyEnd"+GPlayData.getCurrentRank()).get(),13).split("\n");
				final ClickListener storyEndListener = new ClickListener(){

					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						
						return super.touchDown(event, x, y, pointer, button);
					}

				};
				
				
				GScene.pauseGame(true);
				teachGroup.addListener(storyEndListener);
				break;

			}

			Image dilogBg = new Image(publicAtlas.findRegion("003"));
			dilogBg.setPosition(5,GMessage.isJinliZhuanqu ? GMessage.JinliadHeight -200: -200);
			
			dilogBg.addAction(Actions.moveTo(5,GMessage.isJinliZhuanqu ? GMessage.JinliadHeight +5: 5,0.3f));
			
			teachGroup.addActor(dilogBg);
			
			// Lines are 25 apart, starting from h = 140 - n × 14. Four lines give h = 84 and rows
			// at 84, 109, 134 and 159, all shifted by JinliadHeight when isJinliZhuanqu is set.
			float h = 140 - info.length*14;
			
			for (int i = 0; i < info.length; i++) {
				Label label = GUITools.getText(info[i],
						Color.WHITE, 0.9f);
			
				label.setPosition(155, (GMessage.isJinliZhuanqu ?GMessage.JinliadHeight +(i * 25 +h):i * 25 +h));
				label.setVisible(false);
				label.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
				
				teachGroup.addActor(label);
			}
			GStage.addToLayer(GLayer.ui, teachGroup);
		}
	}

	/**
	 * Replaces the hint group, building it by id. Ids 2, 7 and 8 embed the caller's group, and 15
	 * adds a level-up button that chains to 16. Ids 16 and 12 show a return-button prompt, 17 a
	 * start button, and 4, 5 and 9 add tap areas.
	 */
	public static void drawUITeach(int id, Group group) {
		if (teachGroup != null)
			teachGroup.remove();
		teachGroup = new Group();
		final GShapeSprite rectangle = new GShapeSprite();
		rectangle.createRectangle(true, -480, -220, 1000, 1520);
		rectangle.setColor(0.0f, 0.0f, 0.0f, 0.5f);
		teachGroup.addActor(rectangle);

		switch (id) {
		case 2:
			teachGroup.addActor(group);
			break;
		case 15:
			Button flag = GUI.creatButton(GAssetsManager.getTextureAtlas("ui/exploit.pack").findRegion("32"));
			flag.setPosition(240 - flag.getWidth() / 2, 410);	
			flag.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {

					GExpliotScreen.me.levelUp();
					drawUITeach(16, null);
					super.clicked(event, x, y);
				}
			});

			teachGroup.addActor(flag);
			GUITools.addButtonPaticle(flag,"ui_teach_jinsheng", teachGroup);

			break;

		case 16:
		
			// Fully transparent at first, so the screen stays visible during the 0.9 s delay. The
			// action then darkens it and adds the tap area on the return button at (55,
			// screenHeight - 34).
			rectangle.setColor(0.0f, 0.0f, 0.0f, 0.0f);
			final Button returnButton = GUI.creatButton(publicAtlas.findRegion("006"));
			returnButton.setPosition( 15, GMain.screenHeight-60);
			returnButton.setVisible(false);
			
			Action a = GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){

				@Override
				public boolean act(float delta, Actor actor) {
					
					
					rectangle.setColor(0.0f, 0.0f, 0.0f, 0.5f);
					setTouachArea(55, GMain.screenHeight-34, 16, group);
					returnButton.setVisible(true);
					return true;
				}});
			
			returnButton.addAction(Actions.sequence(Actions.delay(0.9f),a));
			
			teachGroup.addActor(returnButton);
			
			break;
		case 17:
			Button flag1 = GUI.creatButton(GAssetsManager.getTextureAtlas("ui/select_rank_frame.pack").findRegion("4"));
			flag1.setPosition(240 - flag1.getWidth() /2-2, 503);	
			flag1.setVisible(false);
			flag1.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
			flag1.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					GLoad.initLoadingGroup(0,GselectRankScreen.me);
					GPlayData.setIsTeached(2,true);
					// Starts level loading, marks hint 2 taught, spends 8 energy and saves, in
					// that order.
					GEnergy.reducnEnergy(8);
					GRecord.writeRecord(0, null);
					super.clicked(event, x, y);
				}
			});

			teachGroup.addActor(flag1);
			GUITools.addButtonPaticle(flag1,"ui_teach_jinsheng", teachGroup);
			break;
			
		case 4:

			GScene.pauseGame(true);
			setTouachArea(360, (GMain.screenHeight - 24), 4, group);
			break;
		case 5:

			GScene.pauseGame(true);
			setTouachArea(51, (GMain.screenHeight - 24), 5, group);
			break;

		case 7:
			setTouachArea(390, (GMain.screenHeight - 50), 7, group);
			teachGroup.addActor(group);
			break;

		case 8:
			teachGroup.addActor(group);
			break;
		case 9:
			setTouachArea(370, (GMain.screenHeight - 125), 9, group);
			break;

		case 12:
			
			rectangle.setColor(0.0f, 0.0f, 0.0f, 0.0f);
			final Button returnButton1 = GUI.creatButton(publicAtlas.findRegion("006"));
			returnButton1.setVisible(false);
			Action a1 = GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){

				@Override
				public boolean act(float delta, Actor actor) {
					
					
					rectangle.setColor(0.0f, 0.0f, 0.0f, 0.5f);
					setTouachArea(55, GMain.screenHeight-34, 12, group);
					returnButton1.setVisible(true);
					return true;
				}});
			
			returnButton1.setPosition( 15, GMain.screenHeight-60);
			
			returnButton1.addAction(Actions.sequence(Actions.delay(0.9f),a1));
			
			teachGroup.addActor(returnButton1);
			break;

		}

		GStage.addToLayer(GLayer.ui, teachGroup);
	}

	/**
	 * Adds a 96 × 64 tap target centred on (x, y), plus a pointer particle, to the current hint
	 * group. Taps are handled on touchDown, not on a full click. particleSprite stays null for ids
	 * without a particle branch.
	 */
	private static void setTouachArea(final int x, final int y, final int id,
			final Group group) {

		GParticleSprite particleSprite = null;
		GParticleSystem particleSystem = null;

		// One particle per id. Ids 4 and 5 get a looping marker; 7, 8, 9, 12, 15 and 16 get
		// one-shot markers. Id 8's marker is offset 20 in y, and 9, 12, 15 and 16 are offset 8 in
		// x.
		if (id == 4 || id == 5) {
			particleSystem = GScene
					.getParticleSystem(id == 4 ? "ui_baoxiantishi"
							: "ui_huduntishi");
			particleSprite = particleSystem.create(teachGroup, x, y);
			particleSprite.setLoop(true);
		}

		if (id == 7) {
			particleSystem = GScene.getParticleSystem("ui_tishi2");
			particleSprite = particleSystem.create(teachGroup, x, y);
		}
		if (id == 8) {
			particleSystem = GScene.getParticleSystem("ui_teach_select");
			particleSprite = particleSystem.create(teachGroup, x, y+20);
		}
		if (id == 9||id==12||id==16) {
			particleSystem = GScene.getParticleSystem("ui_tishi3");
			particleSprite = particleSystem.create(teachGroup, x+8, y);
		}
		if (id == 15) {
			particleSystem = GScene.getParticleSystem("ui_tishi3");
			particleSprite = particleSystem.create(teachGroup, x+8, y);
		}

		Actor touchArea = new Actor();
		touchArea.setWidth(48 * 2);
		touchArea.setHeight(32 * 2);
		touchArea.setPosition(x - touchArea.getWidth() / 2, y - touchArea.getHeight()
				/ 2);
		touchArea.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Ids 4 and 5 fire the shield or bomb control, resume the game and close the hint.
				// Id 8 chains to hint 12, and 9 adds 500 crystals before doing the same. Ids 12
				// and 16 leave for the evaluation screen and mark hint 12 taught.
				switch (id) {
				case 4:
					GPlayUI.shield();
					GScene.pauseGame(false);
					teachGroup.remove();
					GPlayData.setIsTeached(id, true);
					break;
				case 5:
					GPlayUI.bomb();
					GScene.pauseGame(false);
					GPlayData.setIsTeached(id, true);
					teachGroup.remove();
					break;
				case 7:

					GEvaluation.me.setScreen(GMain.upgradeScreen(true));
					break;
					
				case 8:
					drawUITeach(12, group);
					break;
				case 9:
					GPlayData.addCrystal(500);
					drawUITeach(12, group);
					break;	
				case 12:
					GRDCenterScreen.me.setScreen(GMain.evaluationScreen(false));
					teachGroup.remove();
					GPlayData.setIsTeached(12, true);
					break;	
					
				case 16:
					GExpliotScreen.me.setScreen(GMain.evaluationScreen(false));
					teachGroup.remove();
					GPlayData.setIsTeached(12, true);
					break;	
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		teachGroup.addActor(touchArea);
		teachGroup.addActor(particleSprite);
		GStage.addToLayer(GLayer.ui, teachGroup);

	}

	public void setScreen() {
		this.setScreen(null);
	}
	/**
	 * Fills groupNotice with the count of unclaimed achievement rewards and attaches it to the
	 * drawer group passed in as tempGroup. With a count of 0, nothing is added.
	 */
	public void initAchNum(Group tempGroup){
		if(GAchieveData.getAwardCount()==0)
			return ;
		// (45, 2) is the closed-drawer position that the drawer button restores.
		groupNotice.setPosition(45, 2);
		
		Image circle = new Image(menuAtlas.findRegion("1"));
		groupNotice.addActor(circle);
		
		GNumSprite awardNum = new GNumSprite(menuAtlas.findRegion("2"), GAchieveData.getAwardCount(), -3, (byte) 4);
		awardNum.setPosition(15, 15);
		groupNotice.addActor(awardNum);
		
		tempGroup.addActor(groupNotice);
	}
}
