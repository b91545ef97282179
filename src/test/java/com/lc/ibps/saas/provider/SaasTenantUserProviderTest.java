/*
 * Checks the tenant-user endpoints under /saas/tenant/user/ against the IBPS_SAAS_TENANT_USER
 * table: register stores wait, save defaults to passed, query shows passed users and queryWait the
 * rest, and approveBatch defaults to passed.
 */
package com.lc.ibps.saas.provider;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class SaasTenantUserProviderTest extends ProviderTest {
	private static final String URL = "/saas/tenant/user/";
	private static final String USER = "IBPS_SAAS_TENANT_USER";

	private String status(String id) {
		return one("SELECT STATUS_ FROM IBPS_SAAS_TENANT_USER WHERE ID_ = ?", id);
	}

	@Test
	void registerStoresAWaitingUser() throws Exception {
		// The posted status passed is ignored and wait is stored.
		post(URL + "register", "{'id':'ur1','tenantId':'t','account':'bob','status':'passed'}").andExpect(jsonPath("$.state").value(200));
		assertEquals("wait", status("ur1"));
	}

	@Test
	void saveStoresPassedAndUpdatesAnExistingRow() throws Exception {
		post(URL + "save", "{'id':'us1','tenantId':'t','account':'ann'}").andExpect(jsonPath("$.state").value(200));
		assertEquals("passed", status("us1"));
		// Posting the same id again updates account and status instead of inserting.
		post(URL + "save", "{'id':'us1','tenantId':'t','account':'anna','status':'wait'}");
		assertEquals("anna wait", one("SELECT ACCOUNT_ || ' ' || STATUS_ FROM IBPS_SAAS_TENANT_USER WHERE ID_ = 'us1'"));
	}

	@Test
	void getReadsOneUser() throws Exception {
		// Id, tenant and account come first and the status last.
		insert(USER, "ug1", "t", "gus", "Gus", null, "wait");
		mvc.perform(get(URL + "get?id=ug1")).andExpect(jsonPath("$.data.account").value("gus"));
	}

	@Test
	void queryPagesPassedUsersAndQueryWaitTheOthers() throws Exception {
		insert(USER, "uq1", "uqt", "a", "A", null, "passed");
		insert(USER, "uq2", "uqt", "b", "B", null, "wait");
		insert(USER, "uq3", "uqt", "c", "C", null, "refused");
		String body = "{'parameters':[{'key':'Q^TENANT_ID_^EQUAL','value':'uqt'}]}";
		// query lists only the passed uq1, and queryWait lists uq2 and uq3, so refused users count
		// among the waiting.
		post(URL + "query", body).andExpect(jsonPath("$.data.dataResult[*].id").value(contains("uq1")));
		post(URL + "queryWait", body).andExpect(jsonPath("$.data.dataResult[*].id").value(contains("uq2", "uq3")));
	}

	@Test
	void approveSetsThePostedStatus() throws Exception {
		insert(USER, "ua1", "t", "a", "A", null, "wait");
		post(URL + "approve", "{'id':'ua1','status':'refused'}");
		assertEquals("refused", status("ua1"));
	}

	@Test
	void approveBatchSetsTheNamedStatusAndRefusesAnUnknownOne() throws Exception {
		insert(USER, "ub1", "t", "a", "A", null, "wait");
		insert(USER, "ub2", "t", "b", "B", null, "wait");
		// Without approveStatus the batch sets passed.
		post(URL + "approveBatch?ids=ub1,ub2", "");
		assertEquals("passed", status("ub2"));
		// An unknown status name is answered with state 6100000.
		post(URL + "approveBatch?approveStatus=BAD&ids=ub1", "").andExpect(jsonPath("$.state").value(6100000));
	}

	@Test
	void removeDeletesUsers() throws Exception {
		insert(USER, "ud1", "t", "a", "A", null, "wait");
		post(URL + "remove?ids=ud1", "");
		assertEquals("0", one("SELECT COUNT(*) FROM IBPS_SAAS_TENANT_USER WHERE ID_ = 'ud1'"));
	}
}
