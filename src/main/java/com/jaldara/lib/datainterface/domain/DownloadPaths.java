package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

/**
 * One place a game's package can be downloaded from.
 */
public class DownloadPaths implements Serializable {
	/**
	 * Fixed serial version, so serialized entries stay readable as long as the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
