/*
 * Holds the one thread pool shared by network work, created on first request.
 */
package com.bridetec.benefit.constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Constants {

	private static ExecutorService executorService;

	/**
	 * 所有网络请求共用的线程池
	 */
	public synchronized static ExecutorService getExecutorService() {
		// Synchronized lazy creation means two first callers still get the same pool; five threads
		// run at once, and later tasks wait in the pool's queue.
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(5);
		}
		return executorService;
	}
}
