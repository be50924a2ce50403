/*
 * Keeps one JSON object, loaded from a file, that maps string keys to arrays of records, and
 * rewrites the whole file after every change. Each public method loads the root lazily through
 * getJson, which falls back to cache.json under the app cache dir when no path was given. The
 * passed JsonCache converts each element with fromJson and decides with match whether it
 * corresponds to obj, so one object serves as both query and new value. Mutations patch or rebuild
 * the array in memory, then call saveToCacheFile.
 */
package com.jaldara.lib.datainterface.cache.json;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.JsonCache;
import com.jaldara.lib.utils.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheControler implements JsonType {
	private static final String cacheJson = "cache.json";
	/**
	 * In-memory copy; once loaded, reads come from here and the file is not read again.
	 */
	private JSONObject rootJson = null;
	private String JsonPath = null;

	public JsonCacheControler(String path) {
		JsonPath = path;
		rootJson = JsonUtil.file2Json(JsonPath);
	}

	/**
	 * The shared instance comes from the no-argument constructor, so its path and root stay null
	 * until a method is first called with a Context.
	 */
	public static JsonCacheControler getInstance() {
		return SingletonHolder.instance;
	}

	public String getJsonPath(Context context) {
		if (JsonPath != null) return JsonPath;
		else {
			JsonPath = CommonUtil.getCacheDir(context) + File.separator + cacheJson;
			return JsonPath;
		}
	}

	/**
	 * file2Json yields an empty object for a missing or empty file, but null for content that does
	 * not parse; the callers return early on null.
	 */
	public JSONObject getJson(Context context) {
		if (rootJson != null) return rootJson;
		if (JsonPath == null) {
			getJsonPath(context);
		}
		rootJson = JsonUtil.file2Json(JsonPath);
		return rootJson;
	}

	public void removeCacheObject(Context context, String key, JsonCache obj) {
		if (rootJson == null) {
			getJson(context);
		}
		if (rootJson == null) return;
		JSONArray ja = rootJson.optJSONArray(key);
		if (ja != null) {
			try {
				// The array is copied into a list so matches can be dropped through the iterator,
				// then rebuilt and stored under the key.
				List<Object> l = JsonUtil.toList(ja);
				for (Iterator<Object> it = l.iterator(); it.hasNext();) {
					JSONObject jo = (JSONObject) it.next();
					if (obj.match(obj.fromJson(jo))) {
						it.remove();
					}
				}
				JSONArray rebuilt = new JSONArray(l);
				rootJson.put(key, rebuilt);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The file is rewritten even when the key had no array.
		saveToCacheFile(JsonPath, rootJson.toString());
	}

	public void setCacheObject(Context context, String key, JsonCache obj) {
		if (rootJson == null) {
			getJson(context);
		}
		if (rootJson == null) return;
		JSONArray ja = rootJson.optJSONArray(key);
		try {
			if (ja != null) {
				boolean replace = false;
				// Every matching element is overwritten, not only the first; the new record is
				// appended only if none matched.
				for (int i = 0; i < ja.length(); i++) {
					if (obj.match(obj.fromJson(ja.getJSONObject(i)))) {
						ja.put(i, obj.toJson());
						replace = true;
					}
				}
				if (!replace) {// no replace add it;
					ja.put(obj.toJson());
				}
			} else {
				ja = new JSONArray();
				ja.put(obj.toJson());
				rootJson.put(key, ja);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		saveToCacheFile(JsonPath, rootJson.toString());
	}

	public List<Object> getCacheObjects(Context context, String key, JsonCache obj) {
		if (rootJson == null) {
			getJson(context);
		}
		if (rootJson == null) return null;
		try {
			// getJSONArray throws for a missing key or non-array value, so this returns null,
			// while isMatch returns false in the same case.
			JSONArray jlist = rootJson.getJSONArray(key);
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < jlist.length(); i++) {
				JsonCache m = (JsonCache) obj.fromJson(jlist.getJSONObject(i));
				if (obj.match(m)) {
					list.add(m);
				}
			}
			return list;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isMatch(Context context, String key, JsonCache obj) {
		if (rootJson == null) {
			getJson(context);
		}
		if (rootJson == null) return false;
		try {
			JSONArray jlist = rootJson.getJSONArray(key);
			for (int i = 0; i < jlist.length(); i++) {
				JsonCache m = (JsonCache) obj.fromJson(jlist.getJSONObject(i));
				if (obj.match(m)) {
					return true;
				}
			}
		}
		catch (JSONException e) {
		}
		return false;
	}

	/**
	 * Puts obj at the front of the key's array. Example: with [A, B] and a new B' matching B,
	 * replace=true gives [B', A] and replace=false gives [B', A, B].
	 */
	public void pushCacheObject(Context context, String key, JsonCache obj, boolean replace) {
		if (rootJson == null) {
			getJson(context);
		}
		if (rootJson == null) return;// 添加失败
		JSONArray ja = rootJson.optJSONArray(key);
		if (ja == null) {
			// With no array yet, setCacheObject creates a one-element array and saves it; the save
			// below then writes the same content again.
			setCacheObject(context, key, obj);
		} else {
			List<Object> l = JsonUtil.toList(ja);
			if (replace) {
				for (Iterator<Object> it = l.iterator(); it.hasNext();) {
					JSONObject jo = (JSONObject) it.next();
					if (obj.match(obj.fromJson(jo))) {
						it.remove();
					}
				}
			}
			l.add(0, obj.toJson());
			JSONArray rebuilt = new JSONArray(l);
			try {
				rootJson.put(key, rebuilt);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		saveToCacheFile(JsonPath, rootJson.toString());
	}

	/**
	 * Overwrites the file with the whole string in the platform default charset; write errors are
	 * printed, not rethrown.
	 */
	private void saveToCacheFile(String cacheFileName, String jsonString) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(cacheFileName);
			try {
				out.write(jsonString.getBytes());
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		finally {
			if (null != out) {
				try {
					out.flush();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				try {
					out.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static class SingletonHolder {
		private static JsonCacheControler instance = new JsonCacheControler();
	}

	private JsonCacheControler() {

	}
}
