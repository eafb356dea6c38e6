/*
 * Shows toasts through one shared Toast, so a new message replaces the text and duration of the
 * current one instead of stacking another. Each showMessage variant may be called from any thread:
 * it starts a short-lived thread that posts to a main-looper Handler, where the toast is updated
 * and shown under a shared lock. makeText hands back that same shared instance without showing it.
 */
package com.lj.android.ljbus.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lj.android.ljbus.R;

public class ToastUtil {

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created lazily by getToast and reused for every later message, keeping the context given on
	 * the first call.
	 */
	private static Toast toast = null;
	static Object synObj = new Object();

	public static Toast makeText(Context context, String text, int duration) {
		return getToast(context, text, duration);
	}

	public static Toast makeText(Context context, int resid, int duration) {
		// Resolves the string resource first, so both overloads end up on the same shared toast.
		return makeText(context, context.getString(resid), duration);
	}

	public static void showMessageLong(final Context act, final int msg) {
		showMessage(act, act.getString(msg), Toast.LENGTH_LONG);
	}

	public static void showMessageShort(final Context act, final int msg) {
		showMessage(act, act.getString(msg), Toast.LENGTH_SHORT);
	}

	public static void showMessageShort(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showToastNetWorkInvalibe(final Context ctx) {
		showMessage(ctx,
				ctx.getResources()
						.getString(R.string.network_not_available_error),
				Toast.LENGTH_SHORT);
	}

	/**
	 * 在子线程中显示Toast
	 */
	public static void showMessage(final Context act, final String msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, msg, len).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 在子线程中显示Toast
	 */
	public static void showMessage(final Context act, final int msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, act.getString(msg), len).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 在子线程中显示Toast
	 */
	public static void showMessage(final Context act, final int msg) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, act.getString(msg),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The first call creates the toast and sets its message TextView to 18sp; later calls only
	 * swap text and duration, so one instance and one context serve every message.
	 */
	static Toast getToast(Context ctx, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(ctx, text, duration);
			TextView v = (TextView) toast.getView().findViewById(
					android.R.id.message);
			v.setTextSize(18);
		}
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
