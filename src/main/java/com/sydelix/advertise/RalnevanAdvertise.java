/*
 * Provides one lazily created instance whose advertising entry points accept a context and
 * configuration but do no work. execute only logs a warning through MLog. The install-referrer
 * handler checks the intent action but does nothing when it matches.
 */
package com.sydelix.advertise;

import android.content.Context;
import android.content.Intent;

import com.sydelix.advertise.utils.MLog;

import org.json.JSONObject;

public class RalnevanAdvertise {
	private static RalnevanAdvertise mAdvertiseBase = null;

	private RalnevanAdvertise() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RalnevanAdvertise getInstance() {
		if (mAdvertiseBase == null) {
			mAdvertiseBase = new RalnevanAdvertise();
		}

		return mAdvertiseBase;
	}

	public void execute(Context ctx, String advertisejson) {
		MLog.w("RalnevanAdvertise", "This is empty advertise lib!!");
	}

	public void onReceiveIntallReferrer(Context context, Intent intent) {
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
		}
	}

	public void doClear() {
	}

	public void doResume(Context ctx) {

	}

	private void doMillennial(Context ctx, String apiKey) {

	}

	private void doTapjoy(Context ctx, JSONObject tapjoyConfigObject) {

	}

	private void doFacebook(Context ctx, String appid) {

	}

	private void doMetaps(Context ctx, JSONObject metapsObject) {
	}
}
