/*
 * Checks the payment status of orders with a remote service and reports each outcome to an
 * ISafetyPayCallback. queryUntreatedOrder checks the single order held by this looper.
 * queryLoseOrder treats each file name under the app's "mzw" files directory as an order number
 * and checks each one on a thread pool, using a separate looper per file. The inner ResponsHandler
 * maps the reply code to success, failure or a retry, and retries go through reTry, which draws on
 * the counter owned by the enclosing looper.
 */
package com.jaldara.sdk.pay.query;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.DataParser;
import com.jaldara.lib.utils.ThreadPoolFactory;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.login.http.RequestParams;
import com.jaldara.sdk.login.http.SyncHttpClient;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;

import java.io.File;
import java.net.URLEncoder;

public class OrderQueryLooper {

	private ISafetyPayCallback listener;

	private OrderBean bean;

	private Context context;

	/**
	 * Retry budget and delay in milliseconds, kept per looper: 10 retries allow up to 11 requests
	 * for one order before onPayFailed, with at least 500 ms between them.
	 */
	private int redocount = 10;
	private int time = 500;

	public OrderQueryLooper(Context context, OrderBean bean,
			ISafetyPayCallback listener) {
		this.context = context;
		this.bean = bean;
		this.listener = listener;
	}

	public void queryLoseOrder() {
		ThreadPoolFactory threadPool = ThreadPoolFactory.createInstance();
		File dir = new File(context.getFilesDir().getAbsolutePath() + "/mzw");
		File[] files = dir.listFiles();
		// Returns without any callback when the directory holds no files or cannot be listed.
		if (files == null || files.length == 0)
			return;
		for (final File file : files) {
			threadPool.execute(new Runnable() {

				@Override
				public void run() {
					final RequestParams params = new RequestParams();
					params.put("order_no", file.getName());
					// This synchronous client is also handed to ResponsHandler as the client for
					// retries; on a failed request it only prints the response body.
					final SyncHttpClient client = new SyncHttpClient() {
						@Override
						public String onRequestFailed(Throwable error,
								String content) {
							System.out.println(content);
							return null;
						}
					};
					OrderBean lost = new OrderBean();
					lost.setOrderid(file.getName());
					// A new looper per file gives each lost order its own bean, with the file name
					// as order id, and its own budget of 10 retries, while reporting to the shared
					// listener.
					client.get(
							"https://sdk.paygate.example/pay/check_order_result.php",
							params, new OrderQueryLooper(context, lost, listener)
									.new ResponsHandler(client, params));
				}
			});
		}
	}

	public void queryUntreatedOrder() {
		RequestParams params = new RequestParams();
		// Both the order id and uid are URL-encoded before being put into the params.
		params.put("order_no", URLEncoder.encode(bean.getOrderid()));
		params.put("uid", URLEncoder.encode(bean.getUid()));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("https://sdk.paygate.example/pay/check_order_result.php",
				params, new ResponsHandler(client,params));
	}

	/**
	 * Reuses the same client, params and handler, so the repeated check is answered by the same
	 * handler; once the count reaches zero the order is reported as failed instead.
	 */
	private void reTry(final AsyncHttpClient client,final RequestParams params,final ResponsHandler handler){
		if(redocount > 0){
			redocount--;
			new Thread(){
				public void run() {
					super.run();
					try {
						// An interrupted sleep is only logged, and the request is still sent.
						sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					client.get("https://sdk.paygate.example/pay/check_order_result.php",
							params, handler);
				};
			}.start();
		}else {
			System.out.println("查询失败了");
			listener.onPayFailed(bean);
		}
	}
	

	public class ResponsHandler extends AsyncHttpResponseHandler{

		AsyncHttpClient client;
		RequestParams params;
		public ResponsHandler(AsyncHttpClient client,RequestParams params) {
			this.client = client;
			this.params = params;
			// Gives the callbacks a non-null bean even when the looper was built without one.
			if (bean == null) {
				bean = new OrderBean();
			}
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("mzw_looper_content", "content:" + content);
			DataParser dataParser = DataParser.DataParserFactory
					.getParser("application/json");
			try {
				ResponseResult<ResponseBean> responseResult = dataParser
						.parse(content, ResponseBean.class, null, null);
				// Code 1 means paid: the first row is taken, its extra field, when non-empty, is
				// parsed as JSON into a QueryExtraBean, and the row is attached to the bean as its
				// tag. Code 0 reports failure, code 2 schedules a retry, and any other code
				// produces no callback.
				if (responseResult.getCode() == 1) {
					ResponseBean responseBean = responseResult.getRows().get(0);
					if (responseBean.getExtra() != null
							&& !responseBean.getExtra().equals("")) {
						QueryExtraBean queryExtraBean = JSON
								.toJavaObject(
										JSON.parseObject(responseBean.getExtra()),
										QueryExtraBean.class);
						responseBean.setExtraBean(queryExtraBean);
					}
					bean.setTag(responseBean);
					listener.onPaySuccess(bean);
				} else if (responseResult.getCode() == 0) {
					listener.onPayFailed(bean);
				} else if (responseResult.getCode() == 2) {
					reTry(client,params,ResponsHandler.this);
				}
			} catch (Exception e) {
				// Any exception in this block, including one thrown by the success callback, ends
				// the check as failed without a retry.
				listener.onPayFailed(bean);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// Transport failures are retried the same way as a code-2 reply and use the same
			// budget.
			reTry(client,params,ResponsHandler.this);
		}

	}

}
