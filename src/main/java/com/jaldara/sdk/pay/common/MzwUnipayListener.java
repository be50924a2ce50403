package com.jaldara.sdk.pay.common;

import android.app.Activity;

import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.utils.PayController;

/**
 * Starts a UnionPay payment of the pay screen's order. The UnionPay plug-in answers the pay screen
 * itself (onActivityResult with pay_result), which shows the result, so the callbacks here have
 * nothing more to show.
 */
public class MzwUnipayListener implements ISafetyPayCallback {

	private Activity activity;
	private OrderBean bean;
	private Order order;

	public MzwUnipayListener(Activity activity, OrderBean bean, Order order) {
		this.activity = activity;
		this.bean = bean;
		this.order = order;
	}

	public void onClick() {
		PayController.pay(PayController.PAY_UNION, activity, bean, order, this);
	}

	/**
	 * These stay empty because the pay screen shows the UnionPay result from onActivityResult;
	 * showing it here too would show it twice.
	 */
	@Override
	public void onPayPrepare(OrderBean orderbean) {
	}

	@Override
	public void onPaySuccess(OrderBean orderbean) {
	}

	@Override
	public void onPayFailed(OrderBean orderbean) {
	}
}
