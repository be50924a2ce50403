/*
 * Numeric result codes for registration, login and third-party failures, plus local validation
 * codes and a catch-all.
 */
package com.jaldara.libs.accounts.constants;

/**
 * Codes repeat across groups (-1 means a bad registration username, a login username not found, or
 * a Weibo error), so a code only has meaning together with the operation that produced it.
 */
public interface AccountError {

	/**
	 * 用户名不正规
	 */
	public static final int ERROR_REG_USERNAME_INCORRECT = -1;

	/**
	 * 用户名禁止注册或敏感词汇
	 */
	public static final int ERROR_REG_USERNAME_FORBID = -2;

	/**
	 * 用户已经存在
	 */
	public static final int ERROR_REG_USERNAME_EXISTS = -3;

	/**
	 * 无效的邮箱
	 */
	public static final int ERROR_REG_EMAIL_ERROR = -4;

	/**
	 * 不允许注册的邮箱
	 */
	public static final int ERROR_REG_EMAIL_FORBID = -5;

	/**
	 * 该紧急联系Email已经存在
	 */
	public static final int ERROR_REG_EMAIL_EXISTS = -6;

	/**
	 * 登录用户名没找到
	 */
	public static final int ERROR_LOGIN_USERNAME_NOTFOUND = -1;

	/**
	 * 用户密码错误
	 */
	public static final int ERROR_LOGIN_PWD = -2;

	/**
	 * QQ错误
	 */
	public static final int ERROR_QQ = -3;

	/**
	 * weibo错误
	 */
	public static final int ERROR_WEIBO = -1;

	/**
	 * weibo未注册
	 */
	public static final int ERROR_WEIBO_UNREG = -2;

	/**
	 * Positive codes sit outside the negative server ranges.
	 */
	public static final int ERROR_NO_USERNAME = 1001;

	public static final int ERROR_REG_PWD_LONGER = 1005;

	public static final int ERROR_REG_PWD_SHORTER = 1006;

	/**
	 * MzwAccountController.login reports this when it is given a null parameter.
	 */
	public static final int ERROR_OTHER = -8888;

}
