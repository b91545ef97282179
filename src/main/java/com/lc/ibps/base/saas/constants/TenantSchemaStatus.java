/*
 * Stored schema states: saveAndCreate writes created, and dropSchema writes wait.
 */
package com.lc.ibps.base.saas.constants;

public enum TenantSchemaStatus {
	WAIT("wait"), CREATED("created");

	private final String value;

	TenantSchemaStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
