/*
 * Holds one HTTP client together with the handler that builds its requests and reads its
 * responses. HttpManager keeps one pair per request type, and HttpAsyncTask copies both out when
 * it is constructed.
 */
package com.jaldara.lib.network;

import org.apache.http.client.HttpClient;

public class ClientHandlerPair {

	/**
	 * 客户端
	 */
	private HttpClient client;

	/**
	 * 回调处理
	 */
	private HttpHandler handler;

	public ClientHandlerPair(HttpClient client, HttpHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	public HttpClient getClient() {
		return client;
	}

	public void setClient(HttpClient client) {
		this.client = client;
	}

	public HttpHandler getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler handler) {
		this.handler = handler;
	}

}
