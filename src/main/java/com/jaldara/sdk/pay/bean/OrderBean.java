/*
 * Serializable holder for one payment order, passed from the pay listeners to PayController and
 * back through ISafetyPayCallback. payOrderInfo carries a channel-specific info object, which each
 * listener casts to its own type, AlixPayOrderInfo or YeePayOrderInfo. Equality and hashing look
 * only at orderid, so two beans with the same order id are equal whatever their other fields hold.
 * Two beans that both have a null orderid are also equal.
 */
package com.jaldara.sdk.pay.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

	public static final int ERROR_CREATE_RESUPPLY_ORDERID =6009;
	
	private String extern;
	private String productid;
	private String orderid;
	private Object tag;
	/**
	 * Typed as Object, so nothing checks the stored type here; a listener's cast fails if the info
	 * belongs to another channel.
	 */
	private Object payOrderInfo;
	private String uid;
	private int orderStatus;
	private int payType;
	private String appKey;
	private String retentionInfo;
	public String getExtern() {
		return extern;
	}
	public void setExtern(String extern) {
		this.extern = extern;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public Object getPayOrderInfo() {
		return payOrderInfo;
	}
	public void setPayOrderInfo(Object payOrderInfo) {
		this.payOrderInfo = payOrderInfo;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getRetentionInfo() {
		return retentionInfo;
	}
	public void setRetentionInfo(String retentionInfo) {
		this.retentionInfo = retentionInfo;
	}
	/**
	 * Result is 31 * 1 + orderid's hash, so a null orderid always hashes to 31, which keeps it
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((orderid == null) ? 0 : orderid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// OrderBean, even with the same orderid.
		if (getClass() != obj.getClass())
			return false;
		OrderBean other = (OrderBean) obj;
		if (orderid == null) {
			if (other.orderid != null)
				return false;
		} else if (!orderid.equals(other.orderid))
			return false;
		return true;
	}
	
	
}
