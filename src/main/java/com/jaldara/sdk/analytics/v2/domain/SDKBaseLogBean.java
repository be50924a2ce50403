package com.jaldara.sdk.analytics.v2.domain;

/**
 * A base event (game or SDK opened or closed): how long it was used and whether the store app
 * is installed.
 */
public class SDKBaseLogBean extends BaseLogBean {
	/**
	 * Columns 26 and 27, which other event classes use for other data.
	 */
	@LogEvent(26)
	private long usetime;
	@LogEvent(27)
	private int havemzw;

	public SDKBaseLogBean(String number, int sdkversion) {
		super(number, sdkversion);
	}

	public void setUsetime(long usetime) {
		this.usetime = usetime;
	}

	public void setHavemzw(int havemzw) {
		this.havemzw = havemzw;
	}
}
