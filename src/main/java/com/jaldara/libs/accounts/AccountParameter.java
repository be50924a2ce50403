package com.jaldara.libs.accounts;

/**
 * The fields of one account request (login, third-party login, register or modify); the
 * controllers pick the route and the server parameters from what is set here.
 */
public class AccountParameter {

	/**
	 * Every field starts null (random starts false). The controllers read whatever was set, so one
	 * instance should carry one request.
	 */
	private String fromId;
	private String appKey;
	private String path;
	private String iconPath;
	private String uid;
	private String username;
	private String pwd;
	private String channel;
	private String session;
	private String old_pwd;
	private String old_uname;
	private String mail;
	/**
	 * These are boxed, so an unset value stays null rather than 0. Unboxing an unset one into an
	 * int throws NullPointerException.
	 */
	private Integer sex;
	private Integer bid;
	private Integer pid;
	/**
	 * A primitive, so it is false unless set.
	 */
	private boolean random;

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getOld_pwd() {
		return old_pwd;
	}

	public void setOld_pwd(String old_pwd) {
		this.old_pwd = old_pwd;
	}

	public String getOld_uname() {
		return old_uname;
	}

	public void setOld_uname(String old_uname) {
		this.old_uname = old_uname;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getBid() {
		return bid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public boolean isRandom() {
		return random;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}
}
