/*
 * Contract with two parse methods: one takes a single object, the other takes an object together
 * with an annotation group name.
 */
package com.jaldara.lib.view.annotation.parser;

public interface AnnotationParser {

    void parse(Object object);

    void parse(Object viewGroup,final String annotationGroup);

}
