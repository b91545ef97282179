/*
 * Loads the first SpiTenantProviderService registered with ServiceLoader and throws
 * NoSuchElementException when none is registered.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.db.tenant.spi.SpiTenantProviderService;

import java.util.ServiceLoader;

public class TenantUtil {
	public static class SpiTenantProviderUtil {
		public static SpiTenantProviderService load() {
			return ServiceLoader.load(SpiTenantProviderService.class).findFirst().orElseThrow();
		}
	}
}
