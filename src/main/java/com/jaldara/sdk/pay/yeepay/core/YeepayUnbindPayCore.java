/*
 * Pays a Yeepay order through the unbound path by opening a web payment page instead of calling a
 * server directly. pay() builds an encoded query with getOrderInfo(), joins it to the async
 * endpoint, registers the caller's callback on WapPayActivity and starts that activity with the
 * URL and the bean as extras. As in the bound path, putParams() encodes each value into paramsMap
 * and records its key in keyList, and that list's order becomes the query order.
 */
package com.jaldara.sdk.pay.yeepay.core;

import android.app.Activity;
import android.content.Intent;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.pay.activity.WapPayActivity;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.YeePayOrderInfo;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwSDKUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未绑定方式的易宝支付，通过WapPayActivity打开支付页面。
 */
public class YeepayUnbindPayCore
{
	private OrderBean bean;

	private ISafetyPayCallback callback;
	private Activity activity;

	private HashMap<String, String> paramsMap; // 存储支付参数的Map<String,String>
	private List<String> keyList; // 存储支付参数的Map的键的集合

	/**
	 * 构造函数。
	 * 
	 * @param bean
	 *            开发者订单实体信息 必要参数.
	 * @param activity
	 *            当前Context.
	 * @param callback
	 *            开发者支付回调.
	 */
	public YeepayUnbindPayCore(OrderBean bean, ISafetyPayCallback callback,
			Activity activity)
	{
		this.bean = bean;
		this.callback = callback;
		this.activity = activity;

		this.paramsMap = new HashMap<String, String>();
		this.keyList = new ArrayList<String>();
	}

	/**
	 * 易宝一次性支付逻辑实现.
	 */
	public void pay()
	{

		// 订单参数在putParams中已经过URLEncoder.encode()处理
		String strOrder = getOrderInfo();
		String finallyUrl = GeneralUtils.generateURL(
				"https://sdk.payhost.example/pay/yeepay/async.php", strOrder);
		System.out.println("url--" + finallyUrl);
		// The callback is set on WapPayActivity before startActivity, because the Intent carries
		// only the URL and the bean.
		WapPayActivity.setCallback(callback);

		Intent i = new Intent(activity, WapPayActivity.class);
		i.putExtra("webView_str_bundle_key", finallyUrl);
		i.putExtra("webView_bean_bundle_key", bean);
		activity.startActivity(i);
	}

	/**
	 * 用于返回拼接订单参数后的url
	 * 
	 * @return 返回拼接订单参数后的url
	 */
	private String getFinallyUrl(String orderInfo)
	{
		return "https://sdk.payhost.example/pay/yeepay/async.php?" + orderInfo;
	}

	/**
	 * 用于返回订单信息
	 * 
	 * @return 返回订单信息
	 */
	private String getOrderInfo()
	{
		YeePayOrderInfo info = (YeePayOrderInfo) bean.getPayOrderInfo();
		// The cast needs a YeePayOrderInfo; the bean's order id is copied into the info so the
		// orderid check reads it.
		info.setOrderid(bean.getOrderid());
		if (info.getOrderid() != null && !info.getOrderid().equals(""))
			putParams("orderid", info.getOrderid());

		if (info.getProductname() != null && !info.getProductname().equals(""))
			putParams("productname", info.getProductname());

		if (info.getProductdesc() != null && !info.getProductdesc().equals(""))
			putParams("productdesc", info.getProductdesc());

		// The else pairs with the isDebug check, so an empty amount is left out, and when isDebug
		// is true any present amount is sent as 0.02.
		if (info.getAmount() != null && !info.getAmount().equals(""))

			if (MzwSDKUtils.isDebug(activity))
				putParams("amount", "0.02");
			else
				putParams("amount", info.getAmount());

		if (bean.getAppKey() != null && !bean.getAppKey().equals(""))
			putParams("appkey", bean.getAppKey());

		if (bean.getUid() != null && !bean.getUid().equals(""))
			putParams("uid", bean.getUid());

		// Sent only if the order info carries a username; when the account manager loads a user,
		// that user's name is sent instead.
		if (info.getUsername() != null && !info.getUsername().equals(""))
		{// 渠道用户数据接口
			User user = MzwAccountManager.getInstance().loadUser(activity);
			if (user != null)
			{
				putParams("username", user.getUsername());
			}
			else
			{
				putParams("username", info.getUsername());
			}
		}

		// Device fields and channel are always sent here, placed after the user fields and before
		// productid and extern, which fixes where they fall in the query.
		GeneralUtils.DeviceTag tag = GeneralUtils.getDeviceTag(activity);
		putParams("model", tag.model);
		putParams("brand", tag.brand);
		putParams("fingerprint", tag.fingerprint);
		putParams("uniqueid", tag.uniqueid);
		putParams("packagename", tag.packagename);
		putParams("versioncode", tag.versioncode);
		putParams("sdkversion", tag.sdkversion);
		putParams("imei", tag.imei);
		putParams("mac", tag.mac);
		putParams("systemversion", tag.systemversion);
		putParams("channel", GeneralUtils.extractZipComment(activity));// 渠道测试

		if (bean.getProductid() != null && !bean.getProductid().equals(""))
			putParams("productid", bean.getProductid());
		if (bean.getExtern() != null && !bean.getExtern().equals(""))
			putParams("extern", bean.getExtern());

		StringBuilder sb = new StringBuilder();

		for (String key : keyList)
		{
			sb.append(key).append("=").append(paramsMap.get(key)).append("&");
		}

		// Drops the trailing '&', so orderid=A1&amount=0.02& becomes orderid=A1&amount=0.02; the
		// device fields added above keep the string from being empty.
		return sb.toString().substring(0,
				sb.toString().length() - 1);
	}

	/**
	 * 将URL编码后的参数存入paramsMap，并按顺序记录其键
	 * 
	 * @param key
	 *            参数的名字
	 * @param value
	 *            参数的值
	 */
	private void putParams(String key, String value)
	{
		paramsMap.put(key, URLEncoder.encode(value));
		keyList.add(key);
	}

}
