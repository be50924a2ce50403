package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry): an error of the
 * sign-in page.
 */
public class WeiboDialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
