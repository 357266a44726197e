/*
 * Adds a cancel button to the ok-only MessageDialog. Either Runnable may be null, and then that
 * button only closes the dialog.
 */
package com.lorbezo.card.dialog;

import android.content.Context;

// 确认框：确定时运行onOk，取消时运行onCancel
public class ConfirmDialog extends MessageDialog
{
	public ConfirmDialog(Context context, String message, Runnable onOk, Runnable onCancel)
	{
		super(context, message, onOk);
		setButton(BUTTON_NEGATIVE, "取消", run(onCancel));
	}
}
