/*
 * Checked exception whose constructors pass an optional message and cause directly to Exception,
 * so callers must declare it.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class CreateException extends Exception {

	public CreateException() {
	}

	public CreateException(String message, Throwable cause) {
		super(message, cause);
	}

	public CreateException(String message) {
		super(message);
	}

	public CreateException(Throwable cause) {
		super(cause);
	}

}
