package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry): an access token and
 * when it expires.
 */
public class Oauth2AccessToken {

	private String token;
	private long expiresTime;

	/** expiresIn: the token's lifetime in seconds from now. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0
				&& expiresTime > System.currentTimeMillis();
	}
}
