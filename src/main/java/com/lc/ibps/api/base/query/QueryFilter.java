/*
 * Collects SQL conditions and their bind arguments for a paged query. getWhereSql joins the
 * conditions with AND, and getArgs lists the arguments in the same order, so the two must be used
 * together.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.api.base.page.Page;

import java.util.ArrayList;
import java.util.List;

public class QueryFilter {
	private final Page page;
	private final List<String> conditions = new ArrayList<>();
	private final List<Object> args = new ArrayList<>();

	public QueryFilter(Page page) {
		this.page = page;
	}

	public void addFilterWithRealValue(String field, Object value, Object realValue, QueryOP op) {
		// Non-word characters are stripped from the field name, so NAME_; becomes NAME_, and the
		// condition is built from realValue.
		conditions.add(op.toSql(field.replaceAll("\\W", ""), realValue, args));
	}

	public Page getPage() {
		return page;
	}

	public String getWhereSql() {
		return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
	}

	public List<Object> getArgs() {
		return args;
	}
}
