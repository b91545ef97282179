/*
 * Exposes tenant-user management as service operations: listing approved records, listing records
 * not yet approved, fetching one by id, saving, registering, approving one or many, and deleting.
 * Reads go straight to the repository with a query filter built from the request, while every
 * write is handed to the lazily injected domain object. Each method has the same shape: it creates
 * an empty result, does its work inside a try block, sets a localized message on success, and on
 * any exception passes the result to setExceptionResult with the tenant error code, so failures
 * are reported through the returned result.
 */
package com.lc.ibps.saas.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.saas.api.ISaasTenantUserService;
import com.lc.ibps.saas.domain.SaasTenantUser;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;
import com.lc.ibps.saas.repository.SaasTenantUserRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：ISaasTenantUserService 接口实现
 * </pre>
 *
 */
@Api(tags = "租户用户管理", value = "租户用户管理")
@Service
public  class SaasTenantUserProvider extends GenericProvider implements ISaasTenantUserService {

    /**
     * Used only for the read paths (query, queryWait, get); all state changes go through the
     * domain object below instead.
     */
    @Resource
    private SaasTenantUserRepository saasTenantUserRepository;
    @Resource
    @Lazy
    private SaasTenantUser saasTenantUser;

    @ApiOperation(value = "查询租户用户列表", notes = "查询租户用户列表")
    @Override
    public APIResult<APIPageList<SaasTenantUserPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<SaasTenantUserPo>> result = new APIResult<APIPageList<SaasTenantUserPo>>();
        try {
            // The request is converted into a filter first; the status condition on the next line
            // is then added on top of whatever conditions the caller sent.
            QueryFilter queryFilter =getQueryFilter(request);
            // Adds an equality condition on STATUS_ against the PASSED value, so this listing is
            // limited to approved tenant users.
            queryFilter.addFilterWithRealValue("STATUS_", TenantApproveStatus.PASSED.getValue(), TenantApproveStatus.PASSED.getValue(), QueryOP.EQUAL);
            List<SaasTenantUserPo> list = saasTenantUserRepository.query(queryFilter);
            // The repository list is wrapped into the page structure that becomes the result data.
            APIPageList<SaasTenantUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.query"));
        } catch (Exception e) {
            // The tenant error code serves twice: as the state code of the result and, turned into
            // a string, as the key for the localized error message.
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "查询待审核租户用户列表", notes = "查询待审核租户用户列表")
    @Override
    public APIResult<APIPageList<SaasTenantUserPo>> queryWait(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<SaasTenantUserPo>> result = new APIResult<APIPageList<SaasTenantUserPo>>();
        try {
            QueryFilter queryFilter =getQueryFilter(request);
            // Same filter as query, but with NOTIN against the PASSED value, so any record whose
            // status is anything other than PASSED is listed, for example ones still waiting or
            // ones refused.
            queryFilter.addFilterWithRealValue("STATUS_", TenantApproveStatus.PASSED.getValue(), TenantApproveStatus.PASSED.getValue(), QueryOP.NOTIN);
            List<SaasTenantUserPo> list = saasTenantUserRepository.query(queryFilter);
            APIPageList<SaasTenantUserPo> pageList = getAPIPageList(list);
            result.setData(pageList);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.queryWait"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "获取租户用户信息", notes = "获取租户用户信息")
    @Override
    public APIResult<SaasTenantUserPo> get(@ApiParam(name = "id", value = "id", required = true) @RequestParam(required = true) String id) {
        APIResult<SaasTenantUserPo> result = new APIResult<SaasTenantUserPo>();
        try {
            // Whatever the repository returns for this id is set as the data as is, with no
            // further checks here.
            SaasTenantUserPo po = saasTenantUserRepository.get(id);
            result.setData(po);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.get"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "保存租户用户", notes = "保存租户用户", extensions = { @Extension(properties = {
            @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
    @Signature
    @Override
    public APIResult<Void> save(@ApiParam(name = "saasTenantUserPo", value = "租户用户po", required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Saving is delegated entirely to the domain object; this method adds no validation of
            // its own.
            saasTenantUser.save(saasTenantUserPo);
            result.setMessage(I18nUtil.getMessage(""));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "租户用户注册", notes = "租户用户注册", extensions = { @Extension(properties = {
            @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
    @Signature
    @Override
    public APIResult<Void> register(@ApiParam(name = "saasTenantUserPo", value = "租户用户po", required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Registration uses the domain register operation, which is separate from save, so the
            // two endpoints may treat the same po differently.
            saasTenantUser.register(saasTenantUserPo);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.register"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "审核租户用户", notes = "审核租户用户", extensions = { @Extension(properties = {
            @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
    @Signature
    @Override
    public APIResult<Void> approve(@ApiParam(name = "saasTenantUserPo", value = "租户用户po", required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // The whole po is passed to the domain approve step, so the approval decision and
            // target record both travel inside it.
            saasTenantUser.doApprove(saasTenantUserPo);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.approve"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    /**
     * The notes list the accepted statuses for the batch: PASSED approves and REFUSED rejects.
     */
    @ApiOperation(value = "批量审核租户用户", notes = "批量审核租户用户{PASSED:通过,REFUSED:拒绝}", extensions = { @Extension(properties = {
            @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
    @Signature
    @Override
    public APIResult<Void> approveBatch(@ApiParam(name = "租户用户审核状态", value = "租户用户审核状态",required=false,defaultValue="PASSED")@RequestParam(name = "approveStatus", required = false,defaultValue="PASSED")String approveStatus,
                                        @ApiParam(name = "租户用户ID数组", value = "租户用户ID数组",required=true)@RequestParam(name = "ids", required = true)String[] ids) {
        // approveStatus falls back to PASSED when the request leaves it out, so a call with only
        // ids approves all of them.
        APIResult<Void> result = new APIResult<Void>();
        try {
            // The status string and the id array are passed on unchanged; checking the status
            // value and each id is left to the domain object.
            saasTenantUser.doApproveBatch(approveStatus, ids);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.approveBatch"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }

    @ApiOperation(value = "删除租户用户", notes = "删除租户用户", extensions = { @Extension(properties = {
            @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
    @Signature
    @Override
    public APIResult<Void> remove(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Deletion also goes through the domain object rather than the repository, and the
            // whole id array is removed in one call.
            saasTenantUser.deleteByIds(ids);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.saas.provider.SaasTenantUserProvider.remove"));
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_SAAS_TENANT.getCode(),I18nUtil.getMessage(StateEnum.ERROR_SAAS_TENANT.getCode()+""),e);
        }
        return result;
    }


}
