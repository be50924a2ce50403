package com.jaldara.lib.utils;

import android.content.res.Resources;

/**
 * Screen values, readable before any Context exists.
 */
public class UIUtil {
	private static final UIUtil INSTANCE = new UIUtil();

	public static UIUtil getInstance() {
		return INSTANCE;
	}

	public float getDensity() {
		// System resources give the default display's density without a Context.
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
