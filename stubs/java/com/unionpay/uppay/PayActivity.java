package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.PayServer;

/**
 * Stand-in for the UnionPay pay plug-in's screen, which UnipayCore starts for a result with the
 * trade number (tn) the pay server gave the order. It is not the plug-in and moves no money: it
 * answers at once, pay_result "success" when the stand-in provider (stubs.PayServer) holds the
 * order of that tn paid, which only a test's own call does, else "fail".
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		boolean paid = false;
		for (PayServer.Order order : PayServer.ORDERS.values()) {
			paid |= order.isPaid() && tn != null && tn.equals(order.fields.get("tn"));
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail"));
		finish();
	}
}
