/*
 * Copies employee records into other tenants. For each target tenant it reads which of the
 * requested accounts already exist there, then creates copies of the remaining employees under
 * that tenant.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.TenantUserRelationVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class PartyEmployee {
	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;

	/** 每个目标租户得到其尚无账号的员工的副本 */
	public void saveUserRelation(TenantUserRelationVo tenantUserRelationVo, List<PartyEmployeeVo> employees) {
		for (String targetTenantId : tenantUserRelationVo.getTargetTenantIds()) {
			// Existing accounts are looked up once per target tenant. Take employees a and b with
			// targets t1 and t2, where t1 already has a: t1 gets b, and t2 gets both a and b.
			Set<String> accounts = partyEmployeeRepository.loadEmployees(targetTenantId, tenantUserRelationVo.getAccounts())
					.stream().map(PartyEmployeeVo::getAccount).collect(Collectors.toSet());
			for (PartyEmployeeVo employee : employees) {
				if (accounts.contains(employee.getAccount())) {
					continue;
				}
				PartyEmployeeVo copy = new PartyEmployeeVo();
				// Copies the matching bean properties before the id and tenant are replaced.
				BeanUtils.copyProperties(employee, copy);
				// Each copy gets a new id from UniqueIdUtil and the target tenant, so it does not
				// reuse the source row's key.
				copy.setId(UniqueIdUtil.getId());
				copy.setTenantId(targetTenantId);
				partyEmployeeRepository.create(copy);
			}
		}
	}
}
