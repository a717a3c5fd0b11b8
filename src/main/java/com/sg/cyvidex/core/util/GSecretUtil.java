/*
 * Holds redeemed gift flags for 100 groups in one static array. They are saved and loaded in five
 * 20-flag blocks through the numbered read and write methods. Each block is 20 one-byte booleans,
 * so the save must call the reads in the same order as the writes.
 */
package com.sg.cyvidex.core.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Gift codes. The code scheme is not part of this source, so checkNum accepts no code. The record
 * of redeemed code groups is kept in the save, split over five blocks of 20 groups each.
 */
public class GSecretUtil {

	private static final int BLOCK = 20;
	private static final boolean[] giftGet = new boolean[BLOCK * 5];

	/** Group number of the code, or -1 when it is not valid. */
	public static int checkNum(String code) {
		return -1;
	}

	public static boolean isGiftGet(int group) {
		// group must be 0 to 99, or the array access throws.
		return giftGet[group];
	}

	public static void setGiftGet(int group) {
		giftGet[group] = true;
	}

	private static void read(DataInputStream dis, int block) throws IOException {
		// Block k covers indices k*20 to k*20+19; block 2, for example, is 40 to 59.
		for (int i = block * BLOCK; i < (block + 1) * BLOCK; i++) {
			giftGet[i] = dis.readBoolean();
		}
	}

	private static void write(DataOutputStream dos, int block) throws IOException {
		for (int i = block * BLOCK; i < (block + 1) * BLOCK; i++) {
			dos.writeBoolean(giftGet[i]);
		}
	}

	public static void readGiftGet(DataInputStream dis) throws IOException {
		// Block 0 holds groups 0 to 19; the Ex, Ex2, Ex3 and Ex4 methods take blocks 1 to 4.
		read(dis, 0);
	}

	public static void readGiftGetEx(DataInputStream dis) throws IOException {
		read(dis, 1);
	}

	public static void readGiftGetEx2(DataInputStream dis) throws IOException {
		read(dis, 2);
	}

	public static void readGiftGetEx3(DataInputStream dis) throws IOException {
		read(dis, 3);
	}

	public static void readGiftGetEx4(DataInputStream dis) throws IOException {
		read(dis, 4);
	}

	public static void writeGiftGet(DataOutputStream dos) throws IOException {
		write(dos, 0);
	}

	public static void writeGiftGetEx(DataOutputStream dos) throws IOException {
		write(dos, 1);
	}

	public static void writeGiftGetEx2(DataOutputStream dos) throws IOException {
		write(dos, 2);
	}

	public static void writeGiftGetEx3(DataOutputStream dos) throws IOException {
		write(dos, 3);
	}

	public static void writeGiftGetEx4(DataOutputStream dos) throws IOException {
		write(dos, 4);
	}
}
