/*
 * Declares methods without bodies, so whatever class implements it decides what each call does;
 * the game side calls them by name, passing strings or ints and reading back booleans, ints,
 * strings or a string array, with no behavior fixed here.
 */
package com.sg.cyvidex.gameLogic.scene;

public interface DialogIntereface {
	public boolean isUC();

	public void getToast(String txt, int length);

	public void help();

	public void about();

	public boolean isMusicEnable();

	public void initSdk();

	public void exit();

	public int getSimsId();

	public void showAlert();

	public String[] initSGManager();

	public void setUserName();

	public int getBaoyue();

	public void getNoticeUrl(String str);

	public int getSimId();

	public void log360();

	public void getEventCount(String str);

	public void getRankList();

	public void getNotice();

	public void upLoadRankInfo(String str);

	public void moreGame();
	
	public void getActiveGift();
	
	public void sendMessage(int index);

	public void showSDKAd(int ratio);
	
	public String getVersion();
	
	public String getSonggeChannel();
	
	public void reSuiGoods();
	
	public String getGiftType();
}
