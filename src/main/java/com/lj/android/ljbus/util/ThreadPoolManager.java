package com.lj.android.ljbus.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small fixed pool for all background requests of the app.
 */
public class ThreadPoolManager {
	/**
	 * Created eagerly when the class loads, so every caller shares one pool.
	 */
	private static ThreadPoolManager instance = new ThreadPoolManager();
	/**
	 * At most three tasks run at once; further tasks wait in the queue.
	 */
	private ExecutorService service = Executors.newFixedThreadPool(3);

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}
