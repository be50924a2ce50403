/*
 * Carries a URL, a listener and one map of extras that holds both a handler's inputs and its
 * outputs, kept apart by key prefixes. Handlers read in_ values and write out_ values, and callers
 * read the results through getOutExtends.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.utils.DataListener;

import java.util.HashMap;

public class ExecuteRequest {
	protected String url;

	private DataListener listener;

	private static final String PREFIX_IN = "in_";
	private static final String PREFIX_OUT = "out_";

	/**
	 * An input "charset" is stored as "in_charset" and an output "xml" as "out_xml", so one name
	 * can be used in both directions without clashing. Putting a key again overwrites its value.
	 */
	protected HashMap<String, Object> extendDatas = new HashMap<String, Object>();

	/**
	 * 
	 * Description: ExecuteRequest包含url和DataListener, 数据获取通过getOutExtends
	 * 
	 * @param url
	 */
	public ExecuteRequest(String url) {
		this.url = url;
	}

	public DataListener getListener() {
		return listener;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	/**
	 * in_
	 * 
	 * @param key
	 * @param value
	 */
	public void putInExtends(String key, Object value) {
		extendDatas.put(PREFIX_IN + key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getInExtends(String key) {
		// The cast is unchecked: a missing key returns null, and a value of another type fails
		// with ClassCastException where the caller assigns it.
		return (T) extendDatas.get(PREFIX_IN + key);
	}

	/**
	 * 输出数据，通过out_取
	 * 
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getOutExtends(String key) {
		return (T) extendDatas.get(PREFIX_OUT + key);
	}

	public void putOutExtends(String key, Object value) {
		extendDatas.put(PREFIX_OUT + key, value);
	}

	/**
	 * 获取Url
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
