/*
 * Exposes the injected string Redis template through a static field, which stays null until Spring
 * creates this bean.
 */
package com.lc.ibps.cloud.redis.utils;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisUtil {
	public static StringRedisTemplate redisTemplateString;

	public RedisUtil(StringRedisTemplate stringRedisTemplate) {
		redisTemplateString = stringRedisTemplate;
	}
}
