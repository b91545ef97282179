/*
 * Contract found through ServiceLoader by TenantUtil; it returns provider entries as maps.
 */
package com.lc.ibps.base.db.tenant.spi;

import java.util.List;
import java.util.Map;

public interface SpiTenantProviderService {
	/** 租户空间所涉及的服务，每个为 {"providerId": id} */
	List<Map<String, String>> loadProviders();
}
