/*
 * Keeps stamina in static state with lazy recovery: every read or change first calls recover,
 * which credits whole elapsed intervals. The energy and lastTime pair is exactly what the save
 * block stores.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stamina (体力): a rank costs 8, a boss rank 12. Below the maximum one point comes back every
 * RECOVER_TIME ms of real time; purchases may raise it above the maximum.
 */
public class GEnergy {
	private static final int ENERGY_MAX = 100;
	/** 5 minutes a point (the countdown is shown as mm:ss) */
	private static final long RECOVER_TIME = 5 * 60 * 1000;

	private static int energy = ENERGY_MAX;
	/** time of the last recovered point */
	private static long lastTime = System.currentTimeMillis();

	/** Adds the points recovered since lastTime. */
	private static void recover() {
		long now = System.currentTimeMillis();
		// At or above the maximum the clock restarts, so the first point after spending takes a
		// full interval.
		if (energy >= ENERGY_MAX) {
			lastTime = now;
			return;
		}
		long n = (now - lastTime) / RECOVER_TIME;
		if (n > 0) {
			energy = (int) Math.min(ENERGY_MAX, energy + n);
			// Advancing by whole intervals keeps partial progress: 12 minutes elapsed at energy 50
			// gives 52, with the next point 3 minutes away.
			lastTime += n * RECOVER_TIME;
		}
	}

	public static int getEnergy() {
		recover();
		return energy;
	}

	public static int getEnergyMax() {
		return ENERGY_MAX;
	}

	public static boolean isMax() {
		return getEnergy() >= ENERGY_MAX;
	}

	/** Seconds until the next point (0 when full). */
	public static float getRecoverTime() {
		if (isMax())
			return 0;
		return (lastTime + RECOVER_TIME - System.currentTimeMillis()) / 1000f;
	}

	public static void setEnergy(int n) {
		recover();
		energy = n;
	}

	public static void reducnEnergy(int n) {
		recover();
		energy = Math.max(0, energy - n);
	}

	/** Save block: int energy, long lastTime. */
	public static void readEneryData(DataInputStream dis) throws IOException {
		// The fields must be read in the order they were written: int first, then long.
		energy = dis.readInt();
		lastTime = dis.readLong();
	}

	public static void writeEneryData(DataOutputStream dos) throws IOException {
		dos.writeInt(energy);
		dos.writeLong(lastTime);
	}
}
