/*
 * Static registry mapping negative keys to annotation parsers. parse uses only the INJECT parser,
 * printing and then swallowing any Throwable it raises. BUNDLE has no parser registered, so
 * getParser(BUNDLE) returns null.
 */
package com.jaldara.lib.view.annotation;

import android.util.SparseArray;

import com.jaldara.lib.view.annotation.parser.AnnotationParser;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationInjectParser;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;

/**
 * Annotation Manager
 *
 */
public class AnnotationManager {

	public static final int VIEW = -1;
	public static final int BUNDLE = -2;
	public static final int INJECT = -3;

	private static final SparseArray<AnnotationParser> PARSER = new SparseArray<AnnotationParser>();
	static {

		PARSER.put(VIEW, new AnnotationViewParser());

		PARSER.put(INJECT, new AnnotationInjectParser());
	}

	public static void parse(Object target) {

		try {
			AnnotationParser parser = getParser(INJECT);
			parser.parse(target);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public static AnnotationParser getParser(final int key) {
		return PARSER.get(key);
	}
}
