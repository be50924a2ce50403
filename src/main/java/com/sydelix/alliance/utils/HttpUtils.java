/*
 * Sends one GET or POST request described by an HttpConfig and returns the reply body as a string
 * or a stream, either on the calling thread or through an AsyncTask and a listener. Every instance
 * shares one static connection pool and one parameter set built in the static block, and wraps
 * them in its own DefaultHttpClient, which keeps its own cookie store. The start methods put the
 * config and listener in instance fields that networkProcessor and the task read later, so one
 * instance handles one request at a time. A transport error, a parse error or any status other
 * than 200 becomes null, which reaches callers as a null return or as onFail.
 */
package com.sydelix.alliance.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.sydelix.alliance.RalnevanAlliance;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	public static String TAG = HttpUtils.class.getSimpleName(); 
	/**
	 * The pool holds up to 800 connections in total and 400 per host route; each timeout is 30000
	 * ms (30 s), for waiting on a pooled connection, for connecting, and for each read.
	 */
	public static final int MAX_TOTAL_CONNECTIONS = 800;
	public static final int WAIT_TIMEOUT = 30000;
	public static final int MAX_ROUTE_CONNECTIONS = 400;
	public static final int CONNECT_TIMEOUT = 30000;
	public static final int READ_TIMEOUT = 30000;
	public static String ContentTypeJson = "application/json";
	public static String ContentTypeUrl = "application/x-www-form-urlencoded";
	/**
	 * Shared by every client this class creates, so pooled connections can be reused across
	 * instances.
	 */
	private static ClientConnectionManager connectionManager = null;
	private static HttpParams httpParams = new BasicHttpParams();
	private DefaultHttpClient mHttpClient = null;
	private HttpConfig mHttpConfig = null;
	private ResponseListener mResponseListener = null;
	static {
		// Only http on port 80 (plain sockets) and https on port 443 (the default SSL factory) are
		// registered, so a URL with any other scheme cannot be routed.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ConnManagerParams.setMaxTotalConnections(httpParams,
				MAX_TOTAL_CONNECTIONS);
		ConnManagerParams.setTimeout(httpParams, WAIT_TIMEOUT);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(
				MAX_ROUTE_CONNECTIONS);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
		// Redirects are not followed, so a 3xx reply reaches the status check in networkProcessor
		// and becomes a failure.
		HttpClientParams.setRedirecting(httpParams, false);
		connectionManager = new ThreadSafeClientConnManager(
				httpParams,schemeRegistry);
	}
	
	/**
	 * Callbacks run on the UI thread from onPostExecute: the InputStream overload for RP_STREAM
	 * configs, the String overload for RP_STRING, and onFail with the text "network error" when
	 * the request produced null.
	 */
	public interface ResponseListener {
		void onSuccess(InputStream ins);

		void onSuccess(String str);

		void onFail(String str);
	}

	public HttpUtils() {
		mHttpClient = new DefaultHttpClient(connectionManager, httpParams);
	}

	/**
	 * The config and listener are overwritten here and read later by the task, so a second call on
	 * this instance before the first task finishes changes what the first task uses.
	 */
	public void startAsync(HttpConfig config, ResponseListener listener) {
		this.mHttpConfig = config;
		this.mResponseListener = listener;

		NetAsyncTask task = new NetAsyncTask();
		task.execute();
	}
	
	/**
	 * Runs the request on the calling thread and clears the listener; returns null on failure, and
	 * also when the config asks for RP_STREAM, because then no string is set.
	 */
	public String startSyncForString(HttpConfig config) {
		this.mHttpConfig = config;
		this.mResponseListener = null;
		String responsestring = null;
		HttpConfig.HttpResponse httpresponse = networkProcessor();
		if (httpresponse != null) {
			if (httpresponse.getResponseString() != null) {
				responsestring = httpresponse.getResponseString();
			} else {
				responsestring = null;
			}
		}else {
			responsestring = null;
		}
		return responsestring;
	}

	/**
	 * Returns the live entity content, so the pooled connection stays taken until the caller reads
	 * the stream to its end or closes it.
	 */
	public InputStream startSyncForStream(HttpConfig config) {
		this.mHttpConfig = config;
		this.mResponseListener = null;
		InputStream inputstream = null;
		HttpConfig.HttpResponse httpresponse = networkProcessor();
		if (httpresponse != null && httpresponse.getInputStream() != null) {
			inputstream = httpresponse.getInputStream();
		} else {
			inputstream = null;
		}
		return inputstream;
	}
	
	/**
	 * Builds the request from mHttpConfig in a fixed order (default headers, config headers,
	 * cookies, body), executes it on this instance's client, and wraps a 200 reply in an
	 * HttpConfig.HttpResponse; every failure path returns null.
	 */
	private HttpConfig.HttpResponse networkProcessor() {
		String url = mHttpConfig.getUrl();
		HttpResponse response = null;
		HttpGet httpGet = null;
		HttpPost httpPost = null;
		HttpConfig.HttpMethod method = mHttpConfig.getHttpMethod();
		// A null URL stops here before any request or cookie is made.
		if (method == HttpConfig.HttpMethod.GET) {
			if (url == null) {
				return null;
			}
				httpGet = new HttpGet(url);
		}else if (method == HttpConfig.HttpMethod.POST) {
			if (url == null) {
				return null;
			}
				httpPost = new HttpPost(url);
		}
		if (method == HttpConfig.HttpMethod.GET) {
			httpGet.addHeader("Connection", "Keep-Alive");
			httpGet.addHeader("User-Agent", RalnevanAlliance.USER_AGENT);
		} else if (method == HttpConfig.HttpMethod.POST) {
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("User-Agent",RalnevanAlliance.USER_AGENT);
		}
		// addHeader appends rather than replaces, so a config header named User-Agent or
		// Connection is sent beside the default one.
		Map<String,String> headers = mHttpConfig.getHeader();
		if (headers != null) {
			for (Map.Entry<String, String> kv:headers.entrySet()) {
				if (method == HttpConfig.HttpMethod.GET) {
					httpGet.addHeader(kv.getKey(), kv.getValue());
				}else if (method == HttpConfig.HttpMethod.POST) {
					httpPost.addHeader(kv.getKey(), kv.getValue());
				}
				}
			}
			// Each map cookie is scoped to the host and path of the request URL: for host h and
			// path /a/b it gets domain h and path /a/b. The store belongs to this instance's
			// client, so these cookies stay for its later requests.
			CookieStore cookieStore = mHttpClient.getCookieStore();
			Map<String, String> cookieMap = mHttpConfig.getCookieMap();
			if (cookieMap!=null) {
				for (Map.Entry<String, String> kv:cookieMap.entrySet()) {
					BasicClientCookie cookie = new BasicClientCookie(kv.getKey(),kv.getValue());
					Uri uri = Uri.parse(mHttpConfig.getUrl());
					cookie.setDomain(uri.getHost());
					cookie.setPath(uri.getPath());
					cookieStore.addCookie(cookie);
				}
			}
			// The raw cookie string is sent as its own Cookie header, in addition to whatever the
			// client adds from its cookie store.
			String cookieString = mHttpConfig.getCookiesString();
			if (method == HttpConfig.HttpMethod.GET) {
				if (cookieString != null) {
					httpGet.addHeader("Cookie", cookieString);
				}
			}else if (method == HttpConfig.HttpMethod.POST) {
				if (cookieString != null) {
					httpPost.addHeader("Cookie", cookieString);
				}
			}
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				for (Cookie cookie:cookies) {
					Log.d(TAG, "Cookie domain is " + cookie.getDomain());
					Log.d(TAG, "Cookie path is " + cookie.getPath());
					Log.d(TAG, "Cookie key is " + cookie.getName());
				}
			}
			// Only POST carries a body; JSON sends getRequestString and PLAIN form-encodes
			// getRequestMap. A null value for either leaves the POST without an entity.
			if (method == HttpConfig.HttpMethod.POST) {
				HttpConfig.ParamMethod paramMethod = mHttpConfig.getParamMethod();
				if (paramMethod.equals(HttpConfig.ParamMethod.JSON)) {
					Log.d(TAG, "请求参数格式为json");
					String paramString = mHttpConfig.getRequestString();
					if (paramString != null) {
						try {
							// The JSON body is encoded as UTF-8 and sent with the JSON content type.
							StringEntity entity = new StringEntity(paramString,HTTP.UTF_8);
							entity.setContentType(ContentTypeJson);
							httpPost.setEntity(entity);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return null;
						}
					}
				}else if (paramMethod.equals(HttpConfig.ParamMethod.PLAIN)) {
					Log.d(TAG, "请求参数格式为key-value");
					if (mHttpConfig.getRequestMap() != null) {
						try {
							// Encodes the pairs as UTF-8 name=value items joined by '&', and sets
							// the form content type on the entity.
							HttpEntity entity = new UrlEncodedFormEntity(mHttpConfig.getRequestMap(),HTTP.UTF_8);
							httpPost.setEntity(entity);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return null;
						}
					}
				}else if (paramMethod.equals(HttpConfig.ParamMethod.NONE)) {
					Log.d(TAG, "无请求参数");
				}
			}
			if (method == HttpConfig.HttpMethod.GET) {
				try {
					response = mHttpClient.execute(httpGet);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}else if (method == HttpConfig.HttpMethod.POST) {
				try {
					response = mHttpClient.execute(httpPost);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			// Built with mHttpConfig as its outer instance, because HttpResponse is an inner class
			// of HttpConfig.
			HttpConfig.HttpResponse httpresponse = mHttpConfig.new HttpResponse();
			// Only exactly 200 counts as success; 204 or 302, for example, takes the else branch
			// and returns null.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// RP_STREAM hands over the open content stream unread; RP_STRING reads the whole
				// body as UTF-8. With any other response method the returned object has neither
				// value set.
				if (mHttpConfig.getResponseMethod() == HttpConfig.ResponseMethod.RP_STREAM) {
					try {
						InputStream ins = entity.getContent();
						httpresponse.setInputStream(ins);
					} catch (IllegalStateException e) {
						e.printStackTrace();
						return null;
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}else if (mHttpConfig.getResponseMethod() == HttpConfig.ResponseMethod.RP_STRING) {
					StringBuffer result = new StringBuffer();
					try {
						result.append(EntityUtils.toString(entity,"utf-8"));
						httpresponse.setResponseString(result.toString());
					} catch (ParseException e) {
						e.printStackTrace();
						return null;
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}else {
				int errorid = response.getStatusLine().getStatusCode();
				Log.d(TAG,"network error id "+errorid);
				// The body is read off so that its connection goes back to the shared pool.
				try {
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
		return httpresponse;
	}

	/**
	 * doInBackground runs networkProcessor on a worker thread; onPostExecute then dispatches its
	 * result on the UI thread, using the fields set by startAsync.
	 */
	private class NetAsyncTask extends AsyncTask<Void, Integer, HttpConfig.HttpResponse> {

		@Override
		protected void onPostExecute(HttpConfig.HttpResponse result) {
			if (result != null) {
				if (mResponseListener != null) {
					// The callback is chosen from the config's response method, so a non-null
					// result whose method is neither RP_STREAM nor RP_STRING triggers no callback.
					if (mHttpConfig.getResponseMethod() == HttpConfig.ResponseMethod.RP_STREAM) {
						mResponseListener.onSuccess(result.getInputStream());
					}else if (mHttpConfig.getResponseMethod() == HttpConfig.ResponseMethod.RP_STRING){
						mResponseListener.onSuccess(result.getResponseString());
					}
				}
				super.onPostExecute(result);
			}else {
				if (mResponseListener != null) {
					mResponseListener.onFail("network error");				}
			}
		}

		@Override
		protected HttpConfig.HttpResponse doInBackground(Void... params) {
			return networkProcessor();
		}

		
	}

}
