/*
 * Holds a map from target tenant to resource ids. The constructor keeps the given map itself, so
 * later changes to that map show through here.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.util.List;
import java.util.Map;

/** 租户资源关联参数：每个目标租户尚未关联的资源ID */
public class TenantResourceRelationParamVo {
	private final Map<String, List<String>> tenantResourceIds;

	public TenantResourceRelationParamVo(Map<String, List<String>> tenantResourceIds) {
		this.tenantResourceIds = tenantResourceIds;
	}

	public Map<String, List<String>> getTenantResourceIds() {
		return tenantResourceIds;
	}
}
