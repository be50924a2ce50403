/*
 * Shared string keys and values for account work: third-party origin ids, broadcast action names,
 * per-field user-data keys, the account type, and Weibo and Tencent app settings.
 */
package com.jaldara.libs.accounts.constants;

public interface AccountConstants {

	/**
	 * Origin ids are compared as strings; MzwAccountController treats any non-empty fromId as a
	 * third-party login.
	 */
	String FROMID_TENCENT = "1";
	String FROMID_WEIBO = "2";
	String ACTION_LOGIN = "com.jaldara.market.login.success";
	String ACTION_LOGOUT = "com.jaldara.market.logout.success";

	/**
	 * Each USERDATA key names one saved user field.
	 */
	String USERDATA_USERNAME = "userdata_username";

	String USERDATA_USERID = "userdata_userid";

	String USERDATA_OPENID = "userdata_openid";

	String USERDATA_MAIL = "userdata_mail";

	String USERDATA_ICON = "userdata_icon";

	String USERDATA_SEX = "userdata_sex";

	String USERDATA_FROMID = "userdata_fromid";

	String USERDATA_LOCATION = "userdata_location";

	String USERDATA_DEVICE = "userdata_device";

	String ACCOUNT_TYPE = "com.jaldara.accounts";

	String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";

	String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	String TENCENT_APPID = "YOUR_TENCENT_APP_ID";
	/**
	 * A single comma-separated string of permission names, not a list.
	 */
	String TENCENT_SCOPE = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	String CALLBACK = "auth://tauth.qq.com/";

}
