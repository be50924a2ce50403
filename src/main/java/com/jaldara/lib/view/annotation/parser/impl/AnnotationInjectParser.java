package com.jaldara.lib.view.annotation.parser.impl;

import com.jaldara.lib.view.annotation.AnnotationManager;
import com.jaldara.lib.view.annotation.Inject;
import com.jaldara.lib.view.annotation.parser.AnnotationParser;

/**
 * Reads the {@link Inject} annotation of the target's class and runs the parsers of
 * {@link AnnotationManager} that it lists; a type without a parser is skipped.
 */
public class AnnotationInjectParser implements AnnotationParser {

	@Override
	public void parse(Object object) {
		Inject inject = object.getClass().getAnnotation(Inject.class);
		// A class without @Inject is left untouched.
		if (inject == null) {
			return;
		}
		for (int type : inject.types()) {
			AnnotationParser parser = AnnotationManager.getParser(type);
			// Skipping itself stops recursion when an Inject type maps back to this parser.
			if (parser != null && parser != this) {
				parser.parse(object);
			}
		}
	}

	@Override
	public void parse(Object viewGroup, String annotationGroup) {
		// Groups are ignored, so every listed parser runs.
		parse(viewGroup);
	}
}
