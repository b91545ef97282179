/*
 * Holds a per-thread super flag. isSuper returns false until setSuper(true) is called, and again
 * after clear.
 */
package com.lc.ibps.base.web.context;

/** 当前用户上下文，由登录过滤器设置 */
public class ContextUtil {
	private static final ThreadLocal<Boolean> SUPER = new ThreadLocal<>();

	public static void setSuper(boolean isSuper) {
		SUPER.set(isSuper);
	}

	public static void clear() {
		SUPER.remove();
	}

	public static boolean isSuper() {
		return Boolean.TRUE.equals(SUPER.get());
	}
}
