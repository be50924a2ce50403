package com.jaldara.lib.datainterface.domain;

/**
 * The zone of an online game.
 */
public class OnlineZone {
	/**
	 * id is a long, and the text fields are kept as given. Nothing here checks or resolves icon or
	 * url.
	 */
	private long id;
	private String title;
	private String packagename;
	private String icon;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
