/*
 * Carries a tenant id, a provider id and a datasource alias as three mutable strings with plain
 * accessors; nothing is validated, so any of them may be null.
 */
package com.lc.ibps.saas.persistence.vo;

/** 空间构建对象 */
public class SchemaBuilderVo {
	private String tenantId;
	private String providerId;
	private String dsAlias;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}
}
