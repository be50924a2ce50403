package com.jaldara.sdk.pay.domain;

import java.io.Serializable;

/**
 * An Alipay order: the merchant, the trade number, what is bought and the amount (whole yuan).
 */
public class AlixPayOrderInfo implements Serializable {

	/**
	 * Serializable because it travels inside the OrderBean that is put into WapPayActivity's
	 * Intent.
	 */
	private static final long serialVersionUID = 1L;

	private String partner;
	private String seller;
	private String out_trade_no;
	private String subject;
	private String body;
	/**
	 * Kept as text in whole yuan, as the pay calls take it: "6" means six yuan.
	 */
	private String total_fee;
	private String notify_url;
	private String username;

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
