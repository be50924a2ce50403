package com.jaldara.sdk.utils;

/**
 * api 回调 成功和失败标志位定义
 */
public interface CallbackCode {
	/**
	 * 成功
	 */
	static final int SUCCESS = 1;
	/**
	 * 失败
	 */
	static final int ERROR = 0;
}
