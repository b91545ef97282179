/*
 * Manages tenant schema records alongside real database schemas. saveAndCreate creates the schema
 * and marks its record created, dropSchema drops it and marks the record waiting, and removeByIds
 * drops it and deletes the record.
 */
package com.lc.ibps.saas.domain;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;
import com.lc.ibps.saas.repository.SaasTenantSchemaRepository;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** 租户空间：每个空间是数据库中名为 providerId_tenantId 的 schema */
@Service
public class SaasTenantSchema {
	@Resource
	private SaasTenantSchemaRepository saasTenantSchemaRepository;
	@Resource
	private JdbcTemplate jdbcTemplate;

	public void save(SaasTenantSchemaPo po) {
		saasTenantSchemaRepository.save(po);
	}

	/** 只删除记录 */
	public void deleteByIds(String[] ids) {
		saasTenantSchemaRepository.deleteByIds(ids);
	}

	/** 删除空间的 schema 及其记录 */
	public void removeByIds(String[] ids) {
		// Drops the schema first, because its name is read from the record being deleted.
		drop(ids);
		saasTenantSchemaRepository.deleteByIds(ids);
	}

	/** 为每个租户与服务保存空间记录并创建其 schema */
	public void saveAndCreate(SchemaBuilderVo[] vos) {
		for (SchemaBuilderVo vo : vos) {
			// An existing record for the tenant and provider is reused, so repeated calls update
			// it rather than adding another.
			SaasTenantSchemaPo po = saasTenantSchemaRepository.getByTenantAndProvider(vo.getTenantId(), vo.getProviderId());
			if (po == null) {
				po = new SaasTenantSchemaPo();
				po.setId(UniqueIdUtil.getId());
				po.setTenantId(vo.getTenantId());
				po.setProviderId(vo.getProviderId());
			}
			po.setDsAlias(vo.getDsAlias());
			// IF NOT EXISTS lets an existing schema pass, and the record is saved as created only
			// after this succeeds.
			jdbcTemplate.execute("CREATE SCHEMA IF NOT EXISTS " + schemaName(po));
			po.setSchemaStatus(TenantSchemaStatus.CREATED.getValue());
			saasTenantSchemaRepository.save(po);
		}
	}

	/** 删除空间的 schema，记录改为待创建 */
	public void dropSchema(String[] ids) {
		drop(ids);
		saasTenantSchemaRepository.updateColumn("SCHEMA_STATUS_", TenantSchemaStatus.WAIT.getValue(), ids);
	}

	private void drop(String[] ids) {
		for (String id : ids) {
			// Each id needs a stored record, since the name comes from it; CASCADE also drops the
			// objects inside the schema.
			jdbcTemplate.execute("DROP SCHEMA IF EXISTS " + schemaName(saasTenantSchemaRepository.get(id)) + " CASCADE");
		}
	}

	private static String schemaName(SaasTenantSchemaPo po) {
		// Non-word characters become underscores: provider org-svc and tenant t1 give org_svc_t1.
		return (po.getProviderId() + "_" + po.getTenantId()).replaceAll("\\W", "_");
	}
}
