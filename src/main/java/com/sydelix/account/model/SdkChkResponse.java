package com.sydelix.account.model;

import org.json.JSONObject;

/**
 * The server's answer to the start-up check and to an alliance login; sdk_chk_type says what the
 * launcher does next.
 */
public class SdkChkResponse {
	private String sdkChkType;
	private String advertiseString;
	private String naked_flag;
	private String viewURL;
	private String btnURL;
	private String strong_channel;
	private String redirect_url;
	private String resume_pop_flag;
	private String userId;
	private String token;
	private String username;
	private String sms_sp;
	private String sms_cnt;
	private String changeFlag;
	private String feedbacks;
	private String apn_service;

	public SdkChkResponse() {
	}

	public SdkChkResponse(JSONObject json) {
		sdkChkType = json.optString("sdk_chk_type", null);
		advertiseString = json.optString("advertise", null);
		naked_flag = json.optString("naked_flag", null);
		viewURL = json.optString("view_url", null);
		btnURL = json.optString("btn_url", null);
		strong_channel = json.optString("strong_channel", null);
		redirect_url = json.optString("redirect_url", null);
		resume_pop_flag = json.optString("resume_pop_flag", null);
		userId = json.optString("user_id", null);
		token = json.optString("token", null);
		username = json.optString("nickname", null);
		sms_sp = json.optString("sms_sp", null);
		sms_cnt = json.optString("sms_cnt", null);
		changeFlag = json.optString("chg_flg", null);
		feedbacks = json.optString("feedbacks", null);
		apn_service = json.optString("apn_service", null);
	}

	public String getSdkChkType() {
		return sdkChkType;
	}

	public String getAdvertiseString() {
		return advertiseString;
	}

	public String getNaked_flag() {
		return naked_flag;
	}

	public String getViewURL() {
		return viewURL;
	}

	public String getBtnURL() {
		return btnURL;
	}

	public String getStrong_channel() {
		return strong_channel;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public String getResume_pop_flag() {
		return resume_pop_flag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSms_sp() {
		return sms_sp;
	}

	public void setSms_sp(String sms_sp) {
		this.sms_sp = sms_sp;
	}

	public String getSms_cnt() {
		return sms_cnt;
	}

	public void setSms_cnt(String sms_cnt) {
		this.sms_cnt = sms_cnt;
	}

	public void setChangeFlag(String changeFlag) {
		this.changeFlag = changeFlag;
	}

	/** The account was changed by the server when chg_flg is "1". */
	public boolean isModified() {
		return "1".equals(changeFlag);
	}

	public String getFeedbacks() {
		return feedbacks;
	}

	public void setFeedbacks(String feedbacks) {
		this.feedbacks = feedbacks;
	}

	public String getApn_service() {
		return apn_service;
	}

	public void setApn_service(String apn_service) {
		this.apn_service = apn_service;
	}
}
