/*
 * Keeps the opponent list in memory. It is loaded lazily from the save file on first access and
 * written back as a count followed by each entry. GSaveAsFile drives both directions: readFile
 * calls read, saveFile calls write. That same read also loads the mission data.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.GOpponentData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The PK opponent list, oldest first, kept in GSaveAsFile's local file. */
public class GFileManager {

	private static Array<GOpponentData> list;

	// Read from the file on first use
	private static Array<GOpponentData> getList() {
		if (list == null) {
			// readFile calls read, which sets list; if the file is empty or unreadable, list stays
			// null and an empty list is used.
			GSaveAsFile.readFile();
			if (list == null) {
				list = new Array<GOpponentData>();
			}
		}
		return list;
	}

	public static void addOpponent(GOpponentData data) {
		getList().add(data);
	}

	public static GOpponentData getOpponetData(int index) {
		return getList().get(index);
	}

	public static GOpponentData getLastOpponentData() {
		// Array.peek throws when the list is empty.
		return getList().peek();
	}

	public static int getListSize() {
		return getList().size;
	}

	public static void removeOpponet(int index) {
		getList().removeIndex(index);
	}

	public static void saveFile() {
		GSaveAsFile.saveFile();
	}

	/**
	 * The first getList here has already run in saveFile, so this never reads the freshly
	 * truncated file.
	 */
	static void write(DataOutputStream dos) throws IOException {
		dos.writeInt(getList().size);
		for (GOpponentData data : getList()) {
			data.write(dos);
		}
	}

	static void read(DataInputStream dis) throws IOException {
		Array<GOpponentData> read = new Array<GOpponentData>();
		int n = dis.readInt();
		for (int i = 0; i < n; i++) {
			read.add(GOpponentData.read(dis));
		}
		// Assigned only after every entry is read, so a failed read leaves the previous list in
		// place.
		list = read;
	}
}
