package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's share request (not the real SDK; see WXAPIFactory).
 */
public class SendMessageToWX {

	public static class Req {

		/** Shares into a chat. */
		public static final int WXSceneSession = 0;

		/** Shares to the friends' timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;

		public WXMediaMessage message;

		public int scene;
	}
}
