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
    public static void v(String t, String m) {
		if (VERBOSE) {
			Log.v(t, m);
		}
	}

	public static void v(String t, String m, Throwable w) {
		if (VERBOSE) {
			Log.v(t, m, w);
		}
	}

	public static void d(String t, String m) {
		if (DEBUG) {
			Log.d(t, m);
		}
	}

	public static void d(String t, String m, Throwable w) {
		if (DEBUG) {
			Log.d(t, m, w);
		}
	}

	public static void i(String t, String m) {
		if (INFO) {
			Log.i(t, m);
		}
	}

	public static void i(String t, String m, Throwable w) {
		if (INFO) {
			Log.i(t, m, w);
		}
	}

	public static void w(String t, String m) {
		if (WARN) {
			Log.w(t, m);
		}
	}

	public static void w(String t, String m, Throwable w) {
		if (WARN) {
			Log.w(t, m, w);
		}
	}

	public static void e(String t, String m) {
		if (ERR) {
			Log.e(t, m);
		}
	}

	public static void e(String t, String m, Throwable w) {
		if (ERR) {
			Log.e(t, m, w);
		}
	}
}
