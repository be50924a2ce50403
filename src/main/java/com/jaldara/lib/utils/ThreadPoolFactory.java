package com.jaldara.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background thread pools: one shared by the library, or a new one for a caller's own work.
 */
public class ThreadPoolFactory {
	private static ThreadPoolFactory defaultInstance;
	/**
	 * Cached pool: threads are created as needed and reused when idle, with no upper bound on
	 * their number.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized ThreadPoolFactory defaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new ThreadPoolFactory();
		}
		return defaultInstance;
	}

	/**
	 * Returns a new, unshared pool on each call.
	 */
	public static ThreadPoolFactory createInstance() {
		return new ThreadPoolFactory();
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
