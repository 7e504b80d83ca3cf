/*
 * Unchecked exception with an optional message and cause.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class ConvertException extends RuntimeException {

	public ConvertException() {

	}

	public ConvertException(String message) {
		super(message);
	}

	public ConvertException(Throwable cause) {
		super(cause);
	}

	public ConvertException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Returns its argument unchanged, but the throws Exception clause still makes callers catch or
	 * declare Exception.
	 */
	public static Object pack(Object t) throws Exception {
		return t;
	}

}
