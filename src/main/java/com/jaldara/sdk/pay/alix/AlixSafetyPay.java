package com.jaldara.sdk.pay.alix;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.AlipayApp;
import com.jaldara.sdk.pay.BaseSafetyPay;
import com.jaldara.sdk.pay.activity.WapPayActivity;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.AlixPayOrderInfo;
import com.jaldara.sdk.pay.query.OrderQueryLooper;
import com.jaldara.sdk.utils.GeneralUtils;

import java.net.URLEncoder;

/**
 * Pays an Alipay order that MzwAlixPaylistener has placed on the SDK's pay server
 * (ali_client/trade.php): the Alipay app takes it where it is installed (pay type 1), else the pay
 * server's Alipay WAP cashier in WapPayActivity (pay type 2). Neither answer is trusted: once the
 * user leaves the app or the page, the pay server's order query gives the result.
 */
public class AlixSafetyPay extends BaseSafetyPay {

	private static final String WAP_URL = "https://sdk.paysdk.example/pay/ali_client/wap.php";

	public AlixSafetyPay(Activity activity, ISafetyPayCallback callback) {
		super(activity, callback);
	}

	@Override
	public void pay(final OrderBean bean) {
		super.pay(bean);
		// Assumes the order was placed for Alipay; any other info type throws ClassCastException.
		final AlixPayOrderInfo info = (AlixPayOrderInfo) bean.getPayOrderInfo();
		// Type 1 goes to the Alipay app, and any other value takes the WAP path.
		if (bean.getPayType() == 1) {
			// The Alipay call runs off the UI thread and its result is ignored. The order query
			// starts after the call returns, back on the UI thread.
			new Thread() {
				@Override
				public void run() {
					AlipayApp.pay(activity, info.getOut_trade_no(), info.getTotal_fee(), info.getSubject());
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new OrderQueryLooper(activity, bean, listener).queryUntreatedOrder();
						}
					});
				}
			}.start();
		} else {
			// The listener does not travel in the Intent, so it is set before the activity starts.
			WapPayActivity.setCallback(listener);
			Intent i = new Intent(activity, WapPayActivity.class);
			i.putExtra("webView_str_bundle_key", GeneralUtils.generateURL(WAP_URL,
					"out_trade_no=" + URLEncoder.encode(info.getOut_trade_no())));
			i.putExtra("webView_bean_bundle_key", bean);
			activity.startActivity(i);
		}
	}
}
