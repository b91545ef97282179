/*
 * Request bean naming a source tenant, target tenants and resource ids for a resource relation.
 * All three start null, so callers must set the lists before they are iterated.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.util.List;

/** 租户资源关联：资源关联到目标租户 */
public class TenantResourceRelationVo {
	private String sourceTenantId;
	private List<String> targetTenantIds;
	private List<String> resourceIds;

	public String getSourceTenantId() {
		return sourceTenantId;
	}

	public void setSourceTenantId(String sourceTenantId) {
		this.sourceTenantId = sourceTenantId;
	}

	public List<String> getTargetTenantIds() {
		return targetTenantIds;
	}

	public void setTargetTenantIds(List<String> targetTenantIds) {
		this.targetTenantIds = targetTenantIds;
	}

	public List<String> getResourceIds() {
		return resourceIds;
	}

	public void setResourceIds(List<String> resourceIds) {
		this.resourceIds = resourceIds;
	}
}
