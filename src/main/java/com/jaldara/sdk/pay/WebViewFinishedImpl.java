/*
 * Each time a web page closes, starts an OrderQueryLooper for the order, which queries its
 * untreated state and reports to the registered ISafetyPayCallback.
 */
package com.jaldara.sdk.pay;

import android.content.Context;

import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.query.OrderQueryLooper;

public class WebViewFinishedImpl implements WebViewFinishedCallback{

	
	private Context context;
	private ISafetyPayCallback callback;
	
	public WebViewFinishedImpl(Context context){
		this.context = context;
	}
	
	/**
	 * Must be called before onWebViewFinished, or the looper receives a null callback.
	 */
	public void registeListener(ISafetyPayCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onWebViewFinished(OrderBean bean) {
		OrderQueryLooper orderQueryLooper = new OrderQueryLooper(context, bean, callback);
		orderQueryLooper.queryUntreatedOrder();
	}

}
