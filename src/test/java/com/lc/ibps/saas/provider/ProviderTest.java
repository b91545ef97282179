/*
 * Gives the provider tests a booted application whose H2 database stays open for the JVM's
 * lifetime, plus helpers to post JSON with headers, read one SQL value and insert a raw row;
 * nothing here rolls rows back, so they persist across tests and each test keeps to its own ids.
 */
package com.lc.ibps.saas.provider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** The service on an in-memory database, called over MockMvc; JSON may use ' for ". */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:saas;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
abstract class ProviderTest {
	@Autowired
	MockMvc mvc;
	@Autowired
	JdbcTemplate jdbc;

	/** headers: name, value, name, value... */
	ResultActions post(String url, String json, String... headers) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"'));
		// Headers must come in name/value pairs, because an odd count makes headers[i + 1] read
		// past the array end.
		for (int i = 0; i < headers.length; i += 2) {
			request.header(headers[i], headers[i + 1]);
		}
		return mvc.perform(request);
	}

	String one(String sql, Object... args) {
		return jdbc.queryForObject(sql, String.class, args);
	}

	void insert(String table, Object... values) {
		// Builds one question mark per value, so four values give (?,?,?,?); values must follow
		// the table's column order, and at least one is needed because repeat rejects a negative
		// count.
		jdbc.update("INSERT INTO " + table + " VALUES (" + "?,".repeat(values.length - 1) + "?)", values);
	}
}
