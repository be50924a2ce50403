package com.jaldara.lib.utils.core.security;

import java.security.MessageDigest;

/**
 * Digests: the lower-case hex MD5 of a text, in UTF-8 or in a given charset.
 */
public class SecurityUtils {

	public static String getMd5(String text) {
		return getMd5(text, "UTF-8");
	}

	public static String getMd5(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// OR with 0x100 forces three hex digits, and substring(1) drops the first. For
				// example, 0x0a gives "10a", then "0a".
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			// This also wraps the NullPointerException from a null text.
			throw new RuntimeException(e);
		}
	}
}
