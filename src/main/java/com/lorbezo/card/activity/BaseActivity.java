/*
 * Every screen built on this class passes its resume and pause to the analytics agent and to
 * SoundService, after the platform call, so a subclass that overrides these must still call super.
 */
package com.lorbezo.card.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.lorbezo.card.logic.SoundService;

// 各页面共用：统计和背景音乐
public class BaseActivity extends Activity
{
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		SoundService.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		SoundService.onPause();
	}
}
