/*
 * Holds shared string keys and int codes for login: the two mode values, two negative local error
 * codes, a list tag, and numbered codes for a bad appkey and for passwords that are too long or
 * too short.
 */
package com.jaldara.sdk.login;

/**
 * 
 * 登录常量
 */
public class LoginConstants {

	public static final String LOGINBUNDLE = "";

	public static final String EXTRA_USERNAME = "userName";
	public static final String EXTRA_PWD = "pwd";
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_ERROR = "error";
	public static final String TOKEN = "token";
	
	/**
	 * 当前模式：登录注册切换模式
	 */
	public static final int MODE_CHANGE = 1;
	/**
	 * 当前模式：登录失败返回模式
	 */
	public static final int MODE_ERROR = 2;
	
	/**
	 * Negative values keep these two codes apart from the positive mode and error codes in this
	 * class.
	 */
	public static final int REG_NAME_FORMAT_ERROR = -1;
	public static final int LOGIN_PASSWORD_WRONG_ERROR = -2;
	public static final int LISTVIEW_TAG = 11;
	/**
	 *  产品ID错误
	 */
	public static final int LOGIN_APPKEY_ERROR=2001;
	/**
	 * 错误码：密码过长
	 */
	public static final int REG_PASSWORD_LONGGER_ERROR = 1005;
	/**
	 * 错误码：密码过短
	 */
	public static final int REG_PASSWORD_SHORT_ERROR = 1006;
}
