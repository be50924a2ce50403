/*
 * Builds WeChat share requests and sends them through a single, lazily created IWXAPI held by a
 * process-wide singleton. Callers check haveWeiXin and, for the timeline, friendsVersionIsOK, then
 * pass the result of createReq to share. getWxApi creates and registers the API on first use, and
 * later calls reuse it.
 */
package com.jaldara.lib.utils.share.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.utils.share.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.UnsupportedEncodingException;

public class WeiXinShare implements ShareManager<SendMessageToWX.Req> {

	/**
	 * Lowest getWXAppSupportAPI value that friendsVersionIsOK accepts for timeline sharing.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private static final String APP_ID = "YOUR_WEIXIN_APP_ID".intern();
	/**
	 * Values for createReq's to argument: weixin selects the chat session scene and friend selects
	 * the timeline. Any other value leaves scene unset.
	 */
	public static final int weixin = 888;
	public static final int friend = 999;
	private static final String weixinPackageName = "com.tencent.mm".intern();

	private WeiXinShare() {
		super();
	}

	public static WeiXinShare getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Holder idiom: the instance is created only when getInstance first loads this class.
	 */
	private static class SingletonHolder {

		private static WeiXinShare instance = new WeiXinShare();
	}

	private IWXAPI wxApi;

	/**
	 * Synchronized so that two threads can't both see null and create two API objects. Only the
	 * context from the first call is used to create the API.
	 */
	private synchronized IWXAPI getWxApi(Context context) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true); // 创建一个api对象
			wxApi.registerApp(APP_ID); // 将该app注册到微信

		}
		return wxApi;
	}

	private WXMediaMessage.IMediaObject createWXMediaObject(String url) {

		WXWebpageObject data = new WXWebpageObject();

		if (!TextUtils.isEmpty(url)) {
			data.webpageUrl = url;
		}

		return data;
	}

	/**
	 * Appends the current millis to type, so "data" at millis 12345 gives "data12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(type)
				.append(System.currentTimeMillis()).toString();
	}

	/**
	 * 判断微信是否安装
	 * 
	 * @return
	 */
	public boolean haveWeiXin(Context context) {
		return SystemApiUtil.isAppInstall(context.getPackageManager(), weixinPackageName);
	}

	/**
	 * 判断朋友圈的版本
	 * 
	 * @return
	 */
	public boolean friendsVersionIsOK(Context context) {
		return this.getWxApi(context).getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	/**
	 * 创建一个分享对象
	 * 
	 * @param link
	 * @param title
	 * @param desciption
	 * @param img
	 * @param to
	 * @return
	 */
	public SendMessageToWX.Req createReq(String link, String title, String desciption, byte[] img, int to) {
		WXMediaMessage msg = new WXMediaMessage(createWXMediaObject(link));
		if (title != null) {
			try {
				// Length is measured in GB2312 bytes but cut in chars: a 300-char Chinese title
				// (600 bytes) keeps its first 255 chars. If GB2312 is unsupported, the title is
				// kept whole.
				if (title.getBytes("GB2312").length > 512) {
					title = title.substring(0, 255);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			msg.title = title;
		}
		if (desciption != null) {
			try {
				// Same rule for the description: over 1024 GB2312 bytes keeps the first 511 chars.
				if (desciption.getBytes("GB2312").length > 1024) {
					desciption = desciption.substring(0, 511);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			msg.description = desciption;
		}
		if (img != null) {
			msg.thumbData = img;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("data");
		req.message = msg;

		switch (to) {
			case weixin:
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case friend:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
		}
		return req;
	}

	@Override
	public void share(Context context, SendMessageToWX.Req data) {
		wxApi = getWxApi(context);
		wxApi.sendReq(data);
	}
}
