/*
 * Unchecked exception; each constructor forwards its message and cause to RuntimeException, so no
 * throws clause is required.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class InvokeException extends RuntimeException {
	public InvokeException(String message) {
		super(message);
	}

	public InvokeException() {
	}

	public InvokeException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvokeException(Throwable cause) {
		super(cause);
	}

}
