/*
 * Returns the second colon-separated token of the datasource URL, which defaults to jdbc:h2: when
 * the property is unset.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;

public class DbUtil {
	/** 数据源URL所指的数据库类型，如 jdbc:h2:... 为 h2 */
	public static String getCurDBtype() {
		return AppUtil.getProperty("spring.datasource.url", "jdbc:h2:").split(":")[1];
	}
}
