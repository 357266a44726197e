/*
 * Holds one Activity statically so the offer wall can be opened and its newly earned points added
 * to Data.diamond and saved. init must come before openWall or refresh, and clear releases the
 * Activity.
 */
package com.lorbezo.card.logic;

import android.app.Activity;

import com.offerwall.OfferWall;

// 积分墙：积分换成宝石
public class PayUtil
{
	private static Activity activity;

	public static void init(Activity act)
	{
		activity = act;
	}

	public static void openWall()
	{
		OfferWall.open(activity);
	}

	public static void refresh()
	{
		int points = OfferWall.takePoints();
		// Nothing is saved when no points arrived.
		if (points > 0){
			Data.diamond += points;
			Data.saveData(activity);
		}
	}

	public static void clear()
	{
		activity = null;
	}
}
