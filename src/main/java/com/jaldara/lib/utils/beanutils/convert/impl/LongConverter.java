/*
 * Parses String.valueOf(value) as Long, or gives String text; other targets give null. A null
 * value becomes "null" and throws NumberFormatException.
 */
package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

public class LongConverter implements Converter {

	@Override
	public Object convert(@SuppressWarnings("rawtypes") Class clazz, Object value, Map<String, Object> data) {

		if (clazz == String.class) {
			return String.valueOf(value);
		} else if (clazz == long.class || clazz == Long.class) {
			return Long.valueOf(String.valueOf(value));
		} else {
			return null;
		}
	}

}
