/*
 * Input validation patterns for email and password, plus preference key names for first-run and
 * check flags.
 */
package com.jaldara.libs.accounts.constants;

public interface Constants {

	/*****************************************************
	 * Regular
	 *******************************************/

	/**
	 * 正则：邮箱
	 */
	public static final String REGULAR_MAIL = "[0-9a-zA-Z]+([-+.'][0-9a-zA-Z]+)*@[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*";

	/**
	 * 正则：密码
	 */
	public static final String REGULAR_PWD = "^[0-9a-zA-Z]{6,17}$";

	public static final String PREFS_INITED = "inited";

	public static final String PREFS_CHECK_ROOT = "checkRooted";

	public static final String PREFS_CHECK_INSTALL = "checkInstall";

	public static final String PREFS_CHECK_USERAPPS = "checkUserApps";

	public static final String PREFS_CHECK_SHORTCUT = "checkCreateShortCut";

}
