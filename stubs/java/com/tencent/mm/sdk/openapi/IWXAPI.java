package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API handle (not the real SDK; see WXAPIFactory): the members the
 * library's share code calls.
 */
public interface IWXAPI {

	/** Registers the app id with WeChat; false when WeChat is not installed. */
	boolean registerApp(String appId);

	/** The API level the installed WeChat supports, 0 when it is not installed. */
	int getWXAppSupportAPI();

	/** Hands the request to WeChat; false when WeChat is missing or the app is not registered. */
	boolean sendReq(SendMessageToWX.Req req);
}
