package com.sydelix.account.model;

/**
 * The login token of the game server. The user id and name it is made with are those of the
 * login it belongs to; AccountUtility keeps them apart, so only the token is held here.
 */
public class Sso {
	private String token;

	public Sso(String token, String userId, String username) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
