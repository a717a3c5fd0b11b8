/*
 * Holds enemy definitions that loadData reads from the game database and getData looks up by
 * index: model, boss flag, shooter set name, hit points, score, crytical value and drop item.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GEnemyData {
	private static GEnemyData[] data;

	/** 飞机模型 */
	private int model;
	/** 是否为BOSS */
	private boolean isBoss;
	/** 炮台数据 */
	private String shooters;
	private int hp;
	/** 分数 */
	private int score;
	private int crytical;
	/** 掉落物品 */
	private int dropItem;

	public static GEnemyData getData(int i) {
		return data[i];
	}

	/**
	 * Record layout: boss flag as a boolean; model as a short; shooter string as a short length
	 * plus UTF-8 bytes; hp, score and crytical as ints; drop item as a byte.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			data = new GEnemyData[len];

			for (int i = 0; i < len; i++) {
				data[i] = new GEnemyData();
				data[i].isBoss = dis.readBoolean();
				data[i].model = dis.readShort(); // model
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str = new String(strBuff, "UTF-8");
				// The literal text "Null" in the data means no shooter set and is stored as null.
				data[i].setShooters(str.equals("Null") ? null
						: str);
				data[i].hp = dis.readInt();
				data[i].score = dis.readInt();
				data[i].crytical = dis.readInt();
				data[i].dropItem = dis.readByte();
			}
		} catch (Exception e) {
			System.out.println("read enemy error!");
		}
	}

	public int getModel() {
		return model;
	}

	public String getShooters() {
		return shooters;
	}

	public void setShooters(String shooters) {
		this.shooters = shooters;
	}

	public boolean isBoss() {
		return isBoss;
	}

	public int getHp() {
		return hp;
	}

	public int getScore() {
		return score;
	}

	public int getCrytical() {
		return crytical;
	}

	public int getDropItem() {
		return dropItem;
	}
}
