package com.jaldara.sdk.pay.domain;

import java.io.Serializable;

/**
 * The game's order handed to the pay screen: the product, its price (money, 0 lets the user
 * choose the amount) and the rate of game items per unit; after payment it carries the paid
 * amount and the order id back to the game.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountname;
	private String productname;
	private String productdesc;
	private String productid;
	private String extern;
	private String orderid;
	/**
	 * Whole units. 0 lets the user choose the amount on the pay screen.
	 */
	private int money;
	/**
	 * Game items per unit: with rate 10, paying 6 gives 60 items.
	 */
	private int rate;

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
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

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getExtern() {
		return extern;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	@Override
	public String toString() {
		return "Order [orderid=" + orderid + ", productid=" + productid
				+ ", productname=" + productname + ", money=" + money
				+ ", rate=" + rate + ", extern=" + extern + "]";
	}
}
