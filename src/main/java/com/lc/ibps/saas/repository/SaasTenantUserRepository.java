/*
 * Maps SaasTenantUserPo to IBPS_SAAS_TENANT_USER; every method comes from AbstractRepository, and
 * SaasTenantUser's status updates rely on the STATUS_ column listed here.
 */
package com.lc.ibps.saas.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;

import org.springframework.stereotype.Repository;

@Repository
public class SaasTenantUserRepository extends AbstractRepository<SaasTenantUserPo> {
	public SaasTenantUserRepository() {
		super("IBPS_SAAS_TENANT_USER", SaasTenantUserPo.class, "ID_", "TENANT_ID_", "ACCOUNT_", "NAME_", "PHONE_", "STATUS_");
	}
}
