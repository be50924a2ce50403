package com.sydelix.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selvolix.gamejs.R;
import com.selvolix.gamejs.activity.GameJSActivity;

/**
 * Base screen for the account activities: shows one of four progress dialogs by id and, when the
 * launching intent asks for it, turns the back key into an exit prompt.
 */
public class BaseActivity extends Activity {
	public static final String IS_SHOW_PROMPT = "isShowPrompt";
	protected static final int PROGRESS_DIALOG_LOGIN = 1;
	protected static final int PROGRESS_DIALOG_REGISTER = 2;
	protected static final int PROGRESS_DIALOG_MODIFY = 3;
	protected static final int PROGRESS_DIALOG_SEND = 4;
	protected boolean mIsShowPrompt = false;

	protected ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		// Removing right after prepare means the next showDialog with this id calls onCreateDialog
		// again and gets a new ProgressDialog, so the field dialog always points at the one on
		// screen.
		removeDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Each known id builds a fresh ProgressDialog into the field and returns it; any other id
		// returns null, which the framework treats as no dialog.
		switch (id) {
		case PROGRESS_DIALOG_LOGIN:
			initDialog(getString(R.string.progress_login));
			dialog = this.dialog;
			break;
		case PROGRESS_DIALOG_REGISTER:
			initDialog(getString(R.string.progress_register));
			dialog = this.dialog;
			break;
		case PROGRESS_DIALOG_MODIFY:
			initDialog(getString(R.string.progress_modify));
			dialog = this.dialog;
			break;
		case PROGRESS_DIALOG_SEND:
			initDialog(getString(R.string.progress_send));
			dialog = this.dialog;
			break;

		default:
			break;
		}

		return dialog;
	}

	/**
	 * Safe to call twice: after the first call the field is null and the second does nothing.
	 */
	protected void dissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void initDialog(String message) {
		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setMessage(message);
		dialog.setCancelable(true);
	}

	/**
	 * The flag only ever goes from false to true here; a missing bundle or extra leaves the prompt
	 * off.
	 */
	public void initParams() {
		Bundle bundle = getIntent().getExtras();
		boolean isShowPrompt = false;
		if (bundle != null) {
			isShowPrompt = bundle.getBoolean(IS_SHOW_PROMPT);
		}
		if (isShowPrompt) {
			mIsShowPrompt = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false after showing the prompt keeps the default back handling from finishing
		// this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsShowPrompt) {
			new AlertDialog.Builder(BaseActivity.this)
					.setTitle(getString(R.string.exit_title))
					.setPositiveButton(getString(R.string.exit_yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									BaseActivity.this.finish();
									// Ends the game activity too, if one exists, before the whole
									// process is stopped.
									if (GameJSActivity.getActivity() != null) {
										GameJSActivity.getActivity().finish();
									}
									System.exit(0);
								}
							})
					.setNegativeButton(getString(R.string.exit_no),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
