package com.jaldara.sdk.pay.query;

import java.io.Serializable;

/**
 * A row of the pay server's order answer: its "extra" JSON text and, once read, that extra data.
 */
public class ResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String extra;
	private QueryExtraBean extraBean;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public QueryExtraBean getExtraBean() {
		return extraBean;
	}

	public void setExtraBean(QueryExtraBean extraBean) {
		this.extraBean = extraBean;
	}
}
