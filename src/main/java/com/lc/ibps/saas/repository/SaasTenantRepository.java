/*
 * Reads tenants from IBPS_SAAS_TENANT with AbstractRepository's find and count, plus one raw JDBC
 * count. HAS_SCHEMA is a WHERE fragment appended to queries so that only tenants with a matching
 * schema row in a given status are kept.
 */
package com.lc.ibps.saas.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SaasTenantRepository extends AbstractRepository<SaasTenantPo> {
	/**
	 * The EXISTS subquery is left open: each caller must append its closing parenthesis after any
	 * extra conditions and bind the schema status right after its own parameters. In
	 * findAllPassedNew, " AND S.PROVIDER_ID_ = ?)" closes it, so the bind order is approve status,
	 * schema status, then provider id.
	 */
	private static final String HAS_SCHEMA = " AND EXISTS (SELECT 1 FROM IBPS_SAAS_TENANT_SCHEMA S WHERE S.TENANT_ID_ = IBPS_SAAS_TENANT.ID_ AND S.SCHEMA_STATUS_ = ?";

	public SaasTenantRepository() {
		super("IBPS_SAAS_TENANT", SaasTenantPo.class, "ID_", "NAME_", "PARENT_ID_", "APPROVE_STATUS_");
	}

	/** 直接下级租户；created 不为空时只取有该状态空间的 */
	public List<SaasTenantPo> findChildrens(String parentId, String created) {
		// A null created runs the plain parent query; a value such as CREATED's appends the EXISTS
		// filter and binds that value as the second parameter.
		if (created == null) {
			return find("PARENT_ID_ = ?", parentId);
		}
		return find("PARENT_ID_ = ?" + HAS_SCHEMA + ")", parentId, created);
	}

	public boolean isEnabled(String id) {
		return count("ID_ = ? AND APPROVE_STATUS_ = ?", id, TenantApproveStatus.PASSED.getValue()) > 0;
	}

	public boolean isCreated(String id, String providerId) {
		String sql = "SELECT COUNT(*) FROM IBPS_SAAS_TENANT_SCHEMA WHERE TENANT_ID_ = ? AND PROVIDER_ID_ = ? AND SCHEMA_STATUS_ = ?";
		// COUNT(*) always returns one row, so queryForObject yields a number and the check is only
		// whether a CREATED row exists for this tenant and provider.
		return jdbcTemplate.queryForObject(sql, Integer.class, id, providerId, TenantSchemaStatus.CREATED.getValue()) > 0;
	}

	/** 审核通过且已为 providerId 创建空间的租户 */
	public List<SaasTenantPo> findAllPassedNew(String providerId) {
		return find("APPROVE_STATUS_ = ?" + HAS_SCHEMA + " AND S.PROVIDER_ID_ = ?)", TenantApproveStatus.PASSED.getValue(), TenantSchemaStatus.CREATED.getValue(), providerId);
	}
}
