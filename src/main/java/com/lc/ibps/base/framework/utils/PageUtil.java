/*
 * Cuts one page out of a full in-memory list and pairs it with a Page that records the given
 * total.
 */
package com.lc.ibps.base.framework.utils;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;

import java.util.List;

public class PageUtil {
	public static <T> PageList<T> buildList(List<T> list, int pageNo, int pageSize, int total) {
		// Both ends are clamped to the list size. With 25 items and pages of 10, page 3 gives
		// items 20 to 24 and page 4 gives an empty page.
		int from = Math.min((pageNo - 1) * pageSize, list.size());
		return new PageList<>(list.subList(from, Math.min(from + pageSize, list.size())), new Page(pageNo, pageSize, total));
	}
}
