/*
 * Contract of the JSON cache store: string keys mapped to lists of JsonCache records, with
 * Context-based path and root lookup, plus remove, set, filtered get, match test and push-to-front
 * operations.
 */
package com.jaldara.lib.datainterface.cache.json;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.JsonCache;

import java.util.List;

import org.json.JSONObject;

public interface JsonType {
	/**
	 * A key name for the cache store, interned.
	 */
	public static final String evaluationGame = "evaluationGame".intern();// 测评过的游戏

	public String getJsonPath(Context context);

	public JSONObject getJson(Context context);

	public void removeCacheObject(Context context, String key, JsonCache obj);

	public void setCacheObject(Context context, String key, JsonCache obj);

	public List<Object> getCacheObjects(Context context, String key, JsonCache obj);

	public boolean isMatch(Context context, String key, JsonCache obj);

	public void pushCacheObject(Context context, String key, JsonCache obj, boolean replace);
}
