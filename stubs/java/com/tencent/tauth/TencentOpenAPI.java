package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the QQ sign-in service (its SDK is served by no registry; no QQ server is called):
 * answers for the access tokens that TencentOpenAPI2.logIn granted; an unknown token fails.
 */
public class TencentOpenAPI {

	/** Granted access tokens: open id, nickname and icon of their user. */
	static final Map<String, String[]> TOKENS = new ConcurrentHashMap<String, String[]>();

	public static void openid(String accessToken, Callback callback) {
		String[] user = TOKENS.get(accessToken);
		if (user == null) {
			callback.onFail(-1, "unknown access token");
		} else {
			callback.onSuccess(new OpenId(user[0]));
		}
	}

	public static void userInfo(String accessToken, String appId,
			String openId, Callback callback) {
		String[] user = TOKENS.get(accessToken);
		if (user == null || !user[0].equals(openId)) {
			callback.onFail(-1, "unknown access token");
		} else {
			callback.onSuccess(new UserInfo(user[1], user[2]));
		}
	}
}
