/*
 * HTTP contract for tenant schema records. Each method's path is appended to /saas/tenant/schema,
 * so query is POST /saas/tenant/schema/query, and @ResponseBody writes the returned APIResult as
 * the response body.
 */
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 租户空间服务 */
@RequestMapping("/saas/tenant/schema")
@ResponseBody
public interface ISaasTenantSchemaService {
	/**
	 * Takes filters and paging in an APIRequest and returns rows together with their Page.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<SaasTenantSchemaPo>> query(APIRequest request);

	@RequestMapping(value = "/findTenantSchema", method = RequestMethod.POST)
	APIResult<List<SaasTenantSchemaPo>> findTenantSchema(APIRequest request);

	/**
	 * The single-record read, looked up by id through GET.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<SaasTenantSchemaPo> get(String id);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(SaasTenantSchemaPo saasTenantSchemaPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	@RequestMapping(value = "/delete", method = RequestMethod.POST)
	APIResult<Void> delete(String[] ids);

	/**
	 * Takes one SchemaBuilderVo per tenant and provider, the same input
	 * SaasTenantSchema.saveAndCreate works on.
	 */
	@RequestMapping(value = "/createSchema", method = RequestMethod.POST)
	APIResult<Void> createSchema(SchemaBuilderVo[] schemaBuilderVos);

	/**
	 * Takes record ids, the same array SaasTenantSchema.dropSchema accepts.
	 */
	@RequestMapping(value = "/dropSchema", method = RequestMethod.POST)
	APIResult<Void> dropSchema(String[] ids);

	@RequestMapping(value = "/countByProvidrAndDsAlias", method = RequestMethod.GET)
	APIResult<Integer> countByProvidrAndDsAlias(String providerId, String alias);
}
