package com.sydelix.advertise.utils;

import android.util.Log;

public class MLog {
	//<p>The order in terms of verbosity, from least to most, is ERROR, WARN, INFO, DEBUG, VERBOSE. Verbose should never be compiled into an application except during development.</p>

	

	private static boolean VERBOSE = false;
	/**
	 * These flags are fixed and no setter exists. Only info, warn and error calls reach
	 * android.util.Log, and verbose and debug calls are dropped for the whole run.
	 */
	private static boolean DEBUG = false;
	private static boolean INFO = true;
	private static boolean WARN = true;
	private static boolean ERR = true;

    /**
     * Each method forwards to android.util.Log only when its level flag is true.
     */
    public static void v(String tag, String msg) {
		if (VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (VERBOSE) {
			Log.v(tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (INFO) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (INFO) {
			Log.i(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (WARN) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (WARN) {
			Log.w(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (ERR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (ERR) {
			Log.e(tag, msg, tr);
		}
	}
}
