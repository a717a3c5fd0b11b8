/*
 * Holds one spawn entry of a stage map, plus the loader that turns a map file into an array of
 * entries sorted by pos. The loader reads the text line by line, skips blank lines and '#' lines,
 * and parses the eight whitespace-separated fields of each line into a new instance. After
 * loading, entries are read only through the getters.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One spawn entry of a stage map (*.map). One entry per line, whitespace-separated:
 * "pos model num x y delay action waitPrev" (pos in 1/60 s ticks, model = enemy id, num > 1 makes a
 * GroupPlane, x in 520-wide background units, y, delay in seconds, action = action script key,
 * waitPrev 0/1). '#' starts a comment line; blank lines are skipped.
 */
public class GMapPlaneData {
	private int pos;
	private int model;
	private int num;
	private float x;
	private float y;
	private float delay;
	private String action;
	private boolean waitPrev;

	/** Parses a map file into GMapPlaneData[], sorted by pos (equal pos keep file order). */
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			ArrayList<GMapPlaneData> list = new ArrayList<GMapPlaneData>();
			// Splitting on \n alone leaves a trailing \r on CRLF files; the trim below removes it.
			for (String line : file.readString("UTF-8").split("\n")) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				// A line with fewer than eight fields throws ArrayIndexOutOfBoundsException, and a
				// bad number throws NumberFormatException. Neither is caught here, so one bad line
				// fails the whole file.
				String[] s = line.split("\\s+");
				GMapPlaneData d = new GMapPlaneData();
				d.pos = Integer.parseInt(s[0]);
				d.model = Integer.parseInt(s[1]);
				d.num = Integer.parseInt(s[2]);
				d.x = Float.parseFloat(s[3]);
				d.y = Float.parseFloat(s[4]);
				d.delay = Float.parseFloat(s[5]);
				d.action = s[6];
				// Any value other than exactly "1", such as "true" or "2", reads as false.
				d.waitPrev = s[7].equals("1");
				list.add(d);
			}
			GMapPlaneData[] data = list.toArray(new GMapPlaneData[list.size()]);
			// runMap needs ascending pos; Arrays.sort on objects is stable
			Arrays.sort(data, new Comparator<GMapPlaneData>() {
				@Override
				public int compare(GMapPlaneData a, GMapPlaneData b) {
					// The subtraction gives ascending order: pos 30 against 120 yields -90, so 30
					// comes first.
					return a.pos - b.pos;
				}
			});
			return data;
		}
	};

	public int getPos() {
		return pos;
	}

	public int getModel() {
		return model;
	}

	public int getNum() {
		return num;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getDelay() {
		return delay;
	}

	public String getAction() {
		return action;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}
}
