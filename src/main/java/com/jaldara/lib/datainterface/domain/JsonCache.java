/*
 * Contract for objects that convert to and from JSON and can match other objects.
 */
package com.jaldara.lib.datainterface.domain;

import org.json.JSONObject;

public interface JsonCache {
	JSONObject toJson();
	Object fromJson(JSONObject jsonObject);
	boolean match(Object obj);
	Object getObj();
}
