/*
 * Saves and restores the main game state in one local file named by a fixed prefix plus the record
 * id, by passing one shared data stream through the read and write methods of several game-data
 * classes in a fixed order. The stream has no field tags, so the read order must mirror the write
 * order exactly. Reading honours the version that GPlayData.getVersion reports after readPlayData,
 * while writing always emits the full layout.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GEnergy;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {

	private static final String RECORD_NAME = "sg_game_ld2014_";
	static boolean enabled = true;

	/**
	 * A missing file leaves all game state unchanged.
	 */
	public static void readRecord(int recordID, RecordReader reader) {
		String name = RECORD_NAME + recordID;
		FileHandle fh = Gdx.files.local(name);
		if (fh.exists()) {
			DataInputStream dis = new DataInputStream(fh.read());
			try {
				GPlayData.readPlayData(dis);
				GAchieveData.readAchieveData(dis);
				GUpgradeData.readUpgradeData(dis);
				GMessage.readMessageData(dis);
				// The version comes from the play data that was just read, so readPlayData must
				// stay first.
				if (GPlayData.getVersion() >= 1) {
					GSecretUtil.readGiftGet(dis);
				}
				if (GPlayData.getVersion() >= 2) {
					GPlayData.setUserName(dis.readUTF());
					GPlayData.readPlayDataEx(dis);
					GAchieveData.readAchieveDataEx(dis);
					GSecretUtil.readGiftGetEx(dis);
					GPlayData.setPlayCount(dis.readByte());
					GPlayData.setIsGot360Gifts2(dis.readBoolean());
					GSecretUtil.readGiftGetEx2(dis);
					GSecretUtil.readGiftGetEx3(dis);
					GPlayData.readPKData(dis);
					GSecretUtil.readGiftGetEx4(dis);
					// Consumes the flag that writeRecord writes as true; its value is not used.
					dis.readBoolean();
					// The first attempt reads the version 4 block with readVersion4Data.
					GPlayData.readVersion4Data(dis);
					GEnergy.readEneryData(dis);
					// 读取文件

					GSaveAsFile.readFile();
				}
			} catch (IOException e) {
				System.err.println("readRecord:");
				e.printStackTrace();

				// Retry from the start, reading the version 4 block in its alternate layout
				try {
					// The stream is reopened so parsing restarts at the beginning of the file; the
					// whole sequence is then repeated, and only readVersion4Data_2 differs.
					fh = Gdx.files.local(name);
					StreamUtils.closeQuietly(dis);
					dis = new DataInputStream(fh.read());

					GPlayData.readPlayData(dis);
					GAchieveData.readAchieveData(dis);
					GUpgradeData.readUpgradeData(dis);
					GMessage.readMessageData(dis);
					if (GPlayData.getVersion() >= 1) {
						GSecretUtil.readGiftGet(dis);
					}
					if (GPlayData.getVersion() >= 2) {
						GPlayData.setUserName(dis.readUTF());
						GPlayData.readPlayDataEx(dis);
						GAchieveData.readAchieveDataEx(dis);
						GSecretUtil.readGiftGetEx(dis);
						GPlayData.setPlayCount(dis.readByte());
						GPlayData.setIsGot360Gifts2(dis.readBoolean());
						GSecretUtil.readGiftGetEx2(dis);
						GSecretUtil.readGiftGetEx3(dis);
						GPlayData.readPKData(dis);
						GSecretUtil.readGiftGetEx4(dis);
						dis.readBoolean();
						GPlayData.readVersion4Data_2(dis);
						GEnergy.readEneryData(dis);
						// 读取文件

						GSaveAsFile.readFile();
					}
				} catch (IOException e2) {
					// If the alternate layout also fails, the error is printed and the state keeps
					// whatever was read.
					e2.printStackTrace();
				}
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}

		} else {
			File file = new File(Gdx.files.getLocalStoragePath(), name);
			@SuppressWarnings("unused")
			FileHandle newFH = new FileHandle(file);
		}
	}

	public static void writeRecord(int recordID, RecordWriter writer) {
		// fh.write(false) truncates any existing file, so a failure midway leaves a partial
		// record.
		FileHandle fh = Gdx.files.local(RECORD_NAME + recordID);
		DataOutputStream dos = new DataOutputStream(fh.write(false));

		try {
			GPlayData.writePlayData(dos);
			GAchieveData.writeAchieveData(dos);
			GUpgradeData.writeUpgradeData(dos);
			GMessage.writeMessageData(dos);
			// Written unconditionally; on read, this block and the ones after it are gated by
			// version 1 and version 2.
			GSecretUtil.writeGiftGet(dos);
			dos.writeUTF(GPlayData.getUserName());
			GPlayData.writePlayDateEx(dos);
			GAchieveData.writeAchieveDataEx(dos);
			GSecretUtil.writeGiftGetEx(dos);
			dos.writeByte(GPlayData.getPlayCount());
			dos.writeBoolean(GPlayData.getIsGot360Gifts2());
			GSecretUtil.writeGiftGetEx2(dos);
			GSecretUtil.writeGiftGetEx3(dos);
			GPlayData.writePKData(dos);
			GSecretUtil.writeGiftGetEx4(dos);
			dos.writeBoolean(true);
			// Always writes the layout that readVersion4Data_2 expects, which matches the retry
			// path of readRecord.
			GPlayData.writeVersion4Data_2(dos);
			// 体力存档文件
			GEnergy.writeEneryData(dos);

			// Called after the stream blocks, just as readRecord calls readFile after reading
			// them.
			GSaveAsFile.saveFile();
		} catch (IOException e) {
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
