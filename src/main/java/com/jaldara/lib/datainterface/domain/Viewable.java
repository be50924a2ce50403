/*
 * A runtime-retained field annotation: each use must give a tag, while its type falls back to
 * AttrType.TEXT.
 */
package com.jaldara.lib.datainterface.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Viewable {
    AttrType type() default AttrType.TEXT;
    String tag();
}
