/*
 * Loads bonus-stage drop lists through the asset manager's data loader and keeps the selected
 * stage in a static curId.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.util.ArrayList;

/**
 * One goods drop of the bonus stage. File data/bonus/<id>.txt: one drop per line, "time model x"
 * (seconds after the bonus starts, goods model 1..12, x in play units 0..680). '#' starts a
 * comment line; blank lines are skipped.
 */
public class GBonusData {
	private static int curId;

	private float time;
	private int model;
	private float x;

	/** Parses a bonus file into GBonusData[], in file order. */
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			ArrayList<GBonusData> list = new ArrayList<GBonusData>();
			// Trimming also removes a trailing carriage return left by Windows line endings.
			for (String line : file.readString("UTF-8").split("\n")) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				// Example: "2.5 7 340" gives time 2.5, model 7 and x 340. Extra tokens are
				// ignored. Fewer than three tokens throw ArrayIndexOutOfBoundsException and a bad
				// number throws NumberFormatException, which fails the whole load.
				String[] s = line.split("\\s+");
				GBonusData d = new GBonusData();
				d.time = Float.parseFloat(s[0]);
				d.model = Integer.parseInt(s[1]);
				d.x = Float.parseFloat(s[2]);
				list.add(d);
			}
			return list.toArray(new GBonusData[list.size()]);
		}
	};

	public static void setCurId(int id) {
		curId = id;
	}

	public static int getCurId() {
		return curId;
	}

	public float getTime() {
		return time;
	}

	public int getModel() {
		return model;
	}

	public float getX() {
		return x;
	}
}
