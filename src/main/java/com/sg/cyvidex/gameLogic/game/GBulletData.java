/*
 * Holds bullet definitions that loadData reads from the game database and getData fetches by
 * index: animation name, hit box, rotation and hit flags, type and damage factor.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData {
	private static GBulletData[] data;

	/** 子弹类型 */
	private int type;
	/** 子弹动画 */
	private String animation;
	/** X */
	private int hitX;
	/** Y */
	private int hitY;
	/** w */
	private int hitW;
	/** h */
	private int hitH;
	/** 是否旋转 */
	private boolean rotate;
	private boolean canHit;
	/** 伤害系数 */
	private int power;

	/**
	 * No bounds check; an index outside the loaded count throws.
	 */
	public static GBulletData getData(int i) {
		return data[i];
	}

	/**
	 * Record layout: type as a byte; animation as a short length plus UTF-8 bytes; hit box x, y, w
	 * and h as shorts; rotate and canHit as booleans; then power as a short. A read error stops
	 * loading and leaves later slots null.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			data = new GBulletData[len];

			for (int i = 0; i < len; i++) {
				data[i] = new GBulletData();
				data[i].type = dis.readByte();
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].animation = new String(strBuff, "UTF-8");
				data[i].hitX = dis.readShort();
				data[i].hitY = dis.readShort();
				data[i].hitW = dis.readShort();
				data[i].hitH = dis.readShort();
				data[i].rotate = dis.readBoolean();
				data[i].canHit = dis.readBoolean();
				data[i].power = dis.readShort();
			}
		} catch (Exception e) {
			System.out.println("read bullet error!");
		}
	}

	public int getType() {
		return type;
	}

	public int getHitX() {
		return hitX;
	}

	public int getHitY() {
		return hitY;
	}

	public int getHitW() {
		return hitW;
	}

	public int getHitH() {
		return hitH;
	}

	public String getAnimation() {
		return animation;
	}

	public boolean isRotate() {
		return rotate;
	}

	public boolean isCanHit() {
		return canHit;
	}

	public int getPower() {
		return power;
	}
}
