/*
 * Callback that decides which getters findAllProperties keeps as properties.
 */
package com.jaldara.lib.utils.beanutils;

import java.lang.reflect.Method;

public interface BeanUtilsHandler {

	public boolean confim(Method method);
}
