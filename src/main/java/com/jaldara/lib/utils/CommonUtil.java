package com.jaldara.lib.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The languages the user can choose (by index, see ConfigConstants.SETTINGS_CHANGE_LANGUAGE) and
 * the app's cache folder.
 */
public class CommonUtil {
	/**
	 * The saved language is an index into this array, so reordering it changes every stored
	 * choice.
	 */
	public static Locale[] LANGUAGE_CATEGORY = { Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH };

	public static String getCacheDir(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}
}
