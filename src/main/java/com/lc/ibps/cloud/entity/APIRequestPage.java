/*
 * Requested page number and page size. Either one may be null, in which case QueryFilterUtil uses
 * 1 and 10.
 */
package com.lc.ibps.cloud.entity;

public class APIRequestPage {
	private Integer pageNo;
	private Integer limit;

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
