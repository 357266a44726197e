/*
 * An AlertDialog with a message and an ok button that runs the given Runnable. run turns a
 * Runnable into a click listener for both this class and ConfirmDialog.
 */
package com.lorbezo.card.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// 提示框：确定时运行onOk
public class MessageDialog extends AlertDialog
{
	public MessageDialog(Context context, String message, Runnable onOk)
	{
		super(context);
		setMessage(message);
		setButton(BUTTON_POSITIVE, "确定", run(onOk));
	}

	protected static DialogInterface.OnClickListener run(final Runnable runnable)
	{
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// A null Runnable leaves the button doing nothing beyond closing the dialog.
				if (runnable != null){
					runnable.run();
				}
			}
		};
	}
}
