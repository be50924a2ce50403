package com.jaldara.lib.utils;

import com.jaldara.lib.utils.core.security.SecurityUtils;

/**
 * The hex MD5 of a UTF-8 text (see SecurityUtils).
 */
public class MD5 {

	public static String md5sum(String text) {
		// A null text ends in a RuntimeException from SecurityUtils.
		return SecurityUtils.getMd5(text);
	}
}
