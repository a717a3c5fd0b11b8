/*
 * Routes every in-app purchase through one static hub. The byte pay point constants index isBuyed
 * and the parallel name, price and code tables further down. initMessageInfo(int) picks a channel
 * and sets the static switches that later steer routing and reward amounts. send() records
 * payIndex and hands the request to GMain.dialog, or first to an on-screen payment chooser. The
 * platform answers through success() or fail(), which only set sendST. A stage update service
 * registered in the static block reads sendST each frame and runs sendSuccess() or sendFail(),
 * which grant or restore game state, save records and show a toast or a timed banner.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.ConfirmSupply;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GExpliotScreen;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * All state here is static and shared across the process. The purchase in flight is described only
 * by payIndex plus a cluster of boolean flags. send(), the chooser overlays and the two result
 * handlers read and clear those flags, so only one purchase can be tracked at a time.
 */
public class GMessage {

	/********* 计费点编号 *********/
	public static final byte PP_OPENRANK = 0; // 开启高级功能
	/**
	 * The pay point IDs are not declared in numeric order. Their values index isBuyed and every
	 * table below, and they are the case labels the switch statements in sendSuccess and sendFail
	 * dispatch on.
	 */
	public static final byte PP_MAGICPLANE = 1; // 魔装机神
	public static final byte PP_REBORN = 4; // 立即复活
	public static final byte PP_BUYMAX = 6; // 升至满级
	public static final byte PP_BOMB = 2; // 必杀
	public static final byte PP_SHIERD = 3; // 护盾
	public static final byte PP_PAUSE_SUPERGIFTS = 12; // 超值礼包
	public static final byte PP_SUPPY_GOLDGIFTS = 13; // 土豪金礼包
	public static final byte PP_MONEY_GOLDGIFTS = 14; // 土豪金礼包
	public static final byte PP_GIFTS = 15; // 土豪金礼包
	public static final byte PP_NEWCOMEGIFTS = 16; // 新人礼包
	public static final byte PP_MONEY = 5; // 宝石
	public static final byte PP_MONEYGIFT = 17; // 宝石X80000
	public static final byte PP_MAXENERGY = 18; // 体力X500
	public static final byte PP_RECYCALENERGY = 19; // 体力X100
	public static final byte chaozhi_jinli = 20; // 超值礼包
	public static final byte baoshi_jinli = 21; // 宝石
	public static final byte tuhaojin_jinli = 22; // 土豪礼包
	public static final byte PP_REBORN_FIRST = 23; // 首次复活
	public static final byte PP_REBORN_ThIRd = 24; // 豪华复活
	public static final byte PP_JINLI1000 = 25; // 必杀X1
	public static final byte PP_TianYiGift = 26; // 天翼礼包
	/**
	 * Autumn_Libao has the same value as PP_TianYiGift, so a switch branch written for
	 * PP_TianYiGift also handles it. A switch cannot list both as separate case labels.
	 */
	public static final byte Autumn_Libao = 26;
	public static final byte PP_HUOLIGift = 27; // 活力礼包
	public static final byte PP_CHANGWANGift = 28; // 畅玩礼包
	public static final byte PP_ZHIZUNGift = 29; // 至尊礼包
	public static final byte PP_HUANGJINGift = 30; // 黄金礼包
	public static final byte PP_ZUANSHIGift = 31; // 钻石礼包

	public static final byte MAGIC_SCREEN = 0;
	public static final byte EVALUATE_SCREEN = 1;
	public static final byte BOSS_START_SCREEN = 2;
	// 排行榜界面
	public static final byte RANK_START_SCREEN = 3;

	private static AndroidMessage message;
	/**
	 * When true, sendFail skips its closing purchase-failed toast on the non-shop path. The shop
	 * and pause paths show their own toast regardless.
	 */
	public static boolean flag = false;

	/**
	 * Replaces any earlier callback held in the private static field.
	 */
	public static void setMessage(AndroidMessage androidMessage) {
		message = androidMessage;
	}

	public static boolean IS_14yuan = false;

	public static boolean IS_REBORNGIFT = false;
	/**
	 * Holds the value last passed to setbuyScreenID.
	 */
	public static int buyID;
	/**
	 * The pay point currently being bought. send() writes it before any check. sendSuccess(),
	 * sendFail(), notsend() and paySuccessDrop() read it later, when the asynchronous result
	 * arrives. Starting a second purchase before the first answers therefore changes which reward
	 * or recovery runs.
	 */
	public static int payIndex = 0;
	public static int getPayIndex() {
		return payIndex;
	}
	
	
	/**
	 * Returns true for the four gold-gift IDs 13, 14, 15 and 22 and false for any other value. It
	 * prints a console line on every call.
	 */
	public static boolean isTuHao(int payIndex)
	{
		System.out.println("tuhao");
		return payIndex == PP_GIFTS || payIndex == PP_MONEY_GOLDGIFTS
				|| payIndex == PP_SUPPY_GOLDGIFTS
				|| payIndex == tuhaojin_jinli;
	}

	/**
	 * Two overloads exist so calls with a byte constant and calls with an int both resolve. Each
	 * stores into the same int field, with the byte widened unchanged.
	 */
	public static void setPayIndex(int payIndex) {
		GMessage.payIndex = payIndex;
	}

	public static void setPayIndex(byte payIndex) {
		GMessage.payIndex = payIndex;
	}

	/**
	 * One flag per pay point ID, 40 slots, so any ID passed to send() must be 0 to 39. send()
	 * refuses an ID whose flag is set. writeMessageData and readMessageData store exactly these 40
	 * entries in order, so changing the length changes the save layout.
	 */
	public static boolean[] isBuyed = new boolean[40]; // 是否已经购买过功能

	// 下一个推送的礼包
	public static byte PP_TEMPgift = PP_HUOLIGift;

	private static void addTuhaoGift() {
	}

	// 是否显示确认框
	public static boolean IS_SHOWCONFIRM = true;
	// 是否显示退出对话框
	public static boolean DIALOG_EXIT = false;
	// 是否显示排行榜达到三次才出现
	public static boolean RANK_WDJ = false;
	// 是否显示官网
	public static boolean IS_MOREGAME = false;
	// 是否显示游戏公告
	public static boolean IS_NOTICE = true;
	// 是否可以关闭高级功能赠送
	public static boolean IS_NOGIFT = true;
	// 是否可以关闭首充赠送
	public static boolean IS_NOGIFTf = true;
	// 是否可以展示用cp广告
	public static boolean IS_CP = true;
	// 是否展示re11,12
	public static boolean IS_SP = false;
	// 是否安智
	public static boolean IS_ANZHI = false;
	public static boolean IS_SHOWPAY = true;
	// 是否是电信
	public static boolean is_Dx = false;
	// 是否使用 百度
	public static boolean IS_BDDK = false;
	// 新手赠送
	public static boolean isHaveNewcomer = true;
	// 移动单机
	public static boolean is_YDJD = false;
	// 是否360收费
	public static boolean isHave360SDK = false;

	// 360完美
	public static boolean is360WF = false;
	// 移动单机
	public static boolean isPPSYDJD=false;
	// vivo
	public static boolean isVivo=false;
	public static boolean isVivo1=false;
	// 腾讯
	public static boolean isTengxun=false;
			
	// 是否测试环境
	public static boolean isTest = false;
	/**
	 * Only the CHANNEL_NOTITTLE_MM preset turns this off, and no code here turns it back on.
	 */
	public static boolean isShowTitle = true;
	// 区号子渠道
	public static boolean isQHname = false;
	// 是否为联通
	public static boolean isLianTong = false;
	// 是否为小米
	public static boolean isXiaoMi = false;

	// 华为
	public static boolean ishuawei = false;
	public static boolean logoXM = false;
	// 小米渠道是否打开官网和退出对话框
	public static boolean hasJDMOREBUTTON = false;
	// 芒果彩
	public static boolean isMGC = false;
	public static boolean isXMPS = false;
	public static boolean isSiwang = false;

	/*************************** 各渠道控制开关 *******************************/
	public static int Channl = 0;
	/**
	 * Reset to 0 whenever a purchase finishes, whether it succeeds or fails.
	 */
	public static int LKNet = 0;
	public static boolean isQihu = false;
	/**
	 * Channel IDs accepted by initMessageInfo(int). They are sparse and unordered, so they work as
	 * switch labels, not array indices.
	 */
	public static final int CHANNEL_MM = 1; // 咪咕
	public static final int CHANNEL_DX = 2; // 电信
	public static final int CHANNEL_LT = 3; // 联通
	public static final int CHANNEL_YDJD = 4; // 移动单机
	public static final int CHANNEL_PPSYDJD = 10; // PPS移动单机
	public static final int CHANNEL_360WF = 5; // 360完美
	public static final int CHANNEL_360 = 0; // 360

	public static final int CHANNEL_SGWF = 6; // 闪光完美
	public static final int CHANNEL_WDJ = 7; // 豌豆荚
	public static final int CHANNEL_ANZHI = 8; // 安智

	public static final int CHANNEL_BDDK = 9; // 百度渠道

	public static final int CHANNEL_VIVO = 11; // vivo
	public static final int CHANNEL_TENGXUN = 12; // 腾讯
	public static final int CHANNEL_TEST=13;//测试
	
	public static final int CHANNEL_NOTITTLE_MM = 14;

	public static final int CHANNEL_SKZM = 16;

	//小米渠道
	public static final int CHANNEL_XIAOMI=17;
	// 芒果彩
	public static final int CHANNEL_MGC = 26;
	
	/**
	 * Uses the same preset as CHANNEL_360 and additionally turns on isQHname.
	 */
	public static final int CHANNEL_360_QH = 100;
	
	public static final int CHANNEL_SWWFhanveexit=28;
	
	public static final int CHANNEL_BDJD=27;
	
	/**
	 * 渠道控制方式 paramsFull 是否显示支付确认(isShowPay) paramsStart 退出时是否显示对话框 paramsEnd
	 * 排行榜是否达到三次才出现 paramsCheck 是否显示官网 paramspause 是否显示游戏公告
	 * paramsSign 是否显示cp广告 paramsTen 是否展示re11, 12
	 * isAnzhi 是否是安智 includedx 是否电信
	 * **/
	private static void initMessageInfo(boolean paramsFull, boolean paramsStart,
			boolean paramsEnd, boolean paramsCheck, boolean paramspause,
			boolean paramsSign, boolean paramsTen, boolean isAnzhi,
			boolean includedx, boolean isHavenewComer, boolean isShowYDJD,
			boolean isShowBDDK, boolean isHave360, boolean isvivo,
			boolean isTengxun) {
		// Copies the fifteen arguments into the static switches by position, so callers must keep
		// the argument order listed above. IS_SHOWCONFIRM and isHaveNewcomer are set to true on
		// every call, whatever is passed.
		IS_SHOWCONFIRM = true;
		DIALOG_EXIT = paramsStart;
		RANK_WDJ = paramsEnd;
		IS_MOREGAME = paramsCheck;
		IS_NOTICE = paramspause;
		IS_CP = paramsSign;
		IS_SP = paramsTen;
		IS_ANZHI = isAnzhi;
		is_Dx = includedx;
		// paramsFull lands in isShowPay, declared near the end of the class, not in IS_SHOWPAY.
		isShowPay = paramsFull;
		isHaveNewcomer = true;
		is_YDJD = isShowYDJD;
		IS_BDDK = isShowBDDK;
		isHave360SDK = isHave360;
		isVivo=isvivo;
		GMessage.isTengxun=isTengxun;
		// These three are cleared on every call. A channel that needs one of them true must set it
		// after calling this overload, as the CHANNEL_TEST, CHANNEL_360_QH and CHANNEL_LT cases
		// do.
		GMessage.isTest = false;
		GMessage.isQHname = false;
		GMessage.isLianTong = false;
	}

