/*
 * Runs one request on an AsyncTask. The pre-execute, progress, post-execute and cancel callbacks
 * forward to the handler on the UI thread. doInBackground builds the request, executes it with the
 * client and lets the handler process the response. Failures become HttpError codes instead of
 * exceptions, and abortHttpClient lets a caller stop the in-flight request.
 */
package com.jaldara.lib.network;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 
 * HTTP的AsyncTask
 * 
 */
public class HttpAsyncTask extends AsyncTask<Void, Integer, Integer> {

	private HttpClient client;
	private HttpUriRequest request;
	private HttpHandler handler;

	private ExecuteRequest executeRequest;

	private Throwable ex;

	public HttpAsyncTask(ClientHandlerPair pair, ExecuteRequest executeRequest) {
		client = pair.getClient();
		handler = pair.getHandler();
		this.executeRequest = executeRequest;
	}

	@Override
	protected Integer doInBackground(Void... requests) {
		Integer result;
		try {
			// The request field is set before execute, so abortHttpClient can reach it; until then
			// abort does nothing.
			request = handler.processRequest(executeRequest, HttpAsyncTask.this);
			HttpResponse response = client.execute(request);
			result = handler.processResponse(response, executeRequest,
					HttpAsyncTask.this);
		} catch (UnknownHostException e) {
			result = HttpError.UnknownHostException;
		} catch (HttpHostConnectException e) {
			// A refused connection shares the unknown-host code 8888.
			result = HttpError.UnknownHostException;
		} catch (ConnectTimeoutException e) {
			result = HttpError.ConnectTimeoutException;
		} catch (SocketTimeoutException e) {
			result = HttpError.SocketTimeoutException;
		} catch (Throwable e) {
			e.printStackTrace();
			// Any other throwable, including runtime errors from the handler, ends as Unkonw
			// (8891).
			result = HttpError.Unkonw;
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// By AsyncTask's contract onCancelled runs instead of onPostExecute, so a cancelled task
		// reports only through requestCanceled.
		handler.requestCanceled(executeRequest);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		handler.processResult(executeRequest, result, ex);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		handler.requestPrepare(executeRequest);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		handler.processProgress(executeRequest, values);
	}

	/**
	 * Lets upload bodies call the protected publishProgress from the background thread; the values
	 * arrive in processProgress on the UI thread.
	 */
	public void publish(Integer... values) {
		publishProgress(values);
	}

	/**
	 * 
	 * 调用此方法将尝试停止HTTP请求
	 * 
	 */
	public void abortHttpClient() {
		try {
			if (request != null) {
				request.abort();
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

}
