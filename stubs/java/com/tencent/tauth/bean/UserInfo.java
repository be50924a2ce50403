package com.tencent.tauth.bean;

/**
 * Stand-in for the QQ sign-in service (its SDK is served by no registry): a user's profile, the
 * answer of TencentOpenAPI.userInfo.
 */
public class UserInfo {

	private String nickName;
	private String icon_50;

	public UserInfo(String nickName, String icon_50) {
		this.nickName = nickName;
		this.icon_50 = icon_50;
	}

	public String getNickName() {
		return nickName;
	}

	public String getIcon_50() {
		return icon_50;
	}
}
