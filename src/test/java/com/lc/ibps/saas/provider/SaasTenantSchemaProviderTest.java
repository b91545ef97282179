/*
 * Seeds space rows and real H2 schemas, then checks that the space endpoints create, drop, delete,
 * count and list them. A schema's name is the upper-cased provider id with hyphens turned into
 * underscores, then an underscore and the upper-cased tenant id, as the schemaExists checks show.
 */
package com.lc.ibps.saas.provider;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

/** Jobs of tenant spaces, on /saas/tenant/schema and /saas/tenant. */
class SaasTenantSchemaProviderTest extends ProviderTest {
	private static final String URL = "/saas/tenant/schema/";
	private static final String SCHEMA = "IBPS_SAAS_TENANT_SCHEMA";
	private static final String OAUTH = "ibps-oauthserver-provider";

	/**
	 * Space list of one tenant as provider-and-status pairs sorted by provider, e.g. "p created,
	 * q-1 created"; null when the tenant has no rows.
	 */
	private String spaces(String tenantId) {
		return one("SELECT LISTAGG(PROVIDER_ID_ || ' ' || SCHEMA_STATUS_, ', ') WITHIN GROUP (ORDER BY PROVIDER_ID_) FROM IBPS_SAAS_TENANT_SCHEMA WHERE TENANT_ID_ = ?", tenantId);
	}

	private boolean schemaExists(String name) {
		// H2 keeps unquoted names in upper case, so callers pass upper-case names.
		return !"0".equals(one("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?", name));
	}

	/** a created space of provider p for tenantId, with its schema */
	private void createdSpace(String id, String tenantId) {
		insert(SCHEMA, id, tenantId, "p", "a", "created");
		// Unquoted, so H2 creates P_ plus the upper-cased tenant id, e.g. P_SDT for sdt.
		jdbc.execute("CREATE SCHEMA P_" + tenantId);
	}

	@Test
	void tenantCreateSchemaAndDropSchemaMakeAndDropASpacePerProvider() throws Exception {
		// One call gives tenant ts1 a created space for each of the oauth and platform providers.
		post("/saas/tenant/createSchema?ids=ts1", "").andExpect(jsonPath("$.state").value(200));
		assertEquals("ibps-oauthserver-provider created, ibps-platform-provider created", spaces("ts1"));
		// ibps-platform-provider for tenant ts1 becomes schema IBPS_PLATFORM_PROVIDER_TS1.
		assertEquals(true, schemaExists("IBPS_PLATFORM_PROVIDER_TS1"));
		// Dropping keeps both space rows, back in status wait, and removes the schema.
		post("/saas/tenant/dropSchema?ids=ts1", "").andExpect(jsonPath("$.state").value(200));
		assertEquals("ibps-oauthserver-provider wait, ibps-platform-provider wait", spaces("ts1"));
		assertEquals(false, schemaExists("IBPS_PLATFORM_PROVIDER_TS1"));
	}

	@Test
	void createdIsTrueForACreatedSpaceOfThatProviderOnly() throws Exception {
		insert(SCHEMA, "cr1", "crt", "p", "a", "created");
		insert(SCHEMA, "cr2", "crt", "q", "a", "wait");
		// True needs both the matching provider and the created status; q exists but waits.
		mvc.perform(get("/saas/tenant/created?id=crt&providerId=p")).andExpect(jsonPath("$.data").value(true));
		mvc.perform(get("/saas/tenant/created?id=crt&providerId=q")).andExpect(jsonPath("$.data").value(false));
	}

	@Test
	void findAllPassedListsPassedTenantsWithACreatedOauthSpace() throws Exception {
		insert("IBPS_SAAS_TENANT", "fp1", "Fp", null, "passed");
		insert("IBPS_SAAS_TENANT", "fp2", "Fp", null, "wait");
		insert(SCHEMA, "fps1", "fp1", OAUTH, "a", "created");
		insert(SCHEMA, "fps2", "fp2", OAUTH, "a", "created");
		// fp2 has a created oauth space but is not passed, so only fp1 is listed; the name filter
		// narrows the list to this test's rows, since tenants from other tests may appear.
		mvc.perform(get("/saas/tenant/findAllPassed")).andExpect(jsonPath("$.data[?(@.name == 'Fp')].id").value(contains("fp1")));
	}

