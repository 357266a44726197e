package com.umeng.fb;

// Part of the feedback service stand-in (see UMFeedbackService).
public enum NotificationType
{
	AlertDialog
}
