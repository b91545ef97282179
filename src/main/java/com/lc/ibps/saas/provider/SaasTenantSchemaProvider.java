/*
 * Serves tenant schema records as a service: a paged query, an unpaged list of missing schemas,
 * lookup by id, save, two removal calls, schema creation and dropping, and a count per provider
 * and data source alias. Reads go straight to the repository, while writes are passed to the
 * lazily injected SaasTenantSchema domain bean. Every method builds an APIResult and fills in its
 * data and a localized message on success. On any exception it sets the ERROR_SAAS_TENANT code
 * through setExceptionResult instead of throwing, and only get switches and then restores the
 * tenant context and data source.
 */
package com.lc.ibps.saas.provider;

import cn.hutool.core.lang.Assert;

import com.google.common.collect.Lists;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.spi.SpiTenantProviderService;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.redis.config.AppConfig;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.domain.SaasTenantSchema;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;
import com.lc.ibps.saas.repository.SaasTenantSchemaRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Errors come back inside the returned APIResult instead of as exceptions, so callers must inspect
 * the result state rather than rely on a try block.
 */
@Api(tags = "租户空间管理", value = "租户空间管理")
@Service
public class SaasTenantSchemaProvider extends GenericProvider implements ISaasTenantSchemaService {
	@Autowired
	protected AppConfig appConfig;

	/**
	 * Serves the read paths (query, has, get, count) directly, bypassing the domain bean.
	 */
	@Resource
	private SaasTenantSchemaRepository saasTenantSchemaRepository;
	@Resource
	@Lazy
	private SaasTenantSchema saasTenantSchema;

	@ApiOperation(value = "查询租户空间列表", notes = "查询租户空间列表")
	@Override
	public APIResult<APIPageList<SaasTenantSchemaPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantSchemaPo>> result = new APIResult<APIPageList<SaasTenantSchemaPo>>();
		try {
			// Paging, sorting and filter conditions come from the request through the inherited
			// getQueryFilter.
			QueryFilter queryFilter = getQueryFilter(request);
			// The OAuth server's provider id is read from configuration, falling back to the
			// built-in default when the property is unset.
			String oauthProviderId = AppUtil.getProperty("app.oauth2server.id", "ibps-oauthserver-provider");
			// Rows whose PROVIDER_ID_ equals that id are excluded, so with the default setting no
			// schema of the OAuth server provider ever appears in this list.
			queryFilter.addFilterWithRealValue("PROVIDER_ID_", oauthProviderId, oauthProviderId, QueryOP.NOT_EQUAL);
			List<SaasTenantSchemaPo> list = saasTenantSchemaRepository.query(queryFilter);
			// Wraps the repository result together with the paging data the query produced.
			APIPageList<SaasTenantSchemaPo> pageList = getAPIPageList(list);
			result.setData(pageList);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.query"));
		} catch (Exception e) {
			// The numeric error code doubles as the i18n key for the message, and the exception is
			// attached to the result.
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}

