package com.jaldara.lib.datainterface.domain;

/**
 * An entry of a must-play list.
 */
public class Necessary {
	private long appid;
	private String title;
	private String iconpath;
	/**
	 * categoryid and type are plain ints and read 0 on a row that never set them. No range is
	 * checked here.
	 */
	private int categoryid;
	private int type;

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
