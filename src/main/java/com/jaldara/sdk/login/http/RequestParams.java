package com.jaldara.sdk.login.http;

/**
 * The request parameters of the SDK's HTTP client (loopj android-async-http 1.4.3), with add.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	/** Adds a key/value pair, as put does; a null key or value is skipped. */
	public void add(String key, String value) {
		put(key, value);
	}
}
