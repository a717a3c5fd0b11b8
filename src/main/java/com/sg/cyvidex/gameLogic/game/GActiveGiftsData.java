/*
 * Redeems activation codes. getActiveGifts asks GSecretUtil for the code's group number and
 * rejects unknown or already used groups. It then picks a gift bundle by range or exact group,
 * marks the group used, plays a sound and writes a record. Each bundle either adds bombs, shields,
 * crystals and sometimes lives to GPlayData through getGiftsNum, or sends a GMessage success code.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSecretUtil;
import com.sg.cyvidex.core.util.GSound;

public class GActiveGiftsData {
	private static void getGoldGifts() {
		getGiftsNum(15, 15, 150000, 3);
	}

	private static void getSuperValueGift() {
		getGiftsNum(10, 10, 50000, 1);
	}

	private static void getDuihuanLibao() {
		getGiftsNum(1, 1, 4888, 0);
	}
	private static void getDuihuanLibao2() {
		getGiftsNum(0, 1, 2888, 0);
	}
	private static void getDuihuanLibao3() {
		getGiftsNum(1, 2, 8888, 0);
	}
	private static void getMaxLibao() {
		getGiftsNum(99, 99, 9999999, 0);
	}
	private static void getOpenLibao() {
		GMessage.sendSuccess(100);
	}
	private static void openRank() {
		GMessage.sendSuccess(0);
	}

	private static void getHollenGifts() {
		getGiftsNum(1, 1, 6666);
		GUITools.addToast("兑换成功！获得必杀X1护盾X1宝石X6666");
	}

	/**
	 * 光棍礼包
	 */
	private static void getUnmarriedGifts() {
		getGiftsNum(1, 1, 11111);
		GUITools.addToast("兑换成功！获得必杀X1护盾X1宝石X11111");
	}

	private static void getWeiXinGifts() {
		getGiftsNum(2, 1, 5888);
		GUITools.addToast("兑换成功！获得必杀X2护盾X1宝石X5888");
	}

	/**
	 * Adds each amount to the current GPlayData counts. The argument order is bomb, shield,
	 * crystal, life, so getGoldGifts gives 15 bombs, 15 shields, 150000 crystals and 3 lives.
	 */
	private static void getGiftsNum(int bomb, int sheild, int crystal, int life) {
		GPlayData.setLife(GPlayData.getLife() + life);
		GPlayData.setBomb(GPlayData.getBomb() + bomb);
		GPlayData.setShield(GPlayData.getShield() + sheild);
		GPlayData.addCrystal(crystal);
	}

	private static void getGiftsNum(int bomb, int sheild, int crystal) {
		getGiftsNum(bomb, sheild, crystal, 0);
	}

	public static void getActiveGifts(String activeString) {
		if (activeString == null || activeString.equals("")) {
			GUITools.addToast("请输入激活码！");
			return;
		}

		/** 激活码组号 */
		int group_num = GSecretUtil.checkNum(activeString);

		// A negative group means GSecretUtil did not accept the code.
		if (group_num < 0) {
			GUITools.addToast("激活码不正确！");
		} else if (GSecretUtil.isGiftGet(group_num)) {
			GUITools.addToast("激活码已兑换！");
		} else {
			/**
			 * 土豪金礼包
			 */
			if (group_num >= 45 && group_num <= 63) {
				getGoldGifts();
				GUITools.addToast("兑换成功！获得土豪金礼包！");
			}
			else if (group_num >= 85 && group_num <= 89) {
				getHollenGifts();
			}
			/**
			 * 排行
			 */
			else if (group_num ==84) {
				openRank();
			}
			/**
			 * 光棍礼包
			 */
			else if (group_num >= 90 && group_num <= 94) {
				getUnmarriedGifts();
			}
			else if (group_num >= 95 && group_num <= 99) {
				getWeiXinGifts();
			}
			/**
			 * 超值礼包
			 */
			else if (group_num >= 65 && group_num <= 83) {
				getSuperValueGift();
				GUITools.addToast("兑换成功！获得超值礼包！");
			}
			else if (group_num == 36) {
				GUITools.addToast("兑换成功！获得护盾X1宝石X2888");
				getDuihuanLibao2();
			}
			else if (group_num == 37) {
				GUITools.addToast("兑换成功！获得必杀X1护盾X2宝石X8888");
				getDuihuanLibao3();
			}
			else if (group_num % 5 == 2) {
				// Any remaining group that leaves remainder 2 when divided by 5, such as 42, gets
				// this bundle twice: 2 bombs, 2 shields and 2 × 4888 = 9776 crystals. Groups 37,
				// 47 and 72 also leave remainder 2 but are taken by earlier branches, so the order
				// of this chain decides the gift.
				GUITools.addToast("兑换成功！获得必杀X2护盾X2宝石X9776");
				getDuihuanLibao();
				getDuihuanLibao();
			}
			/**
			 * 土豪金礼包
			 */
			else if (group_num == 38) {
				getGoldGifts();
				GUITools.addToast("兑换成功！获得土豪金礼包！");
			}
			/**
			 * 超值礼包
			 */
			else if (group_num == 39) {
				getSuperValueGift();
				GUITools.addToast("兑换成功！获得超值礼包！");
			}
			/**
			 * 最大礼包
			 */
			else if (group_num == 40) {
				getMaxLibao();
			}
			else if (group_num == 41) {
				getOpenLibao();
			}
			else {
				// Groups matched by nothing above, such as 0 or 43, fall through to the single
				// exchange bundle.
				GUITools.addToast("兑换成功！获得必杀X1护盾X1宝石X4888");
				getDuihuanLibao();
			}
			// Reached after whichever gift branch ran, so the group is marked before the sound and
			// the record write.
			GSecretUtil.setGiftGet(group_num);
			GSound.playSound("planebigtosmall.ogg");
			GRecord.writeRecord(0, null);
		}
	}
}
