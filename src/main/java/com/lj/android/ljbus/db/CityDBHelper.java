/*
 * Copies the bundled city database from a raw resource to CITY_DB_PATH the first time it is
 * opened, and afterwards opens the copy on disk. openDatabase must run before getDatabase, which
 * returns null until then. closeDatabase does nothing if the database was never opened.
 */
package com.lj.android.ljbus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.util.ConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled city database out of the raw resources once, then opens it.
 */
public class CityDBHelper {
	private Context context;
	private SQLiteDatabase database;

	public CityDBHelper(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = new File(ConstantUtil.CITY_DB_PATH + "/" + ConstantUtil.CITY_DB_NAME);
		try {
			// A file that already exists is kept as it is, so the copy happens only once per
			// install.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = context.getResources().openRawResource(R.raw.city);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[ConstantUtil.BUFFER_SIZE];
				int count;
				// read returns -1 at the end of the stream, so the loop stops there. Only count
				// bytes are written, so the last partial buffer adds no stale bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (IOException e) {
			// The error is only printed, and the open below still runs on whatever file is
			// present.
			e.printStackTrace();
		}
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
