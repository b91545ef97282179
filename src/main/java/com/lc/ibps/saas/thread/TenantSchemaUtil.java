/*
 * Static helpers that create or drop a tenant's schema spaces through the SaasTenantSchema bean.
 * They take beans from AppUtil, since this class is not itself injected.
 */
package com.lc.ibps.saas.thread;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.saas.domain.SaasTenantSchema;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;
import com.lc.ibps.saas.repository.SaasTenantSchemaRepository;

public class TenantSchemaUtil {
	/** 为租户在默认数据源上创建每个服务的空间 */
	public static void create(String tenantId) {
		// One SchemaBuilderVo per loaded provider, each on the default data source; with no
		// providers configured an empty array is passed on.
		SchemaBuilderVo[] vos = TenantUtil.SpiTenantProviderUtil.load().loadProviders().stream().map(provider -> {
			SchemaBuilderVo vo = new SchemaBuilderVo();
			vo.setTenantId(tenantId);
			vo.setProviderId(provider.get("providerId"));
			vo.setDsAlias(DbContextHolder.DEFAULT_DATASOURCE);
			return vo;
		}).toArray(SchemaBuilderVo[]::new);
		AppUtil.getBean(SaasTenantSchema.class).saveAndCreate(vos);
	}

	public static void drop(String tenantId) {
		// Collects the id of every schema row of the tenant, whatever its provider or status; a
		// tenant with none gives an empty array.
		String[] ids = AppUtil.getBean(SaasTenantSchemaRepository.class).findByTenantId(tenantId).stream()
				.map(SaasTenantSchemaPo::getId).toArray(String[]::new);
		AppUtil.getBean(SaasTenantSchema.class).dropSchema(ids);
	}
}
