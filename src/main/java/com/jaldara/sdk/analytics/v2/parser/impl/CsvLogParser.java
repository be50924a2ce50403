/*
 * Turns logData into one line: the values of the entries under keys 0, 1, 2 and so on, joined by
 * the control character \1 and ending with a newline.
 */
package com.jaldara.sdk.analytics.v2.parser.impl;

import java.util.HashMap;

public class CsvLogParser extends SplitLogParser {

	@Override
	public String parse(Object logData) {
		HashMap<Integer, Entry> entries = this.collectEntry(logData);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < entries.size(); i++) {
			Entry entry = entries.get(i);
			sb.append(entry.getValue()).append("\1");
		}
		// Drops the separator left after the last value.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("\n");
		return sb.toString();
	}
}
