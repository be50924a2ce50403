package com.jaldara.lib.datainterface.domain;

/**
 * A server's answer to an action (comment, vote, favourite, report): its code and message.
 */
public class Result {
	/**
	 * For replies that carry no rows, unlike ResponseResult.
	 */
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
