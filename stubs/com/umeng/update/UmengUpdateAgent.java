package com.umeng.update;

import android.content.Context;

// Stand-in for the update service (not the real one): there is never an update.
public class UmengUpdateAgent
{
	public static void setUpdateOnlyWifi(boolean onlyWifi){}

	public static void update(Context context){}
}
