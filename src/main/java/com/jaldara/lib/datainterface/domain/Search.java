package com.jaldara.lib.datainterface.domain;

/**
 * A search word offered for the device.
 */
public class Search {
	private String keyword;
	/**
	 * Both fields are set as given. count reads 0 until set.
	 */
	private int count;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
