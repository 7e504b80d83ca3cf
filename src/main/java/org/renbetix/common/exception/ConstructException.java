/*
 * Checked exception that forwards an optional message and cause to Exception, so callers must
 * declare or catch it.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class ConstructException extends Exception {

	public ConstructException() {
	}

	public ConstructException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConstructException(String message) {
		super(message);
	}

	public ConstructException(Throwable cause) {
		super(cause);
	}

}
