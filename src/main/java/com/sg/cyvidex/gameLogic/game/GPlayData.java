/*
 * Holds the player's entire game state in static fields that the whole program reads and changes:
 * resources such as crystals, lives, shields and bombs, progress such as stage rank, plane levels,
 * boss difficulties and per-rank high scores, and combat stats derived from them. The update
 * methods turn GUpgradeData levels into cached power, wing, burst, shield, bomb and crystal-rate
 * values, and updatePlayData runs all of them. The getters then add per-plane and exploit bonuses.
 * Kill, score and crystal counters call GAchieveData.complete as they pass thresholds, and some
 * also notify the missions list. Save data is split across several write/read pairs, and each
 * reader must consume fields in exactly its writer's order and widths.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.ConfirmSupply;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class GPlayData {

	private static Boss boss;

	private static int maxScore; // 曾经到达的最高分数

	/**
	 * Starts at 1 and is capped at 48 by rankUp. It is saved as a single byte by writePlayData.
	 */
	private static int rank = 1; // 当前等级
	private static int bossRank = 1;
	private static int life = 2; // 用户生命
	private static int shield = 0; // 护盾
	private static int bomb = 0;// 炸弹

	private static int shieldMax = 5; // 最大护盾
	private static int power = 0; // 攻击力
	private static int wingPower = 0; // 僚机力量
	private static int burstTime = 3; // 散射时间
	private static int bombPower = 100; // 炸弹威力

	private static int crystalRate = 0; // 宝石爆率
	private static byte saveVersion = 1; // 读取存档用

	private static int crystal; // 水晶
	private static int crystal1000; // 不足一颗的水晶，以千分之一计
	private static int killNum; // 击杀数量

	private static String userName = ""; // 用户名字
	private static int totalCrystal;// 总水晶

	private static boolean isAgain, isshowMagicScreen;
	private static int userRank = 5001;
	private static byte playCount = 1;
	/**
	 * Saved and restored as an int by the version-4 write/read pairs.
	 */
	public static int rebonLife = 0;
	private static boolean isSilence;// 静音
	private static boolean isGot360Gift;// 360礼包是否已领取
	private static boolean isGot360Gift3;// 360礼包是否已领取
	private static boolean isGotgift2;// 360二个礼包是否领取
	private static int expliotExp;

	private static int expliotLevel = 1;
	
	private static int channel = 1;//登录渠道

	static boolean isTest = false;

	private static int[] missionTypes = new int[3];
	private static int[] missionCondition = new int[3];

	public static int dayPay = 0; // 每天付费金额
	public static boolean istoday = false;
	public static int RebornNum = 0; // 第二死机会
	/**
	 * Compared with rank by isReplay.
	 */
	private static int currentRank = 1;
	
	private static boolean isFirstGift = true;
	
	/**
	 * lastDayOfYear is declared further down. It is persisted only by writePKData and readPKData.
	 */
	public static void setLastdayOfYear(int mLastDayOfYear) {
		GPlayData.lastDayOfYear = mLastDayOfYear;
	}

	public static int getLastDayofYear() {
		return GPlayData.lastDayOfYear;
	}

	public static void setLastYear(int mlastYear) {
		GPlayData.lastYear = mlastYear;
	}

	public static int getLastdYear() {
		return GPlayData.lastYear;
	}

	/**
	 * lastDate is written by writePlayData and restored through this setter by readPlayData.
	 */
	public static void setDate(int mlastDate) {
		GPlayData.lastDate = mlastDate;
	}

	public static int getDate() {
		return GPlayData.lastDate;
	}

	public static int getPlayCount() { // 改为每日登录
		return playCount;

	}

	public static void setPlayCount(byte count) {
		playCount = count;
	}

	public static void addPlayCount() {
		playCount++;
	}

	public static int getVersion() {
		return saveVersion;
	}

	/**
	 * Ten plane slots. Slots 0 to 3 are saved by writePlayData and slots 4 to 9 by
	 * writePlayDateEx.
	 */
	private static boolean[] isLocked = new boolean[10];

	static {
		// Starts at 1, so only plane 0 begins unlocked. Every other slot begins locked.
		for (int i = 1; i < isLocked.length; i++) {
			isLocked[i] = true;
		}
	}

	/**
	 * There is no bounds check. A planeId outside 0 to 9 throws ArrayIndexOutOfBoundsException,
	 * and the same holds for the other array accessors in this class.
	 */
	public static boolean getIsLocked(int planeId) {
		return isLocked[planeId];
	}

	public static void setIsLocked(int planeId, boolean b) {
		isLocked[planeId] = b;
	}

	public static int getIsLockedLen() {
		return isLocked.length;
	}

	/**
	 * Every plane starts at level 1. All ten levels are saved as ints by the version-4 writers.
	 */
	private static int[] planeLevels = new int[10]; // 飞机级别

	static {
		for (int i = 0; i < planeLevels.length; i++) {
			planeLevels[i] = 1;
		}
	}

	/**
	 * The level is raised first and then clamped to the plane's maximum from GPlaneData, so a call
	 * at the maximum leaves it unchanged. For example, 14 with a maximum of 15 becomes 15 and
	 * completes achievement 19. Any later call at 15 or more completes it again.
	 */
	public static void addPlaneLevel(int planeId) {
		planeLevels[planeId]++;
		GPlaneData p = new GPlaneData(planeId);
		planeLevels[planeId] = Math.min(p.getMaxLevel(), planeLevels[planeId]);

		if (planeLevels[planeId] >= 15)
			GAchieveData.complete(19);
	}

	public static int getPlaneLevel(int planeId) {
		return planeLevels[planeId];
	}

	public static int getUserRank() {
		return userRank;
	}

	public static void setUserRank(int userRank) {
		GPlayData.userRank = userRank;
	}

	public static String getUserName() {
		return userName;
	}

	/**
	 * Returns false for a null or empty name. A name made only of spaces still counts as present.
	 */
	public static boolean isHaveName() {
		return userName == null || userName.equals("") ? false : true;
	}

	public static void setUserName(String userName) {
		GPlayData.userName = userName;
	}

	public static boolean isSilence() {
		return isSilence;
	}

	public static void setIsSilence(boolean isSilence) {
		GPlayData.isSilence = isSilence;
	}

	public static boolean getIsGot360Gifts() {
		return isGot360Gift;
	}

	public static void setIsGot360Gifts2(boolean isGo) {
		isGotgift2=isGo;
	}

	public static boolean getIsGot360Gifts2() {
		return isGotgift2;
	}

	public static void setIsGotifts3(boolean isGo) {
		isGot360Gift3 = isGo;
	}

	
	public static boolean getIsGotGifts3() {
		return isGot360Gift3;
	}
	
	public static void setIsGot360Gifts(boolean isGot360Gift) {
		GPlayData.isGot360Gift = isGot360Gift;
	}

	public static int getRank() {
		return rank;
	}

	public static void setRank(int rank) {
		GPlayData.rank = rank;
	}

	public static int getBossRank() {
		return bossRank;
	}

	public static void setBossRank(int bossRank) {
		GPlayData.bossRank = bossRank;
	}

	/**
	 * 关卡加一，最高48
	 */
	public static void rankUp() {
		// Incrementing before the cap means a call at 48 briefly gives 49, which is then set back
		// to 48.
		rank++;
		if (rank > 48) {
			rank = 48;
		}
	}

	/**
	 * The in-run level. levelUp and setLevel cap it at MAX_LEVEL (4), and toStartLevel resets it
	 * to startLevel.
	 */
	private static int level;
	/**
	 * Indexes roomAward, which has four entries, so values 0 to 3 are expected. It also sets the
	 * base win chance in getRoomsBasePer.
	 */
	private static byte roomId; // 第几游抽奖
	private static int startLevel; // 玩家起始等级等级

	private static int totalScore; // 玩家当前分数

	private static int wingNum; // 僚机数量

	/**
	 * One byte per plane, capped at 127 by addBombUse. Slots 0 to 3 go in the main save and slots
	 * 4 to 9 in the Ex data.
	 */
	private static byte[] bombUse = new byte[10]; // 各个飞机炸弹使用数量

	/**
	 * One high score per rank. getTotalScore sums all 80 entries, and the version-4 writers save
	 * them as ints.
	 */
	private static int[] eachRankHighScore = new int[80];

	private static byte[] bossDiff = new byte[80]; // 各boss难度，0代表未攻克
													// new byte 默认就是0，不用初始化

	private static boolean[] isTeached = new boolean[20];

	public static boolean getIsTeached(int teachId) {
		return isTeached[teachId];
	}

	public static int getIsTeachedLenth() {
		return isTeached.length;
	}

	public static void setIsTeached(int teachId, boolean isTeach) {
		isTeached[teachId] = isTeach;
	}

	/**
	 * Adds upgrade power, the current plane's level bonus, a base of 100 and the exploit bonus,
	 * then scales by ATTACK/100. With ATTACK at 100 the scale is 1: power 30, plane bonus 10 and
	 * exploit bonus 5 give (30+10+100+5)*100/100 = 145.
	 */
	public static int getAttack() {
		return (power + new GPlaneData(curPlane)
				.getAttackAdttion(planeLevels[curPlane])
				+ 100 + new GExploitData(expliotLevel)
				.getAttackAddtion(expliotLevel)) * ATTACK / 100;
	}

	public static int getWingAttack() {
		// With wingPower 40 this gives (40+100)*100/100 = 140.
		return (wingPower + 100) * ATTACK / 100;
	}

	public static int getBombAttack() {
		// With the default bombPower of 100 this gives (100+100)*5000/100 = 10000.
		return (bombPower + 100) * BOMB_ATTACK / 100;
	}

	/**
	 * Recomputes totalScore as the sum of every per-rank high score, which replaces any value
	 * built up by addScore or setScore. The thresholds for achievements 16 and 17 here are 500000
	 * and 800000, while addScore uses 200000 and 500000.
	 */
	public static int getTotalScore() {

		int numscore = 0;
		for (int i = 0; i < eachRankHighScore.length; i++) {
			numscore += eachRankHighScore[i];
		}
		totalScore = numscore;
		if (totalScore >= 100000) {
			GAchieveData.complete(15);
		}
		if (totalScore >= 500000) {
			GAchieveData.complete(16);
		}
		if (totalScore >= 800000) {
			GAchieveData.complete(17);
		}
		if(totalScore>1000000)
			GAchieveData.complete(44);
		if(totalScore>2000000)
			GAchieveData.complete(58);
		if(totalScore>1500000)
			GAchieveData.complete(59);
		return totalScore;
	}

	public static void setScore(int s) {
		totalScore = s;
	}

	public static void addScore(int score) {
		// The plane's and the exploit's score bonuses are added up to a percentage of score, added
		// on top. With bonuses of 20 in all and a score of 500, the total grows by
		// 20*500/100+500 = 600; integer division drops fractions.
		totalScore = totalScore
				+ (new GPlaneData(curPlane).getScoreAdttion(planeLevels[curPlane])
						+ new GExploitData(expliotLevel)
								.getScoreAtddtion(expliotLevel)) * score
				/ 100 + score;
		// Thresholds are checked on every call, so complete is called again for each achievement
		// already reached.
		if (totalScore >= 100000) {
			GAchieveData.complete(15);
		}
		if (totalScore >= 200000) {
			GAchieveData.complete(16);
		}
		if (totalScore >= 500000) {
			GAchieveData.complete(17);
		}
		if(totalScore>1000000)
			GAchieveData.complete(44);
		if(totalScore>2000000)
			GAchieveData.complete(58);
		if(totalScore>1500000)
			GAchieveData.complete(59);
	}

	public static int getCrystal() {
		return crystal;
	}

	public static void setCrystal(int crystal) {
		GPlayData.crystal = crystal;
	}

	/**
	 * Does not check the balance, so the value can go below zero. lackCrystal is the separate
	 * check.
	 */
	public static void reduceCrystal(int crystal) {

		GPlayData.crystal -= crystal;
	}

	/**
	 * Only reports a shortage and never deducts. When short, a toast is shown if GMessage.isDXdz
	 * is set or isCaseA is 0; otherwise it sets the GMessage flags and opens ConfirmSupply with
	 * PP_TEMPgift. The return value repeats the same comparison.
	 */
	public static boolean lackCrystal(int crystal) {
		if (GPlayData.crystal < crystal) {
			if (GMessage.isDXdz){
				GUITools.addToast("宝石不足！请购买");
			}
			else if(GMessage.isCaseA==0)
				GUITools.addToast("宝石不足！请购买");
			else {
				GMessage.isJbbz=true;
				System.out.println("宝石不足");
				GMessage.isBuyFromShop = true;
				ConfirmSupply.initSupply(GMessage.PP_TEMPgift);
			}
		}

		return GPlayData.crystal < crystal;
	}

	/**
	 * Adds to the spendable balance only. It does not touch totalCrystal or the crystal
	 * achievements.
	 */
	public static void addTeachCrystal(int crystal) {
		GPlayData.crystal +=  crystal;
	}

	/**
	 * Adds to both the balance and the lifetime total. Achievements are keyed to the lifetime
	 * total, so spending crystals never undoes them.
	 */
	public static void addCrystal(int crystal) {

		GPlayData.crystal += crystal;

		totalCrystal += crystal;
		System.out.println("GPlayData.addCrystal():"+crystal);
		if (totalCrystal >= 10000) {
			GAchieveData.complete(12);
		}

		if (totalCrystal >= 50000) {
			GAchieveData.complete(13);
		}

		if (totalCrystal >= 100000) {
			GAchieveData.complete(14);
		}
		if(totalCrystal>=25000)
			GAchieveData.complete(51);
		if(totalCrystal>=75000)
			GAchieveData.complete(52);
		if(totalCrystal>=150000)
			GAchieveData.complete(53);
		if(totalCrystal>=200000)
			GAchieveData.complete(54);
		
	}
	

	/**
	 * 按宝石爆率增加宝石，不足一颗的部分以千分之一累计
	 */
	public static void addCrystalWithRate(int crystal) {
		// crystalRate is read from the field, so the plane and exploit bonuses in getCrystalRate()
		// are not applied. The bonus is counted in thousandths. Rate 40 with 7 crystals gives
		// 40*7*10 = 2800, so 2 whole bonus crystals and 800 thousandths. If crystal1000 held 300
		// it reaches 1100, adds one more crystal and keeps 100, for 10 crystals in all.
		int morePar = crystalRate * crystal*10;
		int bonus = morePar / 1000;
		crystal += bonus;
		crystal1000 += morePar % 1000;
		// One carry is enough: both parts are below 1000 before they are added, so their sum stays
		// below 2000.
		if (crystal1000 >= 1000) {
			crystal++;
			crystal1000 -= 1000;
		}
		addCrystal(crystal);
		// The same amount, bonus included, is also added to the in-run count on UserPlane.
		UserPlane.crystalCount += crystal;
	}

	/**
	 * 以千分之一为单位增加宝石
	 * 
	 * @param crystal
	 */
	public static void addCrystal1000WithRate(int crystal) {
		// Shares the crystal1000 remainder with addCrystalWithRate. For example, 2500 adds 2
		// crystals and 500 thousandths, and a carry past 1000 adds one more through addCrystal.
		addCrystal(crystal / 1000);
		crystal1000 += crystal % 1000;
		if (crystal1000 >= 1000) {
			addCrystal(1);
			crystal1000 -= 1000;
		}
	}

	/**
	 * Used as the life count in PK mode in place of life. None of the save writers here store it.
	 */
	private static int tempLife = 0;

	public static int getTempLife() {
		return tempLife;
	}

	public static void setTempLife(int life) {
		tempLife = life;
	}

	/** the saved lives, whatever the mode */
	public static int getSavedLife() {
		return life;
	}

	public static void reduceTempLife() {
		--tempLife;
	}

	public static int getLife() {
		// The game mode chooses which counter is read. The same choice is made in setLife, addLife
		// and reduceLife.
		return GMap.getGameMode() == GMap.MODE_PK ? tempLife
				: life;
	}

	public static void setLife(int life) {
		if (GMap.getGameMode() == GMap.MODE_PK) {
			tempLife = life;
		} else {
			GPlayData.life = life;
		}
	}

	public static int addLife() {

		return GMap.getGameMode() == GMap.MODE_PK ? ++tempLife
				: ++life;
	}

	public static int reduceLife() {

		// There is no lower bound, so lives can drop below zero.
		return GMap.getGameMode() == GMap.MODE_PK ? --tempLife
				: --life;
	}

	public static int getShield() {
		return shield;
	}

	public static void setShield(int shield) {
		// Calls updateShieldEffect on the scene's user plane. A plane must exist, because
		// getCurBurstTime shows that getUserPlane can return null. The same applies to addShield.
		GPlayData.shield = shield;
		GScene.getUserPlane().updateShieldEffect();
	}

	public static int addShield() {
		shield++;
		GScene.getUserPlane().updateShieldEffect();
		return shield;
	}

	public static int reduceShield() {
		// Every mission is notified before the shield drops. No lower bound is enforced, so
		// the shield can go negative.
		for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
			GInitTreeMission.missions.get(i).addShieldNum();
		}
		return --shield;
	}

	public static int reduceBomb() {
		// The count drops before the missions are notified, and there is no floor at zero.
		bomb--;
		for (int i = 0; i < GInitTreeMission.missions.size(); i++) {
			GInitTreeMission.missions.get(i).addBombNum();
		}
		return bomb;
	}

	public static int getBomb() {
		return bomb;
	}

	public static int addBomb() {
		// Any added bomb hides the hint group. setBomb hides it only when the new count is
		// positive.
		if (GPlayUI.tishiGroup != null) {
			GPlayUI.tishiGroup.setVisible(false);
		}
		return ++bomb;
	}

	public static void setBomb(int bomb) {
		GPlayData.bomb = bomb;
		if (GPlayUI.tishiGroup != null && bomb > 0) {
			GPlayUI.tishiGroup.setVisible(false);
		}
	}

	private static int curPlane; // 当前飞机类型

	public static int getCurPlane() {
		return curPlane;
	}

	public static void setCurPlane(int curPlane) {
		GPlayData.curPlane = curPlane;
	}

	public static int getLevel() {
		return level;
	}

	public static boolean isMaxLevel() {
		return level == MAX_LEVEL;
	}

	public static void toStartLevel() {
		// startLevel comes from updatePower, so updatePower must have run for this reset to
		// reflect the upgrade.
		level = startLevel;
		GUserData.updateUser();
	}

	public static int levelUp() {
		// GUserData.updateUser runs only when the level actually rises, so a call at MAX_LEVEL
		// does nothing.
		if (level < MAX_LEVEL) {
			level++;
			GUserData.updateUser();
		}
		return level;
	}

	public static void setLevel(int level) {
		// The parameter shadows the field. The clamped argument is compared with GPlayData.level,
		// and the user is updated only on a change. There is no lower clamp.
		level = Math.min(level, MAX_LEVEL);
		if (GPlayData.level != level) {
			GPlayData.level = level;
			GUserData.updateUser();
		}
	}

	public static int getTotalCrystal() {
		return totalCrystal;
	}

	public static void setTotalCrystal(int totalCrystal) {
		GPlayData.totalCrystal = totalCrystal;
	}

	public static int getKillNum() {
		return killNum;
	}

	public static void setKillNum(int killNum) {
		GPlayData.killNum = killNum;
	}

	public static void addKillNum() {
		killNum++;

		// Touches exactly the first three missions, so missions must hold at least
		// three.
		for (int i = 0; i < 3; i++) {
			// Only missions of type 4 count kills.
			if (GInitTreeMission.missions.get(i).getType() == 4) {
				GInitTreeMission.missions.get(i).addKillNum();
			}
		}

		if (killNum >= 500)
			GAchieveData.complete(9);

		if (killNum >= 1000) {
			GAchieveData.complete(10);
		}
		if (killNum >= 2000)
			GAchieveData.complete(11);
		if(killNum>=1500)
			GAchieveData.complete(46);
		if(killNum>=2500)
			GAchieveData.complete(47);
		if(killNum>=3000)
			GAchieveData.complete(48);
		if(killNum>=3500)
			GAchieveData.complete(49);
		if(killNum>=4000)
			GAchieveData.complete(50);

	}

	public static int getShieldMax() {
		return shieldMax;
	}

	public static void updateShieldMax() {
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_SHIELD);
		// The shield upgrade level adds to the base of 5, so level 3 gives a maximum of 8.
		shieldMax = SHIELD_MAX + data.getLevel();
	}

	public static int getStartLevel() {
		return startLevel;
	}

	public static int getPower() {
		return power;
	}

	/**
	 * The level is first clamped to 0 through GUpgradeData.MAX_LEVEL, then mapped in steps of
	 * three. For example, 0 gives 0, 1 to 3 give 1, 5 gives 2, and 7 or more give 3.
	 */
	public static int getStartLevel(int level) {
		level = Math.max(0, Math.min(GUpgradeData.MAX_LEVEL, level));
		switch (level) {
		case 0:
			return 0;
		case 1:
		case 2:
		case 3:
			return 1;
		case 4:
		case 5:
		case 6:
			return 2;
		case 7:
		case 8:
		case 9:
			return 3;
		case 10:
			return 3;
		}
		return 3;
	}

	public static int getPower(int level) {
		// Uses the same clamping as getStartLevel. Level 6 gives 60 and level 10 gives 100, and
		// any clamped level missing from the switch falls through to 0.
		level = Math.max(0, Math.min(GUpgradeData.MAX_LEVEL, level));
		switch (level) {
		case 0:
		case 1:
			return 0;
		case 2:
			return 15;
		case 3:
		case 4:
			return 30;
		case 5:
			return 45;
		case 6:
		case 7:
			return 60;
		case 8:
			return 75;
		case 9:
			return 90;
		case 10:
			return 100;
		}
		return 0;
	}

	public static void updatePower() {
		// A single power-upgrade level feeds both startLevel and power.
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_POWER);
		int level = data.getLevel();
		startLevel = getStartLevel(level);
		power = getPower(level);
	}

	public static float getBurstTime() {
		// The stored value is in whole steps and scaled here. For example, the default 3 becomes
		// 2.1.
		return burstTime * 0.7f;
	}

	public static void updateBurstTime() {
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_BURST);
		// The burst upgrade level adds to the base of 3, so level 2 gives 5, which getBurstTime
		// scales to 3.5.
		burstTime = BURST_TIME + data.getLevel();
	}

	public static float getCurBurstTime() {
		// This is the live value from the plane in the scene, unlike getBurstTime. It returns 0
		// when no plane exists.
		UserPlane role = GScene.getUserPlane();
		if (role == null) {
			return 0;
		}
		return role.getBurstTime();
	}

	public static int getBombPower() {
		return bombPower;
	}

	public static void updateBombPower() {
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_BOMB);
		// Each bomb upgrade level adds 20. Level 2 gives 140, which getBombAttack turns into
		// (140+100)*5000/100 = 12000.
		bombPower = 100 + data.getLevel() * 20;
	}

	public static int getCrystalRate() {
		// Adds the stored upgrade rate to the current plane's level bonus and the exploit bonus.
		return crystalRate + new GPlaneData(curPlane).getResycalAdttion(planeLevels[curPlane])
				+ new GExploitData(expliotLevel).getResycalAddtion(expliotLevel);
	}

	public static int getScoreRate() {
		// The same two bonuses that addScore applies as a percentage.
		return new GPlaneData(curPlane).getScoreAdttion(planeLevels[curPlane]) + new GExploitData(expliotLevel).getScoreAtddtion(expliotLevel);
	}


	public static void updateCrystalRate() {
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_CRYSTAL);
		crystalRate = getCrystalRate(data.getLevel());
	}

	public static int getCrystalRate(int level) {
		level = Math.max(0, Math.min(GUpgradeData.MAX_LEVEL, level));
		// Each level adds 20 after clamping, so level 3 gives 60. In addCrystalWithRate that is
		// 600 thousandths of bonus per crystal earned.
		return 20 * level;
	}

	public static void setWingNum(int wingNum) {
		GPlayData.wingNum = wingNum;
	}

	public static int getWingNum() {
		return wingNum;
	}

	public static int getWingPower() {
		return wingPower;
	}

	/**
	 * Wings come in steps of two. Level 0 gives 0, levels 1 to 3 give 2, 4 to 6 give 4, and 7 or
	 * more give 6.
	 */
	public static int getWingNum(int level) {
		level = Math.max(0, Math.min(GUpgradeData.MAX_LEVEL, level));
		switch (level) {
		case 0:
			return 0;
		case 1:
		case 2:
		case 3:
			return 2;
		case 4:
		case 5:
		case 6:
			return 4;
		case 7:
		case 8:
		case 9:
			return 6;
		case 10:
			return 6;
		}
		return 6;
	}

	/**
	 * Level 5 gives 60 and level 10 gives 140. A clamped level missing from the switch returns 0.
	 */
	public static int getWingPower(int level) {
		level = Math.max(0, Math.min(GUpgradeData.MAX_LEVEL, level));
		switch (level) {
		case 0:
		case 1:
			return 0;
		case 2:
			return 20;
		case 3:
		case 4:
			return 40;
		case 5:
			return 60;
		case 6:
		case 7:
			return 80;
		case 8:
			return 100;
		case 9:
			return 120;
		case 10:
			return 140;
		}
		return 0;
	}

	public static void updateWing() {
		GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_WING);
		int level = data.getLevel();
		// This clamp repeats the one inside getWingNum and getWingPower, so both read the same
		// level.
		level = Math.min(GUpgradeData.MAX_LEVEL, level);
		wingNum = getWingNum(level);
		wingPower = getWingPower(level);
	}

	public static void setBoss(Boss boss) {
		GPlayData.boss = boss;
	}

	public static Boss getBoss() {
		return boss;
	}

	public static byte getBossDiff(int bossId) {
		return bossDiff[bossId];
	}

	public static int getDiffNum() {
		return bossDiff.length;
	}

	public static int getEachRankHighScore(int rank) {
		return eachRankHighScore[rank];
	}

	public static void setEachRankHighScore(int rank, int hscore) {
		eachRankHighScore[rank] = hscore;
	}

	public static void setBossDiff(int bossId, int diff) {
		// The cast keeps only the low byte, so values outside -128 to 127 wrap.
		bossDiff[bossId] = (byte) diff;

		// Finds the lowest difficulty among the first 12 bosses, starting from boss 0's. That
		// minimum is how many achievements to complete, from 26 upward. If all 12 are at 2 or
		// more, achievements 26 and 27 complete; if any is 0, none do.
		int bossNum = 12;
		int noClearBossNum = bossDiff[0];
		// 只查找前12个boss
		for (int i = 0; i < bossNum; i++) {
			noClearBossNum = Math.min(bossDiff[i], noClearBossNum);
		}

		int achieveId = 26;
		for (int i = 0; i < noClearBossNum; i++) {
			GAchieveData.complete(i + achieveId);
		}
	}

	/**
	 * Sized to match bossDiff, giving 80 entries, and marked with 1. None of the save writers here
	 * store it.
	 */
	private static byte[] isFirstRank = new byte[bossDiff.length];

	public static void setIsFirstRank(int rank) {
		isFirstRank[rank] = 1;
	}

	public static byte getIsFirstRank(int rank) {
		return isFirstRank[rank];
	}

	public static void checkBossDiff(int diff) {
	}

	public static void addBombUse() {
		// The cap at 127 keeps the byte counter from wrapping to a negative value.
		if (bombUse[curPlane] < 127) {
			bombUse[curPlane]++;
		}

		// 前7架飞机炸弹都用过至少3次时完成成就
		for (int i = 0; i < 7; i++) {
			if (bombUse[i] < 3)
				break;
			if (i == 6) {
				GAchieveData.complete(8);
			}
		}
	}

	/**
	 * 得到玩家的最高分数
	 */
	public static int getHighScore() {
		return maxScore;
	}

	/**
	 * 设置玩家的最高分数
	 */
	public static void setHighScore(int s) {
		maxScore = s;
	}

	/**
	 * Cap for the in-run level, used by levelUp, setLevel and isMaxLevel.
	 */
	public static final int MAX_LEVEL = 4;
	public static final int BOMB_ATTACK = 1000 * 5;
	public static final int ATTACK = 100;
	public static final int BOMB_TIME = 1;

	public static final int BURST_TIME = 3;

	public static final int SHIELD_MAX = 5;

	/**
	 * Written as the first byte of writePlayData. readPlayData stores the byte it reads in
	 * saveVersion, which getVersion returns.
	 */
	public static final byte VERSION = 3;

	private static short headId = -1;// 用户头像图片id（User headID）

	public static void setHeadId(short id) {
		headId = id;
	}

	public static short getHeadId() {
		return headId;
	}

	private static int pkRank = 1; // 玩家等级

	public static boolean isReplay() {
		// True only in rank mode when the stage being played differs from the highest reached
		// rank.
		return currentRank != rank && GMap.getGameMode() == GMap.MODE_RANK;
	}
	
	public static boolean isReplayNoUse() {
		return false;
	}
	
	public static void setCurrentRank(int rank) {
		currentRank = rank;
	}
	
	public static int getCurrentRank() {
		return currentRank;
	}

	public static byte getRoomId() {
		return roomId;
	}

	public static void setRoomId(byte roomId) {
		GPlayData.roomId = roomId;
	}

	private static int[] roomAward = { 750, 1500, 4500, 15000 }; // 奖励

	public static int getRoomAward() {
		// For example, roomId 2 gives 4500.
		return roomAward[roomId];
	}

	private static int userScore; // 玩家抽奖本场获得金钱

	/**
	 * 得到玩家总共获得的分数
	 * 
	 * @return
	 */
	public static int getUserScore() {
		return userScore;
	}

	/**
	 * 设置玩家总共获得的分数
	 */
	public static void setUserScore(int s) {
		userScore = s;
	}

	/**
	 * 增加抽奖得到的分数，最低为0
	 */
	public static void addUserScore(int s) {
		// The plane level's score bonus is a percentage of s, added on top of s. The total is
		// floored at 0 afterwards.
		userScore += new GPlaneData(curPlane).getScoreAdttion(planeLevels[curPlane]) * s / 100 + s;

		if (userScore < 0) {

			userScore = 0;
		}
	}

	/**
	 * 重置金钱
	 */
	public static void resetUserScore() {
		userScore = 0;
	}

	private static int contiouWins;// 连续胜利
	private static int contioudefeats;// 连续失败

	public static void addContiusWins() {
		contiouWins++;
	}

	public static void addcontioudefeats() {
		contioudefeats++;
	}

	public static float getPerWinings() {
		// Sums five adjustments, floors the total at 0 and applies no upper cap; getBombNumPer is
		// not included. For example, roomId 1 gives 20, a cost of 10 gives 10, no streak gives 0,
		// userScore 50000 gives 10, a minimum part level of 2 gives 5 and plane 4 gives 12, for a
		// total of 57.
		float var = 0;
		var += getRoomsBasePer();// 基础概率
		var += getConsumePer();// 合计消费概率
		var += getContinusPer();
		var += getScorePer();
		var += getStrenthPer();
		var += getPlanePer();

		if (var < 0) {
			var = 0;
		}
		System.out.println("总胜利率" + var);
		System.out.println("基础胜率" + getRoomsBasePer());
		System.out.println("消费" + getConsumePer());
		System.out.println("getContinusPer()" + getContinusPer());
		System.out.println("getScorePer()" + getScorePer());
		System.out.println("getPlanePer(）" + getPlanePer());
		System.out.println("getStrenthPer(）" + getStrenthPer());
		return var;
	}

	/**
	 * 基础胜率 (3 - roomId ) * 10
	 * 
	 * @return
	 */
	private static float getRoomsBasePer() {
		// roomId 0 gives 30 and roomId 3 gives 0.
		return (3 - roomId) * 10;
	}

	/**
	 * 每天消费
	 * 
	 * @return
	 */
	private static float getConsumePer() {
		// A cost above 30 gives 30, above 4 gives 10, and above 0 gives 5. Anything else,
		// including zero, lowers the chance by 5.
		return GMessage.getCost() > 30 ? 30.0f
				: (GMessage.getCost() > 4 ? 10.0f
						: (GMessage.getCost() > 0 ? 5.0f : -5.0f));
	}

	/**
	 * 连续胜败概率
	 * 
	 * @return
	 */
	private static float getContinusPer() {
		float var = 0;
		// Wins are checked first, so defeats count only when the win streak is 2 or less. Four
		// wins give -30 and three defeats give +20. Neither counter is reset by the code here.
		if (contiouWins > 2) {
			var = -(contiouWins - 1) * 10;// 连胜超过2次，降低概率
		} else if (contioudefeats > 2) {
			var = (contioudefeats - 1) * 10;// 连败超过2次，提高概率
		}
		return var;
	}

	/**
	 * 抽奖获得分数的概率调整
	 * 
	 * @return
	 */
	private static float getScorePer() {
		float var = 0;

		// A low lottery score lowers the chance sharply, for example -200 below 10000. From 100000
		// the adjustment becomes a boost.
		if (userScore < 10000) {
			var = -200.0f;
		} else if (userScore < 33000) {
			var = -50.0f;
		} else if (userScore < 100000) {
			var = 10.0f;
		} else if (userScore < 150000) {
			var = 15.0f;
		} else if (userScore < 500000) {
			var = 30.0f;
		} else {
			var = 50.0f;
		}

		return var;
	}

	/**
	 * 强化概率
	 * 
	 * @return
	 */
	private static float getStrenthPer() {
		// 如果最低能达到等级1，则加概率，每级2.5
		return GUpgradeData.getMinPartsLevel() >= 1 ? GUpgradeData
				.getMinPartsLevel() * 2.5f : 0;
	}

	/**
	 * 装备炸弹概率
	 * 
	 * @return
	 */
	private static float getBombNumPer() {
		float var = 0;

		return var;
	}

	/** 装备飞机概率 **/
	private static float getPlanePer() {
		float var = 0;

		// Plane 0 costs 10, planes 1 and 2 add nothing, and higher planes add 3 per id. For
		// example, plane 5 gives 15.
		if (curPlane == 0) {
			var = -10;
		} else if (curPlane > 2) {
			var = curPlane * 3;
		}

		return var;
	}

	public static void setIsAgain(boolean isAain) {
		isAgain = isAain;
	}

	public static boolean getIsAgain() {
		return GPlayData.isAgain;
	}

	/**
	 * Must read exactly the fields and widths that writePlayData writes, in the same order. The
	 * version byte goes to saveVersion, and the month goes to GMenu.lastMonth.
	 */
	public static void readPlayData(DataInputStream dis) throws IOException {
		saveVersion = dis.readByte();
		isGot360Gift = dis.readBoolean();
		lastYear = dis.readInt();
		GMenu.lastMonth = dis.readInt();
		setDate(dis.readInt());
		GMenu.continuousDay = dis.readByte();
		isshowMagicScreen = dis.readBoolean();
		GMenu.isShowCg = dis.readBoolean();
		rank = dis.readByte();
		life = dis.readByte();
		curPlane = dis.readByte();
		killNum = dis.readInt();
		shield = dis.readShort();
		crystal = dis.readInt();
		totalCrystal = dis.readInt();
		totalScore = dis.readInt();
		bomb = dis.readShort();

		// Only the first 12 boss difficulties, 4 bomb counts and 4 lock flags are in this block.
		// The rest come from readPlayDataEx.
		dis.read(bossDiff, 0, 12);
		dis.read(bombUse, 0, 4);
		for (int i = 0; i < 4; i++) {
			isLocked[i] = dis.readBoolean();
		}

		// All 20 tutorial flags are read here, matching the writer's loop.
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			isTeached[i] = dis.readBoolean();
		}

		payBigGift = dis.readBoolean();
		choujiangcishu = dis.readInt();
		getZQLB = dis.readBoolean();
		isFreeChouJiang = dis.readBoolean();
		isSpendRMB = dis.readBoolean();
		
	}

	/**
	 * Writes the remainder of the split arrays: 68 boss difficulties from index 12, lock flags 4
	 * to 9, then bomb counts 4 to 9. readPlayDataEx must read them in that order.
	 */
	public static void writePlayDateEx(DataOutputStream dos) throws IOException {
		dos.write(bossDiff, 12, bossDiff.length - 12);
		for (int i = 4; i < isLocked.length; i++)
			dos.writeBoolean(isLocked[i]);
		dos.write(bombUse, 4, 6);
	}

	public static void readPlayDataEx(DataInputStream dis) throws IOException {
		dis.read(bossDiff, 12, bossDiff.length - 12);
		for (int i = 4; i < isLocked.length; i++) {
			isLocked[i] = dis.readBoolean();
		}
		dis.read(bombUse, 4, 6);
	}

	public static void writePlayData(DataOutputStream dos) throws IOException {
		dos.writeByte(VERSION);
		dos.writeBoolean(isGot360Gift);

		// The current calendar is used only for the month. Year and date come from the stored
		// fields.
		Calendar c = Calendar.getInstance();
		dos.writeInt(lastYear);
		// Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12.
		dos.writeInt(c.get(Calendar.MONTH) + 1);
		dos.writeInt(lastDate);

		dos.writeByte(GMenu.continuousDay);
		dos.writeBoolean(isshowMagicScreen);
		dos.writeBoolean(GMenu.isShowCg);
		dos.writeByte(rank);
		dos.writeByte(life);
		dos.writeByte(curPlane);
		dos.writeInt(killNum);
		dos.writeShort(shield);
		dos.writeInt(crystal);
		dos.writeInt(totalCrystal);
		dos.writeInt(totalScore);
		dos.writeShort(bomb);

		// The array prefixes are written in the same order readPlayData reads them.
		dos.write(bossDiff, 0, 12);
		dos.write(bombUse, 0, 4);
		for (int i = 0; i < 4; i++) {
			dos.writeBoolean(isLocked[i]);
		}

		for (int i = 0; i < getIsTeachedLenth(); i++) {
			dos.writeBoolean(isTeached[i]);
		}

		dos.writeBoolean(payBigGift);
		dos.writeInt(choujiangcishu);
		dos.writeBoolean(getZQLB);
		dos.writeBoolean(isFreeChouJiang);
		dos.writeBoolean(isSpendRMB);
	}

	/** PK 存档数据 */
	public static void writePKData(DataOutputStream dos) throws IOException {
		// Pairs with readPKData, which reads these six values in the same order and widths.
		dos.writeInt(lastDayOfYear);
		dos.writeShort(headId);
		dos.writeInt(maxScore);
		dos.writeInt(contiouWins);
		dos.writeInt(contioudefeats);
		dos.writeBoolean(isGot360Gift3);
	}

	public static boolean isFirstGift() {
		return isFirstGift;
	}

	public static void setFirstGift(boolean isFirstGift) {
		GPlayData.isFirstGift = isFirstGift;
	}

	/**
	 * Writes the same fields as writeVersion4Data_2, then isSubmit last. The plane levels take ten
	 * ints and the rank scores 80 ints.
	 */
	public static void writeVersion4Data(DataOutputStream dos)
			throws IOException {
		dos.writeInt(expliotExp);
		dos.writeShort(expliotLevel);
		dos.writeBoolean(isFirstGift);
		dos.writeInt(rebonLife);
		dos.writeInt(channel);
		for (int i = 0; i < planeLevels.length; i++) {
			dos.writeInt(planeLevels[i]);
		}

		for (int i = 0; i < eachRankHighScore.length; i++) {
			dos.writeInt(eachRankHighScore[i]);
		}
	    dos.writeBoolean(isSubmit);
	}
	public static void writeVersion4Data_2(DataOutputStream dos)
			throws IOException {
		dos.writeInt(expliotExp);
		dos.writeShort(expliotLevel);
		dos.writeBoolean(isFirstGift);
		dos.writeInt(rebonLife);
		dos.writeInt(channel);
		for (int i = 0; i < planeLevels.length; i++) {
			dos.writeInt(planeLevels[i]);
		}

		for (int i = 0; i < eachRankHighScore.length; i++) {
			dos.writeInt(eachRankHighScore[i]);
		}
	}

	/** 记录累计充值金额和复活次数 */
	public static void writeVersion430(DataOutputStream dos) throws IOException {
		// Pairs with readVersion430, which reads dayPay and then RebornNum.
		dos.writeInt(dayPay);
		System.err.println("dayPay::" + dayPay);
		dos.writeInt(RebornNum);
	}

	public static void readVersion4Data(DataInputStream dis) {
		// Any read failure stops the sequence. Fields read before the failure keep their new
		// values, the rest keep their old ones, and isTest is set.
		try {
			expliotExp = dis.readInt();
			expliotLevel = dis.readShort();
			isFirstGift= dis.readBoolean();
			
			rebonLife =dis.readInt();
			channel=dis.readInt();
			
			for (int i = 0; i < planeLevels.length; i++) {
				planeLevels[i] = dis.readInt();
			}

			for (int i = 0; i < eachRankHighScore.length; i++) {
				eachRankHighScore[i] = dis.readInt();
			}
		} catch (Exception e) {
			isTest=true;
		}

	}
	
	public static void readVersion4Data_2(DataInputStream dis) {
		// Reads the same layout as readVersion4Data, but a failure is ignored and leaves isTest
		// unchanged.
		try {
			expliotExp = dis.readInt();
			expliotLevel = dis.readShort();
			isFirstGift= dis.readBoolean();
			
			rebonLife =dis.readInt();
			channel=dis.readInt();
			
			for (int i = 0; i < planeLevels.length; i++) {
				planeLevels[i] = dis.readInt();
			}

			for (int i = 0; i < eachRankHighScore.length; i++) {
				eachRankHighScore[i] = dis.readInt();
			}
		} catch (Exception e) {

		}

	}

	public static void readVersion430(DataInputStream dis) {

		// A failure prints the stack trace. dayPay may already be updated when RebornNum is not.
		try {
			dayPay = dis.readInt();
			System.err.println("独挡：" + dayPay);
			RebornNum = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void readPKData(DataInputStream dis) throws IOException {
		lastDayOfYear = dis.readInt();
		headId = dis.readShort();
		maxScore = dis.readInt();
		contiouWins = dis.readInt();
		contioudefeats = dis.readInt();
		isGot360Gift3=dis.readBoolean();
		
	}

	/**
	 * lastDate and lastYear go in the main save, and lastDayOfYear in the PK data.
	 */
	private static int lastDate;// 上次登录时间
	private static int lastYear;
	private static int lastDayOfYear;// 上次登录时间

	/**
	 * The derived stats are cached fields, so they reflect upgrade levels only as of the last call
	 * here. Each update reads only its own GUpgradeData entry.
	 */
	public static void updatePlayData() {
		updateCrystalRate();
		updateWing();
		updatePower();
		updateBurstTime();
		updateShieldMax();
		updateBombPower();
	}

	public static void setExpliotLevel(int expliotLevel) {
		GPlayData.expliotLevel = expliotLevel;
	}

	public static int getExpliotLevel() {
		return GPlayData.expliotLevel;
	}

	public static void addExpliotLevel() {
		// There is no upper bound on the exploit level.
		GPlayData.expliotLevel = GPlayData.expliotLevel + 1;
	}

	public static int getExpliotExp() {
		return GPlayData.expliotExp;
	}

	public static void setExpliotExp(int expliotExp) {
		GPlayData.expliotExp = expliotExp;
	}

	public static void addExpliotExp(int expliot) {
		GPlayData.expliotExp = GPlayData.expliotExp + expliot;
	}

	public static void addRankCycal(int rank) {
		// Goes through addCrystal, so the reward also counts toward totalCrystal and its
		// achievements.
		addCrystal(getRankCycal(rank));
	}

	/**
	 * The two formulas meet at rank 24, which gives 910, and rank 25, which gives 1080.
	 */
	public static int getRankCycal(int rank) {
		int resule = 0;
		// Below 25, rank 10 gives 10*30+190 = 490; otherwise rank 30 gives 6*80+1000 = 1480.
		if (rank < 25)
			resule = rank * 30 + 190;
		else
			resule = (rank - 24) * 80 + 1000;

		return resule;
	}

	/** 每天可以免费抽 */
	public static boolean isFreeChouJiang = false;

	public static boolean isFreeChouJiang() {
		return isFreeChouJiang;
	}

	public static void setFreeChouJiang(boolean isFree) {
		isFreeChouJiang = isFree;
	}

	/** 是否已领取扫荡礼包 */
	public static boolean getZQLB = false;

	public static boolean isGetZQLB() {
		return getZQLB;
	}

	public static void setGetZQLB(boolean getZQLBs) {
		getZQLB = getZQLBs;
	}

	/** 抽奖次数 */
	public static int choujiangcishu = 0;

	public static int getChoujiangcishu() {
		return choujiangcishu;
	}

	public static void setChoujiangcishu(int choujiangcishud) {
		choujiangcishu = choujiangcishud;
	}

	/**
	 * Saved with the other lottery flags at the end of writePlayData.
	 */
	public static boolean payBigGift = false;

	public static boolean isPayBigGift() {
		return payBigGift;
	}

	public static void setPayBigGift(boolean isPayBigGift) {
		GPlayData.payBigGift = isPayBigGift;
	}

	/**
	 * Saved and restored by the wan pair.
	 */
	public static boolean isGetBaoYueDay = false;

	public static boolean isGetBaoYueDay() {
		return isGetBaoYueDay;
	}

	public static void setGetBaoYueDay(boolean isGetBaoYueDay) {
		GPlayData.isGetBaoYueDay = isGetBaoYueDay;
	}

	public static int getRebornNum() {
		return RebornNum;
	}

	public static void setRebornNum(int rebornNum) {
		RebornNum = rebornNum;
	}

	public static int getDayPay() {
		return dayPay;
	}

	public static void setDayPay(int dayPay) {
		GPlayData.dayPay = dayPay;
	}

	/**
	 * Saved as the last boolean of writePlayData.
	 */
	public static boolean isSpendRMB = false;

	public static boolean isSpendRMB() {
		return isSpendRMB;
	}

	public static void setSpendRMB(boolean isSpendRMB2) {
		isSpendRMB = isSpendRMB2;
	}
	
	/**
	 * Both flags are saved and restored by the wan pair.
	 */
	public static boolean isHuangjin=false;
	public static boolean isZuanshi=false;
	
	public static boolean isHuangjin() {
		return isHuangjin;
	}

	public static void setHuangjin(boolean isHuangjin2) {
		isHuangjin = isHuangjin2;
	}
	
	public static boolean isZuanshi() {
		return isZuanshi;
	}

	public static void setZuanshi(boolean isZuanshi2) {
		isZuanshi = isZuanshi2;
	}
	
	public static boolean isPlay=false;
	public static boolean isSubmit=false;

	public static boolean isSubmit() {
		return isSubmit;
	}

	public static void setSubmit(boolean isSubmit2) {
		isSubmit = isSubmit2;
	}

	/**
	 * readVersionwan reads these four booleans and the GPlayUI entry count in this same order.
	 */
	public static void writeVersionwan(DataOutputStream dos)throws IOException {
		dos.writeBoolean(isSubmit);
		dos.writeBoolean(isHuangjin);
		dos.writeBoolean(isZuanshi);
		dos.writeBoolean(isGetBaoYueDay);
		dos.writeInt(GPlayUI.entrygameNum);
		
	}
	
	public static void readVersionwan(DataInputStream dis)throws IOException{
		isSubmit=dis.readBoolean();
		isHuangjin=dis.readBoolean();
		isZuanshi=dis.readBoolean();
		isGetBaoYueDay=dis.readBoolean();
		GPlayUI.entrygameNum=dis.readInt();
	}

	public static int getChannel() {
		return channel;
	}

	public static void setChannel(int channel) {
	   
		GPlayData.channel = channel;
	}

}
