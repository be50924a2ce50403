package com.alipay.android.app;

import android.content.Context;

/**
 * Stand-in for the Alipay app (this package), which AlixSafetyPay hands an order to where the app
 * is installed. It is not the app and moves no money: nobody pays in it, so every order it is
 * handed stays unpaid, and it returns as the app does once its user has left it.
 */
public final class AlipayApp {

	private AlipayApp() {
	}

	/** Shows the order (trade number, amount in yuan, subject) to pay; returns when the user leaves. */
	public static void pay(Context context, String tradeNo, String amount, String subject) {
	}
}
