/*
 * Field annotation kept at runtime so reflection can read it; name is required, having no default.
 */
package com.jaldara.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性注解
 * 注入某些数据
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BundleInject {

	String name();
}
