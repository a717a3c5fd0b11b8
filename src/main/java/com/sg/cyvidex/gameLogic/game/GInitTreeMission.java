/*
 * Deals the three daily missions into the static missions list and saves or restores that list.
 * initMissions draws distinct random types, takes each target count from COMPLETE_NUM and rolls an
 * award; types 0 and 1 also get a boss or rank within the player's reach. write stores the list
 * size followed by each GMissionData record, and read expects that same layout.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The three daily missions, kept in GSaveAsFile's file; dealt on a new day, a paid refresh or to an
 * empty list.
 */
public class GInitTreeMission {
	private static final int MISSION_NUM = 3;
	private static final int TYPE_NUM = 10;
	/** how many times each type must be done */
	private static final int[] COMPLETE_NUM = { 1, 1, 1, 3, 100, 1, 2, 5, 2, 2 };

	/**
	 * read and initMissions refill this list in place and never replace the object, so a reference
	 * held elsewhere stays current.
	 */
	public static List<GMissionData> missions = new ArrayList<GMissionData>();

	/** Replaces the missions by three of different, random types. */
	public static void initMissions() {
		missions.clear();
		boolean[] used = new boolean[TYPE_NUM];
		// A repeated type is thrown away and drawn again, so the loop runs until three distinct
		// types are found.
		while (missions.size() < MISSION_NUM) {
			int type = MathUtils.random(TYPE_NUM - 1);
			if (used[type])
				continue;
			used[type] = true;
			int conition = 0;
			// Rank is at least 1, so both random ranges below start at 1 and are never empty.
			int rank = Math.max(1, GPlayData.getRank());
			if (type == 0) // a boss the player has reached (two ranks a boss)
				conition = MathUtils.random(1, Math.max(1, Math.min(18, rank / 2)));
			else if (type == 1)
				conition = MathUtils.random(1, Math.min(48, rank));
			// The award is 50 to 100 in steps of 10, because random(5) includes 5; a roll of 3
			// gives 80.
			missions.add(new GMissionData(type, conition, COMPLETE_NUM[type], 50 + MathUtils.random(5) * 10));
		}
	}

	public static void write(DataOutputStream dos) throws IOException {
		dos.writeInt(missions.size());
		for (GMissionData data : missions)
			data.write(dos);
	}

	public static void read(DataInputStream dis) throws IOException {
		// Records are read into a new list first, so an IOException partway through leaves
		// missions unchanged.
		List<GMissionData> read = new ArrayList<GMissionData>();
		int n = dis.readInt();
		for (int i = 0; i < n; i++)
			read.add(GMissionData.read(dis));
		missions.clear();
		missions.addAll(read);
	}
}
