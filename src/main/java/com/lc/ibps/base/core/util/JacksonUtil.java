/*
 * Converts objects to JSON and JSON arrays to typed lists through one shared mapper. Jackson's
 * checked processing errors are rethrown as IllegalArgumentException, so callers need not declare
 * them.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class JacksonUtil {
	/**
	 * Unknown JSON properties are ignored instead of failing the read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	public static String toJsonString(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> List<T> getDTOList(String json, Class<T> type) {
		try {
			// The collection type makes each element a T rather than a generic map.
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
