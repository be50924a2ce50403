/*
 * Callbacks a payment flow calls before paying, then on success or failure.
 */
package com.jaldara.sdk.pay.callback;

import com.jaldara.sdk.pay.bean.OrderBean;

public interface ISafetyPayCallback {
    public void onPayPrepare(OrderBean orderbean);
	public void onPaySuccess(OrderBean orderbean);
	public void onPayFailed(OrderBean orderbean);
}
