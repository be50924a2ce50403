package com.jaldara.sdk.login.http;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's HTTP client: loopj android-async-http 1.4.3 with cancel(), which stops every request
 * this client has started.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	private ThreadPoolExecutor pool;

	public AsyncHttpClient() {
		super();
		// The pool is kept here so that cancel can shut it down later.
		setThreadPool(pool = newPool());
	}

	/** The pool the requests run on. */
	protected ThreadPoolExecutor newPool() {
		return (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}

	/**
	 * Stops the running requests, whose answers are then dropped; requests sent afterwards run on
	 * a new pool.
	 */
	public void cancel() {
		ThreadPoolExecutor old = pool;
		// The new pool is installed before the old one is stopped, so requests sent after this
		// point go to the new pool.
		setThreadPool(pool = newPool());
		old.shutdownNow();
	}
}
