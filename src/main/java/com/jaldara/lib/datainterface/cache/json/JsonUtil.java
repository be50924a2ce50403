/*
 * Static helpers for the JSON cache. file2Json reads a whole file into a JSONObject. toList copies
 * a JSONArray into a mutable list, which remove, add and replace edit by index before building a
 * new JSONArray, leaving the input array unchanged.
 */
package com.jaldara.lib.datainterface.cache.json;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private static final String TAG = "Json".intern();

	public static JSONObject file2Json(String name) {
		File jsonFile = new File(name);
		// A missing file therefore yields an empty object rather than null.
		String jsonStr = "{}";//加载数据失败时默认使用该字符串。
		if (jsonFile.exists()) {
			int length = (int) jsonFile.length();
			byte[] buffer = new byte[length];

			FileInputStream fin = null;
			try {
				fin = new FileInputStream(jsonFile);
				try {
					fin.read(buffer, 0, length);
					fin.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			jsonStr = new String(buffer);
			// An empty file also falls back to an empty object.
			if (jsonStr == null || jsonStr.length() == 0) {
				jsonStr = "{}";
			}
		}
		JSONObject jsonObject = null;
		try {
			Log.d(TAG, "cache:" + jsonStr);
			jsonObject = new JSONObject(jsonStr);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static List<Object> toList(JSONArray ja) {
		if (ja == null) return null;
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < ja.length(); i++) {
			try {
				l.add(ja.get(i));
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	public static JSONArray remove(JSONArray ja, int index) {
		List<Object> l = JsonUtil.toList(ja);
		l.remove(index);
		return new JSONArray(l);
	}

	public static JSONArray add(JSONArray ja, int index, Object obj) {
		List<Object> l = JsonUtil.toList(ja);
		l.add(index, obj);
		return new JSONArray(l);
	}

	/**
	 * The index must lie within the list, or List throws; example: [a, b, c] with replace(1, x)
	 * gives [a, x, c].
	 */
	public static JSONArray replace(JSONArray ja, int index, Object obj) {
		List<Object> l = JsonUtil.toList(ja);
		l.remove(index);
		l.add(index, obj);
		return new JSONArray(l);
	}

	/**
	 * Only text that parses as a JSON object counts; an array such as "[1]" returns false.
	 */
	public static boolean isJson(String text) {
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

}
