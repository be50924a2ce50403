package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

/**
 * A user account as the account server returns it, and as it is saved on the device.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private long userid;
	private String username;
	/**
	 * pwd is not transient, so it is written with the other fields whenever a User is serialized.
	 */
	private String pwd;
	private String mail;
	/**
	 * sex, bid and pid are Integer, so a value that was never given stays null rather than reading
	 * 0.
	 */
	private Integer sex;
	private Integer bid;
	private Integer pid;
	private String icon;
	private String device;
	private String location;
	private String fromId;
	private String openId;
	private String fromtype;
	/**
	 * random is a primitive int and reads 0 until set.
	 */
	private int random;

	/**
	 * No-argument constructor; the setters fill in the fields.
	 */
	public User() {
	}

	/**
	 * Sets only the login pair. userid stays 0 and the other fields stay null.
	 */
	public User(String username, String pwd) {
		this.username = username;
		this.pwd = pwd;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getFromtype() {
		return fromtype;
	}

	public void setFromtype(String fromtype) {
		this.fromtype = fromtype;
	}

	public int getRandom() {
		return random;
	}

	public void setRandom(int random) {
		this.random = random;
	}
}
