package com.jaldara.lib.datainterface.domain;

/**
 * A game category of the store.
 */
public class Category {
	/**
	 * Plain bean with a getter and setter per field. The int fields read 0 until set.
	 */
	private int cateId;
	private String cateName;
	private String icon;
	private int appcount;

	public int getCateId() {
		return cateId;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}
}
