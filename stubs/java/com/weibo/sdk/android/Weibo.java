package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry; weibo.com is never
 * called). authorize signs in the user that a test or try named with signInNext: it grants that
 * user an access token and answers with it; with no user named the sign-in is cancelled.
 */
public class Weibo {

	private static final Map<String, JSONObject> TOKENS = new ConcurrentHashMap<String, JSONObject>();

	private static JSONObject next;

	private static Weibo instance;

	/** Names the user that the next authorize signs in: uid, screen name and picture URL. */
	public static synchronized void signInNext(long uid, String screenName,
			String profileImageUrl) {
		try {
			next = new JSONObject().put("id", uid).put("screen_name", screenName)
					.put("profile_image_url", profileImageUrl);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The profile of the user an access token was granted to, or null for an unknown token. */
	public static JSONObject user(String accessToken) {
		return accessToken == null ? null : TOKENS.get(accessToken);
	}

	/**
	 * appKey and redirectUrl are ignored in this stub, unlike the Weibo SDK, which keeps them for
	 * authorize.
	 */
	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		JSONObject user;
		synchronized (Weibo.class) {
			user = next;
			next = null;
		}
		if (user == null) {
			listener.onCancel();
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		TOKENS.put(token, user);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", "86400");
		values.putString("uid", String.valueOf(user.optLong("id")));
		listener.onComplete(values);
	}
}
