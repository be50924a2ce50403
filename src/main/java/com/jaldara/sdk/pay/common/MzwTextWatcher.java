package com.jaldara.sdk.pay.common;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.sdk.utils.ResourceUtils;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Watches the typed amount of the pay screen: a typed amount becomes the amount to pay, the
 * description is computed from it and the rate, and the preset amount buttons are unselected.
 * An emptied field leaves the amount as it was (choosing a preset empties it).
 */
public class MzwTextWatcher implements TextWatcher {

	private TextView payMoney;
	private TextView productDesc;
	private ArrayList<Button> buttons;
	private Activity activity;
	private int rate;
	private String desc;

	public MzwTextWatcher(TextView payMoney, TextView productDesc,
			ArrayList<Button> buttons, Activity activity, int rate, String desc) {
		this.payMoney = payMoney;
		this.productDesc = productDesc;
		this.buttons = buttons;
		this.activity = activity;
		this.rate = rate;
		this.desc = desc;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// The text is trimmed first, so a field of spaces only counts as empty.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		BigInteger money;
		try {
			// BigInteger cannot overflow on long input. A decimal such as 1.5 throws and shows the
			// error toast.
			money = new BigInteger(text);
		} catch (NumberFormatException e) {
			Toast.makeText(activity,
					ResourceUtils.getStringID(activity, "mzw_pay_money_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The amount is written back in normal form: 007 shows as 7.
		payMoney.setText(money.toString());
		productDesc.setText(MzwPayDataFormat.stringFormat(rate, desc, money));
		int color = activity.getResources().getColor(
				ResourceUtils.getColorID(activity, "mzw_pay_button_text_color"));
		// Every preset is unselected and recoloured, since the typed amount replaces whichever one
		// was chosen.
		for (Button button : buttons) {
			button.setSelected(false);
			button.setTextColor(color);
		}
	}
}
