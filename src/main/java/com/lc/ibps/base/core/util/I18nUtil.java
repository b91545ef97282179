/*
 * Looks up a message for the current locale and falls back to the key itself when no message is
 * defined.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

public class I18nUtil {
	public static String getMessage(String key) {
		return AppUtil.getBean(MessageSource.class).getMessage(key, null, key, LocaleContextHolder.getLocale());
	}
}
