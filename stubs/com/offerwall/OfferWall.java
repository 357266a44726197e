package com.offerwall;

import android.app.Activity;
import android.app.AlertDialog;

// Stand-in for an offer-wall ad service (not a real one): it opens an empty wall, and no points are
// earned unless a test sets points.
public class OfferWall
{
	public static int points;

	public static void open(Activity activity)
	{
		new AlertDialog.Builder(activity).setTitle("免费获取宝石").setMessage("暂无任务").show();
	}

	// Points earned since the last call.
	public static int takePoints()
	{
		int earned = points;
		points = 0;
		return earned;
	}
}
