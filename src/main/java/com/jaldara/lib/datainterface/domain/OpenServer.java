package com.jaldara.lib.datainterface.domain;

/**
 * A game server's opening date.
 */
public class OpenServer {
	private long id;
	private String title;
	private String packagename;
	private String icon;
	private String server;
	/**
	 * time is the opening date as text. It is not parsed, so it compares only as a string.
	 */
	private String time;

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

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