	@Test
	void queryLeavesOutTheOauthSpaces() throws Exception {
		insert(SCHEMA, "sq1", "sqt", OAUTH, "a", "wait");
		insert(SCHEMA, "sq2", "sqt", "p", "a", "wait");
		// The oauth space sq1 is left out, leaving only sq2.
		post(URL + "query", "{'parameters':[{'key':'Q^TENANT_ID_','value':'sqt'}]}").andExpect(jsonPath("$.data.dataResult[*].id").value(contains("sq2")));
	}

	@Test
	void findTenantSchemaListsAPlaceholderForEachProviderWithoutASpace() throws Exception {
		insert(SCHEMA, "fs1", "fst", "ibps-platform-provider", "a", "created");
		// Tenant fst has only a platform space, so the single entry returned is for the oauth
		// provider, with alias Unknown and status wait.
		post(URL + "findTenantSchema", "{'parameters':[{'key':'tenantId','value':'fst'}]}")
				.andExpect(jsonPath("$.data[*].providerId").value(contains(OAUTH)))
				.andExpect(jsonPath("$.data[0].dsAlias").value("Unknown"))
				.andExpect(jsonPath("$.data[0].schemaStatus").value("wait"));
		// A request without a tenantId parameter is answered with state 6100000.
		post(URL + "findTenantSchema", "{}").andExpect(jsonPath("$.state").value(6100000));
	}

	@Test
	void getReadsOneSpace() throws Exception {
		insert(SCHEMA, "sg1", "sgt", "p", "a", "wait");
		mvc.perform(get(URL + "get?id=sg1")).andExpect(jsonPath("$.data.tenantId").value("sgt"));
	}

	@Test
	void saveStoresASpace() throws Exception {
		post(URL + "save", "{'id':'ss1','tenantId':'sst','providerId':'p','dsAlias':'a','schemaStatus':'wait'}").andExpect(jsonPath("$.state").value(200));
		assertEquals("p wait", spaces("sst"));
	}

	@Test
	void createSchemaMakesTheSpaceOfEachBuilder() throws Exception {
		insert(SCHEMA, "sc1", "sct", "p", "Unknown", "wait");
		// The p builder updates the existing row sc1 to alias ds1 and status created rather than
		// adding a row, while q-1, which has no row, gets a new one; q-1 with tenant sct gives
		// schema Q_1_SCT.
		post(URL + "createSchema", "[{'tenantId':'sct','providerId':'p','dsAlias':'ds1'},{'tenantId':'sct','providerId':'q-1','dsAlias':'ds1'}]")
				.andExpect(jsonPath("$.state").value(200));
		assertEquals("p created, q-1 created", spaces("sct"));
		assertEquals("ds1", one("SELECT DS_ALIAS_ FROM IBPS_SAAS_TENANT_SCHEMA WHERE ID_ = 'sc1'"));
		assertEquals(true, schemaExists("Q_1_SCT"));
	}

	@Test
	void dropSchemaDropsTheSchemaAndKeepsTheSpaceWaiting() throws Exception {
		createdSpace("sd1", "sdt");
		post(URL + "dropSchema?ids=sd1", "").andExpect(jsonPath("$.state").value(200));
		// Unlike remove and delete, the row stays, back in status wait.
		assertEquals("p wait", spaces("sdt"));
		assertEquals(false, schemaExists("P_SDT"));
	}

	@Test
	void removeDropsTheSchemaAndDeletesTheSpace() throws Exception {
		createdSpace("sr1", "srt");
		post(URL + "remove?ids=sr1", "").andExpect(jsonPath("$.state").value(200));
		// spaces gives null once the tenant has no rows left.
		assertEquals(null, spaces("srt"));
		assertEquals(false, schemaExists("P_SRT"));
	}

	@Test
	void deleteDeletesTheSpaceOnly() throws Exception {
		createdSpace("sx1", "sxt");
		post(URL + "delete?ids=sx1", "").andExpect(jsonPath("$.state").value(200));
		assertEquals(null, spaces("sxt"));
		// Only the row goes; the schema is left in place.
		assertEquals(true, schemaExists("P_SXT"));
	}

	@Test
	void countByProvidrAndDsAliasCountsTheSpacesOfAProviderOnAnAlias() throws Exception {
		insert(SCHEMA, "cn1", "t1", "cnp", "cna", "wait");
		insert(SCHEMA, "cn2", "t2", "cnp", "cna", "created");
		insert(SCHEMA, "cn3", "t3", "cnp", "other", "created");
		// cn1 and cn2 both count whatever their status; cn3 is on another alias.
		mvc.perform(get(URL + "countByProvidrAndDsAlias?providerId=cnp&alias=cna")).andExpect(jsonPath("$.data").value(2));
	}
}
