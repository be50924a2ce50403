/*
 * Runs the Alipay flow for one order when onClick is called. It first sends a GET request that
 * carries device details and order fields, and shows the loading dialog while the request runs. A
 * JSON reply with code 1 registers wapReceiver and hands the order to PayController, with this
 * object as the callback. Any other code, unparsable content or a network failure shows a failure
 * dialog. The later callbacks log analytics, dismiss the shared loading dialog, and either finish
 * the activity after opening the success screen or show the failure dialog.
 */
package com.jaldara.sdk.pay.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.AlixPayOrderInfo;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.PayController;
import com.jaldara.sdk.utils.ResourceUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MzwAlixPaylistener implements ISafetyPayCallback {
	private Order order;
	private OrderBean bean;
	private Activity activity;
	private String session;
	public MzwAlixPaylistener(Activity activity,Order order, OrderBean bean,
			String session) {
		this.activity = activity;
		this.order = order;
		this.bean = bean;
		this.session = session;
		// The dialog is built once here and shared by the HTTP handler, the callbacks and
		// wapReceiver, so they all show and dismiss the same instance.
		loadingDialog = new MzwPayLoadingDialog(activity,ResourceUtils.getLayoutID(activity, "mzw_sdk_pay_loading_dialog"));
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	public void onClick() {
		pay(bean, this);
	}
	private MzwPayLoadingDialog loadingDialog;
	
	/**
	 * Both parameters are final because the anonymous response handler captures them; callback is
	 * this listener, so PayController reports back to onPaySuccess or onPayFailed.
	 */
	private void pay(final OrderBean bean, final ISafetyPayCallback callback) {
		String url = getURL(bean);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Dismissed before parsing, so the loading dialog closes on every reply, whether
				// it can be parsed or not.
				loadingDialog.dismiss();
				JSONObject object = null;
				try {
					object = new JSONObject(content);
				} catch (Exception e) {
					showDialogError();
					return;
				}
				// optInt returns 0 when "code" is missing, so a reply without the field takes the
				// error branch.
				int code = object.optInt("code");
				if (code == 1) {
					try {
						IntentFilter filter = new IntentFilter();
						filter.addAction("com.jaldara.sdk.alixwap");
						// The receiver is registered before the handoff so that a broadcast sent
						// during payment shows the loading dialog again; the receiver unregisters
						// itself on its first broadcast.
						activity.registerReceiver(wapReceiver, filter);
						PayController.pay(PayController.PAY_ALIPAY, activity, bean, order, callback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialogError();
						}
					});
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				loadingDialog.dismiss();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDialogError();
					}
				});
			}

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}
		});
	}

	/**
	 * Left empty for this channel because onStart of the HTTP handler has already shown the
	 * loading dialog.
	 */
	@Override
	public void onPayPrepare(OrderBean orderbean) {
		
	}
	private void paySuccess(OrderBean orderBean){
		try{
			// A payOrderInfo that is null or is not an AlixPayOrderInfo throws here, but catching
			// Throwable means an analytics failure never stops the success path.
			AlixPayOrderInfo info=(AlixPayOrderInfo) orderBean.getPayOrderInfo();
			SDKAnalyticser.pay(activity, EventIDS.PAY_SUCCESS, session, info.getSubject(), info.getBody(), info.getTotal_fee(), orderBean.getOrderid(),orderBean.getPayType(),0);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	private void payError(OrderBean orderBean,int errorcode){
		try{
			AlixPayOrderInfo info=(AlixPayOrderInfo) orderBean.getPayOrderInfo();
			SDKAnalyticser.pay(activity, EventIDS.PAY_ERROR, session, info.getSubject(), info.getBody(), info.getTotal_fee(), orderBean.getOrderid(),orderBean.getPayType(),errorcode);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPaySuccess(OrderBean bean) {
		loadingDialog.dismiss();
		paySuccess(bean);
		// Wrapped in a try because the receiver may already have unregistered itself in onReceive,
		// and Android throws when asked to unregister a receiver that is not registered.
		try {
			activity.unregisterReceiver(wapReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The success screen is started before the activity finishes.
		GeneralUtils.gotoSuccess(order, activity);
		activity.finish();
	}

	@Override
	public void onPayFailed(OrderBean bean) {
		loadingDialog.dismiss();
		// The callback carries no error code, so -1 is logged for every failure.
		payError(bean, -1);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialogError();
			}
		});
	}

	/**
	 * Each registration handles at most one broadcast: the receiver unregisters itself and reopens
	 * the loading dialog, which onPaySuccess or onPayFailed later dismisses.
	 */
	private BroadcastReceiver wapReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadingDialog.show();
			context.unregisterReceiver(wapReceiver);
		}

	};

	/**
	 * Builds the query string from the order. The ten device fields are always added, and each
	 * must be non-null because URLEncoder.encode throws on null. The order fields are added only
	 * when non-null, and username is also skipped when empty. The channel value is appended
	 * without encoding. Each pair ends with "&", and the last one is trimmed before the URL is put
	 * together.
	 */
	private String getURL(OrderBean bean) {
		String url = "https://sdk.paysdk.example/pay/ali_client/trade.php";
		// getURL is called outside any try, so a missing or non-Alipay info object throws out of
		// pay before the request starts.
		AlixPayOrderInfo info = (AlixPayOrderInfo) bean.getPayOrderInfo();
		String params = "";

		GeneralUtils.DeviceTag tag = GeneralUtils.getDeviceTag(activity);
		params += "model=" + URLEncoder.encode(tag.model) + "&";
		params += "brand=" + URLEncoder.encode(tag.brand) + "&";
		params += "fingerprint=" + URLEncoder.encode(tag.fingerprint) + "&";
		params += "uniqueid=" + URLEncoder.encode(tag.uniqueid) + "&";
		params += "packagename=" + URLEncoder.encode(tag.packagename) + "&";
		params += "versioncode=" + URLEncoder.encode(tag.versioncode) + "&";
		params += "sdkversion=" + URLEncoder.encode(tag.sdkversion) + "&";
		params += "imei=" + URLEncoder.encode(tag.imei) + "&";
		params += "mac=" + URLEncoder.encode(tag.mac) + "&";
		params += "systemversion=" + URLEncoder.encode(tag.systemversion) + "&";
		if (info.getOut_trade_no() != null)
			params += "out_trade_no=" + URLEncoder.encode(info.getOut_trade_no())
					+ "&";
		if (info.getSubject() != null)
			params += "subject=" + URLEncoder.encode(info.getSubject()) + "&";
		if (info.getBody() != null)
			params += "productdesc=" + URLEncoder.encode(info.getBody()) + "&";
		String channel = GeneralUtils.extractZipComment(activity);
		if (channel != null)
			params += "channel=" + channel + "&";
		if (info.getTotal_fee() != null)
			params += "total_fee=" + URLEncoder.encode(info.getTotal_fee())
					+ "&";
		if (bean.getUid() != null)
			params += "uid=" + URLEncoder.encode(bean.getUid()) + "&";
		if (bean.getAppKey() != null)
			params += "appkey=" + URLEncoder.encode(bean.getAppKey()) + "&";
		if (bean.getProductid() != null)
			params += "productid=" + URLEncoder.encode(bean.getProductid())
					+ "&";
		if (bean.getExtern() != null)
			params += "extern=" + URLEncoder.encode(bean.getExtern()) + "&";
		if (info.getUsername() != null && !info.getUsername().equals(""))
			params += "username=" + URLEncoder.encode(info.getUsername()) + "&";
		// Device fields are always present, so params is never empty and always ends with "&" at
		// this point. For example "…&username=a&" becomes "…&username=a".
		if (params.lastIndexOf("&") == params.length() - 1) {
			params = params.substring(0, params.length() - 1);
		}
		return GeneralUtils.generateURL(url, params);
	}

	/**
	 * Builds a new dialog on each call, with the failure text at size "18" and one button that
	 * only closes it.
	 */
	private void showDialogError() {
		final MzwPayDialog dialog = new MzwPayDialog(activity,
				ResourceUtils.getLayoutID(activity, "mzw_sdk_pay_dialog2"));
		dialog.showView1(
				activity.getResources().getString(
						ResourceUtils.getStringID(activity, "mzw_pay_fail")),
				"18");
		dialog.showNativeBtn(activity
				.getResources()
				.getString(ResourceUtils.getStringID(activity, "mzw_pay_know")),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

}
