/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {
	public BaseException(String message) {
		super(message);
	}
}
