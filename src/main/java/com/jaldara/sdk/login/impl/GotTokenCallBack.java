/*
 * Receives the account library's login callbacks for a LoginActivity and turns them into UI. On a
 * manual login it shows a loading dialog. It maps error codes to string resources, and on success
 * it reports the access token to the caller and finishes the activity. The auto flag decides how
 * failures surface: manual login shows a message dialog on the UI thread, while auto login passes
 * the message id to the activity's error intent. A successful login also starts a background
 * thread that checks each locally saved order against the payment server, and cancelLoad stops
 * that thread's HTTP requests.
 */
package com.jaldara.sdk.login.impl;

import android.text.TextUtils;
import android.view.View;

import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.login.LoginConstants;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.activity.LoginActivity;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.pay.common.MzwPayLoadingDialog;
import com.jaldara.sdk.utils.CallbackCode;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.jaldara.sdk.utils.MzwPaySaveSession;
import com.jaldara.sdk.utils.ResourceUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GotTokenCallBack implements AccountListener {

	/**
	 * String resource id of the message to report; onLoaded sets it to -1 to mean no error, and
	 * its finally block tests for that.
	 */
	private int errorMsgId;

	private LoginActivity context;

	private MzwPayLoadingDialog laDialog = null;

	private TokenUser loginUser;

	private AsyncHttpClient client;

	/**
	 * When true, no loading dialog is shown and errors go to the activity's error intent instead
	 * of msgDialog.
	 */
	private boolean auto;// 自动登录

	private MzwApiCallback loginListener;

	/**
	 * Saved orders read by queryOrder; only the values, the order ids, are sent to the server.
	 */
	private Map<String, ?> map;

	private MzwPayDialog msgDialog;
	
	public GotTokenCallBack(LoginActivity context, MzwApiCallback loginListener, boolean auto) {
		this.context = context;
		this.loginListener = loginListener;
		this.auto = auto;

		laDialog = new MzwPayLoadingDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_loading_dialog"));
		laDialog.setMessage(ResourceUtils.getStringID(context, "mzw_sdk_login_tips"));

		msgDialog = new MzwPayDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_dialog2"));

		// The single button only closes the message dialog; the activity stays open.
		msgDialog.showNativeBtn(context.getString(ResourceUtils.getStringID(context, "mzw_sdk_dialog_iknown")),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.dismiss();
					}
				});

	}

	@Override
	public void onPrepare() {
		if (!auto) {
			// Posted with runOnUiThread so the dialog is shown on the UI thread whichever thread
			// calls onPrepare.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					laDialog.show();
				}
			});
		}
	}

	@Override
	public void onError(int errorCode, AccountParameter parameter, Object obj) {
		// Errors arriving after the activity was canceled show nothing.
		if (!context.isCanceled()) {
			// Codes not matched below keep this generic message; for example code 1 becomes the
			// username-does-not-exist text.
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
			switch (errorCode) {
			case LoginConstants.REG_NAME_FORMAT_ERROR:
				errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_login_username_error");
				break;
			case LoginConstants.LOGIN_PASSWORD_WRONG_ERROR:
				errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd");
				break;
			case 1:
				errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_username_noexists");
				break;
			case LoginConstants.REG_PASSWORD_LONGGER_ERROR:
				errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd_longer");
				break;
			case LoginConstants.LOGIN_APPKEY_ERROR:
				errorMsgId = ResourceUtils.getStringID(context, "mzw_debug_appkey_error");
				break;
			}
			if (!auto) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						laDialog.dismiss();
						msgDialog.showView1(errorMsgId, "18");
					}
				});

			} else {
				// Auto login never showed the loading dialog, so there is nothing to dismiss here.
				context.gotoErrorIntent(errorMsgId);
			}
		}
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Sends the login analytics event with fromId and fromtype as ints, each -1 when empty; for
	 * example "" and "3" give -1 and 3. Non-numeric text throws, is caught and printed, and the
	 * event is skipped without affecting login.
	 */
	private void loginAction(User user) {
		int fromid = -1;
		int fromtype = -1;
		try {
			if (!TextUtils.isEmpty(user.getFromId()))
				fromid = Integer.parseInt(user.getFromId());
			if (!TextUtils.isEmpty(user.getFromtype()))
				fromtype = Integer.parseInt(user.getFromtype());
			SDKAnalyticser.useraction(context, EventIDS.USERACTION_LOGIN, MzwPaySaveSession.getSession(), fromid,
					fromtype);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoaded(final User user) {

		try {
			if (context.isCanceled())
				return;
			// Reset first so the finally block reports only a message set during this call; for
			// example a failed TokenUser cast sets the generic message in the catch.
			errorMsgId = -1;
			loginUser = (TokenUser) user;

			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (loginUser != null) {
						// Starts the saved-order check on its own thread before the activity
						// finishes.
						new QueryThread().start();
						loginUser.setUserid(Long.valueOf(loginUser.getUid()));

						loginAction(user);

						laDialog.dismiss();
						context.finish();
						// The listener gets SUCCESS with the token only after the loader is
						// dismissed and the activity is finished.
						loginListener.onResult(CallbackCode.SUCCESS, loginUser.getAccess_token());

					} else {
						// A null user is reported like an unknown error.
						errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
						laDialog.dismiss();
						if (!auto) {
							msgDialog.showView1(errorMsgId, "18");
						} else {
							context.gotoErrorIntent(errorMsgId);
						}
					}

				}
			});

		} catch (Throwable e) {
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
			e.printStackTrace();
		} finally {
			// Any value other than -1 means an error message was set during this call, so the
			// loader is dismissed and the message shown as in onError.
			if (errorMsgId != -1) {
				laDialog.dismiss();
				if (!auto) {
					msgDialog.showView1(errorMsgId, "18");
				} else {
					context.gotoErrorIntent(errorMsgId);
				}
			}
		}
	}

	/**
	 * Runs queryOrder off the UI thread.
	 */
	private class QueryThread extends Thread {
		@Override
		public void run() {
			queryOrder();
		}
	}

	// Queries each locally saved order and removes it unless the server reports code 2
	private void queryOrder() {
		try {
			// The store is initialised with the context before the static show and deleteOrder
			// calls below.
			MzwPaySaveOrderToFile.getInstance(context);
			map = MzwPaySaveOrderToFile.show();
			// If show returns null, size() throws and the outer catch prints it, so no order is
			// checked.
			System.out.println("------map:" + map.size());

			if (map.size() > 0) {
				// One client is shared by every request and kept in a field so cancelLoad can
				// cancel them all.
				client = new AsyncHttpClient();
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					final String value = (String) map.get(key);
					// For an order id 1001 the parameter is orderid=1001, passed with the base url
					// to generateURL.
					String paramer = "orderid=" + value;
					String url = "https://sdk.payvendor.example/pay/uppay/purchase.php";
					String reqUrl = GeneralUtils.generateURL(url, paramer);
					client.get(reqUrl, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jb = new JSONObject(content);
								int code = jb.getInt("code");
								// Any code other than 2 deletes the order; code 2, a non-JSON body
								// or a missing code field keeps it for the next check.
								if (code != 2) {
									MzwPaySaveOrderToFile.deleteOrder(value);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							// A failed request leaves the order saved.
							super.onFailure(error, content);
						}
					});
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no saved orders were found, since client is then still null; errors from
	 * cancel are printed.
	 */
	public void cancelLoad() {
		try {
			if (client != null) {
				client.cancel();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
