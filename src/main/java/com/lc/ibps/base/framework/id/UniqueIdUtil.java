/*
 * Issues string IDs from one shared atomic counter seeded with the startup milliseconds times
 * 1000; each call takes the next value, even when calls run concurrently.
 */
package com.lc.ibps.base.framework.id;

import java.util.concurrent.atomic.AtomicLong;

public class UniqueIdUtil {
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(SEQUENCE.incrementAndGet());
	}
}
