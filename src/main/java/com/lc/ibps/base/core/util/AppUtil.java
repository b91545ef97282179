/*
 * Keeps the Spring application context in a static field once Spring calls setApplicationContext,
 * letting static code read environment properties and fetch beans; calling either getter before
 * that dereferences a null field.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
