package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in service (its SDK is served by no registry; no QQ server is called).
 * logIn signs in the user that a test or try named with signInNext: it grants that user an
 * access token and sends it, as the service's browser page does, in the broadcast
 * com.tencent.auth.BROWSER (extra access_token). With no user named the sign-in fails: the
 * broadcast carries an error instead of a token.
 */
public class TencentOpenAPI2 {

	private static String[] next;

	/** Names the user that the next logIn signs in: open id, nickname and 50px icon URL. */
	public static synchronized void signInNext(String openId, String nickName,
			String icon50) {
		next = openId == null ? null : new String[] { openId, nickName, icon50 };
	}

	public static void logIn(Context context, String openId, String scope,
			String appId, String target, String callback, String pf,
			String extra) {
		String[] user;
		synchronized (TencentOpenAPI2.class) {
			user = next;
			next = null;
		}
		Intent intent = new Intent("com.tencent.auth.BROWSER");
		intent.setPackage(context.getPackageName());
		if (user != null) {
			String token = UUID.randomUUID().toString().replace("-", "");
			TencentOpenAPI.TOKENS.put(token, user);
			intent.putExtra("access_token", token);
		} else {
			intent.putExtra("error", "access_denied");
		}
		context.sendBroadcast(intent);
	}
}
