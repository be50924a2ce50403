package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

/**
 * A tag games are listed under.
 */
public class GameTag implements Serializable {
	/**
	 * Fixed serial version, so tags serialized with these two fields read back after a rebuild.
	 */
	private static final long serialVersionUID = 1L;
	private int tagId;
	private String tagName;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