	@ApiOperation(value = "查询租户空间列表-不分页", notes = "查询租户空间列表-不分页")
	@Override
	public APIResult<List<SaasTenantSchemaPo>> findTenantSchema(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<SaasTenantSchemaPo>> result = new APIResult<List<SaasTenantSchemaPo>>();
		try {
			String tenantId = RequestUtil.getString(request, "tenantId");
			// A null or blank tenantId throws IllegalArgumentException here, which the catch below
			// turns into an error result.
			Assert.notBlank(tenantId, "The paramter 'tenantId' is null!");
			List<SaasTenantSchemaPo> data = Lists.newArrayList();
			// Providers are discovered through the tenant provider SPI, and each entry is a map
			// whose "providerId" key names one provider.
			SpiTenantProviderService spiTenantProviderService = TenantUtil.SpiTenantProviderUtil.load();
			List<Map<String, String>> providers = spiTenantProviderService.loadProviders();
			// A null or empty provider list is not an error: the result carries an empty list and
			// the success message.
			if(BeanUtils.isNotEmpty(providers)){
				for(Map<String, String> provider:providers){
					String providerId = provider.get("providerId");
					// Providers that already have a schema record for this tenant are skipped, so
					// only missing ones are returned; with providers A, B and C and an existing
					// record for A, the list holds B and C.
					boolean has = saasTenantSchemaRepository.has(tenantId, providerId);
					if(has) continue;
					// These records exist only in memory, since nothing here saves them. Each gets
					// a fresh id, the placeholder alias "Unknown" and the WAIT status, for a later
					// save or create call to act on.
					SaasTenantSchemaPo po = new SaasTenantSchemaPo();
					po.setId(UniqueIdUtil.getId());
					po.setTenantId(tenantId);
					po.setProviderId(providerId);
					po.setDsAlias("Unknown");
					po.setSchemaStatus(TenantSchemaStatus.WAIT.getValue());
					data.add(po);
				}
			}
			result.setData(data);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.findTenantSchema"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户空间信息", notes = "获取租户空间信息")
	@Override
	public APIResult<SaasTenantSchemaPo> get(@ApiParam(name = "id", value = "id", required = true) @RequestParam(required = true) String id) {
		APIResult<SaasTenantSchemaPo> result = new APIResult<SaasTenantSchemaPo>();
		try {
			// 忽略租户上下文，使用默认数据源查询
			TenantContext.ignore();
			DbContextHolder.setDefaultDataSource();

			// Because the ignore flag and default data source are set above, the lookup reads the
			// shared schema table rather than a tenant database.
			SaasTenantSchemaPo po = saasTenantSchemaRepository.get(id);
			result.setData(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.get"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		} finally {
			// Runs on success and on failure alike, switching back to the tenant's data source
			// with the current database type and then dropping the ignore flag. Without it, later
			// work on the same thread would stay on the default source outside tenant scope.
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			TenantContext.clearIgnore();
		}
		return result;
	}
	
	@ApiOperation(value = "保存租户空间", notes = "保存租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Override
	@Signature
	public APIResult<Void> save(@ApiParam(name = "saasTenantSchemaPo", value = "租户空间po", required = true) @RequestBody(required = true) SaasTenantSchemaPo saasTenantSchemaPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All validation and persistence happen in the domain bean; the success message is set
			// only when that call returns normally.
			saasTenantSchema.save(saasTenantSchemaPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}

	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Override
	@Signature
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Kept separate from delete: this endpoint calls removeByIds, and whatever separates
			// the two lies in the domain bean.
			saasTenantSchema.removeByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Override
	@Signature
	public APIResult<Void> delete(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Calls deleteByIds on the domain bean with the same id array form that remove
			// accepts.
			saasTenantSchema.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.delete"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}

	@ApiOperation(value = "创建租户空间", notes = "创建租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Override
	@Signature
	public APIResult<Void> createSchema(@ApiParam(name = "schemaBuilderVos", value = "空间构建对象数组", required = true) @RequestBody(required = true) SchemaBuilderVo[] schemaBuilderVos){
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Each builder object describes one schema to record and build, and the whole array is
			// handed over in one call.
			saasTenantSchema.saveAndCreate(schemaBuilderVos);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.createSchema"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Override
	@Signature
	public APIResult<Void> dropSchema(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Dropping is delegated with the raw id array; the success message is set only after
			// the domain call returns without an exception.
			saasTenantSchema.dropSchema(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.dropSchema"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取租户空间统计", notes = "获取租户空间统计")
	@Override
	public APIResult<Integer> countByProvidrAndDsAlias(@ApiParam(name = "providerId", value = "providerId", required = true) @RequestParam(required = true)String providerId, 
			@ApiParam(name = "alias", value = "alias", required = true) @RequestParam(required = true)String alias){
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			// The count of schema records matching both the provider id and the data source alias
			// becomes the result's data.
			int count = saasTenantSchemaRepository.countByProviderAndDsAlias(providerId, alias);
			result.setData(count);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantSchemaProvider.countByProvidrAndDsAlias"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode() + ""), e);
		}
		return result;
	}
	
}
