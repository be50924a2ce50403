package com.jaldara.sdk.login.http;

/**
 * The response handler of the SDK's HTTP client (loopj android-async-http 1.4.3): callbacks run
 * on the thread that created the handler when it has a Looper, else on the request's thread.
 */
public class AsyncHttpResponseHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
}
