/*
 * Builds asset-root-relative paths for the game's data folders and opens internal files.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/** Asset paths, relative to the asset root (internal files). */
public class GRes {

	public static FileHandle openFileHandle(String path) {
		return Gdx.files.internal(path);
	}

	public static String getMapPath(String mapName) {
		// No extension is added, so the name must carry one.
		return "data/map/" + mapName;
	}

	public static String getBonusPath(String id) {
		// Bonus and dec paths get their extension here, so callers pass bare ids.
		return "data/bonus/" + id + ".txt";
	}

	public static String getDecPath(String id) {
		return "data/dec/" + id + ".json";
	}

	public static String getShootersPath(String path) {
		return "data/shooter/" + path;
	}

	public static String getStringPath(String name) {
		return "data/string/" + name;
	}

	public static String getActionPath(String file) {
		return "data/action/" + file;
	}
}
