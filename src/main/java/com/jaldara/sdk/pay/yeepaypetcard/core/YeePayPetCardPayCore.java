/*
 * Submits a card payment for one order as a form POST and turns the server's reply into a
 * callback. pay builds the request parameters from the order's payment info plus its uid and app
 * key, then posts them asynchronously to the URL given at construction. A reply code of zero, a
 * reply that cannot be parsed, or a network failure ends in onPayFailed. Any other code hands the
 * order to a query looper that goes on checking its status.
 */
package com.jaldara.sdk.pay.yeepaypetcard.core;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.login.http.RequestParams;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.YeePayPetCardOrderInfo;
import com.jaldara.sdk.pay.query.OrderQueryLooper;
import com.jaldara.sdk.pay.yeepaypetcard.bean.YeePayPetCardOrderBean;

public class YeePayPetCardPayCore {
	
	private ISafetyPayCallback callBack;	//回调接口
	private Activity activity;		//上下文
	private OrderBean bean;			//订单
	private String reqUrl;			//请求的url
	
	public YeePayPetCardPayCore(ISafetyPayCallback callBack, Activity activity,
			OrderBean bean,String reqUrl) {
		super();
		this.callBack = callBack;
		this.activity = activity;
		this.bean = bean;
		this.reqUrl=reqUrl;
	}
	public void pay() {
		payRequestExe(getParams(bean));
	}
	/**
	 * 设置请求参数
	 * @param bean
	 * @return
	 */
	private RequestParams getParams(OrderBean bean){
		RequestParams params = new RequestParams();
		// The cast requires the order's payment info to be a YeePayPetCardOrderInfo; any other
		// type throws ClassCastException out of pay before a request is sent.
		YeePayPetCardOrderInfo info = (YeePayPetCardOrderInfo) bean.getPayOrderInfo();
		params.add("orderid", info.getOrderId());
		params.add("amount", info.getAmount());
		params.add("productname", info.getProductName());
		params.add("productdesc", info.getProductDesc());
		params.add("producttype", info.getProductCatalog());
		params.add("cardno", info.getCardNoArray());
		params.add("cardpwd", info.getCardPwdArray());
		params.add("frpid", info.getFrpId());
		params.add("sign", info.getSign());
		params.add("uid", bean.getUid());
		params.add("appkey", bean.getAppKey());
		
		return params;
	}
	
	private void payRequestExe(RequestParams params){
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(reqUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println("success-------content:"+content);
				try {
					// Code 0 means failure, and any other value, such as 1 or 2, means the result
					// must be confirmed by querying. If parsing throws, or yields null so that
					// getCode throws, the catch reports failure.
					if (JSON.parseObject(content, YeePayPetCardOrderBean.class).getCode() == 0) {
						callBack.onPayFailed(bean);
					} else {
						new OrderQueryLooper(activity, bean, callBack).queryUntreatedOrder();
					}
				} catch (Exception e) {
					callBack.onPayFailed(bean);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				System.out.println("error-------content:"+content);
				callBack.onPayFailed(bean);
			}
		});
	}

}
