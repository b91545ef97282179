/*
 * Request bean for copying accounts between tenants. PartyEmployee.saveUserRelation iterates
 * targetTenantIds and uses accounts to find the employees that already exist in each target, so
 * both lists must be set.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.util.List;

/** 租户用户关联：源租户的账号复制到目标租户 */
public class TenantUserRelationVo {
	private String sourceTenantId;
	private List<String> accounts;
	private List<String> targetTenantIds;

	public String getSourceTenantId() {
		return sourceTenantId;
	}

	public void setSourceTenantId(String sourceTenantId) {
		this.sourceTenantId = sourceTenantId;
	}

	public List<String> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<String> accounts) {
		this.accounts = accounts;
	}

	public List<String> getTargetTenantIds() {
		return targetTenantIds;
	}

	public void setTargetTenantIds(List<String> targetTenantIds) {
		this.targetTenantIds = targetTenantIds;
	}
}
