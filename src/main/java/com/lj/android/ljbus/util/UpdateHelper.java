package com.lj.android.ljbus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lj.android.ljbus.R;

import net.youmi.android.AdManager;

/**
 * Asks the ad platform for the latest published version and tells the user when it is newer than
 * the installed one.
 */
public class UpdateHelper extends AsyncTask<Void, Void, String> {
	private Context mContext;

	public UpdateHelper(Context context) {
		mContext = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			AdManager adManager = AdManager.getInstance(mContext);
			// Installed and published versions are compared by versionCode, not by name.
			int installed = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// Only a strictly greater code returns a name. An equal or older code returns null, so
			// no message is shown.
			if (adManager.getLatestVersionCode() > installed) {
				return adManager.getLatestVersionName();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the error is printed and the method returns null.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String versionName) {
		// Runs on the main thread, which lets it show the toast.
		if (versionName != null) {
			ToastUtil.showMessageShort(mContext, mContext.getString(R.string.find_version) + versionName);
		}
	}
}
