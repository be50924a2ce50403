/*
 * Reads SDK parameters: the logged-in user's id from the account manager, the DEBUG flag and
 * MZWAPPKEY from the app manifest's meta-data, and the fixed SDK version 101.
 */
package com.jaldara.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;

/**
 * SDK辅助类，用来获取一些必要的参数
 * 
 */
public class MzwSDKUtils {

	private static Boolean DEBUG = null;

	/**
	 * 获得mzw用户ID
	 * @param ctx
	 * @return
	 */
	public static String getMzwUserId(Context ctx) {
		try {
			MzwAccountManager manager = MzwAccountManager.getInstance();
			User user = manager.loadUser(ctx);
			// Returns "-1" when no user is loaded or loading throws.
			return user != null ? String.valueOf(user.getUserid()) : "-1";
		} catch (Throwable e) {
			e.printStackTrace();
			return "-1";
		}
	}

	/**
	 * 判断是否是是DEBUG模式
	 * @param ctx
	 * @return
	 */
	public static boolean isDebug(Context ctx) {
		boolean debug = false;
		try {
			if (DEBUG == null) {
				ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				// The flag is cached after the first successful read. If the meta-data is missing,
				// the exception leaves DEBUG null, the method returns false, and the next call
				// reads it again.
				DEBUG = info.metaData.getBoolean("DEBUG");
			}
			debug = DEBUG;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return debug;
	}

	/**
	 * 获取APPKEY
	 * @param ctx
	 * @return
	 */
	public static String getAppkey(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			String appKey = info.metaData.getString("MZWAPPKEY");
			if (!TextUtils.isEmpty(appKey)) {
				return appKey;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// null covers a missing or empty key and any lookup failure.
		return null;
	}

	/**
	 * 获得SDK版本号
	 * @return
	 */
	public static int getSDKVersion() {
		return 101;
	}
}
