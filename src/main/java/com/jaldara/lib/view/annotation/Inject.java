/*
 * Type annotation kept at runtime for reflective reading; types is a required int array with no
 * default.
 */
package com.jaldara.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口注解
 * 注入bundle data
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Inject {

	int[] types();
}
