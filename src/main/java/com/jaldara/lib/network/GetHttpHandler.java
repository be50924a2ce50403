/*
 * Base for GET handlers: builds an HttpGet from the request URL, hands response parsing to
 * process, and routes task events to the request's DataListener. The request built in
 * processRequest is kept in a field and passed to process, so the two calls must happen in that
 * order on the same instance.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.utils.DataListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class GetHttpHandler implements HttpHandler {

	/**
	 * uriRequest
	 */
	protected HttpUriRequest uriRequest;

	@Override
	public HttpUriRequest processRequest(ExecuteRequest request,
			HttpAsyncTask httpAsyncTask) {
		try {
			// A request that is not a GetExecuteRequest throws ClassCastException here, which is
			// caught, so the method returns null.
			GetExecuteRequest req = (GetExecuteRequest) request;
			HttpGet get = new HttpGet(req.getUrl());
			// HttpManager reuses one handler per type, so this field holds the latest request
			// built by this instance.
			uriRequest = get;
			return get;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final Integer processResponse(HttpResponse response,
			ExecuteRequest request, HttpAsyncTask task) {
		int result = process(uriRequest, response, request, task);
		//非1的情况onCompleting都不执行
		if(result==DataListener.RESULT_SUCCESS){
			// onCompleting runs inside doInBackground, off the UI thread, before onComplete is
			// delivered from processResult.
			request.getListener().onCompleting(request);
		}
		return result;
	}

	/**
	 * 处理返回结果
	 * 
	 * @param response
	 * @param request
	 * @param task
	 * @return
	 */
	protected abstract int process(HttpUriRequest uriRequest,
			HttpResponse response, ExecuteRequest request, HttpAsyncTask task);

	@Override
	public void requestCanceled(ExecuteRequest request) {
		request.getListener().onCancel();
	}

	@Override
	public void processResult(ExecuteRequest request, Integer resultCode,
			Throwable e) {

		DataListener listener = request.getListener();
		if (resultCode == DataListener.RESULT_SUCCESS) {
			listener.onComplete(request);
		} else if (resultCode == DataListener.RESULT_CANCEL) {
			listener.onCancel();
		} else {
			// An exception stored under out_exception takes precedence over the one passed in.
			Throwable ex = request
					.getOutExtends(NetworkConstants.HTTP_OUT_EXCEPTION);
			listener.onError(resultCode, ex != null ? ex : e, request);
		}

	}

	/**
	 * GET requests publish no progress, so updates are ignored.
	 */
	@Override
	public void processProgress(ExecuteRequest request, Integer... progress) {
	}

	@Override
	public void requestPrepare(ExecuteRequest request) {
		request.getListener().onPrepare();
	}
}
