/*
 * Turns the comma-separated property ibps.tenant.providers (default empty) into a list of
 * one-entry maps keyed providerId, the key TenantSchemaUtil.create reads.
 */
package com.lc.ibps.saas.spi;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.spi.SpiTenantProviderService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** 租户空间所涉及的服务：配置项 ibps.tenant.providers 所列 */
public class TenantProviderService implements SpiTenantProviderService {
	@Override
	public List<Map<String, String>> loadProviders() {
		return Arrays.stream(AppUtil.getProperty("ibps.tenant.providers", "").split(","))
				.filter(id -> !id.isBlank())
				.map(id -> Collections.singletonMap("providerId", id.trim()))
				.collect(Collectors.toList());
	}
}
