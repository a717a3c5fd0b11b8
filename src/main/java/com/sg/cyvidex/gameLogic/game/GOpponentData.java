/*
 * A simulated PK opponent. The constructor rolls a name, plane, portrait, the current room's award
 * and a score gap; the match later sets the player's score, the result and a waiting window. The
 * opponent's displayed score is derived from the player's score and the gap, so only the gap is
 * stored. write and read keep one field order and must change together.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.scene.GetName;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A simulated PK opponent with the result of the match against it. Kept by GFileManager.
 */
public class GOpponentData {
	private String name;
	private int planeId;
	private int headIndex;
	private int award;
	/** the player's score of the match */
	private int score;
	/** how far the opponent's score is from the player's */
	private int scoreGap;
	/** true when the opponent won */
	private boolean isWin;
	private long startTime;
	private int spacingTime;

	/** A random opponent for the current room. */
	public GOpponentData() {
		name = GetName.generateName();
		planeId = MathUtils.random(6);
		headIndex = MathUtils.random(8);
		award = GPlayData.getRoomAward();
		// The gap is 500 to 5000. With a player score of 3000 and a gap of 800, the opponent shows
		// 3800 after a win and 2200 after a loss.
		scoreGap = MathUtils.random(500, 5000);
	}

	public void write(DataOutputStream dos) throws IOException {
		dos.writeUTF(name);
		dos.writeInt(planeId);
		dos.writeInt(headIndex);
		dos.writeInt(award);
		dos.writeInt(score);
		dos.writeInt(scoreGap);
		dos.writeBoolean(isWin);
		dos.writeLong(startTime);
		dos.writeInt(spacingTime);
	}

	public static GOpponentData read(DataInputStream dis) throws IOException {
		// read starts from the random constructor, so it rolls values and reads the room award,
		// then overwrites every field from the stream.
		GOpponentData d = new GOpponentData();
		d.name = dis.readUTF();
		d.planeId = dis.readInt();
		d.headIndex = dis.readInt();
		d.award = dis.readInt();
		d.score = dis.readInt();
		d.scoreGap = dis.readInt();
		d.isWin = dis.readBoolean();
		d.startTime = dis.readLong();
		d.spacingTime = dis.readInt();
		return d;
	}

	public String getName() {
		return name;
	}

	public int getPlaneId() {
		return planeId;
	}

	public int getHeadIndex() {
		return headIndex;
	}

	public int getAward() {
		return award;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** Above the player's score when the opponent won, below it otherwise. */
	public int getEnemyScore() {
		// A loss never shows below zero: a player score of 300 with a gap of 800 gives 0.
		return isWin ? score + scoreGap : Math.max(0, score - scoreGap);
	}

	public boolean isGetWin() {
		return isWin;
	}

	public void setIsWin(boolean isWin) {
		this.isWin = isWin;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSpacingTime(int spacingTime) {
		this.spacingTime = spacingTime;
	}

	/** A drawn match shows its result only after spacingTime. */
	public boolean getIsWaiting() {
		// Both times are in milliseconds and default to 0. A record whose times were never set is
		// therefore never waiting, and a spacingTime of 0 ends the wait at once.
		return System.currentTimeMillis() < startTime + spacingTime;
	}
}
