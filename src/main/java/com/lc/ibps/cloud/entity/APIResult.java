/*
 * Response envelope holding a state code, a message, cause text and a payload. On failure,
 * GenericProvider.setExceptionResult fills in the state, message and cause.
 */
package com.lc.ibps.cloud.entity;

public class APIResult<T> {
	/**
	 * Stays 200 unless a failure state is set.
	 */
	private int state = 200;
	private String message;
	private String cause;
	private T data;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
