package com.jaldara.sdk.pay.unipay.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a UnionPay trade number (tn, from the pay server's uppay/purchase.php) to the UnionPay
 * pay plug-in, started for a result: the plug-in answers the activity's onActivityResult with the
 * extra pay_result ("success", "fail" or "cancel").
 */
public class UnipayCore {

	/** The plug-in's pay screen. */
	private static final String PLUGIN_ACTIVITY = "com.unionpay.uppay.PayActivity";

	private static final int REQUEST_PAY = 10;

	private Activity activity;
	private String tn;

	public UnipayCore(Activity activity, String tn) {
		this.activity = activity;
		this.tn = tn;
	}

	public void pay() {
		Intent intent = new Intent();
		intent.setClassName(activity, PLUGIN_ACTIVITY);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
