package com.jaldara.lib.http;

import com.jaldara.lib.network.NetworkConstants;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Builds the library's HTTP clients: thread-safe, http and https, UTF-8, with a retry count and
 * connect/read timeouts.
 */
public class HttpFactory {

	public static HttpClient createHttpClient() {
		// Three retries. The connect timeout also serves as the read timeout and the wait for a
		// pooled connection.
		return createHttpClient(3, NetworkConstants.HTTP_TIMEOUT_CONNECT);
	}

	public static HttpClient createHttpClient(int retryCount, int timeout) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// The same timeout, in milliseconds, bounds connecting, each socket read and waiting for a
		// connection from the pool.
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		ConnManagerParams.setTimeout(params, timeout);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe manager lets one client serve requests from several threads at once.
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
		// false means a request that was already fully sent is not retried. Only failures before
		// sending are retried.
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
		return client;
	}
}
