/*
 * Base for payment flows that records each order id as an empty file under the app's files
 * directory before paying and deletes it on success, so unfinished orders stay on disk. pay
 * notifies the outer callback and creates the file; onPaySuccess removes the file and then
 * forwards the result. Subclasses report through listener, which defaults to this object.
 */
package com.jaldara.sdk.pay;

import android.app.Activity;

import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;

import java.io.File;

/**
 * 支付接口实现基类，主要用于处理其他订单状态问题
 * 
 */
public class BaseSafetyPay implements ISafetyPay, ISafetyPayCallback {

	/**
	 * 具体支付接口实现
	 */
	protected ISafetyPayCallback listener = this;

	/**
	 * 具体支付接口实现状态回调
	 */
	private ISafetyPayCallback callback;

	/**
	 * Static, so every instance shares it and each pay call replaces it.
	 */
	protected static OrderBean bean;

	protected Activity activity;

	public BaseSafetyPay(Activity activity, ISafetyPayCallback callback) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void pay(OrderBean bean) {
		BaseSafetyPay.bean = bean;
		callback.onPayPrepare(bean);
		// An I/O failure here is only printed, and the payment is not stopped.
		try {
			this.saveOrderId(this.bean.getOrderid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveOrderId(String orderid) throws Exception {
		File file = new File(this.getOrderFileName(orderid));

		/**
		 * 保存支付订单号再继续支付
		 */
		if (!file.createNewFile()) {
			// createNewFile returns false when the file already exists, so paying an order id
			// whose file is still present fails with this status.
			bean.setOrderStatus(OrderBean.ERROR_CREATE_RESUPPLY_ORDERID);
			callback.onPayFailed(bean);
		}
	}

	private void removeOrderId(String orderid) {
		File file = new File(this.getOrderFileName(orderid));
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Example: order id "A1" maps to filesDir/mzw/A1, and the mzw directory is created on first
	 * use.
	 */
	private String getOrderFileName(String orderid) {
		File file = new File(
				activity.getFilesDir().getAbsolutePath() + "/mzw");
		if (!file.exists()) {
			file.mkdir();
		}
		return file.getAbsolutePath() + "/" + orderid;
	}

	@Override
	public void onPaySuccess(OrderBean bean) {
		this.removeOrderId(bean.getOrderid());
		callback.onPaySuccess(bean);
	}

	@Override
	public void onPayFailed(OrderBean bean) {
		callback.onPayFailed(bean);
	}

    @Override
    public void onPayPrepare(OrderBean bean) {

    }
}
