/*
 * Declares the notification sent with the order once a payment web page has closed.
 */
package com.jaldara.sdk.pay;

import com.jaldara.sdk.pay.bean.OrderBean;

public interface WebViewFinishedCallback {
	
	/**
	 * WebView已经关闭
	 */
	public abstract void onWebViewFinished(OrderBean bean);
}
