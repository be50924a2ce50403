/*
 * Callback contract between HttpAsyncTask and request-specific logic. processRequest builds the
 * request, processResponse interprets it in the background, and the other methods receive prepare,
 * cancel, progress and result events.
 */
package com.jaldara.lib.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public interface HttpHandler {

	HttpUriRequest processRequest(ExecuteRequest request,
			HttpAsyncTask httpAsyncTask);

	Integer processResponse(HttpResponse response, ExecuteRequest request,
			HttpAsyncTask task);

	void requestPrepare(ExecuteRequest request);

	void requestCanceled(ExecuteRequest request);

	void processResult(ExecuteRequest request, Integer result,
			Throwable exception);

	void processProgress(ExecuteRequest request, Integer... progress);

}
