/*
 * Links resources to tenants in IBPS_SAAS_TENANT_RESOURCE through JdbcTemplate. Calls go in order:
 * validateResourceRelation checks the request, transfeResourceRelation removes resources each
 * target already has, then saveResourceRelation inserts what remains. saveResourceRelation checks
 * nothing itself, so skipping the middle step would try to insert pairs that are already there.
 */
package com.lc.ibps.saas.service.impl;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.org.party.persistence.vo.TenantResourceRelationParamVo;
import com.lc.ibps.org.party.persistence.vo.TenantResourceRelationVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TenantResourceService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	public void validateResourceRelation(TenantResourceRelationVo tenantResourceRelationVo) {
		// hutool's Assert throws IllegalArgumentException with the given message when the check
		// fails.
		Assert.notBlank(tenantResourceRelationVo.getSourceTenantId(), "Parameter 'sourceTenantId' must not blank");
		Assert.notEmpty(tenantResourceRelationVo.getResourceIds(), "Parameter 'resourceIds' must not blank");
		Assert.notEmpty(tenantResourceRelationVo.getTargetTenantIds(), "Parameter 'targetTenantIds' must not blank");
		// A tenant cannot share with itself: source "t1" with targets ["t1","t2"] rejects the
		// whole request, t2 included.
		if (tenantResourceRelationVo.getTargetTenantIds().contains(tenantResourceRelationVo.getSourceTenantId())) {
			throw new BaseException(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.validateUserRelationParameter.ex"));
		}
	}

	/** 每个目标租户尚未关联的资源 */
	public TenantResourceRelationParamVo transfeResourceRelation(TenantResourceRelationVo tenantResourceRelationVo) {
		Map<String, List<String>> tenantResourceIds = new LinkedHashMap<>();
		for (String tenantId : tenantResourceRelationVo.getTargetTenantIds()) {
			// One query per target tenant; related is read once and reused for every resource
			// tested by the filter below.
			List<String> related = jdbcTemplate.queryForList("SELECT RESOURCE_ID_ FROM IBPS_SAAS_TENANT_RESOURCE WHERE TENANT_ID_ = ?", String.class, tenantId);
			// Filtering comes before distinct: resourceIds ["r1","r2","r1"] with r2 already linked
			// gives ["r1"]. A tenant that already has every requested resource still gets an
			// entry, with an empty list. The LinkedHashMap keeps target order, and a repeated
			// target id ends up as one entry.
			tenantResourceIds.put(tenantId, tenantResourceRelationVo.getResourceIds().stream()
					.filter(resourceId -> !related.contains(resourceId)).distinct().collect(Collectors.toList()));
		}
		return new TenantResourceRelationParamVo(tenantResourceIds);
	}

	public void saveResourceRelation(TenantResourceRelationParamVo tenantResourceRelationParamVo) {
		// One INSERT per tenant-resource pair, with no batching; an empty list inserts nothing for
		// that tenant.
		tenantResourceRelationParamVo.getTenantResourceIds().forEach((tenantId, resourceIds) -> resourceIds.forEach(resourceId ->
				jdbcTemplate.update("INSERT INTO IBPS_SAAS_TENANT_RESOURCE (TENANT_ID_, RESOURCE_ID_) VALUES (?, ?)", tenantId, resourceId)));
	}
}
