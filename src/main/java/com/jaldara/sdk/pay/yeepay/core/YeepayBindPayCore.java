/*
 * Pays a Yeepay order through the bound-card path. pay() gets an encoded query from
 * getOrderInfo(), sends it as a GET to the async bind endpoint and parses the JSON reply.
 * getOrderInfo() passes each present value to putParams(), which URL-encodes it into paramsMap and
 * appends its key to keyList, so keyList sets the order of the query. Reply code 1 hands the order
 * to OrderQueryLooper, and code 0, a body that will not parse or a failed request each report
 * onPayFailed with the bean.
 */
package com.jaldara.sdk.pay.yeepay.core;

import android.app.Activity;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.DataParser;
import com.jaldara.lib.datainterface.parser.xml.exception.ConvertException;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.login.http.RequestParams;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.YeePayOrderInfo;
import com.jaldara.sdk.pay.query.OrderQueryLooper;
import com.jaldara.sdk.pay.query.ResponseBean;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwSDKUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 易宝快捷直接支付
 */
public class YeepayBindPayCore
{

	private String url = "https://sdk.payhost.example/pay/yeepay/async_bind.php";

	/**
	 * When true, getOrderInfo() puts the device fields and channel ahead of the order fields in
	 * the query.
	 */
	private boolean check = true; // 是否进行设备信息采集的开关
	private OrderBean bean;

	private ISafetyPayCallback callback;
	private Activity activity;

	private HashMap<String, String> paramsMap; // 存储支付参数的Map<String,String>

	private List<String> keyList; // 存储支付参数的Map的键的集合

	public YeepayBindPayCore(OrderBean bean, ISafetyPayCallback callback,
			Activity activity)
	{
		this.bean = bean;
		this.callback = callback;
		this.activity = activity;

		this.paramsMap = new HashMap<String, String>();
		this.keyList = new ArrayList<String>();
	}

	/**
	 * 易宝快捷直接支付逻辑实现
	 */
	public void pay()
	{

		RequestParams params = new RequestParams();
		String finallyUrl = GeneralUtils.generateURL(url, getOrderInfo(params));
		AsyncHttpClient httpClient = new AsyncHttpClient();

		httpClient.get(finallyUrl, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.i("mzw_yeepay_content", content);

				DataParser parser = DataParser.DataParserFactory
						.getParser("application/json");
				
				try
				{
					ResponseResult<ResponseBean> response = parser.parse(
							content, ResponseBean.class, null, null);

					// Code 1 leaves the outcome to OrderQueryLooper, which gets the same activity,
					// bean and callback; code 0 sets order status 0 before reporting failure.
					if (response.getCode() == 1)
					{
						OrderQueryLooper queryLooper = new OrderQueryLooper(
								activity, bean, callback);
						queryLooper.queryUntreatedOrder();
					}
					else if (response.getCode() == 0)
					{
						bean.setOrderStatus(0);
						callback.onPayFailed(bean);
					}

				}
				catch (ConvertException e)
				{
					e.printStackTrace();
					callback.onPayFailed(bean);
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				Log.i("mzw_yeepay_content", "onFailure");
				// A failed request reports failure with the bean unchanged.
				callback.onPayFailed(bean);
			}

		});
	}

	/**
	 * 用于返回拼接好的订单参数串
	 * 
	 * @return 返回订单参数串
	 */
	private String getOrderInfo(RequestParams params)
	{
		// The cast needs the bean's pay info to be a YeePayOrderInfo; the bean's order id is
		// copied into it so the orderid check below reads the bean's value.
		YeePayOrderInfo info = (YeePayOrderInfo) bean.getPayOrderInfo();
		info.setOrderid(bean.getOrderid());

		// Cleared so that calling pay() again on this object does not repeat keys; paramsMap needs
		// no clearing because put() overwrites each value.
		keyList.clear();

		if (check)
		{
			GeneralUtils.DeviceTag tag = GeneralUtils.getDeviceTag(activity);
			putParams(params, "model", tag.model);
			putParams(params, "brand", tag.brand);
			putParams(params, "fingerprint", tag.fingerprint);
			putParams(params, "uniqueid", tag.uniqueid);
			putParams(params, "packagename", tag.packagename);
			putParams(params, "versioncode", tag.versioncode);
			putParams(params, "sdkversion", tag.sdkversion);
			putParams(params, "imei", tag.imei);
			putParams(params, "mac", tag.mac);
			putParams(params, "systemversion", tag.systemversion);

			// 渠道测试
			putParams(params, "channel",
					GeneralUtils.extractZipComment(activity));
		}

		if (info.getOrderid() != null && !info.getOrderid().equals(""))
			putParams(params, "orderid", info.getOrderid());

		if (info.getProductname() != null && !info.getProductname().equals(""))
			putParams(params, "productname", info.getProductname());

		if (info.getProductdesc() != null && !info.getProductdesc().equals(""))
			putParams(params, "productdesc", info.getProductdesc());

		// The else binds to the inner isDebug check: an empty amount adds nothing, and when
		// isDebug is true a present amount such as 30.00 is sent as 0.02.
		if (info.getAmount() != null && !info.getAmount().equals(""))
			if (MzwSDKUtils.isDebug(activity))
				putParams(params, "amount", "0.02");
			else
				putParams(params, "amount", info.getAmount());

		if (bean.getAppKey() != null && !bean.getAppKey().equals(""))
			putParams(params, "appkey", bean.getAppKey());

		if (bean.getUid() != null && !bean.getUid().equals(""))
			putParams(params, "uid", bean.getUid());

		if (bean.getProductid() != null && !bean.getProductid().equals(""))
			putParams(params, "productid", bean.getProductid());

		if (bean.getExtern() != null && !bean.getExtern().equals(""))
			putParams(params, "extern", bean.getExtern());

		if (info.getToken() != null && !info.getToken().equals(""))
			putParams(params, "token", info.getToken());

		// Sent only if the order info has a username; when the account manager loads a user, that
		// user's name is sent, otherwise the order's own name is used.
		if (info.getUsername() != null && !info.getUsername().equals(""))
		{// 渠道用户数据接口
			User user = MzwAccountManager.getInstance().loadUser(activity);
			if (user != null)
			{
				putParams(params, "username", user.getUsername());
			}
			else
			{
				putParams(params, "username", info.getUsername());
			}
		}

		StringBuilder sb = new StringBuilder();

		for (String key : keyList)
			sb.append(key).append("=").append(paramsMap.get(key)).append("&");

		// Drops the trailing '&', so orderid=A1&amount=0.02& becomes orderid=A1&amount=0.02; with
		// check true the device fields keep the string from being empty.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * 将URL编码后的参数存入paramsMap，并按顺序记录其键
	 * 
	 * @param key
	 *            参数的名字
	 * @param value
	 *            参数的值
	 */
	private void putParams(RequestParams params, String key, String value)
	{
		paramsMap.put(key, URLEncoder.encode(value));
		keyList.add(key);
	}

}
