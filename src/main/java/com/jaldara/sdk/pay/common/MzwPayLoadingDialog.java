/*
 * Shows a loading dialog that the user cannot close by touching outside it or pressing back, so it
 * closes only through dismiss, unless setCanceledOnTouchOutside re-enables outside touches. Its
 * width comes from the mzw_sdk_dialog_width dimension. show and dismiss check the current state
 * first, so calling either one twice has no extra effect.
 */
package com.jaldara.sdk.pay.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.sdk.utils.ResourceUtils;

public class MzwPayLoadingDialog {
	private Activity activity;
	private Dialog dialog;
	private LinearLayout layout;
	private TextView textView;

	public MzwPayLoadingDialog(Activity activity, int id) {
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		layout = (LinearLayout) inflater.inflate(id, null);
		dialog = new Dialog(activity, ResourceUtils.getStyleID(activity,
				"FullHeightDialog"));
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		attr.width =
		activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenID(activity, "mzw_sdk_dialog_width"));
		dialog.onWindowAttributesChanged(attr);
		// The message view is looked up once, so setMessage can change the text later without
		// searching the layout again.
		textView = (TextView) dialog.findViewById(ResourceUtils.getID(activity,
				"mzw_sdk_dialog_loading_msg"));
	}

	public void show() {
		if (activity instanceof Activity) {
			if (!activity.isFinishing() && !dialog.isShowing())
				dialog.show();
		} else {
			if (!dialog.isShowing())
				dialog.show();
		}
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	/**
	 * rid must be a string resource id, because setText(int) resolves it as a resource.
	 */
	public void setMessage(int rid) {
		textView.setText(rid);
	}

	public void dismiss() {
		// No dismiss happens once the activity is finishing.
		if (!activity.isFinishing() && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
