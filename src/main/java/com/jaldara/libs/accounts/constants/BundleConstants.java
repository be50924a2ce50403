/*
 * Key names for Intent and Bundle extras shared between screens: type, position, user and ids,
 * image lists, install-or-open operations, package data, and the comment-to-login flow, plus a
 * main action string.
 */
package com.jaldara.libs.accounts.constants;

/**
 * String literals are already interned, so the intern() calls return the same literal, and keys
 * with or without them compare equal by reference.
 */
public interface BundleConstants {
	/**
	 * type的常量
	 */
	public static final String TYPE = "type";
	/**
	 * 位置参数的常量
	 */
	public static final String POS = "pos".intern();
	/**
	 * 用户参数的常量
	 */
	public static final String USER = "user".intern();
	/**
	 * An action string, unlike the keys around it.
	 */
	public static final String ACTION_MAIN = "com.jaldara.market.main";

	public static final String detailPage = "detail".intern();

	/**
	 * user_id;
	 */
	public static final String UID = "uid".intern();

	/**
	 * fromid
	 */
	public static final String FROMID = "fromid".intern();

	/**
	 * ID
	 */
	public static final String ID = "id".intern();
	/**
	 * appid
	 */
	public static final String APPID = "appid".intern();
	/**
	 * 话题id
	 */
	public static final String TOPICID = "topicid".intern();
	/**
	 * userName
	 */
	public static final String USERNAME = "username".intern();

	/**
	 * 头像
	 */
	public static final String AVATER = "avater".intern();

	/**
	 * 动作类型
	 */
	public static final String ACTIONTYPE = "actiontype".intern();

	/*************************************************** Images ****************************************/

	public static final String screenBundle = "screenBundle".intern();

	/**
	 * The key text is "URLS", while the constant name is IMAGE_URLS.
	 */
	public static final String IMAGE_URLS = "URLS".intern();

	public static final String currentPostion = "currentPostion".intern();

	public static final String ITEM = "item".intern();

	/**
	 * int:安装操作 int:打开操作
	 */
	public static final String OPERATION = "operation".intern();

	/**
	 * Values stored under OPERATION: 1 means install and 2 means open.
	 */
	public static final int OPERATION_INSTALL = 1;
	public static final int OPERATION_OPEN = 2;

	/**
	 * 包名
	 */
	public static final String PACKAGENAME = "packagename".intern();

	/**
	 * 软件版本号
	 */
	public static final String VERSIONCODE = "versioncode".intern();

	/**
	 * Both the key and its value are upper case, unlike the lower-case keys above.
	 */
	public static final String COMMENTTOLOGIN = "COMMENTTOLOGIN".intern();

	public static final String COMMENTTOLOGIN_KEY = "COMMENTTOLOGIN_KEY"
			.intern();

}
