package com.jaldara.sdk.debug;

/**
 * SDK调试日志监听
 * @ClassName: DebugListener
 * @Package com.jaldara.sdk.debug
 */
public interface DebugListener {

	/**
	 * 得到debug消息
	 * @param type debug类型
	 */
	public void onDebugCallBack(int type);
	
	/**
	 * 得到debug消息
	 * @param content
	 */
	public void onDebugCallBack(String content);
}
