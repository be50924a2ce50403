/*
 * Creates a new default Apache HttpClient on each call, with no further settings applied.
 */
package com.jaldara.sdk.login.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
	
	public static HttpClient initHttp(String curl) {
		return new DefaultHttpClient();
	}

}
