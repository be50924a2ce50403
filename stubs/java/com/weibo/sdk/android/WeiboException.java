package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry): a failed call.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
