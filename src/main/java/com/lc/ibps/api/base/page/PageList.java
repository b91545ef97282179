/*
 * An ArrayList that holds one page of rows along with the Page describing it, so callers can still
 * use it as a plain list.
 */
package com.lc.ibps.api.base.page;

import java.util.ArrayList;
import java.util.List;

public class PageList<T> extends ArrayList<T> {
	private final Page page;

	public PageList(List<T> list, Page page) {
		super(list);
		this.page = page;
	}

	public Page getPage() {
		return page;
	}
}
