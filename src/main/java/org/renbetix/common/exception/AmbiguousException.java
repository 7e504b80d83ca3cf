/*
 * Checked exception whose four constructors pass their message and cause straight to Exception,
 * unchanged.
 */
package org.renbetix.common.exception;

@SuppressWarnings("serial")
public class AmbiguousException extends Exception {

	public AmbiguousException() {
	}

	public AmbiguousException(String message) {
		super(message);

	}

	public AmbiguousException(Throwable cause) {
		super(cause);

	}

	public AmbiguousException(String message, Throwable cause) {
		super(message, cause);

	}

}
