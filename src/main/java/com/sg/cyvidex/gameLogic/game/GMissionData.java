/*
 * State of one daily mission: its type, an optional condition number, progress curNum toward
 * completeNum, the award, and whether the award was claimed. Game events call the addXxx methods
 * on each mission. The private add advances only a mission of the matching type and stops at
 * completeNum, so callers can notify every mission. write and read use the same field order and
 * must change together. A static flag records whether a screen was opened from the mission screen.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One daily mission. Types (GExpliotScreen.toNextScreen opens the matching screen):
 * 0 beat boss conition in boss mode, 1 clear rank conition, 2 buy energy, 3 clear ranks,
 * 4 shoot down enemies, 5 endless runs, 6 PK wins, 7 use bombs or shields, 8 plane upgrades,
 * 9 R&D upgrades.
 */
public class GMissionData {
	/** set while a screen was opened from the mission screen (back returns there) */
	private static boolean isExploit;

	private int type;
	private int conition;
	private int curNum;
	private int completeNum;
	private int award;
	private boolean isGetAward;

	public GMissionData(int type, int conition, int completeNum, int award) {
		this.type = type;
		this.conition = conition;
		this.completeNum = completeNum;
		this.award = award;
	}

	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeInt(conition);
		dos.writeInt(curNum);
		dos.writeInt(completeNum);
		dos.writeInt(award);
		dos.writeBoolean(isGetAward);
	}

	public static GMissionData read(DataInputStream dis) throws IOException {
		// The constructor requires completeNum and award, so zeros are passed here and overwritten
		// below. The read order must match write.
		GMissionData d = new GMissionData(dis.readInt(), dis.readInt(), 0, 0);
		d.curNum = dis.readInt();
		d.completeNum = dis.readInt();
		d.award = dis.readInt();
		d.isGetAward = dis.readBoolean();
		return d;
	}

	public static boolean isExploit() {
		return isExploit;
	}

	public static void setExploit(boolean b) {
		isExploit = b;
	}

	public String getMissionInfo() {
		// Type 9 and any unknown type fall through to the default text.
		switch (type) {
		case 0:
			return "击败第" + conition + "个BOSS";
		case 1:
			return "通关第" + conition + "关";
		case 2:
			return "补充体力";
		case 3:
			return "通关任意关卡";
		case 4:
			return "击落敌机";
		case 5:
			return "挑战无尽模式";
		case 6:
			return "PK对战胜利";
		case 7:
			return "使用必杀或护盾";
		case 8:
			return "升级战机";
		default:
			return "研发升级";
		}
	}

	/** Counts one for a mission of type t that is not yet complete. */
	private void add(int t) {
		// Progress stops at the target: a 3-count mission stays at 3 however many more events
		// arrive.
		if (type == t && curNum < completeNum)
			curNum++;
	}

	public void addKillBossNum() {
		// Counts only when the boss just beaten is this mission's conition.
		if (GPlayData.getBossRank() == conition)
			add(0);
	}

	public void addPassRankNum() {
		// A clear of the conition rank advances type 1. The add(3) below counts every clear,
		// whichever rank it was.
		if (GPlayData.getCurrentRank() == conition)
			add(1);
		add(3);
	}

	public void addEnergyNum() {
		add(2);
	}

	public void addKillNum() {
		add(4);
	}

	public void addEndLessNum() {
		add(5);
	}

	public void addWinNum() {
		add(6);
	}

	/**
	 * Shields and bombs both feed the single type 7 counter.
	 */
	public void addShieldNum() {
		add(7);
	}

	public void addBombNum() {
		add(7);
	}

	public void addExploitNum() {
		add(8);
	}

	public void addRdUpNum() {
		add(9);
	}

	public boolean isCompleted() {
		// add never pushes curNum past completeNum, so an equal value is the normal completed
		// state.
		return curNum >= completeNum;
	}

	/** Grants the merit award. */
	public void completeExploit() {
		// isGetAward is left unchanged here; marking the claim takes a separate setGetAward call.
		GPlayData.addExpliotExp(award);
	}

	public boolean isGetAward() {
		return isGetAward;
	}

	public void setGetAward(boolean b) {
		isGetAward = b;
	}

	public int getType() {
		return type;
	}

	public int getConition() {
		return conition;
	}

	public int getCurNum() {
		return curNum;
	}

	public int getCompleteNum() {
		return completeNum;
	}

	public int getAward() {
		return award;
	}
}
