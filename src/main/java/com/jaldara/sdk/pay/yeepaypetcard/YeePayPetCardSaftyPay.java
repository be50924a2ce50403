/*
 * Card payment entry point: pay first runs the base class's pay step, then builds a core object
 * with this instance as its callback, the activity, the order and a fixed request URL, and starts
 * it. Results come back through the three overrides, which only pass them on to the base class.
 */
package com.jaldara.sdk.pay.yeepaypetcard;

import android.app.Activity;

import com.jaldara.sdk.pay.BaseSafetyPay;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.yeepaypetcard.core.YeePayPetCardPayCore;

public class YeePayPetCardSaftyPay extends BaseSafetyPay {
	
	private Activity activity;
	
	//易宝支付请求地址
	private String reqUrl="https://sdk.payhost.example/pay/yeepay_card/req.php";

	public YeePayPetCardSaftyPay(Activity activity, ISafetyPayCallback callBack) {
		super(activity, callBack);
		this.activity = activity;
	}
	@Override
	public void pay(OrderBean bean) {
		super.pay(bean);
		YeePayPetCardPayCore pay=new YeePayPetCardPayCore(this,activity,bean,reqUrl);
		pay.pay();

	}
	@Override
	public void onPaySuccess(OrderBean bean) {
		super.onPaySuccess(bean);
	}
	@Override
	public void onPayPrepare(OrderBean bean) {
		super.onPayPrepare(bean);
	}
	@Override
	public void onPayFailed(OrderBean bean) {
		super.onPayFailed(bean);
	}

}
