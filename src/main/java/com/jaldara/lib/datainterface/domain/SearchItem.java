/*
 * Describes a search entry, with its keyword, title, app id, icon path and online flag, that can
 * be sorted and serialized. Equality and hashing use only title, appid and iconpath, so two
 * entries that match on those three count as one in a HashSet.
 */
package com.jaldara.lib.datainterface.domain;

import android.text.TextUtils;

import java.io.Serializable;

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

	@Override
	public int compareTo(SearchItem another) {
		// The order is reversed: the argument's title is compared with this one, so sorting puts
		// titles in descending order, for example "b" before "a". A null title on either side
		// throws a NullPointerException.
		return another.getTitle().compareTo(title);
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * Equal when title, appid and iconpath are, two null texts counting as equal; anything but a
	 * SearchItem is unequal. online and searchKeyWord are ignored, in hashCode too.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SearchItem)) {
			return false;
		}
		boolean sameTitle = TextUtils.equals(((SearchItem) obj).getTitle(), title);
		boolean sameAppid = ((SearchItem) obj).getAppid() == appid;
		boolean sameIconpath = TextUtils.equals(((SearchItem) obj).getIconpath(), iconpath);
		
		return sameTitle && sameAppid && sameIconpath;
	}

	public int hashCode() {
		// Combines the same three fields as equals, using the factor 31. For example, a null
		// title, appid 5 and a null iconpath give (0*31+5)*31+0 = 155.
		return ((title == null ? 0 : title.hashCode()) * 31 + appid) * 31
				+ (iconpath == null ? 0 : iconpath.hashCode());
	}

}
