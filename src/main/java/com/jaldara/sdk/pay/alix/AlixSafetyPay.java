package com.jaldara.sdk.pay.alix;

import android.app.Activity;

import com.jaldara.sdk.pay.BaseSafetyPay;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.query.OrderQueryLooper;

/**
 * Pays an Alipay order. The trade has been placed on the SDK's pay server (ali_client/trade.php,
 * by MzwAlixPaylistener), which hands it to Alipay; the Alipay app is not rebuilt here, so the
 * order's result is Alipay's answer as the pay server's order query gives it.
 */
public class AlixSafetyPay extends BaseSafetyPay {

	public AlixSafetyPay(Activity activity, ISafetyPayCallback callback) {
		super(activity, callback);
	}

	@Override
	public void pay(OrderBean bean) {
		super.pay(bean);
		new OrderQueryLooper(activity, bean, listener).queryUntreatedOrder();
	}
}
