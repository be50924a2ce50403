package com.jaldara.lib.datainterface.domain;

import java.util.List;

/**
 * A parsed response: the code, message and total of the reply, its rows of beans, and for game
 * lists the games per day.
 */
public class ResponseResult<T> {
	private int code;
	private String msg;
	/**
	 * rows is null until set, not an empty list.
	 */
	private List<T> rows;
	private int total;
	/**
	 * daygamecount stays null for replies other than game lists. The getter returns the array
	 * itself, so changes made through it show here.
	 */
	private int[] daygamecount;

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

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int[] getDaygamecount() {
		return daygamecount;
	}

	public void setDaygamecount(int[] daygamecount) {
		this.daygamecount = daygamecount;
	}
}
