/*
 * Exposes tenant management operations as service endpoints, each returning an APIResult wrapper.
 * The read endpoints branch on the caller's role in TenantContext. Portal users query the
 * repository through a query filter. Tenant admins get the tenants held in the context plus each
 * one's children, paged in memory. The lookups get, enabled, created and findAllPassed first mark
 * TenantContext as ignored and switch to the default data source, then restore both in finally.
 * Writes delegate to the SaasTenant and PartyEmployee domain beans, TenantResourceService and
 * TenantSchemaUtil, and each public method turns any exception into an ERROR_SAAS_TENANT result
 * instead of throwing.
 */
package com.lc.ibps.saas.provider;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.framework.utils.PageUtil;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.redis.config.AppConfig;
import com.lc.ibps.cloud.redis.utils.RedisUtil;
import com.lc.ibps.cloud.utils.QueryFilterUtil;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.TenantResourceRelationParamVo;
import com.lc.ibps.org.party.persistence.vo.TenantResourceRelationVo;
import com.lc.ibps.org.party.persistence.vo.TenantUserRelationVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.saas.api.ISaasTenantService;
import com.lc.ibps.saas.domain.SaasTenant;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;
import com.lc.ibps.saas.repository.SaasTenantRepository;
import com.lc.ibps.saas.service.impl.TenantResourceService;
import com.lc.ibps.saas.thread.TenantSchemaUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "租户管理", value = "租户管理")
@Service
public class SaasTenantProvider extends GenericProvider implements ISaasTenantService{

	/**
	 * Key segment under which a registration verification code is cached per phone number;
	 * register combines it with the admin user's phone through appConfig.getRedisKey.
	 */
	private static final String MOBILE_KEY = "register_mobile";

	/**
	 * Used only by register, both to build the Redis key and to supply this application's id,
	 * which is then swapped out of that key.
	 */
	@Autowired
	protected AppConfig appConfig;

	@Resource
	private SaasTenantRepository saasTenantRepository;

	@Resource
	@Lazy
	private SaasTenant saasTenant;

	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;

	/**
	 * Domain bean that persists tenant–user relations once saveUserRelation has loaded the source
	 * tenant's employees; injected lazily like saasTenant.
	 */
	@Resource
	@Lazy
	private PartyEmployee partyEmployee;

	/**
	 * Handles the three steps of saveResourceRelation: validation, conversion to a parameter
	 * object, and saving.
	 */
	@Resource
	private TenantResourceService tenantResourceService;

