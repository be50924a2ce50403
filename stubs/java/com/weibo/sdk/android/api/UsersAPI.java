package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry; weibo.com is never
 * called): the users API answers with the profile of the user the token was granted to.
 */
public class UsersAPI {

	private Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Answers the profile (id, screen_name, profile_image_url) of uid as JSON text. */
	public void show(long uid, RequestListener listener) {
		JSONObject user = token.isSessionValid() ? Weibo.user(token.getToken()) : null;
		if (user == null || user.optLong("id") != uid) {
			listener.onError(new WeiboException("invalid access token"));
		} else {
			listener.onComplete(user.toString());
		}
	}
}
