package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK, which no registry serves: not the real SDK. Its API talks to the
 * installed WeChat package ("com.tencent.mm") through the package manager only: the API level is
 * that package's version code, and a request WeChat would get is recorded in {@link #SENT}.
 */
public class WXAPIFactory {

	/** The requests handed to WeChat, oldest first. */
	public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

	/**
	 * checkSignature is ignored here, unlike the WeChat SDK, which then checks WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {

		private final Context context;
		private final String appId;
		private String registered;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (getWXAppSupportAPI() == 0) {
				return false;
			}
			registered = appId;
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (getWXAppSupportAPI() == 0 || registered == null || !registered.equals(appId)) {
				return false;
			}
			SENT.add(req);
			return true;
		}
	}
}
