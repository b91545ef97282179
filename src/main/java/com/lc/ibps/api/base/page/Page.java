/*
 * Immutable paging descriptor holding the one-based page number, the page size and the total row
 * count, shared by queries and paged results.
 */
package com.lc.ibps.api.base.page;

public class Page {
	private final int pageNo;
	private final int pageSize;
	private final int totalCount;

	public Page(int pageNo, int pageSize, int totalCount) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.totalCount = totalCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
