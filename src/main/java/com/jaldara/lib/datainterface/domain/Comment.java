package com.jaldara.lib.datainterface.domain;

/**
 * A user's comment on an app, or a reply to a comment.
 */
public class Comment {
	private long id;
	private long appid;
	private long uid;
	private String username;
	private String comment;
	/**
	 * touid and tousername name the user being replied to. When never set they keep their
	 * defaults, 0 and null.
	 */
	private long touid;
	private String tousername;
	private int replynum;
	private String device;
	/**
	 * time is kept as text. Nothing in this class parses or checks it.
	 */
	private String time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getTouid() {
		return touid;
	}

	public void setTouid(long touid) {
		this.touid = touid;
	}

	public String getTousername() {
		return tousername;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public int getReplynum() {
		return replynum;
	}

	public void setReplynum(int replynum) {
		this.replynum = replynum;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
