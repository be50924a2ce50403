package com.jaldara.sdk.pay.domain;

import java.io.Serializable;

/**
 * A Yeepay prepaid (pet) card order: the product, the amount, the cards paying it (numbers and
 * passwords), the card type (frpid) and the order's signature.
 */
public class YeePayPetCardOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String amount;
	private String productName;
	private String productDesc;
	private String productCatalog;
	private String cardNoArray;
	private String cardPwdArray;
	private String frpId;
	private String sign;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductCatalog() {
		return productCatalog;
	}

	public void setProductCatalog(String productCatalog) {
		this.productCatalog = productCatalog;
	}

	public String getCardNoArray() {
		return cardNoArray;
	}

	public void setCardNoArray(String cardNoArray) {
		this.cardNoArray = cardNoArray;
	}

	public String getCardPwdArray() {
		return cardPwdArray;
	}

	public void setCardPwdArray(String cardPwdArray) {
		this.cardPwdArray = cardPwdArray;
	}

	public String getFrpId() {
		return frpId;
	}

	public void setFrpId(String frpId) {
		this.frpId = frpId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
