/*
 * Tenant lifecycle operations over the tenant and employee repositories. save fills in a missing
 * approve status, register and createFromApi store a new tenant with a fixed status and an
 * optional admin employee, and the approve methods rewrite only the status column.
 */
package com.lc.ibps.saas.domain;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;
import com.lc.ibps.saas.repository.SaasTenantRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SaasTenant {
	private static final String STATUS_COLUMN = "APPROVE_STATUS_";

	@Resource
	private SaasTenantRepository saasTenantRepository;
	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;

	/** 审核状态为空时为通过 */
	public void save(SaasTenantPo po) {
		if (!StringUtils.hasText(po.getApproveStatus())) {
			po.setApproveStatus(TenantApproveStatus.PASSED.getValue());
		}
		saasTenantRepository.save(po);
	}

	/** 注册：待审核，管理员为新租户的员工 */
	public void register(SaasTenantPo po) {
		create(po, TenantApproveStatus.WAIT);
	}

	public void createFromApi(SaasTenantPo po) {
		create(po, TenantApproveStatus.PASSED);
	}

	private void create(SaasTenantPo po, TenantApproveStatus status) {
		// The status is overwritten whatever the caller set.
		po.setApproveStatus(status.getValue());
		saasTenantRepository.save(po);
		PartyEmployeeVo adminUser = po.getAdminUser();
		// Without an admin user, only the tenant row is written. Otherwise the admin gets a new id
		// and the tenant id as read after save.
		if (adminUser != null) {
			adminUser.setId(UniqueIdUtil.getId());
			adminUser.setTenantId(po.getId());
			partyEmployeeRepository.create(adminUser);
		}
	}

	public void doApprove(SaasTenantPo po) {
		saasTenantRepository.updateColumn(STATUS_COLUMN, po.getApproveStatus(), po.getId());
	}

	/** approveStatus 为 TenantApproveStatus 的名称，如 PASSED、REFUSED */
	public void doApproveBatch(String approveStatus, String[] ids) {
		// valueOf maps a name such as PASSED to its stored value and throws
		// IllegalArgumentException for an unknown name.
		saasTenantRepository.updateColumn(STATUS_COLUMN, TenantApproveStatus.valueOf(approveStatus).getValue(), ids);
	}

	public void deleteByIds(String[] ids) {
		saasTenantRepository.deleteByIds(ids);
	}
}
