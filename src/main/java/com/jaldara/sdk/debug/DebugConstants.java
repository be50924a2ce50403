package com.jaldara.sdk.debug;

/**
 *  日志常量
 * @ClassName: DebugConstants
 * @Package com.jaldara.sdk.debug
 *
 */
public class DebugConstants {

	/**debug起始行号-第一步请求**/
	public static final int DEBUG_STEP1_REQUEST = 1;
	/**debug起始行号-第一步响应**/
	public static final int DEBUG_STEP1_RESPONSE = 2;
	/**debug起始行号-响应错误**/
	public static final int DEBUG_RESPONSE_STATE_ERROR = 3;
	/**debug起始行号-响应正确**/
	public static final int DEBUG_RESPONSE_STATE_SUCCESS = 4;
	/**debug起始行号-响应类型注册**/
	public static final int DEBUG_RESPONSE_TYPE_REG = 5;
	/**debug起始行号-响应类型登录**/
	public static final int DEBUG_RESPONSE_TYPE_LOGIN = 6;
	/**debug结束行号**/
	public static final int DEBUG_END_LINE = 7;
	/**debug起始行号-厂商URL错误**/
	public static final int DEBUG_THIRD_URL_ERROR = 8;
	/**debug起始行号-返回结果**/
	public static final int DEBUG_RESPONSE_RESULT = 9;
}
