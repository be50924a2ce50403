/*
 * Drives the channel login. initial checks its arguments, stores the activity, redirect URL and
 * listener, and reads the MZWAPPKEY meta-data. login then initializes the SDK, doLogin opens the
 * login, and LoginCallback packs the user into a map for the listener. The stored activity and
 * listener are shared with the asynchronous SDK callbacks, so initial must run before those
 * callbacks fire, and a later call replaces them. After the argument checks, each failure path
 * reports onLoginComplete(false, null). A null activity or listener only logs and returns.
 */
package com.sydelix.mzw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sydelix.alliance.RalnevanAllianceLoginCompleteListener;
import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.alliance.utils.RalnevanResource;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.MzwApiFactory;

import java.util.HashMap;

/**
 * 
 * JaldaRa API details are implemented as following.
 * 
 */
public class MzwUtility {
	private static final String TAG = "MzwUtility";
	/**
	 * Auto login background resource Id for JaldaRa.
	 */
	private static final int AUTO_LOGIN_BG_RES_ID = 0;
	/**
	 * Initialization status code
	 */
	private static final int STATUS_CODE_INIT_SUCCEEDED = 1;
	private static final int STATUS_CODE_INIT_FAILED = 0;
	/**
	 * Login status code
	 */
	private static final int STATUS_CODE_LOGIN_SUCCEEDED = 1;
	private static final int STATUS_CODE_LOGIN_USERNAME_FORMAT_ERROR = -1;
	private static final int STATUS_CODE_LOGIN_USERNAME_PASSWD_ERROR = -2;
	private static final int STATUS_CODE_LOGIN_PASSWD_FORMAT_ERROR = 1005;
	private static final int STATUS_CODE_LOGIN_INVALID_APPKEY = 2001;
	private static final int STATUS_CODE_LOGIN_INVALID_TOKEN = 2010;
	private static final int STATUS_CODE_LOGIN_TOKEN_OVERDUE = 2011;

	private static MzwUtility mMzwUtility = null;
	private RalnevanAllianceLoginCompleteListener mListener = null;

	private static final String MZW_APPKEY_NAME = "MZWAPPKEY";
	private String mAppKey = "";
	private Activity mActivity = null;

	private String mRedirectUrl = "";
	/**
	 * Information of JaldaRa user
	 */
	private User mMzwUser;

	/**
	 * Created on first call and reused afterwards, so the state stored by initial stays until the
	 * next initial call.
	 */
	public static MzwUtility getInstance() {
		if (mMzwUtility == null) {
			mMzwUtility = new MzwUtility();
		}
		return mMzwUtility;
	}

	/** Login DeNA platform (jaldara) */
	public void initial(Activity activity, String redirectUrl,
			RalnevanAllianceLoginCompleteListener listener) {
		if (activity == null) {
			AllianceMLog.e(TAG, "activity is null!");
			return;
		}
		if (listener == null) {
			AllianceMLog.e(TAG, "listener is null!");
			return;
		}
		// Stored before any step that can fail, because the failure paths and the asynchronous
		// callbacks read mActivity and mListener.
		mActivity = activity;
		mRedirectUrl = redirectUrl;
		mListener = listener;

		// Initialize RalnevanResource on priority
		RalnevanResource.getInstance().initialize(activity);

		// Get appkey
		try {
			// The key is read from the application-level meta-data reached through this activity's
			// info, not from the activity's own meta-data.
			ActivityInfo info = mActivity.getPackageManager().getActivityInfo(
					mActivity.getComponentName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.applicationInfo.metaData;
			if (bundle != null) {
				// A bundle without the key leaves mAppKey null, which the following check reports
				// as a login failure.
				mAppKey = bundle.getString(MZW_APPKEY_NAME);
				AllianceMLog.i(TAG, "@appkey: " + mAppKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			AllianceMLog.e(TAG, e.getMessage());
			mListener.onLoginComplete(false, null);
			return;
		}
		if (mAppKey == null || mAppKey.equals("")) {
			AllianceMLog.e(TAG, "Failed to get appkey!");
			mListener.onLoginComplete(false, null);
			return;
		}

		// Login Jaldara
		login();
	}

	private void login() {
		// The init result arrives through the callback, and only code 1 continues to doLogin.
		MzwApiFactory.getInstance().init(mActivity, MzwApiFactory.ORIENTATION_VERTICAL,
				AUTO_LOGIN_BG_RES_ID, new MzwApiCallback() {

					@Override
					public void onResult(int code, Object data) {
						if (STATUS_CODE_INIT_SUCCEEDED == code) {
							doLogin();
						} else {
							// Initialize jaldara failed.
							AllianceMLog
									.e(TAG, "init error code: " + code
											+ ", data: " + data);
							mListener.onLoginComplete(false, null);
						}
					}
				});
		// Requests portrait right after init is started, in line with the ORIENTATION_VERTICAL
		// passed to init.
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void doLogin() {
		MzwApiFactory.getInstance().doLogin(mActivity, new LoginCallback());
	}

	private class LoginCallback implements MzwApiCallback {

		@Override
		public void onResult(int code, Object data) {
			AllianceMLog.i(TAG, "login result code: " + code);
			// Success needs both code 1 and non-null data, since data becomes the token below.
			if (data == null || STATUS_CODE_LOGIN_SUCCEEDED != code) {
				// Login Jaldara failed.
				AllianceMLog.e(TAG, "login failed code: " + code + ", data: "
						+ data);

				// Call back to caller with the result of failure.
				mListener.onLoginComplete(false, null);
				// On failure the activity given to initial is finished, and on success it is left
				// open.
				mActivity.finish();
				return;
			}
			mMzwUser = MzwApiFactory.getInstance().getUser(mActivity);
			AllianceMLog.i(TAG, "userid: " + mMzwUser.getUserid());
			AllianceMLog.i(TAG, "username: " + mMzwUser.getUsername());

			HashMap<String, String> loginInfo = new HashMap<String, String>();
			loginInfo.put("redirectUrl", mRedirectUrl);
			// "from" is always the fixed value "weak".
			loginInfo.put("from", "weak");
			loginInfo.put("uid", String.valueOf(mMzwUser.getUserid()));
			loginInfo.put("uname", mMzwUser.getUsername());
			// The token is the login result data turned into a string.
			loginInfo.put("token", data.toString());

			// Call back to caller with the result of success.
			mListener.onLoginComplete(true, loginInfo);
		}
	}

	/** Destroy jaldara object */
	public void mzwDestroy(Activity activity) {
		// Uses the activity passed here, not the one stored by initial.
		MzwApiFactory.getInstance().destroy(activity);
	}
}
