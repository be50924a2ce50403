/*
 * Builds a purchase request from the order bean, the logged-in account and device details, sends
 * it asynchronously, and on a code-1 reply passes the returned transaction number (tn) to
 * UnipayCore to start payment. A loading dialog covers the request. A failing reply code, an
 * unparsable body or a transport error shows an error dialog and calls onPayFailed. getReqestUrl
 * gathers the device fields through putParams into paramsMap and keyList before joining them onto
 * the query string.
 */
package com.jaldara.sdk.pay.unipay;

import android.app.Activity;
import android.view.View;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.pay.common.MzwPayLoadingDialog;
import com.jaldara.sdk.pay.unipay.bean.UnipayOrderInfo;
import com.jaldara.sdk.pay.unipay.core.UnipayCore;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.ResourceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnipaySaftyPay {

	private Activity activity;

	private OrderBean bean;

	private HashMap<String, String> paramsMap;

	/**
	 * paramsMap holds the already-encoded values, and keyList records insertion order so the
	 * device pairs are joined in the order putParams was called.
	 */
	private List<String> keyList;

	private MzwPayLoadingDialog dialog;

	private ISafetyPayCallback callback;

	public UnipaySaftyPay(Activity activity, OrderBean bean, ISafetyPayCallback callback) {
		this.bean = bean;
		this.activity = activity;
		this.callback = callback;
		paramsMap = new HashMap<String, String>();
		keyList = new ArrayList<String>();
		dialog = new MzwPayLoadingDialog(activity, ResourceUtils
				.getLayoutID(activity, "mzw_sdk_pay_loading_dialog"));
		// Touching outside does not cancel the loading dialog, so it stays until the request ends
		// in success or failure.
		dialog.setCanceledOnTouchOutside(false);
	}

	private String getReqestUrl(OrderBean bean) {
		String paramer = "";
		// The bean's payOrderInfo must be a UnipayOrderInfo, otherwise this cast throws.
		UnipayOrderInfo info = (UnipayOrderInfo) bean.getPayOrderInfo();
		// Each order field is appended, URL-encoded and followed by "&", only when it is non-null
		// and non-empty; for example, order number "A1" and amount "6" with the other fields empty
		// give "orderid=A1&amount=6&".
		if (info.getOrderNumber() != null && !info.getOrderNumber().equals(""))
			paramer += "orderid=" + URLEncoder.encode(info.getOrderNumber())
					+ "&";
		if (info.getOrderDescription() != null
				&& !info.getOrderDescription().equals(""))
			paramer += "productdesc="
					+ URLEncoder.encode(info.getOrderDescription()) + "&";
		if (info.getOrderAmount() != null
				&& !info.getOrderAmount().equals(""))
			paramer += "amount=" + URLEncoder.encode(info.getOrderAmount())
					+ "&";
		if (info.getProductId() != null && !info.getProductId().equals(""))
			paramer += "productid=" + URLEncoder.encode(info.getProductId())
					+ "&";
		if (info.getProductName() != null && !info.getProductName().equals(""))
			paramer += "productname="
					+ URLEncoder.encode(info.getProductName()) + "&";
		if (info.getUsername() != null
				&& !info.getUsername().equals("")) {
			// A username is sent only when the order info has one, but the name of the stored
			// logged-in user takes priority over it.
			User user = MzwAccountManager.getInstance().loadUser(activity);
			if (user != null)
				paramer += "username=" + URLEncoder.encode(user.getUsername())
						+ "&";
			else
				paramer += "username="
						+ URLEncoder.encode(info.getUsername()) + "&";
		}
		if (bean.getAppKey() != null && !bean.getAppKey().equals(""))
			paramer += "appkey=" + URLEncoder.encode(bean.getAppKey()) + "&";
		if (bean.getUid() != null && !bean.getUid().equals(""))
			paramer += "uid=" + URLEncoder.encode(bean.getUid()) + "&";
		if (bean.getExtern() != null && !bean.getExtern().equals(""))
			paramer += "extern=" + URLEncoder.encode(bean.getExtern()) + "&";

		GeneralUtils.DeviceTag deviceTag = GeneralUtils.getDeviceTag(activity);

		// Device values are appended after all order fields, in the fixed order of these calls,
		// with the channel read from the package's zip comment last.
		putParams("model", deviceTag.model);
		putParams("brand", deviceTag.brand);
		putParams("fingerprint", deviceTag.fingerprint);
		putParams("uniqueid", deviceTag.uniqueid);
		putParams("packagename", deviceTag.packagename);
		putParams("versioncode", deviceTag.versioncode);
		putParams("sdkversion", deviceTag.sdkversion);
		putParams("imei", deviceTag.imei);
		putParams("mac", deviceTag.mac);
		putParams("systemversion", deviceTag.systemversion);

		String channelStr = GeneralUtils.extractZipComment(activity);
		putParams("channel", channelStr);

		StringBuilder sb = new StringBuilder();
		for (String key : keyList) {
			sb.append(key).append("=").append(paramsMap.get(key)).append("&");
		}
		paramer += sb.toString();
		// Removes the single trailing "&"; for example, "orderid=A1&channel=x&" becomes
		// "orderid=A1&channel=x".
		if (paramer.lastIndexOf("&") == paramer.length() - 1)
			paramer = paramer.substring(0, paramer.length() - 1);
		return GeneralUtils.generateURL(
				"https://sdk.paygate.example/pay/uppay/purchase.php", paramer);
	}

	private void putParams(String key, String value) {
		paramsMap.put(key, URLEncoder.encode(value));
		keyList.add(key);
	}

	public void pay() {
		String url = getReqestUrl(bean);
		System.out.println("url--" + url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog appears only once the request actually starts.
						dialog.show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						dialog.dismiss();
						JSONObject object = null;
						try {
							object = new JSONObject(content);
							// On code 1 the tn of the first row goes to UnipayCore, and this class
							// calls no callback on that path; any other code counts as a failed
							// order request.
							if (object.getInt("code") == 1) {
								String tn = object.getJSONArray("rows")
										.getJSONObject(0).getString("tn");
								UnipayCore core = new UnipayCore(activity, tn);
								core.pay();
							}else {
								showErrorDialog();
								callback.onPayFailed(bean);
							}
						} catch (JSONException e) {
							// A body that is not JSON, or one missing code, rows or tn, is handled
							// like a failing reply.
							e.printStackTrace();
							showErrorDialog();
							callback.onPayFailed(bean);
						}
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The loading dialog is dismissed before the error dialog is shown.
						dialog.dismiss();
						showErrorDialog();
						callback.onPayFailed(bean);
					}
					
					private void showErrorDialog(){
						// This local dialog shadows the loading-dialog field, so the button's
						// listener closes only the error dialog.
						final MzwPayDialog dialog = new MzwPayDialog(activity,ResourceUtils.getLayoutID(activity,"mzw_sdk_pay_dialog2"));
						dialog.showView1("订单请求失败，请重试(tn)", "18");
						dialog.showNativeBtn(activity.getResources().getString(ResourceUtils.getStringID(activity,"mzw_pay_know")), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
	}
}
