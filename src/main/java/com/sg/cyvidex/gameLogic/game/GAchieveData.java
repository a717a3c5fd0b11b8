/*
 * Holds the achievement table. loadData fills a fixed array of 100 entries from the game database
 * and swaps words in the text as it loads. The save code writes two flags per entry, completed
 * then award, split into a first block of 30 entries and an extended block with the other 70.
 * Completing an achievement shows it once through GUITools. Claiming its award adds life, shield,
 * bomb or crystals to GPlayData once.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GAchieveData {
	private static GAchieveData[] data;
	private boolean completed;
	private boolean award;
	private int awardType;
	private int awardNum;
	private String name;
	private String info;
	private byte quality;

	public static String replace(String s, String oldS, String newS) {
		return s.replace(oldS, newS);
	}

	public static void loadData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			// The table is always 100 long, whatever count the stream gives. Only the first len
			// entries get text and award values.
			data = new GAchieveData[100];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GAchieveData();
				if (i < len) {
					// Each string is a short byte length followed by that many UTF-8 bytes.
					byte[] strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].name = new String(strBuff, "UTF-8");
					// 替换敏感用语
					if (data[i].name.indexOf("大杀特杀") >= 0) {
						data[i].name = replace(data[i].name, "大杀特杀", "无人能挡");
					}
					if (data[i].name.indexOf("杀敌如麻") >= 0) {
						data[i].name = replace(data[i].name, "杀敌如麻", "主宰战场");
					}
					if (data[i].name.indexOf("超神杀戮") >= 0) {
						data[i].name = replace(data[i].name, "超神杀戮", "超神强者");
					}
					strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].info = new String(strBuff, "UTF-8");

					if (data[i].info.indexOf("死亡") >= 0) {
						data[i].info = replace(data[i].info, "死亡", "阵亡");
					}
					if (data[i].info.indexOf("杀敌") >= 0) {
						data[i].info = replace(data[i].info, "杀敌", "击破");
					}
					if (data[i].info.indexOf("BOSS") >= 0) {
						data[i].info = replace(data[i].info, "BOSS", "首领");
					}
					data[i].awardType = dis.readByte();
					data[i].awardNum = dis.readShort();
				}
			}
		} catch (Exception e) {
			// An error ends the loop, so entries after the failing one stay null and fields not
			// yet read keep their defaults.
			System.err.println("read achieve error!");
		}
	}

	public static GAchieveData getData(int id) {
		return data[id];
	}

	public static int getDataLength() {
		return data.length;
	}

	public String getName() {
		return name;
	}

	public static int getCompletedCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].isCompleted()) {
				num++;
			}
		}
		return num;
	}

	public String getInfo() {
		return info;
	}

	public byte getQuality() {
		return quality;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setIsCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isAward() {
		return award;
	}

	/**
	 * The award flag guards the payout, so a second call gives nothing. Award types other than 0,
	 * 3, 4 and 5 are marked claimed without a reward.
	 */
	public void addAward() {
		if (!award) {
			award = true;
			switch (awardType) {
			case 4:
				GPlayData.addLife();
				break;
			case 3:
				GPlayData.addShield();
				break;
			case 5:
				GPlayData.addBomb();
				break;
			case 0:
				GPlayData.addCrystal(awardNum);
				break;
			}
		}
	}

	/**
	 * Uses the same type mapping as addAward and returns an empty string for any other type. Type
	 * 0 with awardNum 500 gives the crystal label followed by 500.
	 */
	public String getAwardInfo() {
		String info = "";
		switch (awardType) {
		case 4:
			info = GStrRes.life1.get();
			break;
		case 3:
			info = GStrRes.shield1.get();
			break;
		case 5:
			info = GStrRes.bomb1.get();
			break;
		case 0:
			info = GStrRes.crystal.get() + awardNum;
			break;
		}
		return info;
	}

	/**
	 * Only the first completion of an id sets the flag and calls GUITools.drawAch; later calls do
	 * nothing.
	 */
	public static void complete(int id) {
		if (!data[id].isCompleted()) {
			data[id].completed = true;
			GUITools.drawAch(id);
		}
	}

	public int getAwardType() {
		return awardType;
	}

	public int getAwardNum() {
		return awardNum;
	}

	public static int getAwardCount() {
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].isCompleted() && !data[i].isAward()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Needs loadData to have run first. Reads entries 0 to 29, each as completed then award, the
	 * same order writeAchieveData uses, which is 60 bytes in all.
	 */
	public static void readAchieveData(DataInputStream dis) throws IOException {
		for (int i = 0; i < 30; i++) {
			GAchieveData dat = data[i];
			dat.completed = dis.readBoolean();
			dat.award = dis.readBoolean();
		}
	}

	/**
	 * Covers entries 30 to 99, 140 bytes, matching writeAchieveDataEx.
	 */
	public static void readAchieveDataEx(DataInputStream dis) throws IOException {
		for (int i = 30; i < data.length; i++) {
			GAchieveData dat = data[i];
			dat.completed = dis.readBoolean();
			dat.award = dis.readBoolean();
		}
	}

	public static void writeAchieveData(DataOutputStream dos) throws IOException {

		for (int i = 0; i < 30; i++) {
			GAchieveData dat = data[i];
			dos.writeBoolean(dat.completed);
			dos.writeBoolean(dat.award);
		}
	}

	public static void writeAchieveDataEx(DataOutputStream dos) throws IOException {

		for (int i = 30; i < data.length; i++) {
			GAchieveData dat = data[i];
			dos.writeBoolean(dat.completed);
			dos.writeBoolean(dat.award);
		}
	}

}
