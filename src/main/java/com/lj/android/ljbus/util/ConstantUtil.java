/*
 * Holds shared constants: query and result codes, the city database name and folder, a copy buffer
 * size, and key strings.
 */
package com.lj.android.ljbus.util;

import android.os.Environment;

public class ConstantUtil {
	/**
	 * Codes 1 to 8 are all distinct, so no two of these message or type values collide.
	 */
	public static final int QUERY_EXCHANGE = 1;
	public static final int QUERY_STATION = 2;
	public static final int QUERY_LINE = 3;
	public static final int GET_SUCCESS = 4;
	public static final int GET_FAILED = 5;
	public static final int RESULT_CITY = 6;
	public static final int TYPE_STATION = 7;
	public static final int TYPE_LINE = 8;
	public static final String CITY_DB_NAME = "city_cn.s3db";
	public static final String PACKAGE_NAME = "com.lj.android.ljbus";
	/**
	 * Prefixes "/data" to the data directory path, so a data directory of /data yields
	 * /data/data/com.lj.android.ljbus.
	 */
	public static final String CITY_DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	public static final int BUFFER_SIZE = 1024;
	public static final String YOUMI_APP_KEY = "YOUR_YOUMI_APP_KEY";
	public static final String YOUMI_APP_SECRET = "YOUR_YOUMI_APP_SECRET";
	public static final String[] APP_KEY = {
		"YOUR_APP_KEY_1",
		"YOUR_APP_KEY_2"
	};
}