	/**
	 * Stores the channel first, then applies the matching flag preset. An unknown channel falls to
	 * default: Channl still changes but no flag is touched. isPPSYDJD, is360WF, isXiaoMi and
	 * isShowTitle are only ever switched one way here, so a second call keeps whatever an earlier
	 * call set.
	 */
	public static void initMessageInfo(int channl) {
		Channl = channl;
		switch (Channl) {
		case CHANNEL_360: {
			initMessageInfo(true, false, false, false, true, true, false,
					false, false, true, false ,false,true,false,false);
		}
			break;
		case CHANNEL_MM: {
			initMessageInfo(true, false, false, false, true, true, false,
					false, false, true, false ,false,false,false,false);
		}
			break;
		// Trace for CHANNEL_DX: isShowPay true, DIALOG_EXIT true, RANK_WDJ false, IS_MOREGAME
		// true, IS_NOTICE false, IS_CP true, IS_SP false, IS_ANZHI false and is_Dx true. The
		// remaining SDK switches are false.
		case CHANNEL_DX: {
			initMessageInfo(true, true, false, true, false, true, false, false,
					true, true, false ,false,false,false,false);
		}
			break;
		case CHANNEL_PPSYDJD: {
			initMessageInfo(false, false, false, false, true, true, false,
					false, false, true, false ,false,false,false,false);
			// Set after the preset call. The private overload never clears it, so it stays true
			// for the rest of the run.
			isPPSYDJD=true;
		}
			break;
		case CHANNEL_360WF: {
			initMessageInfo(false, true, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);
			// Like isPPSYDJD, only ever set to true, so it outlives a later call with another
			// channel.
			is360WF = true;
		}
			break;
		case CHANNEL_YDJD: {
			initMessageInfo(true, true, false, true, true, true, false, false,
					false, true, true ,false,false,false,false);
			isPPSYDJD=true;
		}
			break;
		case CHANNEL_SGWF: {
			initMessageInfo(true, false, false, false, true, true, false, false,
					false, true, false  ,false,false,false,false);
		}
			break;
		case CHANNEL_WDJ: {
			initMessageInfo(true, false, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);
		}
			break;
		case CHANNEL_ANZHI: {
			initMessageInfo(true, true, false, false, true, true, true, true,
					false, true, false ,false,false,false,false);
		}
			break;
		// The preset passes false for isShowBDDK, and the line after the call overrides it. This
		// channel therefore ends with IS_BDDK true, together with isPPSYDJD.
		case CHANNEL_BDJD: {
			initMessageInfo(true, true, false, false, true, false, true, false,
					false, false, true ,false,false,false,false);
			isPPSYDJD=true;
			IS_BDDK = true;
		}
			break;
		case CHANNEL_MGC: {
			initMessageInfo(true, false, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);
		}
			break;
		case CHANNEL_BDDK: {
			initMessageInfo(true, true, false, false, true, true, false, false,
					false, false, false ,true,false,false,false);
		}
			break;
		case CHANNEL_LT: {
			initMessageInfo(true, false, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);
			// Must follow the preset call, which resets isLianTong to false.
			isLianTong = true;
		}
			break;
		case CHANNEL_NOTITTLE_MM: {
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);
			isShowTitle = false;
		}
			break;
		case CHANNEL_SKZM: {
			initMessageInfo(true, false, false, false, true, true, false, false,
					false, true, false ,false,false,false,false);

		}
			break;
		case CHANNEL_TEST: {
			initMessageInfo(true, false, false, false, false, false, false,
					false, false, false, false ,false,false,false,false);
			// Placed after the preset because the preset forces isTest back to false.
			isTest = true;

		}
			break;
		case CHANNEL_VIVO: {
			initMessageInfo(false, false, false, false, true, true, false,false,
					false, true, false ,false,false,true,false);
		}
			break;
		case CHANNEL_TENGXUN: {
			initMessageInfo(false, false, false, false, true, true, false,false,
					false, true, false ,false,false,false,true);
		}
			break;
		case CHANNEL_SWWFhanveexit: {
			initMessageInfo(true, true, false, false, true, false, false, false,
					false, true, false ,false,false,false,false);
		}
			break;
		case CHANNEL_360_QH: {
			initMessageInfo(true, false, false, false, true, true, false,
					false, false, true, false ,false,true,false,false);
			// Follows the same placement rule, because the preset clears isQHname.
			isQHname = true;
		}
			break;
		case CHANNEL_XIAOMI: {
			initMessageInfo(true, false, false, false, true, true, true, false,
					false, true, false ,false,false,false,false);
			isXiaoMi = true;
			// hasJDMOREBUTTON has to be set before this call. When set, it overrides the preset's
			// false values for IS_MOREGAME and DIALOG_EXIT.
			if (GMessage.hasJDMOREBUTTON) {
				IS_MOREGAME = true;
				DIALOG_EXIT = true;
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Running total added to in sendSuccess() per purchase type, for example 4 for PP_OPENRANK and
	 * 29 for each gold gift. It is saved with writeShort and loaded with readShort, so only values
	 * from -32768 to 32767 survive a save and reload unchanged.
	 */
	private static int cost;

	public static int getCost() {
		return cost;
	}

	/**
	 * Entry point for a purchase. It marks a purchase as in progress and records payIndex before
	 * checking anything, so id must be 0 to 39 to index isBuyed. An already-bought ID ends here
	 * with a toast and isSending cleared again.
	 */
	public static void send(int id) {
		System.out.println("send()---" + id);
		isSending = true;
		payIndex = id;
		if (isBuyed[payIndex] == true) {
			GUITools.addToast("无需购买");
			isSending = false;
		} else {
			// Only the value sent onward changes. send(13) keeps payIndex at 13 but passes 15 to
			// the dialog or chooser, so the later callback still grants the PP_SUPPY_GOLDGIFTS
			// reward. IDs 12 and 15 are outside the strict bounds and pass through unchanged.
			if (id > PP_PAUSE_SUPERGIFTS && id < PP_GIFTS) {
				id = PP_GIFTS;
			}
			// A shop-only request becomes isShopOnly_other, which both result handlers and the
			// choosers clear again.
			if (isShopOnly) {
				isShopOnly_other = true;
				isShopOnly = false;
			}
			System.out.println(GMessage.isPPS+"++++++++++++++++++++++"+isQtzf+"ID:"+id+"issdkpay"+isSDKPay);
			// The chooser route needs isPPS plus any one trigger: isQtzf, one of the three jinli
			// gift IDs, isSDKPay equal to 2, or a dialog SIM id of -1.
			if (GMessage.isPPS && (isQtzf || id == chaozhi_jinli || id == baoshi_jinli
					|| id == tuhaojin_jinli || isSDKPay == 2||GMain.dialog.getSimId()==-1)) {
				System.out.println("金立选择");
				System.out.println("id"+id+"ispps"+isPPS);
				// isPPS is already true on this route, so only the ID decides here.
				// PP_NEWCOMEGIFTS and PP_REBORN_FIRST go straight to the dialog; every other ID
				// opens the chooser overlay.
				if (!isPPS||(id != PP_NEWCOMEGIFTS && id != PP_REBORN_FIRST)) {
					System.out.println("chosejinlipay:::::::::::::::::::::::::");
					chosejinlipay(id);
				} else {
					GMain.dialog.sendMessage(id);
				}
			} else {
				System.out.println("fasong1++++");
				// notAvailable stays true until sendSuccess or sendFail sees payIndex equal to
				// PP_NEWCOMEGIFTS and clears it.
				if(id==GMessage.PP_NEWCOMEGIFTS)
				{
					notAvailable =true;
				}
				// Clearing isTan re-enables the one-time automatic retry in sendFail for this new
				// request.
				isTan=false;
				GMain.dialog.sendMessage(id);
			}
		}
	}

	/**
	 * Only records the outcome. The reward runs later, when the stage update service reads sendST,
	 * so a platform payment callback can call this from any point in the frame.
	 */
	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}

	/**
	 * Uses the same deferral as success(): sendFail() runs on the next stage update, not here.
	 */
	public static void fail() {
		sendST = SEED_ST_FAIL;
	}

	/**
	 * Adds the price of payIndex from BUY_PRICE_jinli to today's spend and saves record 1.
	 * Example: payIndex 15 adds 29, so a prior total of 25 becomes 54, passes 50, and
	 * iszhudongSendGift turns false. BUY_PRICE_jinli has 30 entries, so payIndex must be below 30
	 * here.
	 */
	public static void notsend() {
		System.out.println("payIndex::" + payIndex);
		System.out.println("1111111111" + GPlayData.getDayPay());
		GPlayData.setDayPay(GPlayData.getDayPay() + BUY_PRICE_jinli[payIndex]);
		System.out.println("今日充钱:" + GPlayData.getDayPay());
		GRecordOne.writeRecord(1, null);
		if (GPlayData.dayPay >= 50)// 当日累计充值
		{
			System.out.println("购买已超50元");
			iszhudongSendGift = false;
		}
	}

	public static void sendSuccess() {
		// Every successful purchase earns one more lottery draw and marks the player as a payer,
		// before any branch is chosen.
		GPlayData.setChoujiangcishu(GPlayData.getChoujiangcishu() + 1);
		GPlayData.setSpendRMB(true);
		// Daily spend is tracked only while isNOzhudongtan is set.
		if (isNOzhudongtan) {
			notsend();
		} 
		// Per-purchase state is reset before the reward is granted. This leaves the retry counter
		// and the new-comer lock ready for the next send().
		LKNet = 0;
		buyFirst = 0;
		if (isShopOnly_other) {

			isShopOnly_other = false;

		}
		if (payIndex == PP_NEWCOMEGIFTS) {
			notAvailable = false;
		}
		isSending = false;
		// The shop and pause-menu routes clear their flags first and then delegate to
		// sendSuccess(int). isBuyFromShop is already false when that method reaches its toast, so
		// on this route the toast always uses the longer duration of 5.
		if (GMessage.isBuyFromShop
				|| GMessage.isPauseGift) {
			System.out.println("SendSuccessisBuyFromShop::::" + GMessage.isBuyFromShop);
			System.out.println("SendSuccessisPauseGift::::" + GMessage.isPauseGift);
			isBuyFromShop = false;
			isPauseGift = false;
			GMessage.sendSuccess(GMessage.payIndex);

		} else {
			 // BUY_NAME has 32 entries, so this lookup limits payIndex to 0 to 31 on this route.
			 GMain.dialog.getEventCount(BUY_NAME[payIndex]);
			switch (payIndex) {
			// Marking the ID as bought makes any later send(PP_OPENRANK) stop at the
			// already-bought check. getOpenRankSuccess adds its own bonus and toast on top of the
			// info text set here.
			case PP_OPENRANK:
				GMessage.cost += 4;
				getOpenRankSuccess();
				GMessage.isBuyed[payIndex] = true;
				GMessage.info = "开启高级功能成功！";
				break;
			// Unlocks plane slot 3. If the plane selection screen exists, it is refreshed from
			// index 0 so the unlocked plane is reflected there.
			case PP_MAGICPLANE:
				GMessage.cost += 2;
				GMessage.info = "成功获得魔装机神！";
				GUITools
						.drawTishi("恭喜您，\n成功获得魔装机神!", (byte) 1);
				GMessage.isBuyed[payIndex] = true;
				GPlayData.setIsLocked(3, false);
				if (GSelectPlane.me != null) {
					GSelectPlane.me.initPlanePro(0);
				}
				// 解锁成就
				GAchieveData.complete(7);
				break;
			case PP_BOMB:
				GMessage.cost += 4;
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayUI.getUI().resumeGame();
				GMessage.info = "获得必杀X5！";
				break;
			case PP_SHIERD:
				GMessage.cost += 2;
				GMessage.info = "获得护盾X5！";
				GPlayUI.getUI().resumeGame();
				GPlayData.setShield(GPlayData.getShield() + 5);
				break;
			// setLife(1) replaces the life count rather than adding to it. The life display is
			// redrawn before the plane revives. Then the shield is reset, the mask overlay is
			// hidden, music restarts and the revive counter increments.
			case PP_REBORN:
				GMessage.info = "成功获得立即复活";
				GPlayData.setLife(1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				System.out.println("成功1---");
				GPlayUI.drawPlaneLives();
				System.out.println("成功2---");
				GScene.getUserPlane().reborn();
				System.out.println("成功3---");
				GScene.getUserPlane().resetShield();
				System.out.println("成功4---");
				System.out.println("成功5---");
				GPlayUI.gShapeMask.setVisible(false);
				System.out.println("成功6---");
				GSound.playMusic();
				GPlayData.setRebornNum(GPlayData.getRebornNum() + 1);
				break;
			case PP_MONEY:
				GMessage.cost += 2;
				GMessage.info = " 获得宝石X10000";
				GPlayData.addCrystal(10000);
				break;
			case PP_BUYMAX:
				GMessage.info = "强化成功!";
				break;

			// The dead plane is revived before the channel-specific grant. Quantities:
			// CHANNEL_SKZM gives 2 lives, 5 bombs, 5 shields and 30000 crystals. isVivo gives 1,
			// 7, 7 and 30000. Every other channel gives 1, 10, 10 and 50000.
			case PP_PAUSE_SUPERGIFTS:// 超值礼包

				GMessage.cost += 15;
				GMessage.info = "获得超值礼包！";
				if (!GScene.getUserPlane().isAlive()) {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					GSound.playMusic();
				}
				if (Channl == CHANNEL_SKZM) {
					GPlayData.setLife(GPlayData.getLife() + 2);
					GPlayData.setBomb(GPlayData.getBomb() + 5);
					GPlayData.setShield(GPlayData.getShield() + 5);
					GPlayData.addCrystal(30000);
				} 
				
				else if(isVivo)
				{
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 7);
					GPlayData.setShield(GPlayData.getShield() + 7);
					GPlayData.addCrystal(30000);
				}
				else {
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				// Achievement 6 fires at most once per arming. It needs isCaseA equal to 2 and
				// isChaozhichengjiu, and isChaozhichengjiu is cleared as soon as it fires.
				if (isCaseA==2&&isChaozhichengjiu)
				{
					isChaozhichengjiu=false;
					GAchieveData.complete(6);
				}
				// Play is resumed and lives redrawn only when GMain.screenId is 7.
				if (GMain.screenId == 7) {
					GPlayUI.getUI().resumeGame();
					GPlayUI.drawPlaneLives();
				}
				break;
			// Life is decided after the revive check, so isAlive() reflects the revived plane. In
			// the default branch a living plane gets 3 more lives and a dead one 2. In the isVivo
			// branch, a plane still dead after the check has its life set to 0 instead of
			// increased.
			case PP_SUPPY_GOLDGIFTS:// 土豪金
				addTuhaoGift();
				GMessage.info = "获得土豪金礼包！";
				if (!GScene.getUserPlane().isAlive()) {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					GAchieveData.complete(6);
					GSound.playMusic();
				}
				GPlayUI.getUI().resumeGame();
				GPlayUI.drawPlaneLives();
				if (Channl == CHANNEL_SKZM) {
					GPlayData.addCrystal(60000);
					GPlayData.setBomb(GPlayData.getBomb() + 1);
					GPlayData.setShield(GPlayData.getShield() + 1);
					GPlayData.setLife(GPlayData.getLife() + (GScene.getUserPlane().isAlive() ? 1 : 0));
				} else if(isVivo){
					GPlayData.setLife(GScene.getUserPlane().isAlive() ? GPlayData.getLife() + 1 : 0);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				else {
					GPlayData.setBomb(GPlayData.getBomb() + 15);
					GPlayData.setShield(GPlayData.getShield() + 15);
					GPlayData.addCrystal(150000);
					GPlayData.setLife(GPlayData.getLife() + (GScene.getUserPlane().isAlive() ? 3 : 2));
					
				}
				if (GMain.screenId == 7) {
					GPlayUI.drawPlaneLives();
				}
				GMessage.cost += 29;
				break;
			// Life rises by 1 before the channel branch adds more. Starting at 1, CHANNEL_SKZM
			// ends at 3, isVivo at 3 and other channels at 5.
			case PP_MONEY_GOLDGIFTS:// 土豪金
				addTuhaoGift();
				GMessage.cost += 29;
				GMessage.info = "获得土豪金礼包！";
				GPlayData.setLife(GPlayData.getLife() + 1);
				if (Channl == CHANNEL_SKZM) {
					GPlayData.addCrystal(60000);
					GPlayData.setBomb(GPlayData.getBomb() + 1);
					GPlayData.setShield(GPlayData.getShield() + 1);
					GPlayData.setLife(GPlayData.getLife() + 1);
				} 
				else if(isVivo)
				{
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				else {
					GPlayData.setBomb(GPlayData.getBomb() + 15);
					GPlayData.setShield(GPlayData.getShield() + 15);
					GPlayData.addCrystal(150000);
					GPlayData.setLife(GPlayData.getLife() + 3);
				}
				GPlayUI.getUI().resumeGame();
				break;
			// Grants the same channel quantities as PP_MONEY_GOLDGIFTS without the extra life
			// added first. Play resumes only on screen 7.
			case PP_GIFTS:// 土豪金
				addTuhaoGift();
				GMessage.cost += 29;
				GMessage.info = "获得土豪金礼包！";
				if (Channl == CHANNEL_SKZM) {
					GPlayData.addCrystal(60000);
					GPlayData.setBomb(GPlayData.getBomb() + 1);
					GPlayData.setShield(GPlayData.getShield() + 1);
					GPlayData.setLife(GPlayData.getLife() + 1);
				} 
				else if(isVivo)
				{
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				else {
					GPlayData.setBomb(GPlayData.getBomb() + 15);
					GPlayData.setShield(GPlayData.getShield() + 15);
					GPlayData.addCrystal(150000);
					GPlayData.setLife(GPlayData.getLife() + 3);
				}
				if (GMain.screenId == 7) {
					GPlayUI.getUI().resumeGame();
					GPlayUI.drawPlaneLives();
				}
				break;
			// Besides the grant, the new-comer panel is hidden and the ID is marked bought, so
			// send() refuses it next time.
			case PP_NEWCOMEGIFTS:// 新手礼包
				GMessage.info = "获得新手礼包,宝石X2888，必杀X1，护盾X1";
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.addCrystal(2888);
				GPlayUI.getUI().resumeGame();
				GMessage.isBuyed[PP_NEWCOMEGIFTS] = true;
				GUITools.getNewComerGroup().setVisible(false);

				break;
			case PP_MONEYGIFT:
				GMessage.info = "成功获得宝石X80000";
				GPlayData.addCrystal(80000);
				break;
			// Each mission's addEnergyNum is called once per purchase, regardless of the 500
			// points added. The daily mission list is rebuilt only if its screen instance exists.
			case PP_MAXENERGY:
				GMessage.info = "成功获得500点体力！";

				for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
					GInitTreeMission.missions.get(i).addEnergyNum();
				}
				GEnergy.setEnergy(GEnergy.getEnergy() + 500);
				if (GExpliotScreen.me != null) {
					GExpliotScreen.me.initDayMissions();
				}
				break;
			case PP_RECYCALENERGY:
				GMessage.info = "成功获得100点体力！";
				GEnergy.setEnergy(GEnergy.getEnergy() + 100);
				for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
					GInitTreeMission.missions.get(i).addEnergyNum();
				}
				if (GExpliotScreen.me != null) {
					GExpliotScreen.me.initDayMissions();
				}
				break;
			// Grants the same quantities and revive as PP_PAUSE_SUPERGIFTS, but without the
			// achievement check or the screen 7 resume.
			case GMessage.chaozhi_jinli:// 超值

				GMessage.cost += 15;
				GMessage.info = "获得超值礼包！";
				if (!GScene.getUserPlane().isAlive()) {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					GSound.playMusic();
				}
				if (Channl == CHANNEL_SKZM) {
					GPlayData.setLife(GPlayData.getLife() + 2);
					GPlayData.setBomb(GPlayData.getBomb() + 5);
					GPlayData.setShield(GPlayData.getShield() + 5);
					GPlayData.addCrystal(30000);
				} 
				else if(isVivo)
				{
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 7);
					GPlayData.setShield(GPlayData.getShield() + 7);
					GPlayData.addCrystal(30000);
				}
				else {
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				break;
			case GMessage.baoshi_jinli:// 宝石
				GMessage.info = "成功获得宝石X80000";
				GPlayData.addCrystal(80000);
				break;
			case GMessage.tuhaojin_jinli:// 土豪
				addTuhaoGift();
				GMessage.cost += 29;
				GMessage.info = "获得土豪金礼包！";
				if (Channl == CHANNEL_SKZM) {
					GPlayData.addCrystal(60000);
					GPlayData.setBomb(GPlayData.getBomb() + 1);
					GPlayData.setShield(GPlayData.getShield() + 1);
					GPlayData.setLife(GPlayData.getLife() + 1);
				} 
				else if(isVivo)
				{
					GPlayData.setLife(GPlayData.getLife() + 1);
					GPlayData.setBomb(GPlayData.getBomb() + 10);
					GPlayData.setShield(GPlayData.getShield() + 10);
					GPlayData.addCrystal(50000);
				}
				else {
					GPlayData.setBomb(GPlayData.getBomb() + 15);
					GPlayData.setShield(GPlayData.getShield() + 15);
					GPlayData.addCrystal(150000);
					GPlayData.setLife(GPlayData.getLife() + 3);
				}
				GPlayUI.getUI().resumeGame();
				break;
			// Follows PP_REBORN's sequence but completes achievement 6 and does not reset the
			// shield.
			case GMessage.PP_REBORN_FIRST:// 复活

				GMessage.info = "成功获得首次复活";
				GPlayData.setLife(1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				System.out.println("成功1---");
				GPlayUI.drawPlaneLives();
				System.out.println("成功2---");
				GScene.getUserPlane().reborn();
				System.out.println("成功3---");
				System.out.println("成功4---");
				GAchieveData.complete(6);
				System.out.println("成功5---");
				GPlayUI.gShapeMask.setVisible(false);
				System.out.println("成功6---");
				GSound.playMusic();
				GPlayData.setRebornNum(GPlayData.getRebornNum() + 1);
				break;
			// Sets life to 1, then adds 5 bombs, 5 shields and 25000 crystals before reviving the
			// plane.
			case GMessage.PP_REBORN_ThIRd:// 复活
				GMessage.info = "成功获得豪华复活";
				GPlayData.setLife(1);
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(25000);
				System.out.println("成功1---");
				GPlayUI.drawPlaneLives();
				System.out.println("成功2---");
				GScene.getUserPlane().reborn();
				System.out.println("成功3---");
				System.out.println("成功4---");
				System.out.println("成功5---");
				GPlayUI.gShapeMask.setVisible(false);
				System.out.println("成功6---");
				GSound.playMusic();
				GPlayData.setRebornNum(GPlayData.getRebornNum() + 1);
				break;
			case GMessage.PP_JINLI1000:
				GMessage.cost += 1000;
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayUI.getUI().resumeGame();
				GMessage.info = "获得必杀X1！";
				break;
			// Combines several rewards: the open-rank bonus, the PP_OPENRANK bought flag (not flag
			// 26), the plane 3 unlock, life set to exactly 3, 15 bombs, 15 shields, 500 energy and
			// 150000 crystals.
			case GMessage.PP_TianYiGift:
				GMessage.info = "成功获得礼包";
				getOpenRankSuccess();
				GMessage.isBuyed[GMessage.PP_OPENRANK] = true;
				GPlayData.setIsLocked(3, false);
				if (GSelectPlane.me != null) {
					GSelectPlane.me.initPlanePro(0);
				}
				// 解锁成就
				GAchieveData.complete(7);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setLife(3);
				for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
					GInitTreeMission.missions.get(i).addEnergyNum();
				}
				GEnergy.setEnergy(GEnergy.getEnergy() + 500);
				if (GExpliotScreen.me != null) {
					GExpliotScreen.me.initDayMissions();
				}
				GPlayData.addCrystal(150000);
				
				break;
			// After the grant, paySuccessDrop rotates PP_TEMPgift to the next pushed gift. A
			// centred gift also clears isCenterGift and calls resumeGame, which can repeat the
			// screen 7 resume just above.
			case GMessage.PP_HUOLIGift:
				GMessage.info = "获得宝石X50000获得必杀X5获得护盾X5生命X1";
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(50000);
				GPlayData.setLife(GPlayData.getLife() + 1);
				if (GMain.screenId == 7) {
					GPlayUI.getUI().resumeGame();
					GPlayUI.drawPlaneLives();
				}
				if (isCenterGift) {
					isCenterGift = false;
					GPlayUI.getUI().resumeGame();
				}
				paySuccessDrop();
				break;
			case GMessage.PP_CHANGWANGift:

				GMessage.info = "获得宝石X100000获得必杀X10获得护盾X10生命X2";
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(100000);
				GPlayData.setLife(GPlayData.getLife() + 2);
				if (GMain.screenId == 7) {
					GPlayUI.getUI().resumeGame();
					GPlayUI.drawPlaneLives();
				}
				if (isCenterGift) {
					isCenterGift = false;
					GPlayUI.getUI().resumeGame();
				}
				paySuccessDrop();
				break;
			case GMessage.PP_ZHIZUNGift:
				GMessage.info = "获得宝石X150000获得必杀X15获得护盾X15生命X3";
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
				if (GMain.screenId == 7) {
					GPlayUI.getUI().resumeGame();
					GPlayUI.drawPlaneLives();
				}
				if (isCenterGift) {
					isCenterGift = false;
					GPlayUI.getUI().resumeGame();
				}
				paySuccessDrop();
				break;
			// Sets the monthly flags, then calls GMenu.initEveryDayGet so the menu reinitialises
			// from them. Unlike the other gifts, it neither resumes play nor redraws lives.
			case GMessage.PP_HUANGJINGift:
				GMessage.info = "获得宝石X1500获得必杀X2获得护盾X2生命X2";
				GPlayData.setBomb(GPlayData.getBomb() + 2);
				GPlayData.setShield(GPlayData.getShield() + 2);
				GPlayData.addCrystal(1500);
				GPlayData.setLife(GPlayData.getLife() + 2);
				GPlayData.setHuangjin(true);
				GPlayData.setGetBaoYueDay(true);
				GMenu.initEveryDayGet();
				break;
			case GMessage.PP_ZUANSHIGift:
				GMessage.info = "获得宝石X2500获得必杀X3获得护盾X3生命X3";
				GPlayData.setBomb(GPlayData.getBomb() + 3);
				GPlayData.setShield(GPlayData.getShield() + 3);
				GPlayData.addCrystal(2500);
				GPlayData.setLife(GPlayData.getLife() + 3);
				GPlayData.setZuanshi(true);
				GPlayData.setGetBaoYueDay(true);
				GMenu.initEveryDayGet();
				break;

			default:
				break;
			}
			// Both records are saved after every case, including default, so an unlisted ID still
			// writes the save files.
			GRecordOne.writeRecord(1, null);
			GRecord.writeRecord(0, null);

			// isCaseA 0 shows a plain toast. ChargeConfirmation below builds the timed banner only
			// for other values, so exactly one of the two appears.
			if (isCaseA == 0) {
				GUITools.addToast(info);
			}

			ChargeConfirmation(isCaseA);

		}
	}

	// 购买成功后切换下一个推送的礼包
	public static void paySuccessDrop()
	{
		// One-shot: isSendFOS is cleared the first time this runs, and CASE 0 disables rotation
		// entirely. Example: buying PP_ZHIZUNGift (29) with CASE 2 and isSendFOS true makes
		// PP_CHANGWANGift (28) the next pushed gift.
		if(CASE != 0 && isSendFOS)
		{
			isSendFOS = false;
			if(payIndex == PP_ZHIZUNGift){
				PP_TEMPgift=PP_CHANGWANGift;
			}else if(payIndex == PP_CHANGWANGift){
				PP_TEMPgift=PP_HUOLIGift;
			}else if(payIndex == PP_HUOLIGift){
				PP_TEMPgift=PP_ZHIZUNGift;
			}
		}
	}

	/**
	 * Set by a chooser's close button just before it calls sendFail, so the automatic retry is
	 * skipped. send() and sendFail() clear it.
	 */
	public static boolean isTan = false;
	/**
	 * Message text for the toast or banner. A case that does not assign it leaves the previous
	 * purchase's text in place.
	 */
	static String info = "";
	/**
	 * -1 无 0 失败 1 成功
	 */
	public static int sendST = GMessage.SEED_ST_EMPTY;

	/**
	 * Allows one automatic resend per purchase: 0 permits a retry and 1 means it has been used.
	 * Both result handlers reset it to 0.
	 */
	static byte buyFirst = 0;

	/**
	 * Failure handler, reached through the update service or directly from a chooser's close
	 * button.
	 */
	public static void sendFail() {
		System.out.println("buyFirst:"+buyFirst);
		System.out.println("isSDKPay:"+isSDKPay);
		System.out.println("isMyJd:"+isMyJd);
		System.out.println("isB:"+isB);
		if(!isTan)
		{
		System.out.println("buyFirst:"+buyFirst);
		// The first failure under isSDKPay 1 with isMyJd and isB resends the same payIndex. It
		// returns before any reset, so isSending stays true and the purchase remains in flight.
		// The second failure finds buyFirst at 1 and falls through to normal handling.
		if (buyFirst==0&&GMessage.isSDKPay == 1&&isMyJd&&isB) {
			System.out.println("进来:"+isTan);
			buyFirst=1;
			GMain.dialog.sendMessage(payIndex);
			return;
		}
		}
		isTan=false;
		buyFirst = 0;
		LKNet = 0;
		if (isShopOnly_other) {

			isShopOnly_other = false;

		}
		if (payIndex == PP_NEWCOMEGIFTS) {
			notAvailable = false;
		}
		isSending = false;
		System.out.println("-----------isBuyFromShop::::" + GMessage.isBuyFromShop);
		System.out.println("-----------isPauseGift::::" + GMessage.isPauseGift);
		// Shop and pause-menu failures show their own toast and rotate PP_TEMPgift whenever
		// isSendFOS is set. Unlike paySuccessDrop, this route has no CASE check.
		if (GMessage.isBuyFromShop || GMessage.isPauseGift ) {
			System.out.println("isBuyFromShop::::" + GMessage.isBuyFromShop);
			System.out.println("isPauseGift::::" + GMessage.isPauseGift);
			isBuyFromShop = false;
			isPauseGift = false;
			isPauseJinli=false;
			System.out.println("进商城");
			GUITools.addToast("购买失败！");
			if (isSendFOS) {
				isSendFOS = false;
				if(payIndex == PP_ZHIZUNGift){
					PP_TEMPgift=PP_CHANGWANGift;
				}else if(payIndex == PP_CHANGWANGift){
					PP_TEMPgift=PP_HUOLIGift;
				}else if(payIndex == PP_HUOLIGift){
					PP_TEMPgift=PP_ZHIZUNGift;
				}
			}
			// isJbbz is cleared only when the failed shop purchase was PP_GIFTS.
			if (payIndex == PP_GIFTS&&isJbbz) {
				isJbbz=false;
			}
		} else {
			switch (payIndex) {
			case PP_OPENRANK:
				System.out.println("开启高级功能失败1----");
				GUITools.drawTishi("开启高级功能失败！", (byte) 2);
				break;
			case PP_BOMB:
			case GMessage.PP_JINLI1000:
				GPlayUI.getUI().resumeGame();
				break;
			case PP_SHIERD:
				GPlayUI.getUI().resumeGame();
				break;
			case PP_REBORN:
			case GMessage.PP_REBORN_FIRST:
			case GMessage.PP_REBORN_ThIRd:
				GUITools.drawTishi("挑战关卡失败！", (byte) 3);
				break;
			case PP_PAUSE_SUPERGIFTS:// 超值
				System.out.println("超值购买失败");
				// The first failed super gift in isCaseA 1 mode offers supply screen 4 instead of
				// resuming. isFailGift is one-shot, so a later failure falls through to the checks
				// below.
				if (GMessage.isCaseA == 1 && GMessage.isFailGift) {
					GMessage.isFailGift = false;
					ConfirmSupply.initSupply(4);
					break;
				}
				// A dead plane gets the level-failed prompt and no resumeGame call. Only a living
				// plane not bought from the shop resumes.
				if (!GScene.getUserPlane().isAlive()) {
					GUITools.drawTishi("挑战关卡失败！", (byte) 3);
					break;
				}
				System.out.println("isBuyFromShop::"+GMessage.isBuyFromShop);
				if (GMessage.isBuyFromShop) {
					GMessage.isBuyFromShop = false;
					break;
				}
				System.out.println("唤醒游戏");
				GPlayUI.getUI().resumeGame();
				break;
			case PP_SUPPY_GOLDGIFTS:
				ConfirmSupply.initSupply(4);
				break;
			case PP_GIFTS:
				GPlayUI.getUI().resumeGame();
				break;
			case GMessage.PP_NEWCOMEGIFTS:
				GPlayUI.getUI().resumeGame();
				break;
			case chaozhi_jinli:// 超值
				if (GMessage.isCaseA == 1 && GMessage.isFailGift) {
					GMessage.isFailGift = false;
					ConfirmSupply.initSupply(4);
					break;
				}
				GPlayUI.getUI().resumeGame();
				if (!GScene.getUserPlane().isAlive()) {
					GUITools.drawTishi("挑战关卡失败！", (byte) 3);
				}
				break;
			case tuhaojin_jinli:// 土豪
				GPlayUI.getUI().resumeGame();
				break;
			case PP_HUOLIGift:
			case PP_CHANGWANGift:
			case PP_ZHIZUNGift:
				// CASE 5 handles the three pushed gifts on its own and always returns early. The
				// purchase-failed toast at the end of this method is therefore skipped for them.
				if (CASE == 5) {
					if (isCenterGift) {
						System.out.println("唤醒游戏");
						isCenterGift = false;
						GPlayUI.getUI().resumeGame();
					} else {
						System.out.println("555555555555");
						GMessage.getOpenRankFailure();
					}
					if(isSendFOS){
						// 当前计费点失败，切换下一个推送的礼包
						isSendFOS = false;
						if(payIndex == PP_ZHIZUNGift){
							PP_TEMPgift=PP_CHANGWANGift;
							return;
						}
						if(payIndex == PP_CHANGWANGift){
							System.out.println("畅玩礼包失败1");
							PP_TEMPgift=PP_HUOLIGift;
							return;
						}
						if(payIndex == PP_HUOLIGift){
							System.out.println("畅玩礼包失败2");
							PP_TEMPgift=PP_ZHIZUNGift;
							return;
						}
					}
					return;
				}
				// For other CASE values the priority matches the super gift: first the one-shot
				// supply offer, then the level-failed prompt for a dead plane, then resume unless
				// the purchase came from the shop.
				if (GMessage.isCaseA == 1 && GMessage.isFailGift) {
					GMessage.isFailGift = false;
					ConfirmSupply.initSupply(4);
				} else if (!GScene.getUserPlane().isAlive()) {
					GUITools.drawTishi("挑战关卡失败！", (byte) 3);
				} else {
					System.out.println("isBuyFromShop::"+GMessage.isBuyFromShop);
					if (GMessage.isBuyFromShop) {
						GMessage.isBuyFromShop = false;
					} else {
						System.out.println("唤醒游戏");
						GPlayUI.getUI().resumeGame();
					}

				}
				// Rotation after this failure follows paySuccessDrop's rule, including turning it
				// off when CASE is 0.
				if (CASE != 0 && isSendFOS) {
					isSendFOS = false;
					if(payIndex == PP_ZHIZUNGift){
						PP_TEMPgift=PP_CHANGWANGift;
					}else if(payIndex == PP_CHANGWANGift){
						System.out.println("畅玩礼包失败1");
						PP_TEMPgift=PP_HUOLIGift;
					}else if(payIndex == PP_HUOLIGift){
						System.out.println("畅玩礼包失败2");
						PP_TEMPgift=PP_ZHIZUNGift;
					}
				}
				break;
			default:
				break;
			}

			if (!flag) {
				GUITools.addToast("购买失败！");
			}
			isSending = false;

		}
	}

	/****************** 根据商店弹出点进行相关的回调 *****************/
	public static void setbuyScreenID(int id) {
		buyID = id;
	}

	/**
	 * The switch has only a default branch, so every screen gets the same bonus: 1000 crystals,
	 * one bomb, one shield and a toast.
	 */
	public static void getOpenRankSuccess() {
		switch (GMain.screenId) {
		default: {
			GPlayData.addCrystal(1000);
			GPlayData.addBomb();
			GPlayData.addShield();
			GUITools.addToast("获得护盾X1,必杀X1,宝石X1000");
		}
			break;
		}

	}

	/**
	 * Depends on GMain.screenId. Screen 1 shows a toast. Screen 2 resets the plane selection if
	 * that screen exists. Screen 8 returns from the evaluation screen to the menu and expects
	 * GEvaluation.me to be set. Other screens do nothing.
	 */
	public static void getOpenRankFailure() {
		switch (GMain.screenId) {

		case 1:
			GUITools.addToast("尚未开启高级功能！");
			break;
		case 2:
			// 上飞机
			if (GSelectPlane.me != null) {
				GSelectPlane.me.setToOne();
			}
			break;
		case 8:
			GEvaluation.me.setScreen(GMain.menuScreen());
			break;
		default:
			break;
		}

	}

	/**
	 * Instance accessor over the static array. getIsBuyed below gives the same answer without
	 * needing an instance.
	 */
	public boolean getIsBuy(int id) {
		return GMessage.isBuyed[id];

	}

	/**
	 * Writes 40 booleans followed by a two-byte short, 42 bytes in all. readMessageData must read
	 * the same count in the same order.
	 */
	public static void writeMessageData(DataOutputStream dos) throws IOException {
		for (int i = 0; i < GMessage.isBuyed.length; i++) {
			dos.writeBoolean(GMessage.isBuyed[i]);
		}
		dos.writeShort(GMessage.cost);
	}

	/**
	 * Mirror of writeMessageData. A stream shorter than 42 bytes makes a read throw partway
	 * through, after some flags may already have been overwritten.
	 */
	public static void readMessageData(DataInputStream dis) throws IOException {
		for (int i = 0; i < GMessage.isBuyed.length; i++) {
			GMessage.isBuyed[i] = dis.readBoolean();
		}
		GMessage.cost = dis.readShort();
	}

	/**
	 * Grants shop purchases with a two-unit toast. Unlike sendSuccess, it adds nothing to cost,
	 * revives nothing, resumes nothing and saves only record 0.
	 */
	public static void shopSendSuccess() {
		GMessage.isSending = false;

		// This local shadows the static info, so this method never changes the text a later banner
		// shows. An ID not listed below produces an empty toast.
		String info = "";

		switch (GMessage.payIndex) {
		case PP_BOMB:
			GPlayData.setBomb(GPlayData.getBomb() + 5);
			info = "获得必杀X5!";
			break;
		case PP_SHIERD:
			info = "获得护盾X5!";
			GPlayData.setShield(GPlayData.getShield() + 5);
			break;
		case PP_MONEY:

			info = " 获得宝石X10000";
			GPlayData.addCrystal(10000);
			break;

		case PP_PAUSE_SUPERGIFTS:// 超值

			info = "获得超值礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.setLife(GPlayData.getLife() + 2);
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(30000);
			} 
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 7);
				GPlayData.setShield(GPlayData.getShield() + 7);
				GPlayData.addCrystal(30000);
			}
			else {
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			break;
		case PP_GIFTS:
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			}
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}
			break;
		case PP_NEWCOMEGIFTS:// 新手礼包
			info = "获得新手礼包,宝石X2888，必杀X1，护盾X1";
			GPlayData.setBomb(GPlayData.getBomb() + 1);
			GPlayData.setShield(GPlayData.getShield() + 1);
			GPlayData.addCrystal(2888);
			GUITools.getNewComerGroup().setVisible(false);
			GMessage.isBuyed[GMessage.PP_NEWCOMEGIFTS] = true;
			break;
		case PP_MONEYGIFT:
			info = "成功获得宝石X80000";
			GPlayData.addCrystal(80000);
			break;
		case GMessage.chaozhi_jinli:// 超值
			info = "获得超值礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.setLife(GPlayData.getLife() + 2);
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(30000);
			}
			
			
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 7);
				GPlayData.setShield(GPlayData.getShield() + 7);
				GPlayData.addCrystal(30000);
			}
			else {
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			break;
		case GMessage.baoshi_jinli:
			info = "成功获得宝石X80000";
			GPlayData.addCrystal(80000);
			break;
		case GMessage.tuhaojin_jinli:// 土豪
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			}
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}
			break;
		case GMessage.PP_JINLI1000:
			GPlayData.setBomb(GPlayData.getBomb() + 1);
			info = "获得必杀X1!";
			break;
		default:
			break;
		}
		GUITools.addToast(info, 2);
		GRecord.writeRecord(0, null);
	}

	/*********** 成功回调 ***********/
	public static void sendSuccess(int index) {
		// isSending is cleared before the -1 check, so sendSuccess(-1) just ends the purchase
		// without granting anything or saving.
		GMessage.isSending = false;

		if (index == -1) {
			return;
		}

		switch (index) {
		case PP_OPENRANK:// 开启高级
			// Unlike the no-argument handler, this route grants the open-rank bonus inline rather
			// than through getOpenRankSuccess, and it adds nothing to cost.
			GMessage.isBuyed[GMessage.PP_OPENRANK] = true;
			GPlayData.addCrystal(1000);
			GPlayData.addBomb();
			GPlayData.addShield();
			info = "开启高级功能成功！获得必杀X1,护盾X1,宝石X1000";
			break;
		case PP_MAGICPLANE:
			info = "开启魔装机神成功!";
			GPlayData.setIsLocked(3, false);
			GMessage.isBuyed[GMessage.PP_MAGICPLANE] = true;
			// 解锁成就
			GAchieveData.complete(7);
			break;
		case PP_BOMB:
			GPlayData.setBomb(GPlayData.getBomb() + 5);

			info = "获得必杀X5!";
			break;
		case PP_SHIERD:
			info = "获得护盾X5!";
			GPlayData.setShield(GPlayData.getShield() + 5);
			break;
		// Unlike the no-argument handler, this branch adds two lives and counts isFirstReborn
		// instead of reviving the plane.
		case PP_REBORN:
			info = "获得生命X2";
			GPlayData.setLife(GPlayData.getLife() + 2);
			GPlayUI.isFirstReborn++;
			break;
		case PP_MONEY:
			info = " 获得宝石X10000";
			GPlayData.addCrystal(10000);
			break;
		// IDs 6 to 11 each raise one upgrade to its maximum, using upgrade index index - 6. For
		// example, index 8 maxes upgrade 2.
		case 6:

		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			info = "强化成功!";
			GUpgradeData.getData(index - 6).levelMax();
			break;
		case PP_PAUSE_SUPERGIFTS:// 超值
			info = "获得超值礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.setLife(GPlayData.getLife() + 2);
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(30000);
			} 
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 7);
				GPlayData.setShield(GPlayData.getShield() + 7);
				GPlayData.addCrystal(30000);
			}
			else {
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			if (isCaseA == 2&&isChaozhichengjiu) {
				isChaozhichengjiu=false;
				GAchieveData.complete(6);
			}
			break;
		case PP_SUPPY_GOLDGIFTS:// 土豪金
			addTuhaoGift();
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {

				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			} 
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}
			break;
		case PP_MONEY_GOLDGIFTS:// 土豪金
			addTuhaoGift();
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {

				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			}
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}
			break;
		case PP_GIFTS:// 土豪
			addTuhaoGift();
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {

				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			} 
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}
			break;
		case PP_MONEYGIFT:
			info = "获得宝石X80000";
			GPlayData.addCrystal(80000);
			break;
		// The two energy cases do not refresh the daily mission screen, unlike the no-argument
		// handler.
		case PP_MAXENERGY:

			GEnergy.setEnergy(GEnergy.getEnergy() + 500);
			for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
				GInitTreeMission.missions.get(i).addEnergyNum();
			}
			break;
		case PP_RECYCALENERGY:

			GEnergy.setEnergy(GEnergy.getEnergy() + 100);
			for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
				GInitTreeMission.missions.get(i).addEnergyNum();
			}
			break;
		case PP_NEWCOMEGIFTS:// 新手礼包
			info = "获得新手礼包,宝石X2888，必杀X1，护盾X1";
			GPlayData.setBomb(GPlayData.getBomb() + 1);
			GPlayData.setShield(GPlayData.getShield() + 1);
			GPlayData.addCrystal(2888);
			GMessage.isBuyed[GMessage.PP_NEWCOMEGIFTS] = true;
			GUITools.getNewComerGroup().setVisible(false);
			break;
		case GMessage.PP_JINLI1000:
			GPlayData.setBomb(GPlayData.getBomb() + 1);
			info = "获得必杀X1!";
			break;
		case GMessage.PP_HUOLIGift:

			info = "获得宝石X50000获得必杀X5获得护盾X5生命X1";
			GPlayData.setBomb(GPlayData.getBomb() + 5);
			GPlayData.setShield(GPlayData.getShield() + 5);
			GPlayData.addCrystal(50000);
			GPlayData.setLife(GPlayData.getLife() + 1);
			paySuccessDrop();
			break;
		case GMessage.PP_CHANGWANGift:

			info = "获得宝石X100000获得必杀X10获得护盾X10生命X2";
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(100000);
			GPlayData.setLife(GPlayData.getLife() + 2);
			paySuccessDrop();
			break;
		case GMessage.PP_ZHIZUNGift:

			info = "获得宝石X150000获得必杀X15获得护盾X15生命X3";
			GPlayData.setBomb(GPlayData.getBomb() + 15);
			GPlayData.setShield(GPlayData.getShield() + 15);
			GPlayData.addCrystal(150000);
			GPlayData.setLife(GPlayData.getLife() + 3);
			paySuccessDrop();
			break;
		case chaozhi_jinli:// 超值
			info = "获得超值礼包！";
			if (Channl == CHANNEL_SKZM) {
				GPlayData.setLife(GPlayData.getLife() + 2);
				GPlayData.setBomb(GPlayData.getBomb() + 5);
				GPlayData.setShield(GPlayData.getShield() + 5);
				GPlayData.addCrystal(30000);
			}
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 7);
				GPlayData.setShield(GPlayData.getShield() + 7);
				GPlayData.addCrystal(30000);
			}
			else {
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			break;
		case baoshi_jinli:// 宝石
			info = "获得宝石X80000";
			GPlayData.addCrystal(80000);
			break;
		case tuhaojin_jinli:// 土豪金
			addTuhaoGift();
			info = "获得土豪金礼包！";
			if (Channl == CHANNEL_SKZM) {

				GPlayData.addCrystal(60000);
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.setLife(GPlayData.getLife() + 1);
			} 
			else if(isVivo)
			{
				GPlayData.setLife(GPlayData.getLife() + 1);
				GPlayData.setBomb(GPlayData.getBomb() + 10);
				GPlayData.setShield(GPlayData.getShield() + 10);
				GPlayData.addCrystal(50000);
			}
			else {
				GPlayData.setBomb(GPlayData.getBomb() + 15);
				GPlayData.setShield(GPlayData.getShield() + 15);
				GPlayData.addCrystal(150000);
				GPlayData.setLife(GPlayData.getLife() + 3);
			}

			break;
		// ID 100 is outside isBuyed's range but is never used as an index. It marks both
		// PP_MAGICPLANE and PP_OPENRANK as bought at once.
		case 100:
			info = "开启高级功能成功！开启魔装机神成功!";
			GPlayData.setIsLocked(3, false);
			GMessage.isBuyed[GMessage.PP_MAGICPLANE] = true;
			GMessage.isBuyed[GMessage.PP_OPENRANK] = true;
			// 解锁成就
			GAchieveData.complete(7);
			break;
		default:
			break;
		}

		// Saves only record 0, whereas the no-argument handler also saves record 1.
		GRecord.writeRecord(0, null);
		if (isCaseA == 0) {
			// isBuyFromShop picks the toast duration: 2 when set, 5 otherwise.
			GUITools.addToast(info, isBuyFromShop ? 2f : 5f);
		}
		ChargeConfirmation(isCaseA);
	}

	/**
	 * The countdown action writes into this shared sprite, so only the most recently built
	 * banner's number stays current.
	 */
	static GNumSprite timeNumber;
	/**
	 * The banner currently shown. ChargeConfirmation removes it before building another, so at
	 * most one banner exists.
	 */
	static Group group;

	public static boolean getIsBuyed(int i) {
		return isBuyed[i];
	}

	/**
	 * isBuyFromShop and isPauseGift route a success through sendSuccess(int) and a failure through
	 * the shop branch of sendFail. Each handler clears both.
	 */
	public static boolean isBuyFromShop = false;
	public static boolean isPauseGift = false;
	public static boolean isFailGift = false;
	/**
	 * CASE 5 gives pushed gifts their own failure path, and CASE 0 turns gift rotation off.
	 * isCaseA 0 means a toast and any other value a banner; 1 arms the failure supply offer, and 2
	 * arms the super gift achievement.
	 */
	public static int CASE = 2;
	public static int isCaseA = 2;

	public static void ChargeConfirmation(int caseA) {
		// Builds the purchase banner from the current info text. Whether anything is built depends
		// on the static isCaseA.
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		System.out.println("tishi");
		System.out.println("case:" + isCaseA);
		if (group != null) {
			group.remove();
			group.clear();
		}

		// is321 stays true while the banner is visible. It is cleared by the banner's button or by
		// the countdown.
		if (isCaseA != 0) {
			group = new Group();
			is321 = true;
			group.setSize(480, 848);
			group.setPosition(0, -50);
			Image tiltleImage = new Image(supplyAtlas.findRegion("1"));
			tiltleImage.setPosition(20, 750);
			Label content = GUITools.getText(
					info, Color.WHITE, .8f);

			content.setPosition(100f, 760);
			Label tishi = GUITools.getTexttishi("如有任何疑问请联系客服\n客服电话：4000000000\n详见主菜单客服界面", Color.YELLOW,
					.8f);
			tishi.setPosition(50f, 778f);

			timeNumber = new GNumSprite(GMenu.publicAtlas
					.findRegion("002"), 6, -3);
			timeNumber.setColor(Color.ORANGE);
			timeNumber.setPosition(222, 820);
			// The countdown removes this group when it reaches zero; getCountAction explains how
			// the frames are counted.
			timeNumber.addAction(getCountAction(3, group));

			Label disapper = GUITools.getTexttishi("秒后消失", Color.WHITE,
					.8f);
			disapper.setPosition(250f, 830f);

			Button sureButton = GUI.creatButton(supplyAtlas
					.findRegion("2"));
			sureButton.setPosition(320, 810);
			sureButton.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x,
						final float y) {
					super.clicked(event, x, y);
					// Dismissing early clears is321 and tears the group down. The countdown action
					// goes with it, because it runs on timeNumber inside the group.
					is321 = false;
					group.remove();
					group.clear();
				}
			});
			group.addActor(tiltleImage);
			group.addActor(sureButton);
			group.addActor(content);
			group.addActor(tishi);
			group.addActor(disapper);
			group.addActor(timeNumber);
			GStage.addToLayer(GLayer.top, group);
		}
	}
	/**
	 * Full-screen dimmed overlay with two buttons. Both send the same ID through GMain.dialog and
	 * remove the overlay; they differ only in the isQtzf value left for later send() calls. There
	 * is no close button, so the overlay remains until a choice is made.
	 */
	public static void send_second(int id) {
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		final Group sendGroup = new Group();
		sendGroup.setSize(480, 848);
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0,
				480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		sendGroup.addActor(gShapeSprite);
		final Image baseImage = new Image(
				supplyAtlas.findRegion("xuanze"));
		baseImage.setPosition(70f, 304f);

		Button dxButton = GUI.creatButton(supplyAtlas
				.findRegion("duandai"));
		dxButton.setPosition(90, 424);
		// Copied into a final local so the anonymous listeners can capture it.
		final int index = id;
		dxButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isQtzf=false;
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});
		Button qitaButton = GUI.creatButton(supplyAtlas
				.findRegion("qita"));
		qitaButton.setPosition(260, 424);
		qitaButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isQtzf=true;
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});

		sendGroup.addActor(baseImage);
		sendGroup.addActor(qitaButton);
		sendGroup.addActor(dxButton);
		GStage.addToLayer(GLayer.top, sendGroup);
	}
	/**
	 * Payment method chooser opened by send(). isSending is cleared before the overlay appears.
	 * Each pay button sets isWeixin to record which button was used before sending.
	 */
	public static void chosejinlipay(int id) {
		if (isShopOnly_other) {
			isShopOnly_other = false;
		}
		isSending=false;
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		final Group sendGroup = new Group();
		sendGroup.setSize(480, 848);
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0,
				480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		sendGroup.addActor(gShapeSprite);
		final Image baseImage = new Image(
				supplyAtlas.findRegion("xuanze"));
		baseImage.setPosition(70f, 304f);

		Button wxButton = GUI.creatButton(supplyAtlas
				.findRegion("ico_weixin"));
		wxButton.setPosition(140, 419);
		Image wx=new Image(supplyAtlas
				.findRegion("ico_weixin2"));
		wx.setPosition(130, 499);
		final int index = id;
		wxButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isWeixin=true;
				// A pending pause-menu gift is converted to isPauseGift, so the result handlers
				// treat it as a pause purchase.
				if(isPauseJinli)
				{
					isPauseJinli=false;
					isPauseGift=true;
				}
				// During play with isSDKPay 2 and isJinliZhuanqu, and not from the shop, this sets
				// isJinliPauseUI and opens the pause UI before sending.
				if(isJinliZhuanqu&&GMessage.isSDKPay == 2&&!isBuyFromShop&&GPlayData.isPlay)
				{
					GMessage.isJinliPauseUI = true;
					GPlayUI.getUI().initPause();
				}
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});
		Button zfbButton = GUI.creatButton(supplyAtlas
				.findRegion("ico_zhifubao"));
		zfbButton.setPosition(270, 419);
		Image zfb=new Image(supplyAtlas
				.findRegion("ico_zhifubao2"));
		zfb.setPosition(270, 499);
		zfbButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isWeixin=false;
				if(isPauseJinli)
				{
					isPauseJinli=false;
					isPauseGift=true;
				}
				System.out.println("GMessage.isJinliZhuanqu:"+GMessage.isJinliZhuanqu);
				System.out.println("GMessage.isBuyFromShop:"+GMessage.isBuyFromShop);
				if(GMessage.isJinliZhuanqu&&GMessage.isSDKPay == 2&&!GMessage.isBuyFromShop&&GPlayData.isPlay)
				{
					GMessage.isJinliPauseUI = true;
					GPlayUI.getUI().initPause();
				}
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});
		
		Button close=GUI.creatButton(supplyAtlas.findRegion("04"));
		close.setPosition(390, 324);
		// Closing counts as a failure. isTan is set first so sendFail skips its retry, and
		// sendFail runs at once instead of through sendST.
		close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				sendGroup.remove();
				sendGroup.clear();
				if(isPauseJinli)
				{
					isPauseJinli=false;
					isPauseGift=true;
				}
				isTan=true;
				sendFail();
				isQtzf=false;
			}
		});
		
		
		
		sendGroup.addActor(baseImage);
		sendGroup.addActor(zfbButton);
		sendGroup.addActor(wxButton);
		sendGroup.addActor(wx);
		sendGroup.addActor(zfb);
		sendGroup.addActor(close);
		
		GStage.addToLayer(GLayer.top, sendGroup);
	}
	/**
	 * Same structure as chosejinlipay, with pay buttons drawn from the pay atlas. Neither pay
	 * button converts isPauseJinli or opens the pause UI; only the close button converts
	 * isPauseJinli.
	 */
	public static void choseXiaoMi(int id) {
		if (isShopOnly_other) {
			isShopOnly_other = false;
		}
		isSending=false;
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		TextureAtlas payAtlas = GAssetsManager.getTextureAtlas("ui/pay.pack");
		final Group sendGroup = new Group();
		sendGroup.setSize(480, 848);
		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0,
				480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		sendGroup.addActor(gShapeSprite);
		final Image baseImage = new Image(
				supplyAtlas.findRegion("xuanze"));
		baseImage.setPosition(70f, 304f);

		Button wxButton = GUI.creatButton(payAtlas
				.findRegion("qitapay"));
		wxButton.setPosition(90, 419);
		final int index = id;
		wxButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isWeixin=true;
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});
		Button dxzfButton = GUI.creatButton(payAtlas
				.findRegion("dxzf"));
		dxzfButton.setPosition(255, 419);
		dxzfButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isWeixin=false;
				GMain.dialog.sendMessage(index);
				sendGroup.remove();
				sendGroup.clear();
			}
		});
		
		Button close=GUI.creatButton(supplyAtlas.findRegion("04"));
		close.setPosition(390, 324);
		close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				sendGroup.remove();
				sendGroup.clear();
				if(isPauseJinli)
				{
					isPauseJinli=false;
					isPauseGift=true;
				}
				isTan=true;
				sendFail();
				isQtzf=false;
			}
		});
		
		
		
		sendGroup.addActor(baseImage);
		sendGroup.addActor(dxzfButton);
		sendGroup.addActor(wxButton);
		sendGroup.addActor(close);
		
		GStage.addToLayer(GLayer.top, sendGroup);
	}
	// 倒计时，结束后移除提示框
	public static GSimpleAction getCountAction(final int time,
			final Group groupPublic) {
		// Counts calls, not seconds: repeat starts at time * 100 and drops by 2 on every act call,
		// whatever delta is. With time 3 the number shows 2 after the first call and reaches 0
		// when repeat is 98, after 101 calls; the group is then removed. With time 0 it finishes
		// on the first call.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			int repeat = time * 100;

			@Override
			public boolean act(float delta, Actor t) {
				boolean finish = false;
				repeat -= 2;
				int timeNum = repeat / 100;
				// The number always goes to the static timeNumber, not to the actor the action is
				// attached to.
				timeNumber.setNum(timeNum);
				if (timeNum == 0) {

					// A null group simply ends the action, leaving is321 as it was.
					if (groupPublic != null) {

						GMessage.is321 = false;
						GStage.removeActor(GLayer.top, groupPublic);
						groupPublic.clear();
					}
					finish = true;
				}
				return finish;
			}

		});
	}

	/**
	 * Overlay offering PP_TianYiGift. priceTip is added to the top layer on its own, outside the
	 * group, so both buttons remove it explicitly as well as clearing the group.
	 */
	public static void addTianYiGift() {
		TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		final TextureAtlas supplyAtlas1 = GAssetsManager
				.getTextureAtlas("ui/supply1.pack");
		final Group tianyi = new Group();
		Image backgroundImage = new Image(
				supplyAtlas1.findRegion("chaojidalibao"));
		GUITools.setGroupPropety(tianyi, backgroundImage);

		GShapeSprite gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0,
				480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.6f);
		gShapeSprite.setPosition(tianyi.getWidth() / 2 - 240,
				tianyi.getHeight() / 2 - GMain.screenHeight / 2);
		tianyi.addActor(gShapeSprite);

		Button sureButton = GUI.creatButton(supplyAtlas
				.findRegion("huoqu")); // 获取
		Button cancelButton = GUI.creatButton(supplyAtlas
				.findRegion("1a"));
		sureButton.setPosition(195, 320);
		cancelButton.setPosition(352, 5);

		final Label priceTip = GUITools.getTexttishi(
				"包月10元/月，客服电话：4000000000", Color.WHITE, .6f);
		priceTip.addAction(Actions.alpha(.8f));
		priceTip.setPosition(110, 780);

		sureButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// These touchDown and touchUp overrides only forward to ClickListener; the work
				// happens in clicked.
				return super.touchDown(event, x, y, pointer, button);
			};

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			};

			public void clicked(InputEvent event, float x, float y) {
				// send runs before the overlay is removed, so a chooser opened by send appears
				// while this overlay is being taken down.
				GMessage.send(PP_TianYiGift);
				tianyi.remove();
				tianyi.clear();
				priceTip.remove();
				super.clicked(event, x, y);
			};
		});
		cancelButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			};

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			};

			public void clicked(InputEvent event, float x, float y) {
				tianyi.remove();
				tianyi.clear();
				priceTip.remove();
				super.clicked(event, x, y);
			};
		});
		tianyi.addActor(backgroundImage);
		tianyi.addActor(sureButton);
		tianyi.addActor(cancelButton);
		GStage.addToLayer(GLayer.top, tianyi);
		GStage.addToLayer(GLayer.top, priceTip);
	}

	/**
	 * One-shot gate for rotating PP_TEMPgift; whichever result handler rotates first clears it.
	 */
	public static boolean isSendFOS = false;// 是否发送提示这个选择框
	/**
	 * When set, a pushed gift's result resumes play and clears this flag.
	 */
	public static boolean isCenterGift = false;// 中心点礼包
	public static boolean isMMSpecial = false;
	public static boolean islongo2015 = false;
	public static boolean isZMKX2014 = false;
	public static boolean is2014ltb = false;
	public static boolean isMzyw = false;
	public static boolean isJDMB = false;
	public static boolean isDbao = false;

	public static boolean isThreesend = false;
	/**
	 * When true and isPPS is set, send opens the chooser. send_second sets or clears it, and the
	 * choosers' close buttons clear it.
	 */
	public static boolean isQtzf = false;
	public static boolean is321 = false;// 开通界面提示
	public static boolean isPauseSDKAd = false;
	public static boolean is360 = false;
	public static boolean isBaidu=false;
	public static boolean isjinli=false;
	public static boolean isXiaomi=false;
	public static boolean isanzhi=false;
	public static boolean islianxiang=false;
	public static boolean isJinliZhuanqu = false;
	public static boolean isPPS = false;
	public static boolean ischaozhi2 = false;
	public static boolean isHavePay = false;
	public static boolean isChangepay = false;
	/**
	 * Value 1 enables the one-time retry in sendFail when isMyJd and isB are set. Value 2 routes
	 * send to the chooser and lets the chooser open the pause UI.
	 */
	public static int isSDKPay = 1;
	/**
	 * Records which chooser pay button was pressed last.
	 */
	public static boolean isWeixin = false;
	public static boolean isNOpay = false;
	// 新手礼包
	public static boolean notAvailable = false;
	/**
	 * Turned off by notsend once today's spend reaches 50.
	 */
	public static boolean iszhudongSendGift = true;
	public static boolean DXQP = false;
	public static boolean isFailbackGift=false;
	public static boolean isFailbackGifttrue=false;
	public static boolean isStart = false;
	public static boolean isTeach = false;
	public static boolean isCT = true;

	/*************************** 计费点与商品名称 *******************************/
	public static final String[] BUY_INFO = { "开启高级功能赠送必杀X1量子护盾X1宝石X1000",// 购买成功购买物提示信息
			"提前开启魔装机神",
			"获得必杀X5",
			"获得量子护盾X5",
			"玩家原地复活，并额外获得两条生命",
			"宝石x10000",
			"宝石转化回收功能升到满级5级",
			"僚机支援功能升到满级5级",
			"粒子光炮功能升到满级5级",
			"变身攻击功能升到满级5级",
			"量子护盾功能升到满级5级",
			"必杀功能升到满级5级",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3",
			"宝石2888必杀1护盾1",
			"宝石X80000",
			"购买体力",
			"购买体力",
			"宝石X4888必杀X2护盾X2",
			"宝石30W必杀X30护盾X30生命X5",
			"",
			"生命X1护盾X1",
			"宝石X25000必杀X5护盾X5生命X1",
			"" };
	/**
	 * Has 18 entries, so it covers IDs 0 to 17 only.
	 */
	public static final String[] BUY_INFO_VIVO = {
			"开启新战机和BOSS模式两大功能，\n仅需4.0元",
			"开启新战机魔装机神，仅需4.0元",
			"必杀道具x5，仅需2.0元",
			"护盾道具x5，仅需2.0元",
			"玩家复活并获得生命x2，仅需2.0元",
			"获得宝石x10000，仅需2.0元",
			"宝石转化功能直接提升到满级状态，仅需N.NN元",
			"僚机支援功能直接提升到满级状态，仅需N.NN元",
			"粒子光炮功能直接提升到满级状态，仅需N.NN元",
			"变身攻击功能直接提升到满级状态，仅需N.NN元",
			"量子护盾功能直接提升到满级状态，仅需N.NN元",
			"必杀攻击功能直接提升到满级状态，仅需N.NN元",
			"获得宝石x30000，必杀道具x7，\n护盾道具x7，生命x，仅需10.0元",
			"获得宝石x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
			"获得宝石x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
			"获得宝石x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
			"获得宝石x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
			"获得宝石x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元", };
	/** 购买物品名 */
	public static String[] BUY_NAME = { "开启高级功能", "开启魔装机神", "必杀X5",
			"护盾X5", "立即复活", "宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）",
			"升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）",
			"升至满级（必杀攻击）", "宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1",
			"宝石5万必杀X10护盾X10生命X1", "宝石15万必杀X15护盾X15生命X3", "宝石2888必杀X1护盾X1",
			"宝石X80000", "购买体力", "购买体力", "宝石X4888必杀X2护盾X2", "宝石30W必杀X30护盾X30生命X5",
			"", "生命X1护盾X1", "宝石X25000必杀X5护盾X5生命X1", "", "超级大礼包",
			"获得宝石X50000获得必杀X5获得护盾X5生命X1",
			"获得宝石X100000获得必杀X10获得护盾X10生命X2",
			"获得宝石X150000获得必杀X15获得护盾X15生命X3", "黄金礼包", "钻石礼包" };

	/**
	 * Has 26 entries, 0 to 25, while BUY_NAME, read by sendSuccess, runs to 31.
	 */
	public static String[] BUY_NAME1 = { "开启高级功能", "魔装机神", "补给必杀", "补给护盾",
			"立即复活", "补给宝石", "升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）",
			"升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）",
			"宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1",
			"宝石15万必杀X15护盾X15生命X3", "宝石2888必杀X1护盾X1", "宝石X80000", "购买体力",
			"购买体力", "宝石X4888必杀X2护盾X2", "宝石30W必杀X30护盾X30生命X5", "",
			"生命X1护盾X1", "宝石X25000必杀X5护盾X5生命X1", "" };
	/**
	 * Name tables are indexed by pay point ID; this one and the next each have 26 entries.
	 */
	public static final String[] BUY_NAME_anzhi = { "开启高级功能", "魔装机神", "补给必杀", "补给护盾",
			"立即复活", "补给宝石", "升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）",
			"升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）", "超值礼包",
			"超值礼包", "超值礼包", "土豪金礼包", "宝石2888必杀X1护盾X1", "宝石8万", "补充体力X500",
			"补充体力X500", "宝石X4888必杀X2护盾X2", "宝石30W必杀X30护盾X30生命X5", "生命X1护盾X1",
			"首次复活", "豪华复活", "必杀X1" };
	public static final String[] BUY_NAME_anzhi1 = { "开启高级功能", "开启魔装机神", "必杀X5", "护盾X5",
			"立即复活", "宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）",
			"升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）", "超值礼包",
			"超值礼包", "超值礼包", "土豪金礼包", "新手礼包", "宝石8万", "补充体力X500",
			"补充体力X500", "宝石X4888必杀X2护盾X2", "宝石30W必杀X30护盾X30生命X5", "生命X1护盾X1",
			"首次复活", "豪华复活", "必杀X1" };
	public static final String[] PAYCODE_SGLT0 = { "开启高级功能", "魔装机神", "补给必杀", "补给护盾",
			"立即复活", "补给宝石", "", "", "", "", "", "", "超值礼包", "土豪金礼包", "土豪金礼包",
			"土豪金礼包", "宝石2888必杀X1护盾X1", "宝石8万", "补充体力x500", "", "", "", "",
			"首次复活", "豪华复活"

	};
	public static final String[] PAYCODE_SGLT1 = { "开启高级功能", "开启魔装机神", "必杀X5", "护盾X5",
			"立即复活", "宝石X10000", "", "", "", "", "", "", "超值礼包", "土豪金礼包", "土豪金礼包",
			"土豪金礼包", "新手礼包", "宝石8万", "补充体力x500", "", "", "", "", "首次复活",
			"豪华复活" };
	public static final String[] BUY_NAME_huawei = { "开启高级功能", "开启魔装机神", "必杀X5", "护盾X5",
			"立即复活", "宝石X10000", "", "", "", "", "", "", "超值礼包", "土豪金礼包", "土豪金礼包",
			"土豪金礼包", "新手礼包", "宝石8万", "补充体力x500", "", "", "", "", "首次复活",
			"豪华复活" };
	public static final String[] BUY_NAME_huawei1 = { "开启高级功能", "魔装机神", "补给必杀", "补给护盾",
			"立即复活", "补给宝石", "", "", "", "", "", "", "超值礼包", "土豪金礼包", "土豪金礼包",
			"土豪金礼包", "宝石2888必杀X1护盾X1", "宝石8万", "补充体力x500", "", "", "", "", "首次复活",
			"豪华复活" };
	public static final String[] BUY_NAME_jinli = { "开启高级功能", "开启魔装机神", "必杀X5", "护盾X5",
			"死亡复活生命X2", "宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）",
			"升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）11",
			"宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1",
			"宝石15万必杀X15护盾X15生命X3", "宝石2888必杀X1护盾X1", "宝石X80000", "购买体力",
			"购买体力", "宝石5万必杀X10护盾X10生命X1", "宝石X80000",
			"宝石15万必杀X15护盾X15生命X3", "生命X1护盾X1", "宝石X25000必杀X5护盾X5生命X1",
			"必杀X1", "必杀X1" };
	public static final String[] BUY_NAME_jinli1 = { "开启高级功能", "魔装机神", "补给必杀", "补给护盾",
			"死亡复活生命X2", "补给宝石", "升至满级（宝石转化）",
			"升至满级（僚机支援）", "升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）",
			"升至满级（必杀攻击）11", "宝石5万必杀X10护盾X10生命X1", "宝石5万必杀X10护盾X10生命X1",
			"宝石5万必杀X10护盾X10生命X1", "宝石15万必杀X15护盾X15生命X3", "宝石2888必杀X1护盾X1",
			"宝石X80000", "购买体力", "购买体力", "宝石5万必杀X10护盾X10生命X1", "宝石X80000",
			"宝石15万必杀X15护盾X15生命X3", "生命X1护盾X1", "宝石X25000必杀X5护盾X5生命X1",
			"必杀X1", "必杀X1" };
	public static final String[] BUY_NAME_VIVO = { "开启高级功能", "魔装机神", "必杀X5", "护盾X5",
			"死亡复活生命X2", "宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）",
			"升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）",
			"超值礼包", "超值礼包", "超值礼包", "土豪金礼包", "宝石2888必杀1护盾1",
			"宝石X4888必杀X2护盾X2", "宝石30W必杀X30护盾X30生命X5" };
	/**
	 * Has 25 entries, covering IDs 0 to 24.
	 */
	public static final int[] BUY_PRICE = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0,
			15, 15, 15, 29, 0, 10, 5, 5, 0, 0, 0, 0, 8 };
	public static final int[] BUY_PRICE_lx = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0, 0,
			0, 15, 15, 15, 29, 0, 10, 5, 5, 0, 0, 0, 0, 8 };
	public static final String[] PAYCODE_SGLT2 = { "cyvidex_1", "cyvidex_2",
			"cyvidex_3", "cyvidex_4", "cyvidex_5", "cyvidex_6", "", "", "", "",
			"", "", "cyvidex_7", "cyvidex_7", "cyvidex_7", "cyvidex_8",
			"cyvidex_12", "cyvidex_10", "cyvidex_11", "cyvidex_12", "", "", "",
			"cyvidex_13", "cyvidex_14"

	};
	public static final String[] BUY_PRICE_huawei = { "4.00", "4.00", "2.00",
			"2.00", "2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00",
			"15.00", "15.00", "29.00", "0.10", "10.00", "5.00", "5.00", "0",
			"0", "0", "0.10", "8.00" };

	public static final String[] BUY_PRICE_huawei1 = { "4.00", "4.00", "2.00",
			"2.00", "2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00",
			"15.00", "15.00", "29.00", "0.01", "10.00", "5.00", "5.00", "0",
			"0", "0", "0.10", "8.00" };
	public static final String[] BUY_PRICE_huawei2 = { "4.00", "4.00", "2.00",
			"2.00", "2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00",
			"15.00", "15.00", "29.00", "0.01", "10.00", "5.00", "5.00", "0",
			"0", "0", "0.10", "8.00" };
	public static final String[] BUY_PRICE_kupai = { "4.00", "4.00", "2.00",
			"2.00", "2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00",
			"15.00", "15.00", "29.00", "0.10", "10.00", "5.00", "5.00", "0",
			"0", "0", "0.10", "8.00" };
	/**
	 * Stored as floats so fractional prices can sit beside whole ones.
	 */
	public static final float[] BUY_PRICE_anzhi = { 4, 4, 2, 2, 2, 2, 0, 0, 0,
			0, 0, 0, 15, 15, 15, 29, 0.01f, 10, 5, 5, 0, 0, 0, 0.1f, 8, 0 };
	/**
	 * The price table notsend adds to the daily total, with 30 entries for IDs 0 to 29.
	 */
	public static final int[] BUY_PRICE_jinli = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0,
			0, 0, 15, 15, 15, 29, 0, 10, 5, 12, 8, 23, 0, 0, 8, 0, 10, 0, 0, 0 };
	public static String[] BUY_PRICE_VIVO = { "4.00", "4.00", "2.00", "2.00",
			"2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00", "15.00",
			"15.00", "29.00", "0.10", "10.00", "5.00", "5.00", "0", "0", "0",
			"0.10", "8.00" };
	public static String[] BUY_PRICE_VIVO2 = { "4.00", "4.00", "2.00", "2.00",
			"2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00", "15.00",
			"15.00", "29.00", "0.01", "10.00", "5.00", "5.00", "0", "0", "0",
			"0.10", "8.00" };
	public static final String[] BUY_PRICE_VIVO1 = { "4.00", "4.00", "2.00",
			"2.00", "2.00", "2.00", "0", "0", "0", "0", "0", "0", "15.00",
			"15.00", "15.00", "29.00", "0.10", "10.00", "5.00", "5.00", "0",
			"0", "0", "0.10", "8.00" };
	public static final float[] BUY_PRICE_Friend = { 4, 4, 2, 2, 2, 2, 0, 0, 0,
			0, 0, 0, 15, 29, 29, 29, 0.10f, 10, 5, 0, 0, 0, 0, 0.1f, 8 };
	public static final int[] BUY_PRICE_360 = { 400, 400, 200, 200, 200, 200,
			0, 0, 0, 0, 0, 0, 1500, 1500, 1500, 3000, 100, 1000, 500, 500, 0, 0 };
	public static final int[] BUY_PRICE_baidu = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0,
			0, 0, 15, 15, 15, 29, 1, 10, 5, 5, 0, 0 };
	/**
	 * Has 32 string entries, one for each ID up to PP_ZUANSHIGift.
	 */
	public static final String[] BUY_PRICE_new = { "4", "4", "2", "2", "2",
			"2", "0", "0", "0", "0", "0", "0", "15", "15", "15", "29", "0.1",
			"10", "5", "5", "0", "0", "0", "0.1", "8", "0", "0", "14", "21",
			"28", "8", "15" };
	/**
	 * Differs from BUY_PRICE_new only at ID 16.
	 */
	public static final String[] BUY_PRICE_new_jd = { "4", "4", "2", "2", "2",
			"2", "0", "0", "0", "0", "0", "0", "15", "15", "15", "29", "0.01",
			"10", "5", "5", "0", "0", "0", "0.1", "8", "0", "0", "14", "21",
			"28", "8", "15" };

	/*************************** 计费点编号 ***********************************/
	public static final String[] payCode_mm = { "30000846404101",
			"30000846404102", "30000846404103", "30000846404104",
			"30000846404105", "30000846404106", "pacodenull", "pacodenull",
			"pacodenull", "pacodenull", "pacodenull", "pacodenull",
			"30000846404107", "30000846404107", "30000846404107",
			"30000846404108", "30000846404109", "30000846404110",
			"30000846404111", "30000846404112", "30000846404113",
			"30000846404114", "30000846404115" };
	public final static String[] VIVO_STRINGS = { "24", "25", "26", "27", "28",
			"29", "pacodenull", "pacodenull", "pacodenull", "pacodenull",
			"pacodenull", "pacodenull", "30", "30", "30", "31",
			"30000846404109" };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM = { "30000846404101",
			"30000846404102", "30000846404103", "30000846404104",
			"30000846404105", "30000846404106", "300008464041072",
			"300008464041028", "300008464041209", "300008464042110",
			"300008464042111", "300008464041212", "30000846404107",
			"30000846404107", "30000846404107", "30000846404108",
			"30000846404109", "30000846404110", "30000846404111"

	};
	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_OLD = { "30000826014501",
			"30000826014502", "30000826014503", "30000826014504",
			"30000826014529", "30000826014506", "", "", "", "", "", "",
			"30000826014522", "30000826014523", "30000826014523",
			"30000826014523", "30000826014524", "30000826014517",
			"30000826014519", "", "", "", "", "30000826014527",
			"30000826014528"

	};
	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_BD = { "30000826014501",
			"30000826014502", "30000826014503", "30000826014504",
			"30000826014505", "30000826014506", "300008260145072",
			"300008260145028", "300008260145209", "300008464042110",
			"300008464042111", "300008260145212", "30000826014513",
			"30000826014513", "30000826014513", "30000826014514",
			"30000826014520", "30000826014517", "30000826014519",
			"30000826014519"

	};

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_NEW = { "30000850250601",
			"30000850250602", "30000850250603", "30000850250604",
			"30000850250605", "30000850250606", "300008502506072",
			"300008502506028", "300008502506209", "300008464042110",
			"300008464042111", "300008502506212", "30000850250607",
			"30000850250607", "30000850250607", "30000850250608",
			"30000850250609", "30000850250610", "30000850250611",
			"30000850250610", "30000850250611", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_4944 = { "30000886494401",
			"30000886494402", "30000886494403", "30000886494404",
			"30000886494405", "30000886494406", "300008864944072",
			"300008864944028", "300008864944209", "300008464042110",
			"300008464042111", "300008864944212", "30000886494407",
			"30000886494407", "30000886494407", "30000886494408",
			"30000886494409", "30000886494410", "30000886494411",
			"30000886494410", "30000886494411", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_4124 = { "30000899412401",
			"30000899412402", "30000899412403", "30000899412404",
			"30000899412405", "30000899412406", "300008994124072",
			"300008994124028", "300008994124209", "300008464042110",
			"300008464042111", "300008994124212", "30000899412407",
			"30000899412407", "30000899412407", "30000899412408",
			"30000899412409", "30000899412410", "30000899412411",
			"30000899412410", "30000899412411", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_9596 = { "30000899959601",
			"30000899959602", "30000899959603", "30000899959604",
			"30000899959605", "30000899959606", "300008999596072",
			"300008999596028", "300008999596209", "300008464042110",
			"300008464042111", "300008999596212", "30000899959607",
			"30000899959607", "30000899959607", "30000899959611",
			"30000899959609", "30000899959610", "30000899959611",
			"30000899959610", "30000899959611", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_9453 = { "30000890945301",
			"30000890945302", "30000890945303", "30000890945304",
			"30000890945305", "30000890945306", "300008909453072",
			"300008909453028", "300008909453209", "300008464042110",
			"300008464042111", "300008909453212", "30000890945307",
			"30000890945307", "30000890945307", "30000890945308",
			"30000890945309", "30000890945310", "30000890945311",
			"30000890945310", "30000890945311", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_0192 = { "30000891019201",
			"30000891019202", "30000891019203", "30000891019204",
			"30000891019205", "30000891019206", "300008910192072",
			"300008910192028", "300008910192209", "300008464042110",
			"300008464042111", "300008910192212", "30000891019207",
			"30000891019207", "30000891019207", "30000891019208",
			"30000891019209", "30000891019210", "30000891019211",
			"30000891019210", "30000891019211", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_5311 = { "30000894531101",
			"30000894531102", "30000894531103", "30000894531104",
			"30000894531105", "30000894531106", "300008945311072",
			"300008945311028", "300008945311209", "300008464042110",
			"300008464042111", "300008945311212", "30000894531107",
			"30000894531107", "30000894531107", "30000894531108",
			"30000894531109", "30000894531110", "30000894531111",
			"30000894531110", "30000894531111", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_6092 = { "30000891609201",
			"30000891609202", "30000891609203", "30000891609204",
			"30000891609205", "30000891609206", "300008916092072",
			"300008916092028", "300008916092209", "300008464042110",
			"300008464042111", "300008916092212", "30000891609207",
			"30000891609207", "30000891609207", "30000891609208",
			"30000891609209", "30000891609210", "30000891609211",
			"30000891609210", "30000891609211", };

	/** 移动计费点 */
	public static final String[] PAYCODE_SGMM_8947 = { "30000824894701",
			"30000824894702", "30000824894703", "30000824894704",
			"30000824894705", "30000824894706", "300008248947072",
			"300008248947028", "300008248947209", "300008464042110",
			"300008464042111", "300008248947212", "30000824894707",
			"30000824894707", "30000824894707", "30000824894708",
			"30000824894709", "30000824894710", "30000824894711",
			"30000824894710", "30000824894711", };

	/**
	 * Code tables are indexed by pay point ID but differ in length, so an ID must be checked
	 * against the specific table before lookup.
	 */
	public static final String[] PAYCODE_QHMM_NEW = { "30000849320301",
			"30000849320302", "30000849320303", "30000849320304",
			"30000849320305", "30000849320306", "30000824894707",
			"30000824894708", "30000824894709",
			"30000824894710", "30000824894711", "30000824894712",
			"30000849320307",
			"30000849320307", "30000849320307",
			"30000849320308", "30000849320309",
			"30000849320309",

			"30000846404109" };
	public static final String[] PAYCODE_QHMM_6092 = { "30000891609201",
			"30000891609202", "30000891609203", "30000891609204",
			"30000891609205", "30000891609206", "30000824894707",
			"30000824894708", "30000824894709",
			"30000824894710", "30000824894711", "30000824894712",
			"30000891609207",
			"30000891609207", "30000891609207",
			"30000891609208", "30000891609209",
			"30000891609209",

			"30000846404109" };

	public static final String[] PAYCODE_QHMM_OLD = { "30000824894701",
			"30000824894702", "30000824894703", "30000824894704",
			"30000824894705", "30000824894706", "30000824894707",
			"30000824894708", "30000824894709",
			"30000824894710", "30000824894711", "30000824894712",
			"30000824894713", "30000824894713",
			"30000824894713", "30000824894714",
			"30000824894717", "30000824894717",

			"30000846404109" };

	public static final String[] PAYCODE_QHMM_2402 = { "30000899240201",
			"30000899240202", "30000899240203", "30000899240204",
			"30000899240205", "30000899240206", "",
			"", "", "", "", "", "30000899240207",
			"30000899240207", "30000899240207",
			"30000899240208",
			"30000899240209", "30000899240210",
			"30000899240211" };

	public static final String[] PAYCODE_QHMM_5570 = { "30000900557001",
			"30000900557002", "30000900557003", "30000900557004",
			"30000900557005", "30000900557006", "",
			"", "", "", "", "", "30000900557007",
			"30000900557007", "30000900557007",
			"30000900557008",
			"30000900557010", "30000900557011",
			"30000900557012" };

	public static final String[] PAYCODE_QHMM_QH = { "30000849320301",
			"30000849320302", "30000849320303", "30000849320304",
			"30000849320305", "30000849320306", "30000849320307",
			"30000849320308", "30000849320309",
			"30000849320310", "30000849320311", "30000849320312",
			"30000849320307", "30000849320307",
			"30000849320307", "30000849320308",
			"30000849320309", "30000849320309" };

	public static final String[] PAYCODE_QHMM_HHB = { "30000849325801",
			"30000849325802", "30000849325803", "30000849325804",
			"30000849325805", "30000849325806", "30000849325807",
			"30000849325808", "30000849325809",
			"30000849325810", "30000849325811", "30000849325812",
			"30000849325807", "30000849325807", "30000849325807",
			"30000849325808", "30000849325809",
			"30000849325809" };

	/** 百度支付点 */
	public static final String[] PAYCODE_BDYXMM = { "30000839184301",
			"30000839184302", "30000839184303", "30000839184304",
			"30000839184305", "30000839184306", "330000839184307",
			"30000839184308", "30000839184309", "30000839184310",
			"30000839184311", "30000839184312",
			"30000839184313", "30000839184313", "30000839184313",
			"30000839184314", "30000839184314",
			"30000839184314",

			"30000846404109" };

	/** 百度单机 */
	public static final String[] PAYCODE_BDDKMM = { "30000826016915",
			"30000826016902", "30000826016903", "30000826016904",
			"30000826016905", "30000826016906", "330000826016907",
			"30000826016908", "30000826016909", "30000826016910",
			"30000826016911", "30000826016912",
			"30000826016913", "30000826016913", "30000826016913",
			"30000826016914", "30000826016914", "30000826016914",

			"30000846404109" };

	/** 电信支付点 */
	public static final String[] PAYCODE_DX = { "10006609", "10006608",
			"10006607", "10006614", "TOOL20", "10006616", "", "", "", "", "",
			"", "10006610", "10009255", "10009255", "10009255", "TOOL17",
			"5095895", "5095896", "", "", "", "", "TOOL21", "TOOL22" };

	public static final String[] PAYCODE_SK = { "1", "2", "3", "4", "5", "6",
			"0", "0", "0", "0", "0", "0", "7", "8", "8", "8", "0" };
	public static final String[] PAYCODE_YD_1 = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010", "011", "012", "013",
			"013", "013", "014", "015", "016", "017" };
	public static final String[] PAYCODE_YD_old = { "001", "002", "003", "004",
			"015", "006", "", "", "", "", "", "", "007", "008", "008", "008",
			"009", "010", "011", "", "", "", "", "016", "017" };
	public static final String[] PAYCODE_YD2016 = { "001", "002", "003", "004",
			"005", "006", "", "", "", "", "", "", "007", "008", "008", "008",
			"014", "010", "011", "", "", "", "", "012", "013" };
	public static final String[] PAYCODE_YD2014 = { "001", "002", "003", "004",
			"005", "006", "", "", "", "", "", "", "013", "013", "013", "014",
			"015", "016", "017" };
	public static final String[] PAYCODE_YDJDWF = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010", "011", "012", "013",
			"013", "013", "014", "015", "016", "017", "" };
	public static final String[] PAYCODE_YDJD = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010", "011", "012", "007",
			"007", "007", "008", "009", "010", "011" };

	public static final String[] PAYCODE_XMYD = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010", "011", "012", "007",
			"007", "007", "008", "009", "010", "011" };
	public static final String[] PAYCODE_xiaomiLT = { "001", "002", "003",
			"004", "005", "006", "000", "000", "000", "000", "000", "000",
			"007", "007", "007", "008", "009", "010", "011" };
	public static final String[] PAYCODE_SGLT = { "001", "002", "003", "004",
			"023", "006", "", "", "", "", "", "", "018", "019", "019", "019",
			"020", "016", "017", "", "", "", "", "024", "025" };

	public static final String[] PAYCODE_PY = { "1", "2", "3", "4", "5", "6",
			"", "", "", "", "", "", "7", "8", "8", "8", "9", "10", "11", "",
			"", "", "", "12", "13" };

	public static final String[] PAYCODE_SGLTmuzhi = { "000", "001", "002",
			"003", "004", "005", "0", "0", "0", "0", "0", "0", "006", " 006",
			"006", "007", "008", "009", "010" };
	public static final String[] PAYCODE_QHLT = { "014", "015", "016", "017",
			"018", "019", "020", "021", "022", "023", "024", "025", "026",
			"026", "026", "027", "028", "029", "030", "029" };

	/** 闪光完美计费点 */
	public static final String[] payCode_sgwfdx = { "140639", "140640",
			"140641", "140642", "140643", "140644", "140645", "140646",
			"140647", "140648", "140649", "140650",
			"TOOL19",
			"TOOL19", "TOOL19",
			"TOOL18",
			"TOOL17",
			"5095939",
			"5095940" };

	/** 电信单机计费点 */
	public static final String[] PAYCODE_dxdz = { "140639", "140640", "140641",
			"140642", "140643", "140644", "", "", "", "", "", "",
			"TOOL19",
			"TOOL19", "TOOL19",
			"TOOL18",
			"TOOL17",
			"5095939",
			"5095940" };

	/** 电信 计费点 */
	public static final String[] payCode_dx = { "140639", "140640", "140641",
			"140642", "140643", "140644", "140645", "140646", "140647",
			"140648", "140649", "140650", "140651", "140651", "140651", "140652" };
	public static final String[] payCode_dx_new = { "10006609", "10006608",
			"10006607", "10006614", "10006615", "10006616", "", "", "", "", "",
			"", "10006610", "10006610", "10006610", "10009255", "TOOL17",
			"5095895", "5095896" };
	public static final String[] payCode_xiaomiDX = { "TOOL1", "TOOL2",
			"TOOL3", "TOOL4", "TOOL5", "TOOL6", "0", "0", "0", "0", "0", "0",
			"TOOL7", "TOOL7", "TOOL7", "TOOL8", "TOOL9", "TOOL10", "TOOL11" };

	/** 联通计费点 */
	public static final String[] payCode_lt = { "140504033821", "140504033822",
			"140504033823", "140504033824", "140504033825", "140504033826",
			"140504033827", "140504033828", "140504033829", "140504033830",
			"140504033831", "140504033832", "140504033833", "140504033833",
			"140504033833", "140504033834" };

	/** 联通计费点 */
	public static final String[] payCode_QHWFlt = { "140422033143",
			"140422033144", "140422033145", "140422033146", "140422033147",
			"140422033148", "140422033149", "140422033150", "140422033151",
			"140422033152", "140422033153", "140422033154", "140422033155",
			"140422033155", "140422033155", "140422033156" };

	/**
	 * Holds 20 entries; BUY_PRICE_DOUBLE below holds 19 and does not line up with it entry for
	 * entry.
	 */
	public static final int[] BUY_PRICE_INT = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 15, 15, 15, 29, 2, 1, 1, 49 };
	public static final double[] BUY_PRICE_DOUBLE = { 4.0, 4.0, 2.0, 2.0, 2.0,
			2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 15.0, 15.0, 15.0, 29.0, 1.0,
			1.0, 49.0 };
	public static final float[] PP_PRICE = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 15, 15, 15, 29, 0.1f, 10, 5 };
	public static final float[] PP_PRICE_SK = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 10, 10, 10, 10, 0.1f, 1, 49 };
	public static final String[] BUY_INFO_SK = {
			"开启新战机和BOSS模式两大功能并赠送机甲风暴*1 量子护盾*1 宝石*1000，需话费N.NN元",
			"提前开启魔装机神，需话费N.NN元",
			"获得必杀道具x5，需话费N.NN元",
			"获得护盾道具x5，需话费N.NN元",
			"玩家原地复活并获得生命x2，需话费N.NN元",
			"获得宝石x10000，需话费N.NN元",
			"000,需话费N.NN元",
			"111,需话费N.NN元",
			"222,需话费N.NN元",
			"333,需话费N.NN元",
			"444,需话费N.NN元",
			"555,需话费N.NN元",
			"获得宝石x30000，必杀道具x5，护盾道具x5，生命x2，需话费N.NN元",
			"获得宝石x60000，必杀道具x1，护盾道具x1，生命x1，需话费N.NN元",
			"获得宝石x60000，必杀道具x1，护盾道具x1，生命x1，需话费N.NN元",
			"获得宝石x60000，必杀道具x1，护盾道具x1，生命x1，需话费N.NN元",
			"获得宝石x2888，必杀道具x1，护盾道具x1，需话费N.NN元" };

	/**
	 * Set by send() and cleared by either result handler or by a chooser, except while sendFail's
	 * retry is pending.
	 */
	static boolean isSending = false;
	/**
	 * Converted by send() into isShopOnly_other, which is cleared when the purchase finishes.
	 */
	public static boolean isShopOnly = false;
	public static boolean isKugou = false;
	public static boolean isShopOnly_other = false;

	public static boolean isActivity = true;
	public static boolean judgeAB = false;

	/**
	 * One of the three conditions, with isSDKPay 1 and isMyJd, that permit sendFail's single
	 * resend.
	 */
	public static boolean isB = false;

	/**
	 * Cleared when a shop purchase of PP_GIFTS fails.
	 */
	public static boolean isJbbz = false;
	
	public static boolean isDXdz= false;//是否电信单机

	public static String giftType = "0";

	public static boolean isChaozhizi = false;
	public static boolean isjllb = false;
	public static int JinliadHeight = 76;

	public static boolean isyifen = false;
	public static boolean isA = false;
	public static boolean isYingwen = false;

	public static boolean isXinshou = true;


	public static int baoyueType=2;
	public static boolean isHaveBaoyue = true;
	public static boolean isTouchAnyWhere=false;
	public static boolean isMyJd=false;

	/**
	 * Arms achievement 6 for the next super gift success while isCaseA is 2; cleared once it
	 * fires.
	 */
	public static boolean isChaozhichengjiu=false;

	public static boolean isZhanShenBan=false;

	public static boolean isEntryGame=false;

	/**
	 * A chooser button turns this into isPauseGift, so the result is handled as a pause-menu
	 * purchase.
	 */
	public static boolean isPauseJinli=false;
	public static boolean isPauseJinliAD=false;
	public static boolean isPauseJinlisecondchaozhi=false;
	/**
	 * Set by the jinli chooser just before it opens the pause UI.
	 */
	public static boolean isJinliPauseUI=false;
	public static int isPause=0;

	public static boolean isHaveHD=true;
	public static boolean isShield=false;

	public static boolean isMMMB=false;

	public static boolean isWDJtwo = false;
	public static boolean isXiaoMiLT=false;
	public static boolean isShowPayCg = true;
	/**
	 * Receives paramsFull from the channel preset.
	 */
	public static boolean isShowPay = true;

	public static boolean isKefu = true;
	/**
	 * When set, every successful purchase also runs notsend to track daily spend.
	 */
	public static boolean isNOzhudongtan = false;
	public static boolean isHasAD = false;
	public static int isShowAD = 1;
	public static boolean isXiaoMiWX = false;
	public static boolean iskupai = false;
	public static boolean isTwoSShowX = false;
	
	/*********************** 自定义支付回调接口 **********************/
	public interface AndroidMessage {
		// 发送信息
		void send();
	}

	static float delay = 0;
	static {
		// 注册更新服务，处理支付回调结果
		GStage.registerUpdateService("messageUpdate", new GStage.GUpdateService() {

			// Runs on every stage update. At most one stored outcome is dispatched per frame, so
			// reward and recovery code always runs on the game's update path. If success() and
			// fail() are both called before a frame, the later write wins. It always returns
			// false.
			@Override
			public boolean update(float dt) {

				switch (GMessage.sendST) {
				case SEED_ST_FAIL:
					GMessage.sendFail();
					break;
				case SEED_ST_SUCCESS:
					GMessage.sendSuccess();
					break;
				default:
					break;
				}

				// Resetting after the switch makes each outcome dispatch once. A retry started
				// inside sendFail needs a fresh success() or fail() to report back.
				GMessage.sendST = SEED_ST_EMPTY;

				return false;
			}

		});
	}

	/**
	 * These are compile-time constants, so the static block above can use them as case labels even
	 * though they are declared after it.
	 */
	public static final int SEED_ST_EMPTY = -1;
	public static final int SEED_ST_FAIL = 0;
	public static final int SEED_ST_SUCCESS = 1;

}
