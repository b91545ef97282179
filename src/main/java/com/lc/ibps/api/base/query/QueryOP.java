/*
 * Comparison operators that each render one SQL condition on a field and push its bind values into
 * a shared argument list.
 */
package com.lc.ibps.api.base.query;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum QueryOP {
	EQUAL("= ?"), NOT_EQUAL("<> ?"), LIKE("LIKE ?"), NOTIN("NOT IN ");

	private final String sql;

	QueryOP(String sql) {
		this.sql = sql;
	}

	/** 条件SQL，参数加入args */
	public String toSql(String field, Object value, List<Object> args) {
		// NOTIN splits the value on commas: "a,b,c" adds a, b and c as arguments and yields field
		// NOT IN (?,?,?).
		if (this == NOTIN) {
			List<String> values = Arrays.asList(String.valueOf(value).split(","));
			args.addAll(values);
			return field + " " + sql + "(" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
		}
		// LIKE wraps the value as %value%, so it matches any substring.
		args.add(this == LIKE ? "%" + value + "%" : value);
		return field + " " + sql;
	}
}
