package com.jaldara.lib.datainterface.domain;

/**
 * A gift pack of an online game; code is the key a user got when claiming it.
 */
public class OnlineGift {
	private long giftid;
	private String title;
	private String packagename;
	private String content;
	/**
	 * remain is stored as given. This bean neither counts claims down nor checks the value.
	 */
	private int remain;
	/**
	 * code stays null until setCode is called with the claimed key.
	 */
	private String code;

	public long getGiftid() {
		return giftid;
	}

	public void setGiftid(long giftid) {
		this.giftid = giftid;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
