package com.jaldara.sdk.pay.query;

import java.io.Serializable;

/**
 * The extra data of a paid order (the "extra" JSON of the order query): the Yeepay token of the
 * card that paid and the card's bank and number ends; kept as the bound card.
 */
public class QueryExtraBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;
	private String cardno;
	private String card_top;
	private String card_last;
	private String card_name;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCard_top() {
		return card_top;
	}

	public void setCard_top(String card_top) {
		this.card_top = card_top;
	}

	public String getCard_last() {
		return card_last;
	}

	public void setCard_last(String card_last) {
		this.card_last = card_last;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
}
