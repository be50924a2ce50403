package com.jaldara.lib.config;

import java.util.Map;

/**
 * A source of settings that MzwConfig publishes: it loads them in init() and stores changes.
 */
public interface Configuration {

	void save(String key, Object value);

	void init();

	/**
	 * Every setting this source holds, by key, once init has loaded them.
	 */
	Map<String, ?> getAll();
}
