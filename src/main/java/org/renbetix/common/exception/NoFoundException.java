/*
 * Checked exception; each constructor passes its message and cause unchanged to Exception, so
 * callers must catch or declare it.
 */
package org.renbetix.common.exception;

/**
 * 无此对象异常
 */
@SuppressWarnings("serial")
public class NoFoundException extends Exception {

	public NoFoundException() {
	}

	public NoFoundException(String message, Throwable cause) {
		super(message, cause);

	}

	public NoFoundException(Throwable cause) {
		super(cause);

	}

	public NoFoundException(String message) {
		super(message);

	}

}
