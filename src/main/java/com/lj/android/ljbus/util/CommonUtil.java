/*
 * Static helpers: typed reads and writes to one private SharedPreferences file, a check for and
 * creation of a launcher shortcut, and an array-to-list copy. Each write commits synchronously
 * before it returns. Each read returns the given default when its key is absent.
 */
package com.lj.android.ljbus.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.activity.MainActivity;

import java.util.List;

public class CommonUtil {
	/**
	 * Every key the app uses, such as city, province, district, auto_loaction and shortcut_flag,
	 * lives in this one file.
	 */
	private static final String SP_NAME = "ljbus";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Asking for an int under a key stored with another type makes getInt throw
	 * ClassCastException, so each key must keep one type.
	 */
	public static int readSpValue(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static String readSpValue(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void writeSpValue(Context context, String key, int value) {
		// commit writes to disk before returning, so a read right after sees the value. Its
		// boolean result is not used.
		getSp(context).edit().putInt(key, value).commit();
	}

	public static void writeSpValue(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * 桌面是否已有本程序的快捷方式
	 */
	public static boolean isShortcutInstalled(Activity activity) {
		boolean installed = false;
		ContentResolver resolver = activity.getContentResolver();
		// Asks the launcher's favorites provider for rows titled with the app name. If the
		// provider is missing the cursor is null and the method reports false.
		Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
		Cursor cursor = resolver.query(uri, new String[] { "title" }, "title=?",
				new String[] { activity.getString(R.string.app_name) }, null);
		if (cursor != null) {
			installed = cursor.getCount() > 0;
			cursor.close();
		}
		return installed;
	}

	/**
	 * 添加桌面快捷方式
	 */
	public static void addShortcutToDesktop(Activity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		// The shortcut starts MainActivity with MAIN and LAUNCHER, the same way the launcher icon
		// does.
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, MainActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		// MainActivityTest expects exactly one such broadcast on a first launch, titled with the
		// app name.
		activity.sendBroadcast(shortcut);
	}

	/**
	 * Appends in array order without clearing the list first, so any items already in it stay
	 * ahead of the new ones.
	 */
	public static <T> void arrayToList(T[] array, List<T> list) {
		for (T t : array) {
			list.add(t);
		}
	}
}
