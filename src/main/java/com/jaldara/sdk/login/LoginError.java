package com.jaldara.sdk.login;

/**
 *  登录错误信息
 * @ClassName: LoginError
 * @Package com.jaldara.sdk.login
 *
 */
public enum LoginError {
	/**空值**/
	NULL,
	/**密码错误**/
	MZW_PASSWORD_ERROR,
	/**appkey错误**/
	MZW_APPKEY_ERROR,
	/**接口地址错误**/
	MERCHANT_URL_ERROR,
	/**连接超时**/
	MERCHANT_TIMEOUT_ERROR,
	/**其他错误**/
	OTHER_ERROR;
}
