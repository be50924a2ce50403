package com.jaldara.lib.utils.constants;

/**
 * Base urls of the services: the general API (accounts, store) and the web site (avatars).
 */
public class Paths {
	/**
	 * Neither url ends with a slash, so appended paths must start with "/".
	 */
	public static final String PATH_PREFIX_GENERAL = "http://api.jaldara.example";
	public static final String PATH_PREFIX_WWW = "http://www.jaldara.example";
}
