package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's link object (not the real SDK; see WXAPIFactory).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
