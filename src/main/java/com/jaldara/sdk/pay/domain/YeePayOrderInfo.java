package com.jaldara.sdk.pay.domain;

import java.io.Serializable;

/**
 * A Yeepay bank-card order: the amount (whole yuan), the product and, for a bound card, its
 * token.
 */
public class YeePayOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderid;
	/**
	 * Text in whole yuan: "30" means thirty yuan.
	 */
	private String amount;
	private String productname;
	private String productdesc;
	/**
	 * Null for a card that is not bound.
	 */
	private String token;
	private String username;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductdesc() {
		return productdesc;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
