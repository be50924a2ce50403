package com.jaldara.lib.datainterface.domain;

/**
 * A user logged in through the SDK with an app key: the user with its access token.
 */
public class TokenUser extends User {
	/**
	 * This class has its own serial version. User's fields serialize along with it because the
	 * superclass is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String appKey;
	/**
	 * uid is a String and is separate from the inherited long userid. This class does not link the
	 * two.
	 */
	private String uid;
	private String access_token;
	private int opt;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}
}
