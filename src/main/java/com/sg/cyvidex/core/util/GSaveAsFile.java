/*
 * Reads and writes the single save file in local storage: an object stream header, then
 * GFileManager's data, then GInitTreeMission's. readFile and saveFile must visit those two in the
 * same order, because the stream has no markers between them. Every failure is printed and
 * swallowed, so callers never see an exception.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.gameLogic.game.GInitTreeMission;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class GSaveAsFile {

	/**
	 * Both saveFile and readFile use this one name.
	 */
	private static String fileName = "2014_file";
	

	// Returns the file in local storage, creating it if missing; null if creation fails
	private static File getFile(String tempName) {
		// Plain concatenation, unlike new File(parent, child), needs the storage path to end with
		// a separator.
		File f = new File(Gdx.files.getLocalStoragePath() + tempName);
		if (!f.exists()) {
			try {
				// A new, empty file makes the next read fail at the header, which leaves the
				// in-memory defaults.
				f.createNewFile();
				System.out.println("ok");
			} catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
				f = null;
			}
		} else {
			System.out.println("存在2");
			System.out.println("存在");
		}
		return f;
	}

	public static void saveFile() {
		OutputStream out = null;
		ObjectOutputStream os = null;
		try {
			// Loads the list before the file is truncated. The file holds the stream header and
			// the list. A null from getFile throws here and is caught below.
			GFileManager.getListSize();
			// Opening the stream truncates the file; a failure after this point leaves it short or
			// empty.
			out = new FileOutputStream(getFile(fileName));
			os = new ObjectOutputStream(out);
			// The PK opponent list (GFileManager), then the daily missions
			DataOutputStream dos = new DataOutputStream(os);
			GFileManager.write(dos);
			GInitTreeMission.write(dos);
			// Pushes buffered bytes down before the finally block closes the streams.
			dos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing os also closes out; the second close then has no effect.
			StreamUtils.closeQuietly(os);
			StreamUtils.closeQuietly(out);
		}
	}

	public static void readFile() {
		InputStream in = null;
		ObjectInputStream ois = null;
		try {
			in = new FileInputStream(getFile(fileName));
			// The constructor checks the header, so an empty file just created by getFile throws
			// EOFException, which is printed and ignored.
			ois = new ObjectInputStream(in);
			DataInputStream dis = new DataInputStream(ois);
			GFileManager.read(dis);
			// Read only after the whole opponent list, matching saveFile's order; if the list read
			// throws, this read is skipped.
			GInitTreeMission.read(dis);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(ois);
			StreamUtils.closeQuietly(in);
		}

	}
}
