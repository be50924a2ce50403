package com.jaldara.lib.view.annotation;

/**
 * 接口注解
 * 获取bundle 属性值
 *
 */
public interface BundleInjectable {

	/**
	 * Returns the value supplied for bundle injection.
	 */
	Object getValue();
}
