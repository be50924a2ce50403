package com.jaldara.lib.datainterface.domain;

/**
 * A vote on a game: the app, the voting user and the action (good, bad or undo).
 */
public class GameComment {
	private long appId;
	private long userId;
	/**
	 * action is a bare int. This class does not check it against the good, bad and undo codes.
	 */
	private int action;

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
