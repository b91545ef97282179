/*
 * Exercises the tenant endpoints under /saas/tenant/ through MockMvc, seeding rows with insert and
 * checking both the JSON replies and the stored columns. The caller's role comes from headers:
 * none for a portal user, the admin set for a tenant admin, X-Super for a super user. Approval
 * status moves between wait, passed and refused, and the relation endpoints copy employees or
 * resources from a source tenant into target tenants.
 */
package com.lc.ibps.saas.provider;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

class SaasTenantProviderTest extends ProviderTest {
	private static final String URL = "/saas/tenant/";
	private static final String TENANT = "IBPS_SAAS_TENANT";

	@Autowired
	private StringRedisTemplate redis;

	/**
	 * Headers for an admin of tenantId, whose X-Tenants JSON lists tenantId, named Own, and a
	 * second entry with id -999.
	 */
	private static String[] admin(String tenantId) {
		return new String[] {"X-Tenant-Id", tenantId, "X-Tenant-Admin", "true", "X-Tenants", "[{\"id\":\"" + tenantId + "\",\"name\":\"Own\"},{\"id\":\"-999\"}]"};
	}

	private String status(String id) {
		return one("SELECT APPROVE_STATUS_ FROM IBPS_SAAS_TENANT WHERE ID_ = ?", id);
	}

	@Test
	void registerChecksTheSmsCodeThenStoresAWaitingTenantWithItsAdmin() throws Exception {
		String key = "ibps-oauthserver-provider:register_mobile:13900000000";
		String body = "{'name':'Reg','validCode':'%s','adminUser':{'account':'boss','phone':'13900000000'}}";
		// Deleting the key first makes the expired-code case hold even if an earlier run left it
		// behind.
		redis.delete(key);
		// With no code stored under the phone's key, the reply cause says the code has expired;
		// once 1234 is stored, 9999 is answered as a wrong code and 1234 succeeds.
		post(URL + "register", String.format(body, "1234")).andExpect(jsonPath("$.cause").value("验证码已失效，请重新获取"));
		redis.opsForValue().set(key, "1234");
		post(URL + "register", String.format(body, "9999")).andExpect(jsonPath("$.cause").value("验证码错误"));
		post(URL + "register", String.format(body, "1234")).andExpect(jsonPath("$.state").value(200));
		redis.delete(key);
		// The admin employee is found by phone and joined to its tenant, which register left in
		// status wait.
		assertEquals("wait", one("SELECT T.APPROVE_STATUS_ FROM IBPS_SAAS_TENANT T JOIN IBPS_PARTY_EMPLOYEE E ON E.TENANT_ID_ = T.ID_ WHERE E.PHONE_ = '13900000000'"));
	}

	@Test
	void saveStoresPassedAndUpdatesAnExistingRow() throws Exception {
		// Without approveStatus the saved tenant comes out passed.
		post(URL + "save", "{'id':'s1','name':'Save'}").andExpect(jsonPath("$.state").value(200));
		assertEquals("passed", status("s1"));
		// Posting the same id again updates the row, and a posted approveStatus replaces the
		// default.
		post(URL + "save", "{'id':'s1','name':'Saved','approveStatus':'wait'}");
		assertEquals("Saved wait", one("SELECT NAME_ || ' ' || APPROVE_STATUS_ FROM IBPS_SAAS_TENANT WHERE ID_ = 's1'"));
	}

	@Test
	void createFromApiStoresAPassedTenantWithItsAdmin() throws Exception {
		post(URL + "createFromApi", "{'id':'api1','name':'Api','adminUser':{'account':'apiadmin'}}").andExpect(jsonPath("$.state").value(200));
		assertEquals("passed", status("api1"));
		assertEquals("api1", one("SELECT TENANT_ID_ FROM IBPS_PARTY_EMPLOYEE WHERE ACCOUNT_ = 'apiadmin'"));
	}

