/*
 * Registry that maps a request type to a shared client and handler pair, and starts a new
 * HttpAsyncTask for each execute call. The XML and POST types are registered when the class loads;
 * other types exist only after createHttpClient is called for them.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.http.HttpFactory;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class HttpManager {

	public static final int TIMEOUT_CONNECT = 60000;
	public static final int TIMEOUT_READ = 60000;

	private static HashMap<Integer, ClientHandlerPair> CLIENTS = new HashMap<Integer, ClientHandlerPair>();

	static {
		// 让HTTP类先初始化
		try {
			// Loads HttpAsyncTask by name; a missing class is only printed.
			Class.forName("com.jaldara.lib.network.HttpAsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		createHttpClient(NetworkConstants.HTTP_TYPE_XML,
				new EncyptGetHttpHandler());
		createHttpClient(NetworkConstants.HTTP_TYPE_POST,
				new PostHttpResponseHandler());
	}

	private HttpManager() {

	}

	/**
	 * 
	 * 创建HttpClient处理器
	 * 
	 * @param type
	 *            类型
	 * @param handler
	 *            回调句柄
	 */
	public static void createHttpClient(Integer type, HttpHandler handler) {
		// The first registration for a type wins, and later calls with the same type are ignored
		// even with a different handler. A null type throws NullPointerException when unboxed for
		// the POST comparison.
		if (!CLIENTS.containsKey(type)) {
			if (type == NetworkConstants.HTTP_TYPE_POST) {
				// POST clients are built with repeat 1 and timeout 25*1000 = 25000.
				CLIENTS.put(type, postClientHandlerPair(handler,1,25*1000));
			} else {
				CLIENTS.put(type, newClientHandlerPair(handler));
			}
		}
	}

	private static ClientHandlerPair postClientHandlerPair(HttpHandler handler,int repeat,int timeout) {
		HttpClient client = HttpFactory.createHttpClient(repeat, timeout);
		return new ClientHandlerPair(client, handler);
	}

	private static ClientHandlerPair newClientHandlerPair(HttpHandler handler) {
		HttpClient client = HttpFactory.createHttpClient();
		return new ClientHandlerPair(client, handler);
	}

	public static HttpAsyncTask execute(Integer type, ExecuteRequest request) {
		ClientHandlerPair pair = CLIENTS.get(type);

		if (pair == null) {
			// For example, HTTP_TYPE_IMAGE (-2) is not registered at load time and fails here
			// until createHttpClient is called for it.
			throw new RuntimeException("no client in map");
		}

		HttpAsyncTask task = new HttpAsyncTask(pair, request);
		// AsyncTask.execute must be called from the UI thread. The returned task lets the caller
		// cancel it or call abortHttpClient.
		task.execute();

		return task;
	}
}
