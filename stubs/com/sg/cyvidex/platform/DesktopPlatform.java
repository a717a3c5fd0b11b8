// Stand-in for the phone platform: on phones an activity joined the game to operator billing,
// login, ad, leaderboard and analytics SDKs. That platform is not rebuilt; this class only answers
// the game's calls on the desktop. Billing always answers unpaid unless a test calls setPaying.
package com.sg.cyvidex.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GPayData;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSetNameScreen;

public class DesktopPlatform implements DialogIntereface {

	private static boolean paying = false;

	/**
	 * Only tests call this: true makes every later payment succeed.
	 */
	public static void setPaying(boolean b) {
		paying = b;
	}

	/**
	 * Answers on the next frame, on the game's thread, the way a platform result arrives.
	 */
	@Override
	public void sendMessage(final int index) {
		System.out.println("pay " + index + " " + GPayData.getPayName(index) + (paying ? ": paid" : ": unpaid"));
		final boolean paid = paying;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (paid)
					GMessage.success();
				else
					GMessage.fail();
			}
		});
	}

	@Override
	public void getActiveGift() {
		GMenu.me.getActiveSecret();
	}

	/**
	 * On the set-name screen the name goes to its label (its confirm button saves it); elsewhere
	 * it is stored and saved at once.
	 */
	@Override
	public void setUserName() {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			@Override
			public void input(String text) {
				if (GSetNameScreen.me != null) {
					GSetNameScreen.me.setLabelString(text);
				} else {
					GPlayData.setUserName(text);
					GRecord.writeRecord(0, null);
				}
			}

			@Override
			public void canceled() {
			}
		}, "请输入昵称", "", "");
	}

	@Override
	public boolean isUC() {
		return false;
	}

	@Override
	public void getToast(String txt, int length) {
		System.out.println("toast: " + txt);
	}

	@Override
	public void help() {
		System.out.println("help");
	}

	@Override
	public void about() {
		System.out.println("about");
	}

	@Override
	public boolean isMusicEnable() {
		return true;
	}

	@Override
	public void initSdk() {
		System.out.println("initSdk");
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public int getSimsId() {
		return -1;
	}

	@Override
	public void showAlert() {
		System.out.println("showAlert");
	}

	/**
	 * No strategy: null elements leave GMessage.CASE and isSDKPay as they are.
	 */
	@Override
	public String[] initSGManager() {
		return new String[4];
	}

	@Override
	public int getBaoyue() {
		return 0;
	}

	@Override
	public void getNoticeUrl(String str) {
		System.out.println("notice url: " + str);
	}

	/**
	 * -1: no SIM card.
	 */
	@Override
	public int getSimId() {
		return -1;
	}

	@Override
	public void log360() {
		System.out.println("log360");
	}

	@Override
	public void getEventCount(String str) {
		System.out.println("event: " + str);
	}

	@Override
	public void getRankList() {
		System.out.println("rank list");
	}

	@Override
	public void getNotice() {
		System.out.println("notice");
	}

	@Override
	public void upLoadRankInfo(String str) {
		System.out.println("upload rank info: " + str);
	}

	@Override
	public void moreGame() {
		System.out.println("more games");
	}

	@Override
	public void showSDKAd(int ratio) {
		System.out.println("sdk ad " + ratio);
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public String getSonggeChannel() {
		return null;
	}

	@Override
	public void reSuiGoods() {
		System.out.println("reSuiGoods");
	}

	@Override
	public String getGiftType() {
		return null;
	}
}
