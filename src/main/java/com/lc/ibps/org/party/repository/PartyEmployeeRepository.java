/*
 * Repository for the employee table. It adds a per-thread switch that makes loadEmployees lock the
 * rows it reads.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeeVo> {
	private static final ThreadLocal<Boolean> FOR_UPDATE = new ThreadLocal<>();

	public PartyEmployeeRepository() {
		super("IBPS_PARTY_EMPLOYEE", PartyEmployeeVo.class, "ID_", "TENANT_ID_", "ACCOUNT_", "NAME_", "PHONE_");
	}

	/** 此后 loadEmployees 锁定所读的行，直到 removeForUpdate */
	public void setForUpdate() {
		FOR_UPDATE.set(true);
	}

	public void removeForUpdate() {
		FOR_UPDATE.remove();
	}

	public List<PartyEmployeeVo> loadEmployees(String tenantId, List<String> accounts) {
		// The tenant id is bound first, then one placeholder per account: accounts a and b give
		// ACCOUNT_ IN (?,?) with the arguments tenant, a, b.
		String marks = String.join(",", Collections.nCopies(accounts.size(), "?"));
		List<Object> args = new ArrayList<>(accounts);
		args.add(0, tenantId);
		// FOR UPDATE holds row locks until the enclosing transaction ends, and the flag applies
		// only to the calling thread.
		String forUpdate = Boolean.TRUE.equals(FOR_UPDATE.get()) ? " FOR UPDATE" : "";
		return jdbcTemplate.query("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE TENANT_ID_ = ? AND ACCOUNT_ IN (" + marks + ")" + forUpdate, rowMapper, args.toArray());
	}
}

