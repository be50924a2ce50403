/*
 * Holds four int tallies: gifts, downloads, stores and comments. Each is a bare field with a
 * getter and setter; values start at zero and nothing checks their range.
 */
package com.jaldara.lib.datainterface.domain;

public class MyInfoCount {
	
	private int giftsCount;
	private int downloadCount;
	private int storeCount;
	private int commentCount;
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getGiftsCount() {
		return giftsCount;
	}
	public void setGiftsCount(int giftsCount) {
		this.giftsCount = giftsCount;
	}
	public int getDownloadCount() {
		return downloadCount;
	}
	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}
	public int getStoreCount() {
		return storeCount;
	}
	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

}
