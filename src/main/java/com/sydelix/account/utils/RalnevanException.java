package com.sydelix.account.utils;

/**
 * The server answered, but not with a reply the shell can read.
 */
public class RalnevanException extends Exception {
	public RalnevanException(String message, Throwable cause) {
		super(message, cause);
	}
}
