package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.umeng.fb.util.FeedBackListener;

import java.util.Map;

// Stand-in for the feedback service (not the real one): its screen takes a message; submit calls the
// listener's onSubmitFB, then keeps the message with the remark map here instead of sending them.
public class UMFeedbackService
{
	public static String message;
	public static Map<String, String> remarkMap;
	private static FeedBackListener listener;

	public static void enableNewReplyNotification(Context context, NotificationType type){}

	public static void setRemarkMap(Map<String, String> map)
	{
		remarkMap = map;
	}

	public static void setFeedBackListener(FeedBackListener feedBackListener)
	{
		listener = feedBackListener;
	}

	public static void openUmengFeedbackSDK(final Activity activity)
	{
		final EditText edit = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("反馈").setView(edit).setPositiveButton("提交", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null){
					listener.onSubmitFB(activity);
				}
				message = edit.getText().toString();
			}
		}).show();
	}
}
