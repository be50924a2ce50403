package com.jaldara.sdk.login;

/**
 * The result of an SDK call (init, login, pay) handed back to its caller: code 1 is success, 0
 * failure (CallbackCode); data is the call's result, such as the access token or the order.
 */
public interface MzwApiCallback {

	/**
	 * Check code before using data: the type of data depends on which call answered.
	 */
	public void onResult(int code, Object data);
}
