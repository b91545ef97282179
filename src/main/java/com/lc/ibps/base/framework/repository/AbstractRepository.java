/*
 * Generic single-table repository over JdbcTemplate. A subclass names the table, the bean class
 * and the columns, and every read, insert and update is built from that one column list. save
 * chooses between insert and update by reading the row first.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.StringUtils;

/** 单表仓库：列 X_Y_ 对应属性 xY，ID_ 为主键 */
public abstract class AbstractRepository<T> {
	@Resource
	protected JdbcTemplate jdbcTemplate;

	private final String table;
	private final List<String> columns;
	protected final RowMapper<T> rowMapper;

	protected AbstractRepository(String table, Class<T> type, String... columns) {
		this.table = table;
		this.columns = Arrays.asList(columns);
		// Each listed column is read as a string and set on a new instance under the property name
		// that property derives from it.
		this.rowMapper = (rs, rowNum) -> {
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(BeanUtils.instantiateClass(type));
			for (String column : columns) {
				bean.setPropertyValue(property(column), rs.getString(column));
			}
			return type.cast(bean.getWrappedInstance());
		};
	}

	private static String property(String column) {
		StringBuilder property = new StringBuilder();
		// Lowercases the column, splits it on underscores and capitalizes each part after the
		// first. TENANT_ID_ becomes tenantId and ID_ becomes id, because split drops the trailing
		// empty part.
		for (String part : column.toLowerCase().split("_")) {
			property.append(property.length() == 0 ? part : StringUtils.capitalize(part));
		}
		return property.toString();
	}

	/** 一页数据及其总数 */
	public List<T> query(QueryFilter queryFilter) {
		String where = queryFilter.getWhereSql();
		Page page = queryFilter.getPage();
		// Copies the filter's arguments, so the paging values added below leave the filter's own
		// list unchanged.
		List<Object> args = new ArrayList<>(queryFilter.getArgs());
		// The count uses the same where clause and arguments, before LIMIT and OFFSET are
		// appended.
		Integer total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + where, Integer.class, args.toArray());
		args.add(page.getPageSize());
		// The offset assumes one-based pages: page 3 of size 10 skips 20 rows.
		args.add((page.getPageNo() - 1) * page.getPageSize());
		List<T> list = jdbcTemplate.query("SELECT * FROM " + table + where + " ORDER BY ID_ LIMIT ? OFFSET ?", rowMapper, args.toArray());
		return new PageList<>(list, new Page(page.getPageNo(), page.getPageSize(), total));
	}

	public T get(String id) {
		return findOne("ID_ = ?", id);
	}

	protected T findOne(String where, Object... args) {
		List<T> list = find(where, args);
		// Rows come back ordered by ID_, so the first one has the lowest id; the result is null
		// when nothing matches.
		return list.isEmpty() ? null : list.get(0);
	}

	protected List<T> find(String where, Object... args) {
		return jdbcTemplate.query("SELECT * FROM " + table + " WHERE " + where + " ORDER BY ID_", rowMapper, args);
	}

	protected int count(String where, Object... args) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + where, Integer.class, args);
	}

	public void create(T po) {
		// One placeholder per column, bound in column order by values.
		String marks = String.join(",", Collections.nCopies(columns.size(), "?"));
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(",", columns) + ") VALUES (" + marks + ")", values(po).toArray());
	}

	/** 没有该ID的行时新增（ID为空时生成），否则更新 */
	public void save(T po) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		String id = (String) bean.getPropertyValue("id");
		// A blank id is replaced with a generated one and written back to the bean, so the caller
		// sees the new id.
		if (!StringUtils.hasText(id)) {
			bean.setPropertyValue("id", id = UniqueIdUtil.getId());
		}
		// No row with this id means all columns are inserted.
		if (get(id) == null) {
			create(po);
			return;
		}
		List<Object> args = values(po);
		args.add(id);
		String sets = columns.stream().map(column -> column + " = ?").collect(Collectors.joining(","));
		// The update sets every column, ID_ included, and the id appended last binds the WHERE
		// clause.
		jdbcTemplate.update("UPDATE " + table + " SET " + sets + " WHERE ID_ = ?", args.toArray());
	}

	public void updateColumn(String column, String value, String... ids) {
		for (String id : ids) {
			jdbcTemplate.update("UPDATE " + table + " SET " + column + " = ? WHERE ID_ = ?", value, id);
		}
	}

	public void deleteByIds(String... ids) {
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ = ?", id);
		}
	}

	private List<Object> values(T po) {
		// Reads the property behind each column in column order, matching the INSERT and UPDATE
		// placeholders.
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		return columns.stream().map(column -> bean.getPropertyValue(property(column))).collect(Collectors.toList());
	}
}
