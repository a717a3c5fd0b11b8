/*
 * Describes one of seven planes by its index, planeId, which selects entries from fixed per-plane
 * tables for purchase price, maximum level and feature text. The plane's current level is not
 * stored here: it is read from and written to GPlayData under the same planeId. Upgrade cost and
 * per-level score, attack and resycal bonuses are worked out by switches over planeId.
 */
package com.sg.cyvidex.gameLogic.game;

public class GPlaneData
{

	/**
	 * Every table is indexed by planeId, so ids run from 0 to 6. Any other id throws
	 * ArrayIndexOutOfBoundsException in getInfo, getPrice, getMaxLevel and isLevelMax.
	 */
	private final int[] prices = { 0, 10000, 15000, 30000, 50000, 100000, 200000 };
	private final int[] originalScoreAdditions = {100, 100, 100, 100, 100,100,100};
	private final int[] originalAttackAdditions = { 3, 3, 3, 4, 5, 5, 5 };
	private final int[] levelPrices = { 250, 250, 250, 300, 400, 400, 500 };
	private final int[] originalResycalAdditions = { 100, 100, 100, 100, 100,100,100 };
	/**
	 * The GStrRes texts are looked up each time an instance is constructed.
	 */
	private final String[] features = { GStrRes.planeIndro1.get(), GStrRes.planeIndro2.get(), GStrRes.planeIndro3.get(), GStrRes.planeIndro4.get(), GStrRes.planeIndro5.get(), GStrRes.planeIndro6.get(), GStrRes.planeIndro7.get()};
	private final int[] maxLevels = { 15, 20, 25, 30, 40, 50, 60 };
	private int planeId;
	private String info;
	private int scoreAdttion;
	private int attackAdttion;
	private int resycalAdttion;

	public GPlaneData(int id)
	{
		planeId = id;

	}

	public String getInfo()
	{
		return features[planeId];
	}

	public static GPlaneData getPlaneData(int curPlane)
	{
		return new GPlaneData(curPlane);
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public int getPlaneId()
	{
		return planeId;
	}

	public void setPlaneId(int planeId)
	{
		this.planeId = planeId;
	}

	public int getLevel()
	{
		return GPlayData.getPlaneLevel(planeId);
	}

	public void addLevel()
	{
		GPlayData.addPlaneLevel(planeId);
	}

	public int getMaxLevel()
	{
		return maxLevels[planeId];
	}

	public int getPrice()
	{
		return prices[planeId];
	}

	/**
	 * Prices the upgrade to the next level, so it uses the stored level plus one. For example,
	 * plane 3 at level 4 gives 300 + 75 * 5 = 675. An id with no case keeps the sentinel
	 * 100000000.
	 */
	public int upPrice()
	{
		int price = 100000000;
		int level = GPlayData.getPlaneLevel(planeId) + 1;
		switch( planeId )
		{
			case 0:
			case 1:
			case 2:
				price = 250 + 50 * level;
				break;
			case 3:
				price = 300 + 75 * level;
				break;
			case 4:
			case 5:
				price = 400 + 100 * level;
				break;
			case 6:
				price = 500 + 150 * level;
				break;

		}

		return price;
	}

	/**
	 * The bonus grows linearly with the level passed in, not the stored level. For example, plane
	 * 4 at level 10 gives 60, and an id with no case gives 0.
	 */
	public int getScoreAdttion(int level)
	{
		int scoreAddtion = 0;
		switch( planeId )
		{
			case 0:
			case 1:
			case 2:
				scoreAddtion = level * 3;
				break;
			case 3:
				scoreAddtion = level * 4;
				break;
			case 4:
				scoreAddtion = level * 6;
				break;
			case 5:
				scoreAddtion = level * 4;
				break;
			case 6:
				scoreAddtion = level * 6;
				break;

		}
		return scoreAddtion;
	}

	public void setScoreAdttion(int scoreAdttion)
	{
		this.scoreAdttion = scoreAdttion;
	}

	/**
	 * Works the same way as getScoreAdttion with per-plane multipliers of 3, 4 or 5. For example,
	 * plane 6 at level 8 gives 40.
	 */
	public int getAttackAdttion(int level)
	{
		int attackAddtion = 0;
		switch( planeId )
		{
			case 0:
			case 1:
			case 2:
				attackAddtion = level * 3;
				break;
			case 3:
				attackAddtion = level * 4;
				break;
			case 4:
			case 5:
			case 6:
				attackAddtion = level * 5;
				break;

		}
		return attackAddtion;
	}

	public void setAttackAdttion(int attackAdttion)
	{
		this.attackAdttion = attackAdttion;
	}

	/**
	 * Multipliers are 3, 4 or 6 by plane. For example, plane 5 at level 7 gives 42, and an unknown
	 * id gives 0.
	 */
	public int getResycalAdttion(int level)
	{
		int resycalAddtion = 0;
		switch( planeId )
		{
			case 0:
			case 1:
			case 2:
				resycalAddtion = level * 3;
				break;
			case 3:
			case 4:
				resycalAddtion = level * 4;
				break;
			case 5:
			case 6:
				resycalAddtion = level * 6;
				break;

		}
		return resycalAddtion;
	}

	public void setResycalAdttion(int resycalAdttion)
	{
		this.resycalAdttion = resycalAdttion;
	}

	/**
	 * Uses >= so a stored level already past the cap also counts as maxed.
	 */
	public boolean isLevelMax()
	{
		return getLevel() >= maxLevels[planeId];
	}

}
