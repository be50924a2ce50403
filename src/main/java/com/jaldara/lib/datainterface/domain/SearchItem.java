package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1, so changing fields can break reading older serialized items.
 */
public class SearchItem implements Comparable<SearchItem>,Serializable {

	private static final long serialVersionUID = 1L;
	String searchKeyWord;
	String title;
	int appid;
	String iconpath;
	private boolean online;

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Compares the argument to this, so sorting gives descending title order; a null title throws.
	 */
	@Override
	public int compareTo(SearchItem arg0) {
		return arg0.getTitle().compareTo(title);
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * Throws on a non-SearchItem argument or on a null title or iconpath; online and searchKeyWord
	 * are ignored; hashCode is not overridden.
	 */
	public boolean equals(Object obj) {

		boolean flag1 = ((SearchItem) obj).getTitle().equals(title);
		boolean flag2 = (((SearchItem) obj).getAppid() == appid) ? true:false;
		boolean flag3 = ((SearchItem) obj).getIconpath().equals(iconpath);
		
		return (flag1 && flag2 && flag3) ? true:false;
	}

}
