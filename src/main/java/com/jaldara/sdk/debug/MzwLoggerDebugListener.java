/*
 * Sends debug messages to MzwLogger.DEBUG; the string variant passes its content through, while
 * the int variant ignores the type and logs an empty string.
 */
package com.jaldara.sdk.debug;

import android.content.Context;

import com.jaldara.sdk.utils.MzwLogger;

/**
 * DebugListener MzwLogger实现类
 * @ClassName: MzwLoggerDebugListener
 * @Package com.jaldara.sdk.debug
 *
 */
public class MzwLoggerDebugListener implements DebugListener {

	private Context context;
	public MzwLoggerDebugListener(Context context) {
		this.context = context;
	}
	@Override
	public void onDebugCallBack(int type) {
		MzwLogger.DEBUG("");
	}

	@Override
	public void onDebugCallBack(String content) {
		MzwLogger.DEBUG(content);
	}
}
