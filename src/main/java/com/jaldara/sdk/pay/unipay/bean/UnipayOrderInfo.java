package com.jaldara.sdk.pay.unipay.bean;

import java.io.Serializable;

/**
 * A UnionPay order: its number, the amount (whole yuan) and the product.
 */
public class UnipayOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderAmount;
	private String orderNumber;
	private String productName;
	private String productId;
	private String orderDescription;
	private String username;

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
