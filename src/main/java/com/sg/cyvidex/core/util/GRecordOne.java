/*
 * Keeps a second local record file, named by another prefix plus the record id, that holds two
 * GPlayData blocks written and read in the same order.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.gameLogic.game.GPlayData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecordOne {

	private static final String RECORD_NAME = "sg_game_";
	static boolean enabled = true;

	public static void readRecord(int recordID, RecordReader reader) {
		String name = RECORD_NAME + recordID;
		FileHandle fh = Gdx.files.local(name);
		if (!fh.exists()) {
			File file = new File(Gdx.files.getLocalStoragePath(), name);
			@SuppressWarnings("unused")
			FileHandle newFH = new FileHandle(file);
		} else {
			DataInputStream dis = new DataInputStream(fh.read());
			try {
				// Any read error is discarded without output, and the state stays as far as it was
				// read.
				GPlayData.readVersion430(dis);
				GPlayData.readVersionwan(dis);
			} catch (Exception e) {
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		}
	}

	public static void writeRecord(int recordID, RecordWriter writer) {
		FileHandle fh = Gdx.files.local(RECORD_NAME + recordID);
		// write(false) replaces the previous contents; errors are printed.
		DataOutputStream dos = new DataOutputStream(fh.write(false));

		try {
			GPlayData.writeVersion430(dos);
			GPlayData.writeVersionwan(dos);
		} catch (Exception e) {
			System.out.println("write record: " + recordID + " error !");
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

	public interface RecordReader {
		void read(DataInputStream dis) throws IOException;
	}

	public interface RecordWriter {
		void write(DataOutputStream dos) throws IOException;
	}
}
