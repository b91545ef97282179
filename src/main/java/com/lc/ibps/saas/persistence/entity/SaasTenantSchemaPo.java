/*
 * Bean for one row of IBPS_SAAS_TENANT_SCHEMA, mapped by SaasTenantSchemaRepository and looked up
 * there by tenant and provider pair.
 */
package com.lc.ibps.saas.persistence.entity;

/** 租户空间 */
public class SaasTenantSchemaPo {
	private String id;
	private String tenantId;
	private String providerId;
	/**
	 * TenantSchemaUtil.create sets this to DbContextHolder.DEFAULT_DATASOURCE;
	 * countByProviderAndDsAlias counts rows on it together with providerId.
	 */
	private String dsAlias;
	/**
	 * SaasTenantRepository compares this with TenantSchemaStatus.CREATED's value to tell whether a
	 * tenant's space exists.
	 */
	private String schemaStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getSchemaStatus() {
		return schemaStatus;
	}

	public void setSchemaStatus(String schemaStatus) {
		this.schemaStatus = schemaStatus;
	}
}
