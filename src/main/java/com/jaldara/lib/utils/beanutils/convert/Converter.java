/*
 * Turns value into type clazz; data carries optional settings or null.
 */
package com.jaldara.lib.utils.beanutils.convert;

import java.util.Map;

public interface Converter {

	Object convert(@SuppressWarnings("rawtypes") Class clazz, Object value, Map<String, Object> data);
}
