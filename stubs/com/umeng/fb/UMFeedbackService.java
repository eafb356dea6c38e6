package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the feedback service; does nothing.
 */
public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
