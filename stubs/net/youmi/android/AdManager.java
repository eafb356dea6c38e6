package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the ad platform's SDK entry point; shows no ads. It also answers the update check:
 * the latest published version code and name are read from the system properties
 * youmi.version.code and youmi.version.name, and with none set there is no newer version.
 */
public class AdManager {
	private static AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}

	public int getLatestVersionCode() {
		return Integer.getInteger("youmi.version.code", 0);
	}

	public String getLatestVersionName() {
		return System.getProperty("youmi.version.name", "");
	}
}