	@Test
	void queryShowsAPortalUserAPageOfPassedTenants() throws Exception {
		insert(TENANT, "q1", "QZeta1", null, "passed");
		insert(TENANT, "q2", "QZeta2", null, "wait");
		insert(TENANT, "q3", "QZeta3", null, "passed");
		// No tenant header makes this a portal user, who sees only passed tenants: totalCount is 2
		// (q1 and q3), and page 2 with limit 1 holds only q3, so q1 fills page 1.
		post(URL + "query", "{'parameters':[{'key':'Q^NAME_^LIKE','value':'QZeta'}],'requestPage':{'pageNo':2,'limit':1}}")
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(2))
				.andExpect(jsonPath("$.data.dataResult[*].id").value(contains("q3")));
	}

	@Test
	void queryShowsATenantAdminItsTenantsAndChildrenByName() throws Exception {
		// Both rows carry qa1 as third value; the name filter Kid keeps only qa2, which the admin
		// sees even though it is still waiting.
		insert(TENANT, "qa2", "Kid", "qa1", "wait");
		insert(TENANT, "qa3", "Other", "qa1", "passed");
		post(URL + "query", "{'parameters':[{'key':'Q^NAME_^LIKE','value':'Kid'}]}", admin("qa1"))
				.andExpect(jsonPath("$.data.dataResult[*].id").value(contains("qa2")));
	}

	@Test
	void queryTenantPagesATenantAdminsTenantsAndChildren() throws Exception {
		// Rows qt2 and qt3 carry qt1 as third value; three rows are counted for admin qt1, so page
		// 2 with limit 2 holds only the last one, qt3.
		insert(TENANT, "qt2", "Kid", "qt1", "wait");
		insert(TENANT, "qt3", "Kid", "qt1", "passed");
		post(URL + "queryTenant", "{'requestPage':{'pageNo':2,'limit':2}}", admin("qt1"))
				.andExpect(jsonPath("$.data.pageResult.totalCount").value(3))
				.andExpect(jsonPath("$.data.dataResult[*].id").value(contains("qt3")));
	}

	@Test
	void findTenantListsChildrenWithACreatedSpaceWithoutTheSource() throws Exception {
		insert(TENANT, "ft2", "Kid", "ft1", "passed");
		insert(TENANT, "ft3", "Kid", "ft1", "passed");
		// Space row values in order: id, tenant, provider, alias, status.
		insert("IBPS_SAAS_TENANT_SCHEMA", "fts", "ft2", "p", "a", "created");
		// Of the source ft1's two children only ft2 has a created space, and ft1 itself is left
		// out of the list.
		post(URL + "findTenant", "{'parameters':[{'key':'sourceTenantId','value':'ft1'}]}", admin("ft1"))
				.andExpect(jsonPath("$.data[*].id").value(contains("ft2")));
	}

	@Test
	void queryWaitListsTenantsNotPassedForASuperUserOnly() throws Exception {
		insert(TENANT, "w1", "WaitOnly", null, "refused");
		String body = "{'parameters':[{'key':'Q^NAME_','value':'WaitOnly'}]}";
		// Without X-Super the reply carries no data at all, not an empty page, while a refused
		// tenant counts as not passed for the super user.
		post(URL + "queryWait", body).andExpect(jsonPath("$.data").doesNotExist());
		post(URL + "queryWait", body, "X-Super", "true").andExpect(jsonPath("$.data.dataResult[*].id").value(contains("w1")));
	}

	@Test
	void getReadsOneTenant() throws Exception {
		insert(TENANT, "g1", "Got", null, "wait");
		mvc.perform(get(URL + "get?id=g1")).andExpect(jsonPath("$.data.name").value("Got"));
	}

	@Test
	void enabledIsTrueForAPassedTenantOnly() throws Exception {
		insert(TENANT, "e1", "On", null, "passed");
		insert(TENANT, "e2", "Off", null, "wait");
		// Only the passed tenant reports true; the waiting one reports false.
		mvc.perform(get(URL + "enabled?id=e1")).andExpect(jsonPath("$.data").value(true));
		mvc.perform(get(URL + "enabled?id=e2")).andExpect(jsonPath("$.data").value(false));
	}

	@Test
	void approveSetsThePostedStatus() throws Exception {
		insert(TENANT, "ap1", "Ap", null, "wait");
		post(URL + "approve", "{'id':'ap1','approveStatus':'passed'}");
		assertEquals("passed", status("ap1"));
	}

	@Test
	void approveBatchSetsTheNamedStatusAndRefusesAnUnknownOne() throws Exception {
		insert(TENANT, "ab1", "Ab", null, "wait");
		insert(TENANT, "ab2", "Ab", null, "wait");
		// approveStatus names an enum constant, REFUSED, which is stored as its value refused; ids
		// are comma-separated.
		post(URL + "approveBatch?approveStatus=REFUSED&ids=ab1,ab2", "");
		assertEquals("refused", status("ab2"));
		// An unknown constant name is answered with state 6100000 instead of 200.
		post(URL + "approveBatch?approveStatus=BAD&ids=ab1", "").andExpect(jsonPath("$.state").value(6100000));
	}

	@Test
	void removeDeletesTenants() throws Exception {
		insert(TENANT, "rm1", "Rm", null, "wait");
		post(URL + "remove?ids=rm1", "");
		assertEquals("0", one("SELECT COUNT(*) FROM IBPS_SAAS_TENANT WHERE ID_ = 'rm1'"));
	}

	@Test
	void saveUserRelationCopiesMissingEmployeesIntoEachTarget() throws Exception {
		// Employee row with id ur9, tenant ur1 and account amy.
		insert("IBPS_PARTY_EMPLOYEE", "ur9", "ur1", "amy", "Amy", null);
		String body = "{'sourceTenantId':'ur1','accounts':['amy'],'targetTenantIds':['ur2','ur3']}";
		post(URL + "saveUserRelation", body).andExpect(jsonPath("$.state").value(200));
		// Posting the same body twice must not add a second copy of amy to any target.
		post(URL + "saveUserRelation", body);
		// The ordered LISTAGG reads ur1 ur2 ur3 only if each tenant holds exactly one amy; a
		// duplicate would show up as ur2 ur2.
		assertEquals("ur1 ur2 ur3", one("SELECT LISTAGG(TENANT_ID_, ' ') WITHIN GROUP (ORDER BY TENANT_ID_) FROM IBPS_PARTY_EMPLOYEE WHERE ACCOUNT_ = 'amy'"));
		// A target equal to the source is rejected, as is an empty accounts list.
		post(URL + "saveUserRelation", "{'sourceTenantId':'ur1','accounts':['amy'],'targetTenantIds':['ur1']}").andExpect(jsonPath("$.state").value(6100000));
		post(URL + "saveUserRelation", "{'sourceTenantId':'ur1','accounts':[],'targetTenantIds':['ur2']}").andExpect(jsonPath("$.state").value(6100000));
	}

	@Test
	void saveResourceRelationRelatesMissingResourcesToEachTarget() throws Exception {
		String body = "{'sourceTenantId':'rr1','resourceIds':['r1','r2'],'targetTenantIds':['rr2','rr3']}";
		post(URL + "saveResourceRelation", body).andExpect(jsonPath("$.state").value(200));
		post(URL + "saveResourceRelation", body);
		// Two resources times two targets give 4 rows, and the repeated post leaves it at 4.
		assertEquals("4", one("SELECT COUNT(*) FROM IBPS_SAAS_TENANT_RESOURCE WHERE TENANT_ID_ IN ('rr2', 'rr3')"));
		// A target equal to the source, or an empty source id, is answered with state 6100000.
		post(URL + "saveResourceRelation", "{'sourceTenantId':'rr1','resourceIds':['r1'],'targetTenantIds':['rr1']}").andExpect(jsonPath("$.state").value(6100000));
		post(URL + "saveResourceRelation", "{'sourceTenantId':'','resourceIds':['r1'],'targetTenantIds':['rr2']}").andExpect(jsonPath("$.state").value(6100000));
	}
}
