/*
 * Unchecked exception, so throwing it needs no throws clause; its constructors forward message and
 * cause to RuntimeException.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class FormatException extends RuntimeException {

	public FormatException() {
	}

	public FormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public FormatException(String message) {
		super(message);
	}

	public FormatException(Throwable cause) {
		super(cause);
	}

}
