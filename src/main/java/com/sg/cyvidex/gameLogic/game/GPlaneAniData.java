/*
 * Static tables of enemy and boss looks read from a binary stream and looked up by id.
 * loadEnemyData and loadBossData each replace their whole table, and must run before getEnemy or
 * getBoss, which would otherwise index a null array. Each record reads its fields in the
 * documented order and ends with its hit areas through readHitArea.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Look of enemies and bosses, from the db.pak sections "plane" and "boss".
 * "plane": short count; per record: UTF pack, UTF action, short n, n x (short x, y, w, h).
 * "boss": short count; per record: UTF pack, UTF action1, UTF action2, short transformPercent,
 * UTF shooters2 ("Null" = keep the first ones), short n, n x (short x, y, w, h).
 * Hit areas are {x, y, w, h} with the corner relative to the plane's centre.
 */
public class GPlaneAniData {
	private static GPlaneAniData[] enemy;
	private static GPlaneAniData[] boss;

	private String pack;
	private String action;
	private String action2;
	private int transformPercent;
	private String shooters2;
	private int[][] hitArea;

	public static GPlaneAniData getEnemy(int id) {
		// An id outside the loaded count throws ArrayIndexOutOfBoundsException.
		return enemy[id];
	}

	public static GPlaneAniData getBoss(int id) {
		return boss[id];
	}

	public static void loadEnemyData(DataInputStream dis) throws IOException {
		// The count comes first in the stream, so the array is sized before any record is read.
		enemy = new GPlaneAniData[dis.readShort()];
		for (int i = 0; i < enemy.length; i++) {
			// The chained assignment stores the record in the table and keeps a local handle to
			// fill it.
			GPlaneAniData d = enemy[i] = new GPlaneAniData();
			d.pack = dis.readUTF();
			// Enemy records never set action2 or shooters2, which stay null, or transformPercent,
			// which stays 0.
			d.action = dis.readUTF();
			d.readHitArea(dis);
		}
	}

	public static void loadBossData(DataInputStream dis) throws IOException {
		boss = new GPlaneAniData[dis.readShort()];
		for (int i = 0; i < boss.length; i++) {
			GPlaneAniData d = boss[i] = new GPlaneAniData();
			d.pack = dis.readUTF();
			d.action = dis.readUTF();
			d.action2 = dis.readUTF();
			d.transformPercent = dis.readShort();
			String s = dis.readUTF();
			d.shooters2 = s.equals("Null") ? null : s;
			d.readHitArea(dis);
		}
	}

	private void readHitArea(DataInputStream dis) throws IOException {
		// Each area is four shorts. A count of 0 gives an empty array, not null.
		hitArea = new int[dis.readShort()][4];
		for (int[] area : hitArea) {
			for (int j = 0; j < 4; j++) {
				area[j] = dis.readShort();
			}
		}
	}

	public String getPack() {
		return pack;
	}

	public String getAction() {
		return action;
	}

	public String getAction2() {
		return action2;
	}

	public int getTransformPercent() {
		return transformPercent;
	}

	/** Shooters key of the second phase, null = keep. */
	public String getShooters2() {
		return shooters2;
	}

	/**
	 * The stored array itself is returned, so a caller's change alters the shared table.
	 */
	public int[][] getHitArea() {
		return hitArea;
	}
}
