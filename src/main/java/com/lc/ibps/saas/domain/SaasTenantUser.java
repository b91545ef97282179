/*
 * Spring service that writes tenant-user rows through SaasTenantUserRepository and decides which
 * approval status each write carries. save keeps a status the caller gave, register always forces
 * the waiting status, and the approve methods change only the STATUS_ column of rows that already
 * exist, looked up by id.
 */
package com.lc.ibps.saas.domain;

import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;
import com.lc.ibps.saas.repository.SaasTenantUserRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SaasTenantUser {
	/**
	 * Column name handed to updateColumn; it must match the STATUS_ column listed in
	 * SaasTenantUserRepository's constructor, or the approve methods write to no mapped column.
	 */
	private static final String STATUS_COLUMN = "STATUS_";

	@Resource
	private SaasTenantUserRepository saasTenantUserRepository;

	/** 状态为空时为通过 */
	public void save(SaasTenantUserPo po) {
		// hasText treats null, "" and whitespace-only as empty, so a status of "  " is also
		// replaced by PASSED.
		if (!StringUtils.hasText(po.getStatus())) {
			po.setStatus(TenantApproveStatus.PASSED.getValue());
		}
		saasTenantUserRepository.save(po);
	}

	/** 注册：待审核 */
	public void register(SaasTenantUserPo po) {
		po.setStatus(TenantApproveStatus.WAIT.getValue());
		saasTenantUserRepository.save(po);
	}

	public void doApprove(SaasTenantUserPo po) {
		saasTenantUserRepository.updateColumn(STATUS_COLUMN, po.getStatus(), po.getId());
	}

	/** approveStatus 为 TenantApproveStatus 的名称，如 PASSED、REFUSED */
	public void doApproveBatch(String approveStatus, String[] ids) {
		// valueOf needs the exact enum name: a lower-case "passed" throws IllegalArgumentException
		// and a null name throws NullPointerException, both before any row is updated.
		saasTenantUserRepository.updateColumn(STATUS_COLUMN, TenantApproveStatus.valueOf(approveStatus).getValue(), ids);
	}

	public void deleteByIds(String[] ids) {
		saasTenantUserRepository.deleteByIds(ids);
	}
}
