/*
 * Plain employee bean. Its properties id, tenantId, account, name and phone match the columns ID_,
 * TENANT_ID_, ACCOUNT_, NAME_ and PHONE_ through AbstractRepository's naming, so renaming a
 * property breaks reads and writes.
 */
package com.lc.ibps.org.party.persistence.vo;

/** 员工 */
public class PartyEmployeeVo {
	private String id;
	private String tenantId;
	private String account;
	private String name;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
