/*
 * Bean for one tenant, with getters and setters and no checks. The first four fields match the
 * columns SaasTenantRepository maps; validCode and adminUser are not among those columns.
 */
package com.lc.ibps.saas.persistence.entity;

import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;

/** 租户；validCode 与 adminUser 随注册请求而来，不入库 */
public class SaasTenantPo {
	private String id;
	private String name;
	/**
	 * SaasTenantRepository.findChildrens matches on this value, so it returns direct children
	 * only, one level down.
	 */
	private String parentId;
	/**
	 * SaasTenantRepository.isEnabled compares this with TenantApproveStatus.PASSED's value to
	 * decide whether a tenant is enabled.
	 */
	private String approveStatus;
	private String validCode;
	private PartyEmployeeVo adminUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public PartyEmployeeVo getAdminUser() {
		return adminUser;
	}

	public void setAdminUser(PartyEmployeeVo adminUser) {
		this.adminUser = adminUser;
	}
}
