/*
 * Bean for one row of IBPS_SAAS_TENANT_USER, mapped column by column by SaasTenantUserRepository;
 * it holds no logic, and SaasTenantUser sets its status.
 */
package com.lc.ibps.saas.persistence.entity;

/** 租户用户 */
public class SaasTenantUserPo {
	private String id;
	private String tenantId;
	private String account;
	private String name;
	private String phone;
	/**
	 * Holds a TenantApproveStatus value: register sets the waiting value, save turns an empty one
	 * into the passed value, and the approve methods overwrite it.
	 */
	private String status;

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
