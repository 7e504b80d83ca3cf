/*
 * Unchecked exception with only message and cause constructors, so there is no no-argument form.
 */
package org.renbetix.common.exception;

/**
 * 方法不支持异常
 */
@SuppressWarnings("serial")
public class UnSupportException extends RuntimeException {

	public UnSupportException(String message) {
		super(message);
	}

	public UnSupportException(Throwable cause) {
		super(cause);
	}

}
