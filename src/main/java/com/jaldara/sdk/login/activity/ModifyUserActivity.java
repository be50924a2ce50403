/*
 * Lets a signed-in user change the stored username and password of their account. onCreate
 * finishes with a toast if no user is stored; otherwise it fills both fields from the saved user
 * data and wires the buttons. The confirm button runs doLogin, then login, then checkBasicInfo. If
 * the checks pass, the account manager's login is called with the callback built in onCreate; if
 * not, the dialog shows the message id that checkBasicInfo stored in errorMsgId. One random
 * session id is made per activity instance and sent with every submission.
 */
package com.jaldara.sdk.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.login.impl.ModifyUserGotTokenCallBack;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.utils.MzwSDKUtils;
import com.jaldara.sdk.utils.ResourceUtils;

import java.util.UUID;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class ModifyUserActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	private EditText userNameEditText;
	private EditText pwdEditText;
	private CheckBox show_pwd;
	private MzwPayDialog dialog;
	// Random UUID created once in onCreate, so repeated submits from the same screen share it.
	private String session;
	// Written by checkBasicInfo and read by login right after it returns false.
	private int errorMsgId;
	private AccountParameter loginParameter;
	private UserData userData;
	private ModifyUserGotTokenCallBack gotTokenCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = UUID.randomUUID().toString();
		int orientation = MzwApiFactory.getInstance().getConfig()
				.getOrientation();
		// Any configured value other than horizontal falls through to portrait.
		if (orientation == MzwApiFactory.ORIENTATION_HORIZONTAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		User user = MzwAccountManager.getInstance().loadUser(this);
		// Returns before any view is bound, so the other fields stay null on this path.
		if (user == null) {
			Toast.makeText(
					this,
					ResourceUtils.getStringID(this,
							"mzw_sdk_pay_toast_unlogin"), Toast.LENGTH_LONG)
					.show();
			this.finish();
			return;
		}
		userData = MzwAccountManager.getInstance().getUserData(this, user);
		setContentView(ResourceUtils.getLayoutID(this,
				"mzw_sdk_reg_activity"));
		userNameEditText = (EditText) findViewById(ResourceUtils.getID(this,
				"mzw_login_username_edit"));
		pwdEditText = (EditText) findViewById(ResourceUtils.getID(this,
				"mzw_login_password_edit"));
		show_pwd = (CheckBox) findViewById(ResourceUtils.getID(this,
				"mzw_login_show_pwd"));
		show_pwd.setOnCheckedChangeListener(this);
		// Built once and reused by every login attempt from this screen.
		gotTokenCallBack = new ModifyUserGotTokenCallBack(this, userData);
		dialog = new MzwPayDialog(this, ResourceUtils.getLayoutID(this,
				"mzw_sdk_pay_dialog2"));
		// The dialog's only button just dismisses it, leaving the user on the form to correct
		// input.
		dialog.showNativeBtn(getString(ResourceUtils.getStringID(this,
				"mzw_sdk_dialog_iknown")), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		String username = userData.getUserName();
		String pwd = userData.getPwd();
		userNameEditText.setText(username);
		pwdEditText.setText(pwd);
		// The listener is already attached, so when this changes the box's state the password
		// shows as plain text. Hiding the box afterwards keeps it that way.
		show_pwd.setChecked(true);
		show_pwd.setVisibility(View.GONE);
		findViewById(ResourceUtils.getID(this, "mzw_reg_dialog_confirm"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doLogin();
					}
				});
		findViewById(ResourceUtils.getID(this, "mzw_reg_dialog_back"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/**
	 * 执行登录操作
	 */
	private void doLogin() {
		login(userNameEditText.getText().toString(), pwdEditText.getText()
				.toString());
	}

	// The new name and password come from the fields, and the old ones from the userData captured
	// in onCreate. The uid comes from a fresh loadUser call.
	private void login(String userName, String pwd) {
		User user = MzwAccountManager.getInstance().loadUser(this);
		loginParameter = new AccountParameter();
		loginParameter.setUsername(userName);
		loginParameter.setPwd(pwd);
		loginParameter.setOld_pwd(userData.getPwd());
		loginParameter.setOld_uname(userData.getUserName());
		loginParameter.setUid(String.valueOf(user.getUserid()));
		loginParameter
				.setPath("https://sdk.vendor.example/oauth2/edituser.php");
		loginParameter.setSession(session);
		loginParameter.setAppKey(MzwSDKUtils.getAppkey(this));
		loginParameter.setChannel(com.jaldara.sdk.utils.GeneralUtils.extractZipComment(this));
		// The checks run only after the whole parameter object is built, because they read the
		// username and password from it.
		boolean result = checkBasicInfo(loginParameter);
		if (result) {
			MzwAccountManager mzwAccountManager = MzwAccountManager
					.getInstance();
			mzwAccountManager.login(this, loginParameter, AccountType.MZW,
					gotTokenCallBack);
		} else {
			dialog.showView1(errorMsgId, "18");
		}
	}

	// Checks run in order: network, empty username, empty password, then the length of the trimmed
	// password. The first failure sets errorMsgId. For example, "  abc12 " trims to "abc12", which
	// has length 5, so it fails as incorrect. An exception returns false and leaves errorMsgId as
	// it was.
	private boolean checkBasicInfo(AccountParameter parameter) {
		boolean result = false;
		try {
			if (!GeneralUtils.isNetworkEnable(this)) {
				errorMsgId = ResourceUtils.getStringID(this,
						"mzw_dialog_userinfo_error_network");
			} else {

				String userName = parameter.getUsername();
				String pwd = parameter.getPwd();
				if (TextUtils.isEmpty(userName)) {
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_username_empty");
				} else if (TextUtils.isEmpty(pwd)) {
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_pwd_empty");
				} else if (pwd.trim().length() < 6) {
					errorMsgId = ResourceUtils.getStringID(this,
							"mzw_dialog_userinfo_error_pwd_incorrect");
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
