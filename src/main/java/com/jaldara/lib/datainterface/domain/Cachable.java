/*
 * Marks methods with a boolean flag that is true unless set, and is kept at runtime so reflection
 * can read it.
 */
package com.jaldara.lib.datainterface.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Cachable {
    boolean value() default true;
}
