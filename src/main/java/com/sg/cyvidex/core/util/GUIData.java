/*
 * Answers the menu's monthly-subscription questions from the gold and diamond flags in GPlayData
 * and the gift choice in GMessage.baoyueType. Every visibility query is the negation of
 * getEveryDayGet, so the offer and subscription buttons show exactly when the daily claim button
 * is hidden.
 */
package com.sg.cyvidex.core.util;

import com.sg.cyvidex.gameLogic.game.GPlayData;

/** Monthly subscription ("包月") state for the menu. */
public class GUIData {

	/** Offer the monthly gift on entering the menu while not subscribed. */
	public static boolean getbaoyue() {
		return !getEveryDayGet();
	}

	/** Pay index of the monthly gift the first time it is offered. */
	public static int getGiftFirst() {
		return getGift();
	}

	/** Pay index of the monthly gift, by baoyueType (1 gold, otherwise diamond). */
	public static int getGift() {
		return GMessage.baoyueType == 1 ? GMessage.PP_HUANGJINGift : GMessage.PP_ZUANSHIGift;
	}

	/** Show the gold/diamond subscription buttons. */
	public static boolean getShowBaoYue() {
		return !getEveryDayGet();
	}

	/** Subscribed: show the daily claim button instead. */
	public static boolean getEveryDayGet() {
		return GPlayData.isHuangjin() || GPlayData.isZuanshi();
	}
}
