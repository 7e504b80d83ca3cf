/*
 * Checked exception whose four constructors hand their message and cause to Exception, so callers
 * must catch or declare it.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class HandleException extends Exception {

	public HandleException() {
	}

	public HandleException(String message, Throwable cause) {
		super(message, cause);
	}

	public HandleException(String message) {
		super(message);
	}

	public HandleException(Throwable cause) {
		super(cause);
	}

}
