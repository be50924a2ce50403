/*
 * Routes a payment to the provider chosen by type and relays the provider's outcome. pay records
 * the caller's callback and Order under the OrderBean, marks that bean as the current order,
 * copies product id and extern onto it, then starts the provider with one shared internal
 * callback. That internal callback fills in the Order and forwards prepare, success and failure to
 * the caller's callback only for the current order. It reports every success or failure to the
 * registered API callback.
 */
package com.jaldara.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.pay.ISafetyPay;
import com.jaldara.sdk.pay.alix.AlixSafetyPay;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.AlixPayOrderInfo;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.pay.domain.YeePayOrderInfo;
import com.jaldara.sdk.pay.query.QueryExtraBean;
import com.jaldara.sdk.pay.unipay.UnipaySaftyPay;
import com.jaldara.sdk.pay.unipay.bean.UnipayOrderInfo;
import com.jaldara.sdk.pay.yeepay.YeepaySafetyPay;
import com.jaldara.sdk.pay.yeepay.token.YeepayTokenUtils;

import java.util.HashMap;

public class PayController {

	private static HashMap<OrderBean, ISafetyPayCallback> CALLBACKS = new HashMap<OrderBean, ISafetyPayCallback>();

	private static HashMap<OrderBean, Order> ORDERS = new HashMap<OrderBean, Order>();

	/**
	 * Only the most recent order passed to pay gets its caller callback invoked; results for
	 * earlier orders still reach the API callback.
	 */
	private static OrderBean CURRENT_ORDER = null;

	private static MzwApiCallback APICALLBACK;

	public static final int PAY_ALIPAY = 1;
	public static final int PAY_YEEPAY = 2;
	public static final int PAY_UNION = 3;

	public static void registerApiCallback(MzwApiCallback callback) {
		APICALLBACK = callback;
	}

	public static void pay(int payType, Activity activity, OrderBean orderBean, Order order, ISafetyPayCallback callback) {
		CURRENT_ORDER = orderBean;
		ISafetyPay safetyPay = null;
		CALLBACKS.put(orderBean, callback);
		ORDERS.put(orderBean, order);
		orderBean.setProductid(order.getProductid());
		orderBean.setExtern(order.getExtern());
		// An unknown payType creates nothing, so no payment starts, yet the callback and Order
		// stay registered in the maps.
		switch (payType) {
			case PAY_ALIPAY:
				safetyPay = new AlixSafetyPay(activity, CONTROLLERCALLBACK);
				break;
			case PAY_YEEPAY:
				safetyPay = new YeepaySafetyPay(activity, CONTROLLERCALLBACK);
				
				//易宝支付绑卡
				QueryExtraBean bean=YeepayTokenUtils.loadTokens(activity);
				// A stored token that has text switches the Yeepay instance to bind mode before it
				// pays.
				if (bean!=null&&!TextUtils.isEmpty(bean.getToken())) {
					YeepaySafetyPay pay=(YeepaySafetyPay)safetyPay;
					pay.setBindMode();
				}
				
				break;
			case PAY_UNION:
				final UnipaySaftyPay unionPay = new UnipaySaftyPay(activity, orderBean, CONTROLLERCALLBACK);
				unionPay.pay();
				// The union-pay object receives the order in its constructor and starts itself, so
				// the shared pay call below is skipped.
				return;
		}
		if (safetyPay != null) {
			safetyPay.pay(orderBean);
		}
	}

	private static ISafetyPayCallback CONTROLLERCALLBACK = new ISafetyPayCallback() {
		@Override
		public void onPaySuccess(OrderBean bean) {
			Order order = ORDERS.remove(bean);
			if (order != null) {
				Object orderInfo = bean.getPayOrderInfo();
				if (orderInfo instanceof AlixPayOrderInfo) {
					AlixPayOrderInfo payOrderInfo = (AlixPayOrderInfo) orderInfo;
					// The Order's money comes from the provider-specific amount string;
					// Integer.valueOf throws NumberFormatException if that string is not a whole
					// number.
					order.setMoney(Integer.valueOf(payOrderInfo.getTotal_fee()));
				} else if (orderInfo instanceof YeePayOrderInfo) {
					YeePayOrderInfo payOrderInfo = (YeePayOrderInfo) orderInfo;
					order.setMoney(Integer.valueOf(payOrderInfo.getAmount()));
				} else if (orderInfo instanceof UnipayOrderInfo) {
					UnipayOrderInfo payOrderInfo = (UnipayOrderInfo) orderInfo;
					order.setMoney(Integer.valueOf(payOrderInfo.getOrderAmount()));
				}
				order.setOrderid(bean.getOrderid());
			}
			if (bean.equals(CURRENT_ORDER)) {
				ISafetyPayCallback callback = CALLBACKS.get(bean);
				if (callback != null) {
					callback.onPaySuccess(bean);
				}
			}
			// The bean is dropped whether or not it is current, so a bean's caller callback
			// receives at most one success or failure.
			CALLBACKS.remove(bean);
			if (APICALLBACK != null) {
				APICALLBACK.onResult(CallbackCode.SUCCESS, order);
			}
		}

		@Override
		public void onPayPrepare(OrderBean bean) {
			if (bean.equals(CURRENT_ORDER)) {
				ISafetyPayCallback callback = CALLBACKS.get(bean);
				if (callback != null) {
					callback.onPayPrepare(bean);
				}
			}

		}

		@Override
		public void onPayFailed(OrderBean bean) {
			if (bean.equals(CURRENT_ORDER)) {
				ISafetyPayCallback callback = CALLBACKS.get(bean);
				if (callback != null) {
					callback.onPayFailed(bean);
				}
			}
			CALLBACKS.remove(bean);

			if (APICALLBACK != null) {
				// The Order is removed only when an API callback is registered, and it may be null
				// if an earlier result already took it.
				Order order = ORDERS.remove(bean);
				if (order != null) {
					order.setOrderid(bean.getOrderid());
				}
				APICALLBACK.onResult(CallbackCode.ERROR, order);
			}
		}
	};
}
