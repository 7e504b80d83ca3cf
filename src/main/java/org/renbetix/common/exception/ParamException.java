/*
 * Checked exception whose constructors forward an optional message and cause to Exception for
 * callers to handle.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class ParamException extends Exception {

	public ParamException() {
	}

	public ParamException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParamException(String message) {
		super(message);
	}

	public ParamException(Throwable cause) {
		super(cause);
	}

}
