/*
 * Turns requested paging into a Page. It defaults to page 1 of size 10 when the request page, or
 * either of its fields, is missing, and the total starts at 0.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.cloud.entity.APIRequestPage;

public class QueryFilterUtil {
	public static Page getQueryFilterPage(APIRequestPage requestPage) {
		if (requestPage == null) {
			return new Page(1, 10, 0);
		}
		return new Page(requestPage.getPageNo() == null ? 1 : requestPage.getPageNo(), requestPage.getLimit() == null ? 10 : requestPage.getLimit(), 0);
	}
}
