/*
 * Returns the value of the first parameter whose key equals the given key exactly, or null when no
 * key matches.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;

public class RequestUtil {
	public static String getString(APIRequest request, String key) {
		for (APIRequestParameter parameter : request.getParameters()) {
			if (key.equals(parameter.getKey())) {
				return parameter.getValue();
			}
		}
		return null;
	}
}
