/*
 * Response wrapper that pairs a list of rows with its Page, as built by
 * GenericProvider.getAPIPageList.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.page.Page;

import java.util.List;

public class APIPageList<T> {
	private final List<T> dataResult;
	private final Page pageResult;

	public APIPageList(List<T> dataResult, Page pageResult) {
		this.dataResult = dataResult;
		this.pageResult = pageResult;
	}

	public List<T> getDataResult() {
		return dataResult;
	}

	public Page getPageResult() {
		return pageResult;
	}
}
