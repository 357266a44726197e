package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

// Part of the feedback service stand-in (see UMFeedbackService).
public interface FeedBackListener
{
	void onSubmitFB(Activity activity);

	void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap);
}
