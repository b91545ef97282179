/*
 * Request body holding key/value parameters and optional paging. GenericProvider reads keys that
 * start with Q^ as filters, and QueryFilterUtil turns requestPage into a Page.
 */
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.List;

public class APIRequest {
	/**
	 * Starts as an empty list, so the parameters can be iterated even when none are sent.
	 */
	private List<APIRequestParameter> parameters = new ArrayList<>();
	private APIRequestPage requestPage;

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters;
	}

	public APIRequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(APIRequestPage requestPage) {
		this.requestPage = requestPage;
	}
}
