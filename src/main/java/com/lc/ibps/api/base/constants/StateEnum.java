/*
 * Each constant carries a fixed numeric state code, which getCode returns.
 */
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	ERROR_SAAS_TENANT(6100000);

	private final int code;

	StateEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
