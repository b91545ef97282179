/*
 * HTTP contract for tenants under /saas/tenant, covering paged and list queries, lookups,
 * creation, approval, removal and schema handling. Each method path is appended to that prefix, so
 * save is POST /saas/tenant/save, and @ResponseBody writes each APIResult as the response body.
 */
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.vo.TenantResourceRelationVo;
import com.lc.ibps.org.party.persistence.vo.TenantUserRelationVo;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 租户服务 */
@RequestMapping("/saas/tenant")
@ResponseBody
public interface ISaasTenantService {
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<SaasTenantPo>> query(APIRequest request);

	/**
	 * query, queryTenant and queryWait all take an APIRequest and return a page of tenants.
	 */
	@RequestMapping(value = "/queryTenant", method = RequestMethod.POST)
	APIResult<APIPageList<SaasTenantPo>> queryTenant(APIRequest request);

	@RequestMapping(value = "/findTenant", method = RequestMethod.POST)
	APIResult<List<SaasTenantPo>> findTenant(APIRequest request);

	@RequestMapping(value = "/queryWait", method = RequestMethod.POST)
	APIResult<APIPageList<SaasTenantPo>> queryWait(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<SaasTenantPo> get(String id);

	@RequestMapping(value = "/enabled", method = RequestMethod.GET)
	APIResult<Boolean> enabled(String id);

	/**
	 * Takes a tenant id together with a provider id, whereas enabled takes only the tenant id.
	 */
	@RequestMapping(value = "/created", method = RequestMethod.GET)
	APIResult<Boolean> created(String id, String providerId);

	/**
	 * GET with no parameters; it returns a plain list rather than a page.
	 */
	@RequestMapping(value = "/findAllPassed", method = RequestMethod.GET)
	APIResult<List<SaasTenantPo>> findAllPassed();

	/**
	 * The body is a TenantUserRelationVo, the same type PartyEmployee.saveUserRelation takes along
	 * with the employees to copy.
	 */
	@RequestMapping(value = "/saveUserRelation", method = RequestMethod.POST)
	APIResult<Void> saveUserRelation(TenantUserRelationVo tenantUserRelationVo);

	@RequestMapping(value = "/saveResourceRelation", method = RequestMethod.POST)
	APIResult<Void> saveResourceRelation(TenantResourceRelationVo tenantResourceRelationVo);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(SaasTenantPo saasTenantPo);

	/**
	 * SaasTenant offers createFromApi and register under the same names; they take the same
	 * SaasTenantPo as save.
	 */
	@RequestMapping(value = "/createFromApi", method = RequestMethod.POST)
	APIResult<Void> createFromApi(SaasTenantPo saasTenantPo);

	@RequestMapping(value = "/register", method = RequestMethod.POST)
	APIResult<Void> register(SaasTenantPo saasTenantPo);

	@RequestMapping(value = "/approve", method = RequestMethod.POST)
	APIResult<Void> approve(SaasTenantPo saasTenantPo);

	/**
	 * SaasTenant.doApproveBatch takes this same pair of arguments and reads the status as a
	 * TenantApproveStatus name.
	 */
	@RequestMapping(value = "/approveBatch", method = RequestMethod.POST)
	APIResult<Void> approveBatch(String approveStatus, String[] ids);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * The tenant-level schema endpoints take tenant ids, unlike the schema service, which takes
	 * builder objects or record ids.
	 */
	@RequestMapping(value = "/createSchema", method = RequestMethod.POST)
	APIResult<Void> createSchema(String[] ids);

	@RequestMapping(value = "/dropSchema", method = RequestMethod.POST)
	APIResult<Void> dropSchema(String[] ids);
}
