package com.jaldara.sdk.analytics.v2.domain;

/**
 * A pay event: the order and how its payment went.
 */
public class PayLogBean extends BaseLogBean {
	/**
	 * Columns 26 to 31. SDKBaseLogBean and UserActionLogBean use 26 and 27 for other data, so an
	 * index's meaning depends on the event class.
	 */
	@LogEvent(26)
	private String productname;
	@LogEvent(27)
	private String productdesc;
	@LogEvent(28)
	private String money;
	@LogEvent(29)
	private String orderid;
	/**
	 * An unset int writes 0 here.
	 */
	@LogEvent(30)
	private int paytype;
	@LogEvent(31)
	private int errorcode;

	public PayLogBean(String number, int sdkversion) {
		super(number, sdkversion);
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
}
