package com.tencent.tauth.bean;

/**
 * Stand-in for the QQ sign-in service (its SDK is served by no registry): the signed-in user's
 * open id, the answer of TencentOpenAPI.openid.
 */
public class OpenId {

	private String openId;

	public OpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