	@ApiOperation(value = "查询租户列表", notes = "查询租户列表")
	public APIResult<APIPageList<SaasTenantPo>> query(@ApiParam(name = "request", value ="传入查询请求json字符串", required = true)
													  @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantPo>> result = new APIResult();
		try {
			// Portal users get only tenants whose APPROVE_STATUS_ equals PASSED, so filtering and
			// paging both happen in the repository query.
			if(TenantContext.isPortalUser()) {
				QueryFilter queryFilter = getQueryFilter(request);
				queryFilter.addFilterWithRealValue("APPROVE_STATUS_", TenantApproveStatus.PASSED.getValue(), TenantApproveStatus.PASSED.getValue(), QueryOP.EQUAL);

				List<SaasTenantPo> list = saasTenantRepository.query(queryFilter);
				APIPageList<SaasTenantPo> pageList = getAPIPageList(list);
				result.setData(pageList);
			}else if(TenantContext.isTenantAdmin()){
				List<SaasTenantPo> list = this.findCurrentTenants(null);
				List<APIRequestParameter> parameters = request.getParameters();
				for (APIRequestParameter search : parameters) {
					// Parameter keys are split on '^' and the second segment is taken as the field
					// name, e.g. "Q^NAME_^SL" gives "NAME_"; a key with no '^' throws, which the
					// catch turns into an error result.
					String searchKey = search.getKey().split("\\^")[1];
					String value = search.getValue();
					// Only NAME_ is honoured here; any other search parameter is read but has no
					// effect on the list.
					if("NAME_".equals(searchKey)){
						// Keeps tenants whose name contains the value as a case-sensitive
						// substring; several NAME_ parameters narrow the list one after another.
						list = list.stream().filter((t)->t.getName().contains(value)).collect(Collectors.toList());
					}
				}
				Page page = QueryFilterUtil.getQueryFilterPage(request.getRequestPage());
				// Slices the already-filtered list to the requested page number and size, passing
				// the filtered count as the total.
				List<SaasTenantPo> resultList = PageUtil.buildList(list, page.getPageNo(), page.getPageSize(), list.size());
				APIPageList<SaasTenantPo> pageList = getAPIPageList(resultList);
				result.setData(pageList);
			}
			// The success message is set even when neither role branch ran.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "查询租户列表", notes = "查询租户列表")
	public APIResult<APIPageList<SaasTenantPo>> queryTenant(@ApiParam(name = "request", value ="传入查询请求json字符串", required = true)
															@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantPo>> result = new APIResult();
		try {
			// Same as the tenant-admin branch of query but without any name filtering; other
			// callers get no data.
			if(TenantContext.isTenantAdmin()) {
				List<SaasTenantPo> list = this.findCurrentTenants(null);
				Page page = QueryFilterUtil.getQueryFilterPage(request.getRequestPage());
				List<SaasTenantPo> resultList = PageUtil.buildList(list, page.getPageNo(), page.getPageSize(), list.size());
				APIPageList<SaasTenantPo> pageList = getAPIPageList(resultList);
				result.setData(pageList);
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.queryTenant"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "查询租户列表-不分页", notes = "查询租户列表-不分页")
	public APIResult<List<SaasTenantPo>> findTenant(@ApiParam(name = "request", value ="传入查询请求json字符串", required = true)
													@RequestBody(required = true) APIRequest request) {
		APIResult<List<SaasTenantPo>> result = new APIResult();
		try {
			if(TenantContext.isTenantAdmin()) {
				// Tenant to leave out of the returned list, read from the request parameters.
				String sourceTenantId = RequestUtil.getString(request, "sourceTenantId");
				// Passes "created" to the children lookup, where query and queryTenant pass null.
				List<SaasTenantPo> list = this.findCurrentTenants("created");
				// Removes through the iterator because removing from the list inside a for-each
				// loop would throw ConcurrentModificationException; the list is a fresh ArrayList,
				// so removal is supported.
				Iterator<SaasTenantPo> ite = list.iterator();
				while (ite.hasNext()){
					// Every entry whose id equals sourceTenantId is dropped, including duplicates;
					// a null sourceTenantId matches nothing, so the list comes back whole.
					if(ite.next().getId().equals(sourceTenantId)){
						ite.remove();
					}
				}
				result.setData(list);
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.findTenant"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	/**
	 * Builds the list from the tenants held in TenantContext, each followed by its children from
	 * the repository; the created argument is passed through to findChildrens unchanged.
	 */
	private List<SaasTenantPo> findCurrentTenants(String created) {
		List<SaasTenantPo> result = new ArrayList<>();
		Object tenants = TenantContext.getTenants();
		// getTenants returns a plain Object, so it is serialised to JSON and read back as
		// SaasTenantPo entries to obtain a typed list.
		List<SaasTenantPo> curentTenants = JacksonUtil.getDTOList(JacksonUtil.toJsonString(tenants), SaasTenantPo.class);
		// An empty or missing context list yields an empty result rather than null.
		if(BeanUtils.isNotEmpty(curentTenants)){
			for (SaasTenantPo po : curentTenants) {
				// The entry with id "-999" is skipped along with its children.
				if("-999".equals(po.getId())){
					continue;
				}
				result.add(po);
				List<SaasTenantPo> childrens = saasTenantRepository.findChildrens(po.getId(), created);
				if(BeanUtils.isNotEmpty(childrens)){
					// Entries are not de-duplicated, so a tenant that is both in the context and a
					// child of another context tenant appears once for each.
					result.addAll(childrens);
				}
			}
		}
		return result;
	}


	@ApiOperation(value = "查询待审核租户列表", notes = "查询待审核租户列表")
	public APIResult<APIPageList<SaasTenantPo>> queryWait(@ApiParam(name = "request", value ="传入查询请求json字符串", required = true)
														  @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantPo>> result = new APIResult();
		try {
			// Pending approvals are listed only for a portal user who is also a super user; anyone
			// else gets no data and no success message.
			if(TenantContext.isPortalUser() && ContextUtil.isSuper()) {
				QueryFilter queryFilter = getQueryFilter(request);
				// NOTIN on the PASSED value returns every tenant not yet approved, whatever its
				// other status.
				queryFilter.addFilterWithRealValue("APPROVE_STATUS_", TenantApproveStatus.PASSED.getValue(), TenantApproveStatus.PASSED.getValue(), QueryOP.NOTIN);

				List<SaasTenantPo> list = saasTenantRepository.query(queryFilter);
				APIPageList<SaasTenantPo> pageList = getAPIPageList(list);
				result.setData(pageList);
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.queryWait"));
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户信息", notes = "获取租户信息")
	public APIResult<SaasTenantPo> get(
			@ApiParam(name = "id", value ="id", required = true)
			@RequestParam(required = true) String id) {
		APIResult<SaasTenantPo> result = new APIResult();
		try {
			// Marks TenantContext as ignored and switches to the default data source, so the
			// lookup reads the shared tenant table instead of the caller's tenant data source.
			TenantContext.ignore();
			// 切换默认数据源
			DbContextHolder.setDefaultDataSource();
			SaasTenantPo po = saasTenantRepository.get(id);
			result.setData(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.get"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}finally {
			// 恢复当前租户ds
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			// 取消ignore
			TenantContext.clearIgnore();
		}
		return result;
	}

	@ApiOperation(value="判断租户是否启用", notes = "判断租户是否启用")
	public APIResult<Boolean> enabled(
			@ApiParam(name="id", value ="id", required = true)
			@RequestParam(required = true) String id) {
		APIResult<Boolean> result = new APIResult();
		try {
			// 忽略验证
			TenantContext.ignore();
			// 切换默认数据源
			DbContextHolder.setDefaultDataSource();
			// Reads the enabled flag from the default data source under the same ignore and
			// restore bracket as get.
			result.setData(saasTenantRepository.isEnabled(id));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.enabled"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		} finally {
			// 恢复当前租户ds
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			// 取消ignore
			TenantContext.clearIgnore();
		}
		return result;
	}

	@ApiOperation(value="判断租户空间是否创建", notes = "判断租户空间是否创建")
	public APIResult<Boolean> created(
			@ApiParam(name="id", value ="id", required = true)
			@RequestParam(required = true) String id,
			@ApiParam(name="providerId", value ="providerId", required = true)
			@RequestParam(name = "providerId", required = true) String providerId) {
		APIResult<Boolean> result = new APIResult();
		try {
			// 忽略验证provider
			TenantContext.ignore();
			// 切换默认数据源
			DbContextHolder.setDefaultDataSource();
			// providerId is passed with the tenant id, so the check is made for that provider's
			// space.
			result.setData(saasTenantRepository.isCreated(id, providerId));
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.created"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		} finally {
			// 恢复当前租户ds
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			// 取消ignore
			TenantContext.clearIgnore();
		}
		return result;
	}

	@ApiOperation(value="获取所有审核通过且创建空间的企业信息", notes = "获取所有审核通过且创建空间的企业信息")
	public APIResult<List<SaasTenantPo>> findAllPassed() {
		APIResult<List<SaasTenantPo>> result = new APIResult();
		try {
			// 忽略验证
			TenantContext.ignore();
			// 切换默认数据源
			DbContextHolder.setDefaultDataSource();
			// The OAuth server id comes from app.oauth2server.id, falling back to
			// "ibps-oauthserver-provider" when the property is unset.
			String oauthProviderId = AppUtil.getProperty("app.oauth2server.id", "ibps-oauthserver-provider");
			// Returns tenants that are approved and have a space created for that OAuth provider.
			List<SaasTenantPo> pos = saasTenantRepository.findAllPassedNew(oauthProviderId);
			result.setData(pos);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.findAllPassed"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		} finally {
			// 恢复当前租户ds
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			// 取消ignore
			TenantContext.clearIgnore();
		}
		return result;
	}

	@ApiOperation(value = "保存企业用户关联", notes = "保存企业用户关联", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	public APIResult<Void> saveUserRelation(@ApiParam(name = "tenantUserRelationVo", value= "租户用户关联对象", required = true)
											@RequestBody(required = true) TenantUserRelationVo tenantUserRelationVo) {
		APIResult<Void> result = new APIResult();
		try {
			// Validation runs before any employee is loaded, so a request with bad parameters
			// touches neither the repository nor the lock.
			this.validateUserRelationParameter(tenantUserRelationVo);
			String sourceTenantId = tenantUserRelationVo.getSourceTenantId();
			List<String> accounts = tenantUserRelationVo.getAccounts();
			// 限制源租户选中的员工更新权限
			partyEmployeeRepository.setForUpdate();
			// Loads the chosen accounts' employee records from the source tenant; the setForUpdate
			// and removeForUpdate calls around it bracket only this load.
			List<PartyEmployeeVo> employees = partyEmployeeRepository.loadEmployees(sourceTenantId, accounts);
			// 解除源租户选中的员工更新锁定
			partyEmployeeRepository.removeForUpdate();
			// The relation object and the loaded employees are handed to the domain bean, which
			// saves the relations.
			partyEmployee.saveUserRelation(tenantUserRelationVo, employees);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.saveUserRelation"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	private void validateUserRelationParameter(TenantUserRelationVo tenantUserRelationVo) {
		// Hutool Assert throws IllegalArgumentException with the given message, which the caller's
		// catch turns into an error result.
		Assert.notBlank(tenantUserRelationVo.getSourceTenantId(), "Parameter 'sourceTenantId' must not blank");
		Assert.notEmpty(tenantUserRelationVo.getAccounts(), "Parameter 'accounts' must not blank");
		Assert.notEmpty(tenantUserRelationVo.getTargetTenantIds(), "Parameter 'targetTenantIds' must not blank");
		// A target list that includes the source is rejected, e.g. source "t1" with targets
		// ["t1","t2"] throws even though "t2" alone would pass.
		if(tenantUserRelationVo.getTargetTenantIds().contains(tenantUserRelationVo.getSourceTenantId())) {
			throw new BaseException(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.validateUserRelationParameter.ex"));
		}
	}


	@ApiOperation(value = "保存企业资源关联", notes = "保存企业资源关联", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	public APIResult<Void> saveResourceRelation(@ApiParam(name = "tenantResourceRelationVo", value= "租户资源关联对象", required = true)
											@RequestBody(required = true) TenantResourceRelationVo tenantResourceRelationVo) {
		APIResult<Void> result = new APIResult();
		try {
			// Order matters: the raw object is validated, converted into a parameter object, and
			// only that converted form is saved.
			tenantResourceService.validateResourceRelation(tenantResourceRelationVo);
			TenantResourceRelationParamVo tenantResourceRelationParamVo = tenantResourceService.transfeResourceRelation(tenantResourceRelationVo);
			tenantResourceService.saveResourceRelation(tenantResourceRelationParamVo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.saveResourceRelation"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "保存租户", notes = "保存租户", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> save(
			@ApiParam(name = "saasTenantPo", value ="租户po", required = true)
			@RequestBody(required = true) SaasTenantPo saasTenantPo) {
		APIResult<Void> result = new APIResult();
		try {
			// All tenant persistence logic sits in the SaasTenant domain bean; this endpoint only
			// wraps its outcome in an APIResult.
			saasTenant.save(saasTenantPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "外部接口调用保存企业", notes = "外部接口调用保存企业", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> createFromApi(
			@ApiParam(name = "saasTenantPo", value ="租户po", required = true)
			@RequestBody(required = true) SaasTenantPo saasTenantPo) {
		APIResult<Void> result = new APIResult();
		try {
			// Same wrapping as save, but calls the domain bean's createFromApi path.
			saasTenant.createFromApi(saasTenantPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.createFromApi"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "租户注册", notes = "租户注册", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> register(
			@ApiParam(name = "saasTenantPo", value ="租户po", required = true)
			@RequestBody(required = true) SaasTenantPo saasTenantPo) {
		APIResult<Void> result = new APIResult();
		try {
			// Code the user submitted, compared against the one cached for the admin user's phone.
			String code = saasTenantPo.getValidCode();
			String oauthProviderId = AppUtil.getProperty("app.oauth2server.id", "ibps-oauthserver-provider");
			// The key is built with this application's id, and replaceFirst swaps the first match
			// of that id for the OAuth server id, so the code is read from the key space the OAuth
			// server writes to; getId() is used as a regular expression here.
			String key = appConfig.getRedisKey(MOBILE_KEY, saasTenantPo.getAdminUser().getPhone());
			key = key.replaceFirst(appConfig.getId(), oauthProviderId);
			String validCode = RedisUtil.redisTemplateString.opsForValue().get(key);
			// No cached value, for example because the code was never sent or has expired, fails
			// with its own message, separate from a mismatch.
			if(validCode == null) {
				throw new BaseException(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.register.ex.validCode"));
			}

			// The comparison ignores case; a null submitted code never matches, so it fails here
			// with the mismatch message.
			if(!validCode.equalsIgnoreCase(code)) {
				throw new BaseException(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.register.ex.code"));
			}
			// Registration runs only after both checks pass; the cached code is not deleted at
			// this point.
			saasTenant.register(saasTenantPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.register"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "审核租户", notes = "审核租户", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> approve(
			@ApiParam(name = "saasTenantPo", value ="租户po", required = true)
			@RequestBody(required = true) SaasTenantPo saasTenantPo) {
		APIResult<Void> result = new APIResult();
		try {
			// Approval of a single tenant is decided entirely by the domain bean from the
			// submitted object.
			saasTenant.doApprove(saasTenantPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.approve"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "批量审核租户", notes = "批量审核租户{PASSED:通过,REFUSED:拒绝}", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> approveBatch(
			@ApiParam(name="租户审核状态", value ="租户审核状态", required = false, defaultValue = "PASSED")
			@RequestParam(name = "approveStatus", required = false, defaultValue = "PASSED")String approveStatus,
			@ApiParam(name="租户ID数组", value ="租户ID数组", required = true)
			@RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult();
		try {
			// The status string and the ids go to the domain bean unchanged.
			saasTenant.doApproveBatch(approveStatus, ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.approveBatch"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "删除租户", notes = "删除租户", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value ="id数组", required = true)
			@RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult();
		try {
			// The ids array goes to the domain bean in one call, so how deletion proceeds across
			// the ids is decided there.
			saasTenant.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "创建租户空间", notes = "创建租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> createSchema(
			@ApiParam(name = "ids", value ="id数组", required = true)
			@RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult();
		try {
			// Spaces are created one id at a time; an exception stops the loop, leaves spaces for
			// earlier ids in place, and returns an error result.
			for (String id : ids) {
				TenantSchemaUtil.create(id);
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.createSchema"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}

	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> dropSchema(
			@ApiParam(name = "ids", value ="id数组", required = true)
			@RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult();
		try {
			// Drops spaces one id at a time in the same way, so a failure part-way leaves earlier
			// ids' spaces dropped and later ones untouched.
			for (String id : ids) {
				TenantSchemaUtil.drop(id);
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantProvider.dropSchema"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+ ""), e);
		}
		return result;
	}
}
