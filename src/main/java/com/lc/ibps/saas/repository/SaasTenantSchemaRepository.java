/*
 * Looks up rows in IBPS_SAAS_TENANT_SCHEMA by tenant, or by tenant and provider, and counts them
 * by provider and data source alias. TenantSchemaUtil.drop uses findByTenantId to collect the ids
 * it drops.
 */
package com.lc.ibps.saas.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SaasTenantSchemaRepository extends AbstractRepository<SaasTenantSchemaPo> {
	public SaasTenantSchemaRepository() {
		super("IBPS_SAAS_TENANT_SCHEMA", SaasTenantSchemaPo.class, "ID_", "TENANT_ID_", "PROVIDER_ID_", "DS_ALIAS_", "SCHEMA_STATUS_");
	}

	public List<SaasTenantSchemaPo> findByTenantId(String tenantId) {
		return find("TENANT_ID_ = ?", tenantId);
	}

	public SaasTenantSchemaPo getByTenantAndProvider(String tenantId, String providerId) {
		return findOne("TENANT_ID_ = ? AND PROVIDER_ID_ = ?", tenantId, providerId);
	}

	public boolean has(String tenantId, String providerId) {
		// True whenever a row exists, whatever its SCHEMA_STATUS_, unlike
		// SaasTenantRepository.isCreated, which also requires the CREATED status.
		return getByTenantAndProvider(tenantId, providerId) != null;
	}

	public int countByProviderAndDsAlias(String providerId, String alias) {
		return count("PROVIDER_ID_ = ? AND DS_ALIAS_ = ?", providerId, alias);
	}
}
