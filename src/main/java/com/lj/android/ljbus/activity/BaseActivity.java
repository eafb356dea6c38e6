/*
 * Base for the app's screens: onCreate hides the title bar, registers the activity with the
 * application, then runs the subclass hooks loadViewLayout, findViewById, setListener and
 * processLogic in that order. Server requests go through getDataFromServer, which shows a progress
 * dialog and queues a BaseTask on the shared thread pool; the task calls the callback's
 * requestService and posts the parsed JSON or the exception to a BaseHandler. The handler
 * dismisses the dialog and either passes the data to processData or shows an error toast and moves
 * the application-wide API key used by the static mAibang client. The class also supplies an exit
 * menu item, analytics hooks and a proxy lookup for mobile access points.
 */
package com.lj.android.ljbus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.aibang.open.client.AibangApi;
import com.aibang.open.client.exception.AibangIOException;
import com.aibang.open.client.exception.AibangServerException;
import com.lj.android.ljbus.R;
import com.lj.android.ljbus.app.GlobalApplication;
import com.lj.android.ljbus.bean.RequestVo;
import com.lj.android.ljbus.db.BusDao;
import com.lj.android.ljbus.util.ConstantUtil;
import com.lj.android.ljbus.util.ThreadPoolManager;
import com.lj.android.ljbus.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpHost;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so one client is shared by every activity; BaseHandler replaces it with a client for
	 * the next key after a failed request.
	 */
	public static AibangApi mAibang;
	/**
	 * Holds the application context, not the activity, and is used for BusDao and the error
	 * toasts.
	 */
	public Context mContext;
	private ThreadPoolManager threadPoolManager = ThreadPoolManager
			.getInstance();
	public GlobalApplication mApplication;
	protected BusDao busDao;
	/**
	 * Created on the first showProgressDialog and reused for later requests from this activity.
	 */
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无titleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mApplication = (GlobalApplication) getApplication();
		mApplication.addActivity(this);

		mContext = getApplicationContext();
		// initView calls loadViewLayout, whose setContentView has to come after the
		// requestWindowFeature call above.
		initView();
		mApplication.addActivity(this);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem exitMi = menu.add(getResources().getString(R.string.app_exit));
		exitMi.setIcon(R.drawable.menu_exit);
		exitMi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mApplication.exitApp();
				// Returning false leaves the click unconsumed, so normal menu handling still runs
				// after exitApp.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onResume() {
		//友盟统计模块的代码段
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		//友盟统计模块的代码段
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	// 初始化视图
	private void initView() {
		// 加载布局
		loadViewLayout();
		// Created before findViewById, so every later subclass hook can use it.
		busDao = new BusDao(mContext);
		// 加载控件
		findViewById();

		// 设置监听器事件
		setListener();

		// 处理具体的逻辑
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	@Override
	public void onClick(View v) {
		// Subclasses register this activity as the listener and handle clicks in onClickEvent.
		onClickEvent(v);
	}

	/**
	 * 调用父类方法，监听控件
	 * 
	 * @param view
	 */
	public abstract void onClickEvent(View view);

	protected abstract void processLogic();

	/**
	 * 从服务器获取数据
	 * 
	 * @param vo
	 *            请求实体
	 * @param callback
	 *            请求回调
	 */
	protected void getDataFromServer(RequestVo vo,
			DataCallback<JSONObject> callback) {
		showProgressDialog();
		// The handler is built here on the calling thread, so handleMessage and processData run on
		// that thread's looper, not on the pool thread.
		BaseHandler handler = new BaseHandler(callback, vo);
		BaseTask task = new BaseTask(mContext, vo, handler, callback);
		threadPoolManager.addTask(task);
	}

	/**
	 * Carries one request to a pool thread and reports its outcome to the handler as a message.
	 */
	class BaseTask implements Runnable {
		private RequestVo vo;
		private Handler handler;
		private DataCallback<JSONObject> callback;

		public BaseTask(Context context, RequestVo vo, Handler handler,
				DataCallback<JSONObject> callback) {
			super();
			this.vo = vo;
			this.handler = handler;
			this.callback = callback;
		}

		@Override
		public void run() {
			JSONObject obj = null;
			// Taken from the message pool; the success path and the failure path each send it
			// once.
			Message msg = Message.obtain();
			try {
				// Runs on a pool thread; any exception, including a null or non-JSON response,
				// ends up as GET_FAILED.
				obj = new JSONObject(callback.requestService(vo));
				msg.obj = obj;
				// GET_SUCCESS marks success and GET_FAILED failure; BaseHandler.handleMessage
				// switches on the same two values.
				msg.what = ConstantUtil.GET_SUCCESS;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = ConstantUtil.GET_FAILED;
				// The failure travels with its own message, so each request shows its own error.
				msg.obj = e;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Keeps the callback and request together so the reply reaches the same callback along with
	 * its RequestVo.
	 */
	protected class BaseHandler extends Handler {
		private DataCallback<JSONObject> callback;
		private RequestVo vo;

		public BaseHandler(DataCallback<JSONObject> callback, RequestVo vo) {
			super();
			this.callback = callback;
			this.vo = vo;
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch so the dialog closes on success and failure alike; the dialog
			// is shared, so with several requests in flight the first reply dismisses it.
			closeProgressDialog();
			switch (msg.what) {
			case ConstantUtil.GET_SUCCESS:
				callback.processData(vo, (JSONObject) msg.obj);
				break;
			case ConstantUtil.GET_FAILED:
				// err starts as a default text and is replaced by a fixed text for each Aibang or
				// JSON exception type.
				Exception exception = (Exception) msg.obj;
				String err = "\u670d\u52a1\u5668\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...";
				if (exception != null) {
					if (exception instanceof AibangServerException) {
						err = "\u8bf7\u6c42\u670d\u52a1\u51fa\u73b0\u6545\u969c\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...";
					} else if (exception instanceof AibangIOException) {
						err = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...";
					} else if (exception instanceof JSONException) {
						err = "\u672c\u5730\u670d\u52a1\u6545\u969c\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...";
					} else {
						// Other exceptions give their class and message.
						err = exception.toString();
					}
				}
				//友盟统计模块的代码段
				MobclickAgent.reportError(BaseActivity.this, err);
				// 更换KEY
				if (exception != null) {
					// Every failed request moves to the next key and wraps to 0 past the end; with
					// 2 keys the order is 0,1,0.
					if (mApplication.APP_KEY_ORDER + 1 < ConstantUtil.APP_KEY.length) {
						mApplication.APP_KEY_ORDER++;
					} else {
						mApplication.APP_KEY_ORDER = 0;
					}
					// From here on, every activity's calls through mAibang use the new key and ask
					// for JSON responses.
					mAibang = new AibangApi(
							ConstantUtil.APP_KEY[mApplication.APP_KEY_ORDER],
							"json");
				}
				ToastUtil.showMessageShort(mContext, err);
				break;

			}
		}
	}

	/**
	 * 数据请求回调
	 * 
	 * @param <T>
	 */
	public interface DataCallback<T> {
		/**
		 * Called on the handler's thread with the request and the parsed JSON object.
		 */
		void processData(RequestVo vo, T paramObject);

		/**
		 * Called on a pool thread; returns the raw response text, which BaseTask parses as a JSON
		 * object.
		 */
		String requestService(RequestVo vo) throws Exception;
	}

	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		// Title and message are set again on each show.
		progressDialog.setTitle(getResources().getString(
				R.string.dialog_prompt));
		progressDialog.setMessage(getResources().getString(
				R.string.data_searching));
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		// Does nothing if no dialog has been created yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 检测网络类型
	 * 
	 * @return
	 */
	protected HttpHost getProxy() {
		// Stays null for WIFI, no connectivity service, no active network, an empty access point
		// name, or a name that matches none of the checks below.
		HttpHost proxy = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivityManager) {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					// WIFI 不使用代理
					proxy = null;
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String extraInfo = activeNetInfo.getExtraInfo();
					if (!TextUtils.isEmpty(extraInfo)) {
						// Lowercased so the contains checks match names in any case.
						extraInfo = extraInfo.toLowerCase();
						if (extraInfo.contains("cmnet")
								|| extraInfo.contains("ctnet")
								|| extraInfo.contains("uninet")
								|| extraInfo.contains("3gnet")) {
							// net 接入点不使用代理
						} else if (extraInfo.contains("cmwap")
								|| extraInfo.contains("uniwap")
								|| extraInfo.contains("3gwap")) {
							// Access point names containing cmwap, uniwap or 3gwap get one fixed
							// proxy host, and ctwap gets another.
							proxy = new HttpHost("10.0.0.172");
						} else if (extraInfo.contains("ctwap")) {
							proxy = new HttpHost("10.0.0.200");
						}
					}
				}
			}
		}
		return proxy;

	}
}
