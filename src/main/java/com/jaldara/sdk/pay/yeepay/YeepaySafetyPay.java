package com.jaldara.sdk.pay.yeepay;

import android.app.Activity;

import com.jaldara.sdk.pay.BaseSafetyPay;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.query.QueryExtraBean;
import com.jaldara.sdk.pay.query.ResponseBean;
import com.jaldara.sdk.pay.yeepay.core.YeepayBindPayCore;
import com.jaldara.sdk.pay.yeepay.core.YeepayUnbindPayCore;
import com.jaldara.sdk.pay.yeepay.token.YeepayTokenUtils;

/**
 * Pays a Yeepay bank-card order: with a bound card (bind mode) through its token, else on the
 * Yeepay pay page. A paid order whose answer carries a card token binds that card.
 */
public class YeepaySafetyPay extends BaseSafetyPay {

	private boolean bindMode;

	public YeepaySafetyPay(Activity activity, ISafetyPayCallback callback) {
		super(activity, callback);
	}

	/** Pays with the saved card's token. */
	public void setBindMode() {
		bindMode = true;
	}

	@Override
	public void pay(OrderBean bean) {
		super.pay(bean);
		if (bindMode) {
			new YeepayBindPayCore(bean, listener, activity).pay();
		} else {
			new YeepayUnbindPayCore(bean, listener, activity).pay();
		}
	}

	@Override
	public void onPaySuccess(OrderBean bean) {
		if (bean.getTag() instanceof ResponseBean) {
			QueryExtraBean extra = ((ResponseBean) bean.getTag()).getExtraBean();
			if (extra != null) {
				YeepayTokenUtils.saveToken(activity, extra);
			}
		}
		super.onPaySuccess(bean);
	}
}
