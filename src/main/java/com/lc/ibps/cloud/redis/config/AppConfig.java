/*
 * Builds Redis keys prefixed with the application name: name app, key user and suffix 42 give
 * app:user:42.
 */
package com.lc.ibps.cloud.redis.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AppConfig {
	@Value("${spring.application.name}")
	private String id;

	public String getId() {
		return id;
	}

	public String getRedisKey(String key, String suffix) {
		return id + ":" + key + ":" + suffix;
	}
}
