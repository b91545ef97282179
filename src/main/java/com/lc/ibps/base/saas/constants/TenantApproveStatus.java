/*
 * Lists three tenant approval states, each carrying the lower-case string that getValue returns.
 */
package com.lc.ibps.base.saas.constants;

public enum TenantApproveStatus {
	WAIT("wait"), PASSED("passed"), REFUSED("refused");

	private final String value;

	TenantApproveStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
