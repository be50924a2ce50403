package com.jaldara.lib.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * A POST request for HttpManager's POST type (-3), sending what its PostRequest holds.
 */
public class PostExecuteRequest extends ExecuteRequest {
	private PostRequest postRequest;

	public PostExecuteRequest(PostRequest postRequest) {
		// The base url is the target. Fields and files stay in postRequest and are read from it on
		// each call.
		super(postRequest.getBaseUrl());
		this.postRequest = postRequest;
	}

	public Map<String, PostRequest.PostContent> getBinaryParameter() {
		return postRequest.getBinaryParameter();
	}

	public Map<String, String> getPostParameter() {
		return postRequest.getPostParameter();
	}

	public int getPostRequestCategory() {
		return postRequest.getPostRequestCategory();
	}

	/** The fields as name-value pairs; none for a null map. */
	public List<BasicNameValuePair> getParamsList(Map<String, String> params) {
		// Pairs follow the map's iteration order.
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return list;
	}

	/** The fields in name order, so the same form gives the same cache key. */
	@Override
	public String toString() {
		Map<String, String> params = getPostParameter();
		// Copying into a TreeMap sorts by name, so {b=2, a=1} and {a=1, b=2} both give "{a=1,
		// b=2}".
		return params == null ? "" : new TreeMap<String, String>(params).toString();
	}
}
