package com.jaldara.sdk.login.http;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP client whose requests run on the calling thread, so the handler has been told the
 * answer when get returns (as loopj android-async-http 1.4.3's SyncHttpClient).
 */
public abstract class SyncHttpClient extends AsyncHttpClient {

	@Override
	protected ThreadPoolExecutor newPool() {
		// execute runs each request inline on the caller's thread. The pool never starts a thread,
		// so cancel's shutdownNow has no worker to interrupt.
		return new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		};
	}

	/** The answer to use for a request that failed. */
	public abstract String onRequestFailed(Throwable error, String content);
}
