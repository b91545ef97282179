/*
 * Tests whether a value holds content. Null, and empty strings, collections, maps or arrays, count
 * as empty.
 */
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class BeanUtils {
	public static boolean isNotEmpty(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof String) {
			return !((String) o).isEmpty();
		}
		if (o instanceof Collection) {
			return !((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return !((Map<?, ?>) o).isEmpty();
		}
		// Any object that is not an array counts as not empty.
		return !o.getClass().isArray() || Array.getLength(o) > 0;
	}
}
