package com.umeng.fb;

/**
 * Stand-in for the feedback service's ways of telling about a reply.
 */
public enum NotificationType {
	NotificationBar
}
