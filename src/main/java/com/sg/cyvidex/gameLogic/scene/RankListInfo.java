/*
 * Immutable row of the rank list; the constructor sets all three fields once and nothing changes
 * them afterwards.
 */
package com.sg.cyvidex.gameLogic.scene;

/**
 * One row of the rank list: place (id), name and score.
 */
public class RankListInfo {
	private int score;
	private String name;
	private int id;

	public RankListInfo(int score, String name, int id) {
		this.score = score;
		this.name = name;
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
