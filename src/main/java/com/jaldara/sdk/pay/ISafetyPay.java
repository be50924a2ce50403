/*
 * Declares pay, the single entry point that starts a payment for an order.
 */
package com.jaldara.sdk.pay;

import com.jaldara.sdk.pay.bean.OrderBean;

/**
 * 支付接口
 */
public interface ISafetyPay {
	void pay(OrderBean bean);
}
