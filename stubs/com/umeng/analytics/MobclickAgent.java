package com.umeng.analytics;

import android.content.Context;

// Stand-in for the analytics service (not the real one): it records nothing.
public class MobclickAgent
{
	public static void onError(Context context){}

	public static void updateOnlineConfig(Context context){}

	public static void onResume(Context context){}

	public static void onPause(Context context){}
}
