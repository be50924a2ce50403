/*
 * Holds one on/off flag per pay channel; Alix and Yeepay start enabled, and Unipay starts disabled
 * until a setter turns it on.
 */
package com.jaldara.sdk.config;

/**
 * 配置信息实体类
 */
public class ConfigBean {

	private boolean alixIsOk = true;
	private boolean yeepayIsOk = true;
	/**
	 * Left at the boolean default, false.
	 */
	private boolean unipayIsOk;
	public boolean isAlixIsOk() {
		return alixIsOk;
	}
	public void setAlixIsOk(boolean alixIsOk) {
		this.alixIsOk = alixIsOk;
	}
	public boolean isYeepayIsOk() {
		return yeepayIsOk;
	}
	public void setYeepayIsOk(boolean yeepayIsOk) {
		this.yeepayIsOk = yeepayIsOk;
	}
	public boolean isUnipayIsOk() {
		return unipayIsOk;
	}
	public void setUnipayIsOk(boolean unipayIsOk) {
		this.unipayIsOk = unipayIsOk;
	}
}
