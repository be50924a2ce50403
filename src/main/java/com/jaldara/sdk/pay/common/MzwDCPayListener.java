/*
 * Runs the YeePay flow: onClick hands the order to PayController with this listener as the
 * callback, without the server request or broadcast receiver that the Alipay listener uses. The
 * loading dialog is shown in onPayPrepare and dismissed on either outcome. On success it logs
 * analytics, opens the success screen and finishes the activity. On failure it logs an error with
 * code -1 and shows a failure dialog with one button that closes it.
 */
package com.jaldara.sdk.pay.common;

import android.app.Activity;
import android.view.View;

import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.pay.domain.YeePayOrderInfo;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.PayController;
import com.jaldara.sdk.utils.ResourceUtils;

/**
 * 一键充值支付监听器
 * @FileName: com.jaldara.sdk.pay.common.MzwDCPayListener.java
 */
public class MzwDCPayListener implements ISafetyPayCallback {

	private Activity activity;
	private OrderBean bean;
	private Order order;
	private String session;
	
	private MzwPayLoadingDialog loadingDialog=null;
	/**
	 * The parameter order differs from MzwAlixPaylistener, where the activity comes first.
	 */
	public MzwDCPayListener(Order order, Activity activity, OrderBean bean, String session) {
		this.order = order;
		this.activity = activity;
		this.bean = bean;	
		this.session = session;
		loadingDialog = new MzwPayLoadingDialog(activity, 
				ResourceUtils.getLayoutID(activity, "mzw_sdk_pay_loading_dialog"));
	}

	public void onClick() {
		PayController.pay(PayController.PAY_YEEPAY, activity, bean, order, this);
	}


	@Override
	public void onPayPrepare(OrderBean orderbean) {
		// The only step in this class that shows the loading dialog, so PayController must call it
		// for the dialog to appear.
		loadingDialog.show();
		
	}

	@Override
	public void onPaySuccess(OrderBean orderbean) {
		loadingDialog.dismiss();
		paySuccess(orderbean);
		GeneralUtils.gotoSuccess(order, activity);
		activity.finish();
	}

	
	private void paySuccess(OrderBean orderBean){
		try{
			// A null or non-YeePay info object throws here; the Throwable is caught, so the
			// success screen still opens.
			YeePayOrderInfo info=(YeePayOrderInfo) orderBean.getPayOrderInfo();
			SDKAnalyticser.pay(activity, EventIDS.PAY_SUCCESS, session, info.getProductname(), info.getProductdesc(), info.getAmount(), orderBean.getOrderid(),orderBean.getPayType(),0);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	private void payError(OrderBean orderBean,int errorcode){
		try{
			YeePayOrderInfo info=(YeePayOrderInfo) orderBean.getPayOrderInfo();
			SDKAnalyticser.pay(activity, EventIDS.PAY_ERROR, session, info.getProductname(), info.getProductdesc(), info.getAmount(), orderBean.getOrderid(),orderBean.getPayType(),errorcode);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPayFailed(OrderBean orderbean) {
		loadingDialog.dismiss();
		payError(orderbean, -1);
		// A new dialog is built each time, so repeated failures each show their own dialog.
		final MzwPayDialog dialog = new MzwPayDialog(activity, ResourceUtils.getLayoutID(activity, 
				"mzw_sdk_pay_dialog2"));
		dialog.showView1(activity.getResources().getString(ResourceUtils.
				getStringID(activity, "mzw_pay_fail")), "18");
		dialog.showNativeBtn(activity.getResources().getString(ResourceUtils.
				getStringID(activity, "mzw_pay_know")), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}

}
