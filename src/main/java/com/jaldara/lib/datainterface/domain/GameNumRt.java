/*
 * Holds good, worse and comment totals as longs for one app id. The values are only stored and
 * returned; no link between them, such as the comment count equalling good plus worse, is
 * enforced.
 */
package com.jaldara.lib.datainterface.domain;

public class GameNumRt {
	private String appid;
	private long good;
	private long worse;
	private long commentcount;
	public String getAppid() {
		return appid;
	}
	public long getCommentcount() {
		return commentcount;
	}
	public long getGood() {
		return good;
	}
	public long getWorse() {
		return worse;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setCommentcount(long commentcount) {
		this.commentcount = commentcount;
	}
	public void setGood(long good) {
		this.good = good;
	}
	public void setWorse(long worse) {
		this.worse = worse;
	}
}
