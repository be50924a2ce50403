package com.jaldara.sdk.analytics.v2.parser.impl;

import com.jaldara.sdk.analytics.v2.domain.LogEvent;
import com.jaldara.sdk.analytics.v2.parser.LogParser;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the parsers that write an event as one line of separated columns: collects the
 * event's @LogEvent fields, of its class and its superclasses, by column index.
 */
public abstract class SplitLogParser implements LogParser {

	public static class Entry {
		private Object value;

		public Entry(Object value) {
			this.value = value;
		}

		/** The column's text; an unset column is empty. */
		public Object getValue() {
			return value == null ? "" : value;
		}
	}

	protected HashMap<Integer, Entry> collectEntry(Object logData) {
		HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();
		// Walks from the event's class up to Object. Superclass fields are read last, so one whose
		// index is already taken replaces the subclass's entry.
		for (Class<?> type = logData.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				LogEvent column = field.getAnnotation(LogEvent.class);
				if (column == null) {
					continue;
				}
				// The columns are private fields of the event classes.
				field.setAccessible(true);
				try {
					entries.put(column.value(), new Entry(field.get(logData)));
				} catch (IllegalAccessException e) {
					// Rethrown unchecked so that no line is written with a column missing.
					throw new IllegalStateException(e);
				}
			}
		}
		return entries;
	}
}
