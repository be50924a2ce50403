package com.jaldara.sdk.analytics.v2.domain;

/**
 * A click on one of the SDK's buttons.
 */
public class ClickLogBean extends BaseLogBean {

	/**
	 * Adds no columns: its line holds only the base columns 0 to 25.
	 */
	public ClickLogBean(String number, int sdkversion) {
		super(number, sdkversion);
	}
}
