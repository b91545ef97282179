/*
 * HTTP contract for tenant users under /saas/tenant/user. Each method's path is appended to that
 * prefix, so query is POST /saas/tenant/user/query, and @ResponseBody writes each returned
 * APIResult as the response body.
 */
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** 租户用户服务 */
@RequestMapping("/saas/tenant/user")
@ResponseBody
public interface ISaasTenantUserService {
    /**
     * query and queryWait both take filters and paging in an APIRequest and return a page of
     * users.
     */
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    APIResult<APIPageList<SaasTenantUserPo>> query(APIRequest request);

    @RequestMapping(value = "/queryWait", method = RequestMethod.POST)
    APIResult<APIPageList<SaasTenantUserPo>> queryWait(APIRequest request);

    /**
     * The single-user read, looked up by id through GET.
     */
    @RequestMapping(value = "/get", method = RequestMethod.GET)
    APIResult<SaasTenantUserPo> get(String id);

    @RequestMapping(value = "/save", method = RequestMethod.POST)
    APIResult<Void> save(SaasTenantUserPo saasTenantUserPo);

    @RequestMapping(value = "/register", method = RequestMethod.POST)
    APIResult<Void> register(SaasTenantUserPo saasTenantUserPo);

    @RequestMapping(value = "/approve", method = RequestMethod.POST)
    APIResult<Void> approve(SaasTenantUserPo saasTenantUserPo);

    /**
     * Takes a status and an array of ids, the same shape as the tenant service's approveBatch.
     */
    @RequestMapping(value = "/approveBatch", method = RequestMethod.POST)
    APIResult<Void> approveBatch(String approveStatus, String[] ids);

    @RequestMapping(value = "/remove", method = RequestMethod.POST)
    APIResult<Void> remove(String[] ids);
}
