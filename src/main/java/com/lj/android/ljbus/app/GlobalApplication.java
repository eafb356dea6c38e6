package com.lj.android.ljbus.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen so that the exit menu can finish them all, and the index of the API key
 * in use.
 */
public class GlobalApplication extends Application {
	// ConstantUtil.APP_KEY 中当前使用的KEY
	public int APP_KEY_ORDER = 0;
	/**
	 * Screens are only added, and the list is emptied only by exitApp.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 退出程序
	 */
	public void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Emptied after finishing, so a second call does nothing.
		activities.clear();
	}
}
