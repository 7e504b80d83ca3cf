/*
 * Checked exception forwarding an optional message and cause to Exception.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class ValidateFaildException extends Exception {

	public ValidateFaildException() {
	}

	/**
	 * Has the same effect as the Throwable overload; Java chooses this one when the cause is
	 * statically typed Exception.
	 */
	public ValidateFaildException(String message, Exception cause) {
		super(message, cause);
	}

	public ValidateFaildException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValidateFaildException(String message) {
		super(message);
	}

	public ValidateFaildException(Throwable cause) {
		super(cause);
	}

}
