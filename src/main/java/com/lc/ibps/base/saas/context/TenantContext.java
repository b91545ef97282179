/*
 * Per-thread tenant state. set stores the tenant id, data source alias, admin flag and tenant list
 * together, and the getters read them back on the same thread. The values stay on the thread until
 * clear removes them all, the ignore flag included.
 */
package com.lc.ibps.base.saas.context;

/** 当前请求的租户上下文，由登录过滤器设置 */
public class TenantContext {
	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();
	private static final ThreadLocal<String> TENANT_DS_ALIAS = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> TENANT_ADMIN = new ThreadLocal<>();
	private static final ThreadLocal<Object> TENANTS = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<>();

	/**
	 * Leaves the ignore flag as it is.
	 */
	public static void set(String tenantId, String tenantDsAlias, boolean tenantAdmin, Object tenants) {
		TENANT_ID.set(tenantId);
		TENANT_DS_ALIAS.set(tenantDsAlias);
		TENANT_ADMIN.set(tenantAdmin);
		TENANTS.set(tenants);
	}

	public static void clear() {
		TENANT_ID.remove();
		TENANT_DS_ALIAS.remove();
		TENANT_ADMIN.remove();
		TENANTS.remove();
		IGNORE.remove();
	}

	/**
	 * True whenever no tenant id is set, including before set is called and after clear.
	 */
	public static boolean isPortalUser() {
		return TENANT_ID.get() == null;
	}

	/**
	 * False when the flag is unset.
	 */
	public static boolean isTenantAdmin() {
		return Boolean.TRUE.equals(TENANT_ADMIN.get());
	}

	public static Object getTenants() {
		return TENANTS.get();
	}

	public static String getTenantDsAlias() {
		return TENANT_DS_ALIAS.get();
	}

	public static void ignore() {
		IGNORE.set(true);
	}

	public static void clearIgnore() {
		IGNORE.remove();
	}
}
