/*
 * Reads product and price extras from the launching intent, builds an Order and passes it to the
 * MzwApiFactory pay call. It first initializes that SDK when no config is present. PayCallback
 * sets RESULT_OK for status 1 and RESULT_CANCELED otherwise, then finishes, so the caller gets the
 * outcome through its activity result. If the extras are absent, or the name or id is empty, the
 * activity finishes without setting a result.
 */
package com.sydelix.mzw;

import android.app.Activity;
import android.os.Bundle;

import com.sydelix.alliance.utils.AllianceMLog;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.pay.domain.Order;

/**
 * 
 * Finish DeNA payment here.
 * 
 */
public class MzwPayActivity extends Activity {
	private static final String TAG = "MzwPayActivity";
	private String productname = "";
	private String productid = "";
	private int money = 0;
	private int rate = 0;
	private String extern = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pay runs only after getInfo has filled the fields, and getInfo has already called finish
		// when it returns false.
		if (getInfo()) {
			pay();
		}
	}

	/**
	 * Returns false, the activity finished, when the screen should not pay.
	 */
	private boolean getInfo() {
		// Get information
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			AllianceMLog.e(TAG, "intent extras is null!");
			finish();
			return false;
		}
		productname = extras.getString("productname");
		productid = extras.getString("productid");
		// Money and rate arrive as strings and are parsed, so "100" becomes 100.
		money = Integer.valueOf(extras.getString("money"));
		rate = Integer.valueOf(extras.getString("rate"));
		extern = extras.getString("extern");

		AllianceMLog.d(TAG, "productname: " + productname);
		AllianceMLog.d(TAG, "productid: " + productid);
		AllianceMLog.d(TAG, "money: " + money);
		AllianceMLog.d(TAG, "rate: " + rate);
		AllianceMLog.d(TAG, "extern: " + extern);

		if (productname.equals("") || productid.equals("")) {
			AllianceMLog.e(TAG, "Failed to get product name or id!");
			finish();
			return false;
		}

		return true;
	}

	private void pay() {
		final Order order = new Order();
		order.setProductname(productname);
		order.setProductid(productid);

		order.setMoney(money);
		order.setRate(rate);
		order.setExtern(extern);

		// A non-null config is taken to mean the SDK is already initialized, and the return keeps
		// doPay from running a second time.
		if (MzwApiFactory.getInstance().getConfig() != null) {
			MzwApiFactory.getInstance().doPay(this, order, new PayCallback());
			return;
		}
		// A returning player reaches the game without the channel login, which sets the SDK up.
		MzwApiFactory.getInstance().init(this, MzwApiFactory.ORIENTATION_VERTICAL, 0, new MzwApiCallback() {
			@Override
			public void onResult(int code, Object data) {
				if (code == 1) {
					MzwApiFactory.getInstance().doPay(MzwPayActivity.this, order, new PayCallback());
				} else {
					// An init failure goes through the same callback with status 0, so the caller
					// still gets RESULT_CANCELED and the activity finishes.
					new PayCallback().onResult(0, null);
				}
			}
		});
	}

	private class PayCallback implements MzwApiCallback {

		@Override
		public void onResult(int status, Object data) {
			// A status other than 1 or 0 logs nothing, but it still falls through to a cancelled
			// result and finish.
			if (status == 1) {
				Order order = (Order) data;
				// Pay succeeded.
				AllianceMLog.i(TAG, "Pay succeeded! order: "
						+ order.toString());
			} else if (status == 0) {
				// Pay failed.
				AllianceMLog.e(TAG, "Pay failed!");
			}
			setResult(status == 1 ? RESULT_OK : RESULT_CANCELED);
			finish();
		}

	}
}
