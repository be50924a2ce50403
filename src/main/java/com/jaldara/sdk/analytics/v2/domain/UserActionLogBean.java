package com.jaldara.sdk.analytics.v2.domain;

/**
 * A user action such as a login: where the account comes from and its type.
 */
public class UserActionLogBean extends BaseLogBean {
	/**
	 * Columns 26 and 27, which SDKBaseLogBean and PayLogBean use for other data.
	 */
	@LogEvent(26)
	private int from;
	@LogEvent(27)
	private int accounttype;

	public UserActionLogBean(String number, int sdkversion) {
		super(number, sdkversion);
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setAccounttype(int accounttype) {
		this.accounttype = accounttype;
	}
}
