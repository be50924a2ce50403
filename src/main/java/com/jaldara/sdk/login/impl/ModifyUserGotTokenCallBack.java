/*
 * Handles the account library's callbacks for changing an account's name or password from any
 * Activity. It shows a loading dialog while the change runs, and on error it maps the code to a
 * string resource shown in a message dialog. On success it deletes the stored data of the old
 * account and shows a non-cancelable success dialog whose button finishes the activity. It also
 * starts a background thread that checks each locally saved order with the payment server and
 * deletes those the server no longer reports with code 2. errorMsgId is shared between the
 * callback and the UI runnables, with -1 meaning no error.
 */
package com.jaldara.sdk.login.impl;

import android.app.Activity;
import android.view.View;

import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.LoginConstants;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.pay.common.MzwPayLoadingDialog;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.jaldara.sdk.utils.ResourceUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserGotTokenCallBack implements AccountListener {

	/**
	 * String resource id of the message to report; -1 in onLoaded means none.
	 */
	private int errorMsgId;

	private Activity context;

	private MzwPayLoadingDialog laDialog = null;

	private TokenUser loginUser;

	/**
	 * Identifies the stored account deleted on success, by its user name, openid and fromId.
	 */
	private UserData oldUserData;

	private AsyncHttpClient client;

	private Map<String, ?> map;

	private MzwPayDialog msgDialog;

	/**
	 * Builds both dialogs once so every callback reuses them.
	 */
	public ModifyUserGotTokenCallBack(Activity context, UserData oldUserData) {
		this.context = context;
		this.oldUserData = oldUserData;

		laDialog = new MzwPayLoadingDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_loading_dialog"));
		laDialog.setMessage(ResourceUtils.getStringID(context, "mzw_user_modifying"));

		msgDialog = new MzwPayDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_dialog2"));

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
		// The loader is always shown, since this callback has no auto mode.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				laDialog.show();
			}
		});
	}

	@Override
	public void onError(int errorCode, AccountParameter parameter, Object obj) {
		// Unmatched codes keep this generic text; -4 and -5 both map to the incorrect-mail
		// message.
		errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
		switch (errorCode) {
		case LoginConstants.REG_NAME_FORMAT_ERROR:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_login_username_error");
			break;
		case -2:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_username_incorrect");
			break;
		case -3:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_username_exists");
			break;
		case -4:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_mail_incorrect");
			break;
		case -5:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_mail_incorrect");
			break;
		case LoginConstants.REG_PASSWORD_LONGGER_ERROR:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd_longer");
			break;
		case LoginConstants.REG_PASSWORD_SHORT_ERROR:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd_shorter");
			break;
		case LoginConstants.LOGIN_APPKEY_ERROR:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_debug_appkey_error");
			break;
		case -9:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_user_modify_error_uidnotfound");
			break;
		case -7:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_user_modify_error_oldusername");
			break;
		case -8:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_user_modify_error_oldpwd");
			break;
		case 100030:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_user_modify_error_key");
			break;
		case -6:
			errorMsgId = ResourceUtils.getStringID(context, "mzw_user_modify_error_norandom");
			break;
		}
		// No cancel check is made, so every error is shown on the UI thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				laDialog.dismiss();
				msgDialog.showView1(errorMsgId, "18");
			}
		});

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onLoaded(final User user) {

		try {
			// Reset before the cast so the finally block reports only a failure from this call,
			// such as a ClassCastException from a non-TokenUser.
			errorMsgId = -1;
			loginUser = (TokenUser) user;

			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (loginUser != null) {
						// Starts the saved-order check before the old account data is removed.
						new QueryThread().start();
						loginUser.setUserid(Long.valueOf(loginUser.getUid()));
						laDialog.dismiss();

						// The old account record is removed only after the changed user arrived.
						MzwAccountManager.getInstance().deleteUserData(context,
								oldUserData.getUserName(), oldUserData.getOpenid(), oldUserData.getFromId());

						final MzwPayDialog exitDialog = new MzwPayDialog(context, ResourceUtils.getLayoutID(context,
								"mzw_sdk_pay_dialog2"));
						// Non-cancelable, so closing it is meant to go through the confirm button,
						// which finishes the activity.
						exitDialog.setCancelable(false);

						int confirmId = ResourceUtils.getStringID(context, "mzw_sdk_error_confirm");
						exitDialog.showNativeBtn(context.getString(confirmId), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								context.finish();
							}
						});

						exitDialog.showView1(ResourceUtils.getStringID(context, "mzw_user_modify_success"), "18");
					} else {
						// A null user is reported with the generic message.
						errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
						laDialog.dismiss();
						msgDialog.showView1(errorMsgId, "18");
					}

				}
			});

		} catch (Throwable e) {
			errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
			e.printStackTrace();
		} finally {
			// Any value other than -1 means a message was set during this call, so the loader is
			// dismissed and the message shown.
			if (errorMsgId != -1) {
				laDialog.dismiss();
				msgDialog.showView1(errorMsgId, "18");
			}
		}
	}

	/**
	 * Runs queryOrder on its own thread instead of the UI thread.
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
			// Initialised with the context before the static show and deleteOrder calls.
			MzwPaySaveOrderToFile.getInstance(context);
			map = MzwPaySaveOrderToFile.show();
			// A null map makes size() throw; the outer catch prints it and no order is checked.
			System.out.println("------map:" + map.size());

			if (map.size() > 0) {
				// Stored in a field so cancelLoad can stop these requests.
				client = new AsyncHttpClient();
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					final String value = (String) map.get(key);
					// An order id 1001 gives the parameter orderid=1001, joined to the url by
					// generateURL.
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
								// Code 2 keeps the order; any other code deletes it, and a body
								// that fails to parse leaves it saved.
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
	 * Cancels the order queries' client if one was created; errors are printed.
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
