package com.sydelix.alliance.utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A blocking GET through HttpUtils whose answer is a JSON object.
 */
public class HttpRequestHelper {

	public JSONObject sendRequestAndReturnJson(String url) throws IOException, JSONException {
		String body = new HttpUtils().startSyncForString(new HttpConfig(url,
				HttpConfig.NetMethod.SYNC, HttpConfig.HttpMethod.GET, HttpConfig.ResponseMethod.RP_STRING));
		if (body == null) {
			throw new IOException("no answer from " + url);
		}
		return new JSONObject(body);
	}
}
