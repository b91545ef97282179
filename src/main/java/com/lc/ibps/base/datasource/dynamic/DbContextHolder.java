/*
 * Keeps a data source alias and a database type per thread. setDefaultDataSource resets only the
 * alias and leaves any type set earlier in place.
 */
package com.lc.ibps.base.datasource.dynamic;

/** 当前数据源别名与类型；只有一个数据源，不据此切换 */
public class DbContextHolder {
	public static final String DEFAULT_DATASOURCE = "dataSourceDefault";
	private static final ThreadLocal<String> ALIAS = new ThreadLocal<>();
	private static final ThreadLocal<String> DB_TYPE = new ThreadLocal<>();

	public static void setDefaultDataSource() {
		ALIAS.set(DEFAULT_DATASOURCE);
	}

	public static void setDataSource(String alias, String dbType) {
		ALIAS.set(alias);
		DB_TYPE.set(dbType);
	}
}
