package com.sydelix.account.model;

/**
 * The login token of the game server with the user it belongs to.
 */
public class Sso {
	private String token;
	private String userId;
	private String username;

	public Sso(String token, String userId, String username) {
		this.token = token;
		this.userId = userId;
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}
}
