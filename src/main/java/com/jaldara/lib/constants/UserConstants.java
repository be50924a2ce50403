/*
 * Defines int codes that tell registration (1) from login (2), the string keys used as parameter
 * names for user, device and app fields, and separator strings. Calling intern() on a literal
 * yields the same instance, but it makes each such field a non-constant expression, so its value
 * is read at runtime rather than inlined, and it cannot serve as a switch case label, unlike
 * PARAM_USER_USERNAME.
 */
package com.jaldara.lib.constants;

public class UserConstants {
	public static final int TYPE_REG = 1;
	public static final int TYPE_LOGIN = 2;
	public static final String PARAM_USER_USERNAME = "username";
	public static final String PARAM_USER_PWD = "pwd".intern();
	public static final String PARAM_USER_MAIL = "mail".intern();
	public static final String PARAM_USER_SEX = "sex".intern();
	public static final String PARAM_USER_BID = "bid".intern();
	public static final String PARAM_USER_PID = "pid".intern();
	public static final String PARAM_USER_AVATER = "avater".intern();

	public static final String PARAM_USER_KEY = "key".intern();
	public static final String PARAM_USER_FROMID = "fromid".intern();
	public static final String PARAM_USER_APPID = "appid".intern();
	public static final String PARAM_USER_OPENID = "openid".intern();
	public static final String PARAM_USER_USERID = "uid".intern();

	public static final String PARAM_BRAND = "brand".intern();
	public static final String PARAM_MODEL = "model".intern();

	public static final String PARAM_APPKEY = "appkey".intern();
	public static final String SPLIT_USER_KEY = "@".intern();

	public static final String SPLIT_USER_KEY_MZW = "muzhiwanweb".intern();
	public static final String SPLIT_USER_KEY_THIRD = "muzhiwanthird".intern();

}
