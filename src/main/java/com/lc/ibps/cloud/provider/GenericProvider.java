/*
 * Shared base for the service providers. It turns an APIRequest into a QueryFilter, wraps lists
 * with their paging, and records exceptions into an APIResult while logging them.
 */
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.utils.QueryFilterUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenericProvider {
	private static final Logger LOGGER = LoggerFactory.getLogger(GenericProvider.class);

	/** 请求参数中 Q^字段^操作 形式的条件，操作缺省为 EQUAL */
	protected QueryFilter getQueryFilter(APIRequest request) {
		// Paging comes from the request page, with defaults, before any condition is added.
		QueryFilter queryFilter = new QueryFilter(QueryFilterUtil.getQueryFilterPage(request.getRequestPage()));
		for (APIRequestParameter parameter : request.getParameters()) {
			// A key such as Q^NAME_^LIKE splits into the prefix Q, the field NAME_ and the
			// operator LIKE.
			String[] key = parameter.getKey().split("\\^");
			// Keys without the Q prefix or without a field part are skipped.
			if (key.length > 1 && "Q".equals(key[0])) {
				// An unknown operator name makes valueOf throw IllegalArgumentException.
				QueryOP op = key.length > 2 ? QueryOP.valueOf(key[2]) : QueryOP.EQUAL;
				queryFilter.addFilterWithRealValue(key[1], parameter.getValue(), parameter.getValue(), op);
			}
		}
		return queryFilter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		// A plain list is reported as a single page holding every row: 7 rows give page 1, size 7,
		// total 7.
		Page page = list instanceof PageList ? ((PageList<T>) list).getPage() : new Page(1, list.size(), list.size());
		return new APIPageList<>(list, page);
	}

	protected void setExceptionResult(APIResult<?> result, int state, String message, Exception e) {
		// The exception is logged with the message before the result is filled, and only the
		// exception's own message goes into cause.
		LOGGER.error(message, e);
		result.setState(state);
		result.setMessage(message);
		result.setCause(e.getMessage());
	}
}
