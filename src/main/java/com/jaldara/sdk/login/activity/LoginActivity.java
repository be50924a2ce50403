/*
 * Shows the SDK login screen and starts account logins through the shared account manager, which
 * reports results to a GotTokenCallBack built in onCreate. When started with mode 0 and a saved
 * user that has stored data, it shows a small auto-login view, waits on a background thread, then
 * logs in with the saved password or third-party id unless the user taps the switch-account
 * control first. Otherwise it shows the full form with typed, one-tap generated and history-based
 * logins. Typed and one-tap logins are checked by checkBasicInfo first; third-party ones are not.
 * Errors either appear in the shared dialog or relaunch this activity with error and mode extras.
 */
package com.jaldara.sdk.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.login.LoginConstants;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.login.adapter.LoginUserHistoryAdapter;
import com.jaldara.sdk.login.impl.GotTokenCallBack;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.utils.CallbackCode;
import com.jaldara.sdk.utils.MzwPaySaveSession;
import com.jaldara.sdk.utils.MzwSDKUtils;
import com.jaldara.sdk.utils.ResourceUtils;
import com.jaldara.sdk.utils.SDKConfig;
import com.jaldara.sdk.widget.ItemClickCallBack;

import java.security.SecureRandom;
import java.util.UUID;

public class LoginActivity extends Activity implements OnClickListener,
		ItemClickCallBack, OnCheckedChangeListener {

	private EditText userName_et;
	private EditText pwd_et;
	private CheckBox show_pwd;
	private CheckBox show_history;
	private Button commit;
	private TextView qq_login;
	private TextView weibo_login;
	private ListView history_list;

	/**
	 * A random UUID made once per instance; it is set on every AccountParameter and passed to
	 * cancelOperation, so a cancel reaches only this instance's requests.
	 */
	private String session;
	/**
	 * One dialog shared by all error paths; its single button only dismisses it.
	 */
	private MzwPayDialog dialog;

	/**
	 * Set by checkBasicInfo as a side effect and read right after by the caller, or taken from the
	 * "error" extra (-1 when absent).
	 */
	private int errorMsgId;
	private String userName;
	private String pwd;
	/**
	 * True on the auto-login path; decides whether a failed check shows the dialog or relaunches
	 * via gotoErrorIntent.
	 */
	private boolean auto;

	/**
	 * Read from the "mode" extra, default 0; only mode 0 allows auto-login, so the relaunches from
	 * changeUserClickListener and gotoErrorIntent set a mode extra.
	 */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("mzw_user_login", "code:" + this.hashCode());
		int layoutId = 0;
		SDKConfig config = MzwApiFactory.getInstance().getConfig();
		// The layout for the full form is picked here but only used on the non-auto path further
		// down.
		if (config.getOrientation() == MzwApiFactory.ORIENTATION_HORIZONTAL) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			layoutId = ResourceUtils
					.getLayoutID(this, "mzw_sdk_login_activity_land");

		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutId = ResourceUtils.getLayoutID(this, "mzw_sdk_login_activity");
		}

		int dialog_layout_id = ResourceUtils.getLayoutID(this,
				"mzw_sdk_pay_dialog2");
		dialog = new MzwPayDialog(this, dialog_layout_id);
		dialog.showNativeBtn(
				getString(ResourceUtils.getStringID(this,
						"mzw_sdk_dialog_iknown")), new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		// Must be set before any login call below, since AutoLoginThread and the form handlers
		// copy it into their parameters.
		session = UUID.randomUUID().toString();

		userName = null;
		pwd = null;
		Intent intent = getIntent();
		if (intent != null) {
			userName = intent.getStringExtra("userName");
			pwd = intent.getStringExtra("pwd");
			errorMsgId = intent.getIntExtra("error", -1);
			mode = intent.getIntExtra("mode", 0);
		}

		// Fetched before either branch because both GotTokenCallBack constructions need it.
		loginCallback = MzwApiFactory.getInstance().getCallback(MzwApiFactory.TYPE_LOGIN);

		User user = MzwAccountManager.getInstance().loadUser(this);
		final UserData userData = MzwAccountManager.getInstance()
				.getUserData(this, user);
		// Auto-login needs both mode 0 and stored user data; if either is missing, the full form
		// is shown instead.
		if (mode == 0 && userData != null) {
			auto = true;
			gotTokenCallBack = new GotTokenCallBack(LoginActivity.this,
					loginCallback, true);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(
					ResourceUtils.getLayoutID(this,
							"mzw_sdk_login_floatdialog"), null);
			this.setContentView(view);
			// A background value of 0 means none is configured, so the layout's own background
			// stays.
			if (config.getLoginBackground() != 0) {
				view.setBackgroundResource(config.getLoginBackground());
			}
			TextView userNameView = (TextView) findViewById(ResourceUtils
					.getID(this, "mzw_sdk_logindialog_username"));
			userNameView.setText(user.getUsername());
			findViewById(
					ResourceUtils.getID(this, "mzw_sdk_logindialog_operation"))
					.setOnClickListener(changeUserClickListener);
			// Started after the views are set up, so the switch-account control is already live
			// during the wait.
			new AutoLoginThread(userData).start();
		} else {
			auto = false;
			gotTokenCallBack = new GotTokenCallBack(LoginActivity.this,
					loginCallback, false);
			this.setContentView(layoutId);
			initView();
		}
	}

	/**
	 * Sets canceled before anything else so the runnable posted by AutoLoginThread sees it and
	 * returns, then stops the manager's work for this session and the callback's load before
	 * relaunching in change mode.
	 */
	private OnClickListener changeUserClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			canceled = true;
			MzwAccountManager.getInstance().cancelOperation(session);
			gotTokenCallBack.cancelLoad();
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			i.putExtra("mode", LoginConstants.MODE_CHANGE);
			startActivity(i);
			finish();
		}
	};

	private GotTokenCallBack gotTokenCallBack;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK result closes this screen; any other result goes to the default handling.
		if (resultCode == RESULT_OK) {
			this.finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Volatile because it is written on the UI thread and read on the AutoLoginThread.
	 */
	private volatile boolean canceled;

	public boolean isCanceled() {
		return canceled;
	}

	/** Waits briefly so the user can switch account, then logs in with the saved user. */
	private class AutoLoginThread extends Thread {
		private UserData data;

		public AutoLoginThread(UserData data) {
			super();
			this.data = data;
		}

		@Override
		public void run() {
			try {
				// The 3000 ms pause is the window in which changeUserClickListener can set
				// canceled.
				Thread.sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// canceled is written on the UI thread. It is checked here and again in the
				// posted runnable, so a cancel that arrives after posting also stops the login.
				if (!canceled) {
					Log.i("mzw_user_login", "goto");
					LoginActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (canceled) {
								return;
							}
							try {
								String fromId = data.getFromId();
								// An empty fromId means a password account; "1" selects the
								// TENCENT type, and any other non-empty value, known or not,
								// selects WEIBO.
								if (TextUtils.isEmpty(fromId)) {
									login(data.getUserName(), data.getPwd());
								} else if (fromId.equals("1")) {
									doThirdLogin(AccountType.TENCENT,
											data.getOpenid(), gotTokenCallBack);
								} else {
									doThirdLogin(AccountType.WEIBO,
											data.getOpenid(), gotTokenCallBack);
								}
							} catch (Throwable e) {
								e.printStackTrace();
								// Any failure while starting the login shows the generic error in
								// the shared dialog instead of ending the thread silently.
								dialog.showView1(ResourceUtils.getStringID(
										LoginActivity.this,
										"mzw_dialog_userinfo_error_other"),
										"18");
							}
						}
					});

				}
			} catch (Throwable e) {
				e.printStackTrace();
				LoginActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialog.showView1(ResourceUtils.getStringID(
								LoginActivity.this,
								"mzw_dialog_userinfo_error_other"), "18");
					}
				});

			}
		}

	}

	private void initView() {
		userName_et = (EditText) findViewById(ResourceUtils.getID(this,
				"mzw_login_username_edit"));
		// Any edit to the user name unchecks the history box, which also hides the list through
		// onCheckedChanged; the direct hide covers the case where the box was already unchecked.
		userName_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// show_history is assigned further down in this method, so this line relies on no
				// text change happening before that lookup; the prefill at the end of initView
				// comes after it.
				show_history.setChecked(false);
				hideHistoryUsers();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		pwd_et = (EditText) findViewById(ResourceUtils.getID(this,
				"mzw_login_password_edit"));
		show_pwd = (CheckBox) findViewById(ResourceUtils.getID(this,
				"mzw_login_show_pwd"));
		show_history = (CheckBox) findViewById(ResourceUtils.getID(this,
				"mzw_login_show_history"));
		commit = (Button) findViewById(ResourceUtils.getID(this,
				"mzw_login_dialog_commit"));
		history_list = (ListView) findViewById(ResourceUtils.getID(this,
				"mzw_login_history_listview"));
		qq_login = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_dialog_login_qq"));
		weibo_login = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_dialog_login_weibo"));

		// The activity itself handles both checkboxes and all three buttons, dispatching by view
		// id.
		show_pwd.setOnCheckedChangeListener(this);
		show_history.setOnCheckedChangeListener(this);
		commit.setOnClickListener(this);

		qq_login.setOnClickListener(this);
		weibo_login.setOnClickListener(this);

		editMethod();

		// Prefill from the extras, for example after gotoErrorIntent relaunches with the failed
		// credentials.
		if (!TextUtils.isEmpty(userName)) {
			userName_et.setText(userName);
			pwd_et.setText(pwd);
		}
		// -1 is the default for a missing "error" extra, so a plain start shows no dialog.
		if (errorMsgId != -1) {
			dialog.showView1(errorMsgId, "18");
		}
		View oneKeyLogin = findViewById(ResourceUtils.getID(this,
				"mzw_login_dialog_onkey"));
		oneKeyLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String userName = randomUserName();
				String pwd = randomPassword(7);
				userName_et.setText(userName);
				pwd_et.setText(pwd);
				// Checking the box makes the generated password readable through onCheckedChanged,
				// so the user can note it.
				show_pwd.setChecked(true);
				oneKeyLogin(userName, pwd);
			}
		});
	}

	private void oneKeyLogin(String userName, String pwd) {
		try {
			SDKAnalyticser.click(this, EventIDS.CLICK_ONKEY,
					MzwPaySaveSession.getSession());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AccountParameter sdkParameter = new AccountParameter();
		sdkParameter.setUsername(userName);
		sdkParameter.setPwd(pwd);
		sdkParameter.setPath("https://sdk.login-service.example/oauth2/authorize.php");
		// Marks the account as generated; login() sends false for typed credentials.
		sdkParameter.setRandom(true);
		sdkParameter.setChannel(com.jaldara.sdk.utils.GeneralUtils.extractZipComment(this));
		sdkParameter.setSession(session);
		sdkParameter.setAppKey(MzwSDKUtils.getAppkey(this));

		// A generated pair always has a non-empty name and a seven-digit password, so only the
		// network check can fail here in practice.
		boolean result = checkBasicInfo(sdkParameter);
		if (result) {
			MzwAccountManager manager = MzwAccountManager.getInstance();
			manager.login(this, sdkParameter, AccountType.MZW,
					gotTokenCallBack);
		} else {
			dialog.showView1(errorMsgId, "18");
		}
	}

	private String randomUserName() {
		String randomUserName = null;
		try {
			// The current time in milliseconds as a decimal string; two taps within the same
			// millisecond give the same name.
			randomUserName = String.valueOf(System.currentTimeMillis());
		} catch (Throwable e) {
			e.printStackTrace();

		}
		return randomUserName;
	}

	private String randomPassword(int size) {
		StringBuilder sb = new StringBuilder();

		try {
			SecureRandom random = new SecureRandom();
			for (int i = 0; i < size; i++) {
				// nextInt(10) gives 0 to 9 and adding '0' maps it to a digit character; for
				// example 3 becomes '3'. With size 7 the result passes the six-character minimum
				// in checkBasicInfo.
				int rand = random.nextInt(10) + '0';
				sb.append((char) rand);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private void showHistoryUsers() {
		// A new adapter is built each time the list opens; this activity is both its context and
		// the ItemClickCallBack that receives row taps.
		LoginUserHistoryAdapter adapter = new LoginUserHistoryAdapter(this,
				this);
		history_list.setVisibility(View.VISIBLE);
		history_list.setAdapter(adapter);
	}

	private void hideHistoryUsers() {
		if (history_list.getVisibility() != View.GONE) {
			history_list.setVisibility(View.GONE);
		}
	}

	private void doLogin() {
		try {
			SDKAnalyticser.click(this, EventIDS.CLICK_LOGIN,
					MzwPaySaveSession.getSession());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Reads the current field values, so text filled in from history or extras is used as
		// shown.
		login(userName_et.getText().toString(), pwd_et.getText().toString());
	}

	private void login(String username, String pwd) {
		AccountParameter sdkParameter = new AccountParameter();
		sdkParameter.setUsername(username);
		sdkParameter.setPwd(pwd);
		sdkParameter.setPath("https://sdk.login-service.example/oauth2/authorize.php");
		sdkParameter.setRandom(false);
		sdkParameter.setChannel(com.jaldara.sdk.utils.GeneralUtils.extractZipComment(this));
		sdkParameter.setSession(session);
		sdkParameter.setAppKey(MzwSDKUtils.getAppkey(this));

		boolean result = checkBasicInfo(sdkParameter);
		if (result) {
			MzwAccountManager manager = MzwAccountManager.getInstance();
			manager.login(this, sdkParameter, AccountType.MZW,
					gotTokenCallBack);
		} else {
			// The form shows the error in place; the auto view relaunches this activity so the
			// form shows it with the saved extras.
			if (!auto) {
				dialog.showView1(errorMsgId, "18");
			} else {
				gotoErrorIntent(errorMsgId);
			}

		}
	}

	private void doThirdLogin(AccountType type, String uid,
			GotTokenCallBack gotTokenCallBack) {
		// Neither branch matches other types, so fromId stays unset for them.
		AccountParameter parameter = new AccountParameter();
		// fromId: "1" = QQ, "2" = Weibo
		if (type.equals(AccountType.TENCENT)) {
			parameter.setFromId("1");
		} else if (type.equals(AccountType.WEIBO)) {
			parameter.setFromId("2");
		}
		parameter.setUid(uid);
		parameter.setChannel(com.jaldara.sdk.utils.GeneralUtils.extractZipComment(this));
		parameter.setSession(session);
		parameter.setAppKey(MzwSDKUtils.getAppkey(this));
		parameter.setPath("https://sdk.login-service.example/oauth2/authorize.php");
		MzwAccountManager manager = MzwAccountManager.getInstance();
		manager.login(this, parameter, type, gotTokenCallBack);
	}

	/**
	 * Checks run in order and stop at the first failure: network, empty name, empty password, then
	 * the trimmed password length. For example "  abc12 " trims to "abc12", length 5, giving the
	 * incorrect-password message. If an exception is thrown, it returns false and leaves
	 * errorMsgId as it was.
	 */
	private boolean checkBasicInfo(AccountParameter sdkParameter) {
		boolean result = true;
		try {
			if (!GeneralUtils.isNetworkEnable(this)) {
				result = false;
				errorMsgId = ResourceUtils.getStringID(this,
						"mzw_dialog_userinfo_error_network");
			} else {
				String username = sdkParameter.getUsername();
				String pwd = sdkParameter.getPwd();
				if (TextUtils.isEmpty(username)) {
					result = false;
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_username_empty");
				} else if (TextUtils.isEmpty(pwd)) {
					result = false;
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_pwd_empty");
				} else if (pwd.trim().length() < 6) {
					result = false;
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_pwd_incorrect");
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up by name at runtime, so this compares against resolved values, not
		// generated constants.
		if (id == ResourceUtils.getID(this, "mzw_login_dialog_commit")) {
			doLogin();
		} else if (id == ResourceUtils.getID(this, "mzw_dialog_login_qq")) {
			// Third-party buttons pass a null uid; only AutoLoginThread passes a saved openid.
			doThirdLogin(AccountType.TENCENT, null, gotTokenCallBack);
		} else if (id == ResourceUtils.getID(this, "mzw_dialog_login_weibo")) {
			doThirdLogin(AccountType.WEIBO, null, gotTokenCallBack);
		}
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes the activity; the caller is then told the login ended with
		// CallbackCode.ERROR and no data.
		super.onBackPressed();
		try {
			MzwApiCallback callback = MzwApiFactory.getInstance().getCallback(MzwApiFactory.TYPE_LOGIN);
			if (callback != null) {
				callback.onResult(CallbackCode.ERROR, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private MzwApiCallback loginCallback;

	@Override
	public void onItemClickCallBack(View v) {
		// History rows carry their UserData as a tag under this resource id, set by the adapter.
		int dataTagKey = ResourceUtils.getID(this, "mzw_login_list_type");
		UserData data = (UserData) v.getTag(dataTagKey);
		// Third-party entries log in at once with their saved openid and fromId; password entries
		// only fill the form and wait for the user to submit.
		if ("1".equals(data.getFromId()) || "2".equals(data.getFromId())) {
			// Clearing the name also fires the text watcher, which unchecks the history box.
			userName_et.setText("");
			AccountParameter sdkParameter = new AccountParameter();
			sdkParameter.setUid(data.getOpenid());
			sdkParameter.setFromId(data.getFromId());
			sdkParameter.setAppKey(MzwSDKUtils.getAppkey(this));
			sdkParameter.setPath("https://sdk.login-service.example/oauth2/authorize.php");
			sdkParameter.setSession(session);
			sdkParameter.setChannel(com.jaldara.sdk.utils.GeneralUtils.extractZipComment(this));
			MzwAccountManager.getInstance().login(this, sdkParameter,
					AccountType.MZW, gotTokenCallBack);
		} else {
			userName_et.setText(data.getUserName());
			pwd_et.setText(data.getPwd());
		}
		history_list.setVisibility(View.GONE);
		show_history.setChecked(false);
	}

	private void editMethod() {
		pwd_et.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				// Only the Done action submits: it hides the keyboard and returns true to consume
				// the event; other actions are left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					doLogin();
					result = true;
				}

				return result;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// The history box shows or hides the saved-user list; the password box switches the
		// field's input type.
		if (id == ResourceUtils.getID(this, "mzw_login_show_history")) {
			if (isChecked) {
				showHistoryUsers();
			} else {
				hideHistoryUsers();
			}
		} else if (id == ResourceUtils.getID(this, "mzw_login_show_pwd")) {
			if (isChecked) {
				// Toggling the checkbox switches between the visible and the hidden password
				// input types of the text class.
				pwd_et.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pwd_et.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}

	/**
	 * Relaunches this activity with the message id and error mode, plus the userName and pwd
	 * fields taken from this instance's own extras rather than the failed login's arguments, then
	 * finishes this instance. If starting fails, the generic error is shown in the dialog.
	 */
	public void gotoErrorIntent(int errorMsg) {
		try {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("error", errorMsg);
			intent.putExtra("mode", LoginConstants.MODE_ERROR);
			if (!TextUtils.isEmpty(userName)) {
				intent.putExtra("userName", userName);
			}
			if (!TextUtils.isEmpty(pwd)) {
				intent.putExtra("pwd", pwd);
			}
			startActivity(intent);
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog.showView1(ResourceUtils.getStringID(this,
					"mzw_dialog_userinfo_error_other"), "18");
		}

	}

}
