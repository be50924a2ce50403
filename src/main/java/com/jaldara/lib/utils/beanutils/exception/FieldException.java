package com.jaldara.lib.utils.beanutils.exception;

/**
 * A bean property could not be read or written.
 */
public class FieldException extends Exception {
	/**
	 * A checked exception, so code that reads or writes bean properties must catch or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public FieldException(String message) {
		super(message);
	}

	public FieldException(Throwable cause) {
		super(cause);
	}

	public FieldException(String message, Throwable cause) {
		super(message, cause);
	}
}
