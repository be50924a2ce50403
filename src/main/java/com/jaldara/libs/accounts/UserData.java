package com.jaldara.libs.accounts;

import java.io.Serializable;

/**
 * One saved account of the login history: what a quick login from the history needs. Written
 * encrypted, one file per account, by MzwAccountManager.
 */
public class UserData implements Serializable {

	/**
	 * Fixed at 1. Changing it makes accounts saved earlier unreadable (InvalidClassException).
	 * Adding a field keeps them readable, and the new field reads back null.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String pwd;
	private String openid;
	private String fromId;
	private String iconpath;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}
}
