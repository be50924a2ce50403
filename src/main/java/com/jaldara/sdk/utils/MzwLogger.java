/*
 * Writes debug messages to logcat under one tag, but only while the public static DEBUG flag is
 * true.
 */
package com.jaldara.sdk.utils;

import android.util.Log;

public class MzwLogger {

	private final static String debug_key = "mzw_sdk_debug";

	public static boolean DEBUG=false;

	public static void DEBUG(String content) {
		if (DEBUG) {
			Log.d(debug_key, content);
		}
	}

}
