package com.jaldara.sdk.analytics.v2.domain;

/**
 * An analytics event: its number (the event's category) and the SDK version. The columns of an
 * event are its @LogEvent fields, numbered from 0 along the class hierarchy.
 */
public class LogBean {
	/**
	 * Columns 0 and 1 open every event, and only the constructor sets them.
	 */
	@LogEvent(0)
	private String number;
	@LogEvent(1)
	private int sdkversion;

	public LogBean(String number, int sdkversion) {
		this.number = number;
		this.sdkversion = sdkversion;
	}
}
