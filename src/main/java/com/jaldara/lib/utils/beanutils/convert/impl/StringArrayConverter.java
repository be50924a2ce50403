package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.util.Map;

/**
 * Turns the texts XMLWorker collects for an array property (an Object[]) into a String[]; a single
 * value becomes a one-element array.
 */
public class StringArrayConverter implements Converter {

	@Override
	public Object convert(@SuppressWarnings("rawtypes") Class clazz, Object value, Map<String, Object> data) {
		if (value == null) {
			return null;
		}
		// A lone value is wrapped, so "a" becomes {"a"}, and {1, "b"} becomes {"1", "b"}.
		Object[] items = value instanceof Object[] ? (Object[]) value : new Object[] { value };
		String[] result = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			// null elements stay null instead of turning into "null".
			result[i] = items[i] == null ? null : String.valueOf(items[i]);
		}
		return result;
	}
}
