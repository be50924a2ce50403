/*
 * Shows a payment screen for the order passed in the launching intent, lets the user pick a
 * payment channel and an amount, then builds a channel-specific order and hands it to a listener
 * that starts the payment. onCreate either shows a success page (OPERATION extra equal to 1) or
 * runs getData, initView, payConfig, setDefault and setListener in that order, because each later
 * step reads views or visibilities set by an earlier one. Clicks share state through payFlag (the
 * selected channel), selectedLable, orderId and uniPayBean, and onActivityResult reads uniPayBean
 * when a channel-1 payment returns. Analytics events for open, enter, click, success, error and
 * close carry the same per-screen session id. Receivers registered through this activity are
 * tracked and unregistered in onDestroy.
 */
package com.jaldara.sdk.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.config.ConfigBean;
import com.jaldara.sdk.config.MzwOnlineConfig;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.login.activity.ModifyUserActivity;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.common.MzwAlixPaylistener;
import com.jaldara.sdk.pay.common.MzwDCPayListener;
import com.jaldara.sdk.pay.common.MzwPayDataFormat;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.pay.common.MzwTextWatcher;
import com.jaldara.sdk.pay.common.MzwUnipayListener;
import com.jaldara.sdk.pay.domain.AlixPayOrderInfo;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.pay.domain.YeePayOrderInfo;
import com.jaldara.sdk.pay.query.QueryExtraBean;
import com.jaldara.sdk.pay.unipay.bean.UnipayOrderInfo;
import com.jaldara.sdk.pay.yeepay.token.YeepayTokenUtils;
import com.jaldara.sdk.utils.CallbackCode;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.jaldara.sdk.utils.MzwPaySaveSession;
import com.jaldara.sdk.utils.MzwSDKUtils;
import com.jaldara.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for the channel buttons, the pay button and the six preset amount
 * buttons; one onClick dispatches by resolved view id.
 */
public class MzwPayActivity extends Activity implements OnClickListener {

	/**
	 * Channel code taken from the tapped channel button's tag: 0, 1 and 2 select the three
	 * branches of the pay click. The default 0 matches the channel setListener preselects.
	 */
	private int payFlag = 0;
	private ScrollView scrollView;
	private TextView productName;
	private TextView productDesc;
	private TextView creditID;
	private Button alixPay;
	private Button creditCardPay;
	private Button uniPay;
	private Button payButton;
	private Order order;
	private TextView payMoney;
	private Button ten, fifty, hundred, twoHundred, fiveHundred, thousand;
	private LinearLayout moneyLayout;
	private LinearLayout bindCardLayout;
	private TextView bank;
	private TextView cardNo;
	private ImageView bankImage;
	private EditText moneyEditText;
	/**
	 * Filled by the registerReceiver override so that onDestroy can unregister every receiver this
	 * screen registered.
	 */
	private List<BroadcastReceiver> receivers;

	/**
	 * Index order is the label order: 0 is ten through 5 is thousand, and setBackgound highlights
	 * by this index.
	 */
	private ArrayList<Button> moneyButtons;

	/**
	 * Records the receiver once, since the contains check skips duplicates, then registers it
	 * normally. If it is called before onCreate creates the list, the resulting exception is
	 * caught and registration still happens.
	 */
	public Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		try {
			if (!receivers.contains(receiver)) {
				receivers.add(receiver);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return super.registerReceiver(receiver, filter);
	}

	private Button cancelBindButton;

	/**
	 * Index of the highlighted preset in moneyButtons; onClick also copies it into
	 * MzwPayMoneyLable.lable.
	 */
	private int selectedLable = 0;
	private MzwPayDialog cancelDialog;
	/**
	 * Layout chosen by orientation in onCreate; it is only shown when OPERATION is 1.
	 */
	private int successLayoutId;
	/**
	 * Set when the open event is sent; the close event reports the time elapsed since then.
	 */
	private long starttime;
	private RelativeLayout backImage;
	/**
	 * Value 1 means success-page mode, where back actions finish without sending an ERROR result
	 * to the pay callback.
	 */
	private int operation;
	/**
	 * Random UUID created once per payment screen; it stays null in success-page mode.
	 */
	private String session;
	/**
	 * Order number of the most recently built OrderBean, saved to file before the channel listener
	 * runs.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receivers = new ArrayList<BroadcastReceiver>();
		analyticsOpenSDK();

		// Every later step dereferences order, so a missing extra fails fast here.
		order = (Order) getIntent().getSerializableExtra("ORDER");
		if (order == null) {
			throw new RuntimeException("no order");
		}

		// A logged-in user is required; its username fills the account name when the order carries
		// none.
		User user = MzwAccountManager.getInstance().loadUser(MzwPayActivity.this);
		if(user==null){
			throw new RuntimeException("no user");
		}
		if(TextUtils.isEmpty(order.getAccountname())){
			order.setAccountname(user.getUsername());
		}
		
		// The configured orientation picks both the requested screen orientation and the portrait
		// or landscape layout variant.
		int orientation = MzwApiFactory.getInstance().getConfig().getOrientation();
		if (orientation == MzwApiFactory.ORIENTATION_HORIZONTAL) {
			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			successLayoutId = ResourceUtils.getLayoutID(this,
					"mzw_sdk_pay_success_land");

		} else {
			// 竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			successLayoutId = ResourceUtils.getLayoutID(this,
					"mzw_sdk_pay_success");
		}

		// Defaults to 0, so only an explicit 1 opens the success page instead of the payment form.
		operation = getIntent().getIntExtra("OPERATION", 0);
		if (operation == 1) {
			setContentView(successLayoutId);
			initSuccessView();
		} else {
			if (orientation == MzwApiFactory.ORIENTATION_HORIZONTAL) {
				// 横屏
				setContentView(ResourceUtils.getLayoutID(this,
						"mzw_sdk_pay_land"));
			} else {
				// 竖屏
				setContentView(ResourceUtils.getLayoutID(this, "mzw_sdk_pay"));
			}
			// Created before the setup calls so that the enter event and all later click and
			// result events share it.
			session = UUID.randomUUID().toString();
			// getData must run first because it fixes the product description that initView passes
			// to MzwTextWatcher; payConfig must precede setListener, which reads the Alix button's
			// visibility; enterPayAnalytics runs last so payMoney already holds the default
			// amount.
			getData();
			initView();
			payConfig();
			setDefault();
			setListener();
			enterPayAnalytics();
		}
	}

	/**
	 * Sends the open event with duration 0 and a 1 or 0 flag for whether the named package is
	 * installed. Errors are printed so an analytics failure cannot abort onCreate.
	 */
	private void analyticsOpenSDK() {
		try {
			starttime = System.currentTimeMillis();
			boolean ismarket = GeneralUtils.isInstalled(this,
					"com.jaldara.market");
			SDKAnalyticser.operation(this, EventIDS.BASE_OPEN_SDK,
					MzwPaySaveSession.getSession(), 0l, ismarket ? 1 : 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Duration is the time since analyticsOpenSDK; for example, opening at 1000 ms and closing at
	 * 61000 ms reports 60000.
	 */
	private void analyticsCloseSDK() {
		try {
			long time = System.currentTimeMillis() - starttime;
			boolean ismarket = GeneralUtils.isInstalled(this,
					"com.jaldara.market");
			SDKAnalyticser.operation(this, EventIDS.BASE_CLOSE_SDK,
					MzwPaySaveSession.getSession(), time, ismarket ? 1 : 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides each of the three channel buttons from the online config flags. All three can
	 * end up hidden.
	 */
	private void payConfig() {
		ConfigBean bean = MzwOnlineConfig.getBean();
		if (bean.isAlixIsOk()) {
			alixPay.setVisibility(View.VISIBLE);
		} else {
			alixPay.setVisibility(View.GONE);
		}
		if (bean.isUnipayIsOk()) {
			uniPay.setVisibility(View.VISIBLE);
		} else {
			uniPay.setVisibility(View.GONE);
		}
		if (bean.isYeepayIsOk()) {
			creditCardPay.setVisibility(View.VISIBLE);
		} else {
			creditCardPay.setVisibility(View.GONE);
		}
	}

	/**
	 * The enter event carries the current payMoney text, an empty order id and pay type 0.
	 */
	private void enterPayAnalytics() {
		try {
			SDKAnalyticser.pay(this, EventIDS.PAY_ENTER, session,
					order.getProductname(), order.getProductdesc(),
					payMoney.getText().toString(), "", 0, 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the click state, reports the close event, then unregisters each tracked receiver in
	 * its own try, so one that fails, for example one already unregistered, does not stop the
	 * rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		payFlag = 0;
		orderId = "";
		selectedLable = 0;
		analyticsCloseSDK();
		try {
			for (BroadcastReceiver receiver : receivers) {
				try {
					unregisterReceiver(receiver);
				} catch (Throwable e) {
				}
			}

			receivers.clear();
		} catch (Throwable e) {
		}
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_scrollview"));
		productName = (TextView) findViewById(ResourceUtils.getID(this,
				"productName"));
		productDesc = (TextView) findViewById(ResourceUtils.getID(this,
				"productDescription"));
		creditID = (TextView) findViewById(ResourceUtils.getID(this,
				"creditID"));
		payMoney = (TextView) findViewById(ResourceUtils.getID(this, "payMoney"));

		backImage = (RelativeLayout) findViewById(ResourceUtils.getID(this,
				"backImage"));
		// Outside success mode, leaving through the back image reports ERROR with no order to the
		// pay callback before finishing, so the caller learns the payment was abandoned.
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operation != 1) {
					try {
						MzwApiCallback callback = MzwApiFactory.getInstance()
								.getCallback(MzwApiFactory.TYPE_PAY);
						if (callback != null) {
							callback.onResult(CallbackCode.ERROR, null);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				finish();
			}
		});
		alixPay = (Button) findViewById(ResourceUtils.getID(this, "alixPay"));
		creditCardPay = (Button) findViewById(ResourceUtils.getID(this,
				"creditCardPay"));
		uniPay = (Button) findViewById(ResourceUtils.getID(this, "uniPay"));
		payButton = (Button) findViewById(ResourceUtils
				.getID(this, "payButton"));
		moneyLayout = (LinearLayout) findViewById(ResourceUtils.getID(this,
				"moneyLayout"));

		// A positive order amount is fixed, so the preset picker is hidden; an amount of 0 lets
		// the user choose.
		if (order.getMoney() > 0) {
			moneyLayout.setVisibility(View.GONE);
		}

		ten = (Button) findViewById(ResourceUtils.getID(this, "ten"));
		fifty = (Button) findViewById(ResourceUtils.getID(this, "fifty"));
		hundred = (Button) findViewById(ResourceUtils.getID(this, "hundred"));
		twoHundred = (Button) findViewById(ResourceUtils.getID(this,
				"twoHundred"));
		fiveHundred = (Button) findViewById(ResourceUtils.getID(this,
				"fiveHundred"));
		thousand = (Button) findViewById(ResourceUtils.getID(this, "thousand"));
		moneyEditText = (EditText) findViewById(ResourceUtils.getID(this,
				"putMoneyEdit"));

		// The buttons are added in label order, which setBackgound and the label indexes in
		// onClick rely on.
		moneyButtons = new ArrayList<Button>();

		moneyButtons.add(ten);
		moneyButtons.add(fifty);
		moneyButtons.add(hundred);
		moneyButtons.add(twoHundred);
		moneyButtons.add(fiveHundred);
		moneyButtons.add(thousand);

		// Ten starts selected, matching selectedLable 0 and the default amount "10" set in
		// setDefault.
		ten.setSelected(true);

		ten.setTextColor(getResources().getColor(
				ResourceUtils.getColorID(this, "mzw_pay_money_text_press")));

		// The watcher is given payMoney, productDesc and the preset buttons so that a typed amount
		// can update them, along with the rate and the description template.
		moneyEditText.addTextChangedListener(new MzwTextWatcher(payMoney,
				productDesc, moneyButtons, this, order.getRate(), order
						.getProductdesc()));
	}

	/**
	 * super finishes the activity; outside success mode the pay callback then receives ERROR with
	 * no order.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (operation != 1) {
			try {
				MzwApiCallback callback = MzwApiFactory.getInstance()
						.getCallback(MzwApiFactory.TYPE_PAY);
				if (callback != null) {
					callback.onResult(CallbackCode.ERROR, null);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the product name, the formatted description and the account. When the order amount is
	 * 0, 10 is used for both the description and the amount, so money 30 shows "30" while money 0
	 * shows "10".
	 */
	private void setDefault() {

		productName.setText(order.getProductname());
		productDesc
				.setText(MzwPayDataFormat.stringFormat(order.getRate(),
						order.getProductdesc(), order.getMoney() > 0 ? order
								.getMoney() : 10));
		creditID.setText(order.getAccountname());
		if (order.getMoney() > 0) {
			payMoney.setText(order.getMoney() + "");
		} else {
			payMoney.setText("10");
		}
		System.out.println("--------order" + payMoney.getText());

		// The bound-card panel is looked up only when a saved token exists; otherwise
		// bindCardLayout stays null, which is why onClick checks the token again before touching
		// it.
		if (YeepayTokenUtils.loadTokens(MzwPayActivity.this).getToken() != null) {
			bindCardLayout = (LinearLayout) findViewById(ResourceUtils.getID(
					this, "cardinfo2"));
			bank = (TextView) bindCardLayout.findViewById(ResourceUtils.getID(
					this, "bank"));

			cardNo = (TextView) bindCardLayout.findViewById(ResourceUtils
					.getID(this, "bankCardNum"));
			bankImage = (ImageView) bindCardLayout
					.findViewById(ResourceUtils.getID(this, "bankImage"));

			cancelBindButton = (Button) bindCardLayout
					.findViewById(ResourceUtils.getID(this, "cancelBind"));
			cancelBindButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog();
				}
			});
			// The card name chooses the bank label and icon; the card number is shown as stored.
			setBankInfo(YeepayTokenUtils.loadTokens(MzwPayActivity.this)
					.getCard_name());
			cardNo.setText(YeepayTokenUtils.loadTokens(MzwPayActivity.this)
					.getCardno());
		}
	}

	/**
	 * 取消绑定确认框
	 */
	private void cancelDialog() {
		// The dialog is built once on first use and then reused; later calls only show it again.
		if (cancelDialog == null) {
			cancelDialog = new MzwPayDialog(MzwPayActivity.this,
					ResourceUtils.getLayoutID(MzwPayActivity.this,
							"mzw_sdk_pay_dialog2"));
			cancelDialog.showView1(getString(ResourceUtils.getStringID(
					MzwPayActivity.this, "mzw_pay_cancelbind_msg")), "18");
			cancelDialog.showCancelBtn(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
				}
			});
			cancelDialog.showNativeBtn(getString(ResourceUtils.getStringID(
					MzwPayActivity.this, "mzw_sdk_error_confirm")),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming deletes the saved token and hides the card panel;
							// cancelling only dismisses the dialog.
							YeepayTokenUtils.deleteToken(MzwPayActivity.this);
							bindCardLayout.setVisibility(View.GONE);
							cancelDialog.dismiss();
						}
					});
		}
		cancelDialog.show();
	}

	private void setListener() {
		alixPay.setOnClickListener(this);
		// The Alix channel starts selected, matching payFlag's default of 0.
		alixPay.setSelected(true);
		creditCardPay.setOnClickListener(this);
		uniPay.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// When the online config hides Alipay, the screen starts on the first channel it shows.
		if (alixPay.getVisibility() != View.VISIBLE) {
			// onClick is called directly so payFlag, the selected state and the card panel change
			// exactly as for a real tap; the uniPay button is preferred when visible.
			onClick(uniPay.getVisibility() == View.VISIBLE ? uniPay : creditCardPay);
		}

		ten.setOnClickListener(this);
		fifty.setOnClickListener(this);
		hundred.setOnClickListener(this);
		twoHundred.setOnClickListener(this);
		fiveHundred.setOnClickListener(this);
		thousand.setOnClickListener(this);
	}

	/**
	 * Checks substrings in a fixed order and the first match wins, so a card name containing two
	 * listed names takes the earlier branch. The label text and icon are set together, and a name
	 * matching no branch leaves both views as they were.
	 */
	private void setBankInfo(String bankName) {
		if (bankName.contains("农业银行")) {
			bank.setText("农业银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_abc"));
		} else if (bankName.contains("北京银行")) {
			bank.setText("北京银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_bob"));

		} else if (bankName.contains("中国银行")) {
			bank.setText("中国银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_boc"));
		} else if (bankName.contains("上海银行")) {
			bank.setText("上海银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_bos"));
		} else if (bankName.contains("建设银行")) {
			bank.setText("建设银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_ccb"));
		} else if (bankName.contains("光大银行")) {
			bank.setText("光大银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_ceb"));

		} else if (bankName.contains("兴业银行")) {
			bank.setText("兴业银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_cib"));

		} else if (bankName.contains("招商银行")) {
			bank.setText("招商银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_cmb"));

		} else if (bankName.contains("民生银行")) {
			bank.setText("民生银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_cmbc"));

		} else if (bankName.contains("中信银行")) {
			bank.setText("中信银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_ecitic"));

		} else if (bankName.contains("广东发展银行")) {
			bank.setText("广东发展银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_gdb"));

		} else if (bankName.contains("广州银行")) {
			bank.setText("广州银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_gzcb"));

		} else if (bankName.contains("华夏银行")) {
			bank.setText("华夏银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_hxb"));

		} else if (bankName.contains("中国工商银行")) {
			bank.setText("中国工商银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_icbc"));

		} else if (bankName.contains("平安银行")) {
			bank.setText("平安银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_pingan"));

		} else if (bankName.contains("中国邮政储蓄银行")) {
			bank.setText("中国邮政储蓄银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_psbc"));

		} else if (bankName.contains("深圳发展银行")) {
			bank.setText("深圳发展银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_sdb"));

		} else if (bankName.contains("浦发银行")) {
			bank.setText("浦发银行");
			bankImage.setImageResource(ResourceUtils.getDrawableID(this,
					"mzw_sdk_pay_bank_icon_spdb"));

		}

	}

	/**
	 * Bean of the last channel-1 payment; onActivityResult, paySuccess and payError read its order
	 * id and pay type.
	 */
	private OrderBean uniPayBean;

	/**
	 * Re-reads the order from the intent and fills in an empty description. With amount 0 it
	 * becomes a template with two %s placeholders followed by the product name. With a fixed
	 * amount it becomes empty and the description row is hidden.
	 */
	private void getData() {
		order = (Order) getIntent().getSerializableExtra("ORDER");

		String desc = order.getProductdesc();
		if (TextUtils.isEmpty(desc)) {
			if (order.getMoney() == 0) {
				desc = "%1s元可兑换%2s个" + order.getProductname();
				order.setProductdesc(desc);
			} else {
				order.setProductdesc("");
				findViewById(
						ResourceUtils
								.getID(this, "mzw_sdk_pay_desclayout"))
						.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any click first hides the keyboard and clears focus from the amount field, so a
		// half-typed amount stops taking input.
		imm.hideSoftInputFromWindow(moneyEditText.getWindowToken(), 0);
		moneyEditText.clearFocus();

		OrderBean orderBean = null;
		int id = v.getId();

		if (id == ResourceUtils.getID(this, "alixPay")) {
			// The button tag must be an integer string, because parseInt throws on anything else.
			payFlag = Integer.parseInt(alixPay.getTag().toString());
			alixPay.setSelected(true);
			creditCardPay.setSelected(false);
			uniPay.setSelected(false);
			// The card panel exists only when a token is saved, and it is hidden for channels
			// other than the card channel.
			if (YeepayTokenUtils.loadTokens(MzwPayActivity.this).getToken() != null) {
				bindCardLayout.setFocusable(false);
				bindCardLayout.setFocusableInTouchMode(false);
				bindCardLayout.setVisibility(View.GONE);
				bindCardLayout.clearFocus();
			}
		} else if (id == ResourceUtils.getID(this, "creditCardPay")) {
			payFlag = Integer.parseInt(creditCardPay.getTag().toString());

			alixPay.setSelected(false);
			creditCardPay.setSelected(true);
			uniPay.setSelected(false);

			// The card channel shows the saved card and moves focus to it.
			if (YeepayTokenUtils.loadTokens(MzwPayActivity.this).getToken() != null) {
				bindCardLayout.setFocusable(true);
				bindCardLayout.setFocusableInTouchMode(true);
				bindCardLayout.setVisibility(View.VISIBLE);
				bindCardLayout.requestFocus();
			}

		} else if (id == ResourceUtils.getID(this, "uniPay")) {
			payFlag = Integer.parseInt(uniPay.getTag().toString());

			alixPay.setSelected(false);
			creditCardPay.setSelected(false);
			uniPay.setSelected(true);

			if (YeepayTokenUtils.loadTokens(MzwPayActivity.this).getToken() != null) {
				bindCardLayout.setFocusable(false);
				bindCardLayout.setFocusableInTouchMode(false);
				bindCardLayout.setVisibility(View.GONE);
				bindCardLayout.clearFocus();
			}

		} else if (id == ResourceUtils.getID(this, "payButton")) {


			 // Each branch builds a bean through getOrderBean, which also sets orderId, saves that
			 // id to file and starts the channel's listener. getInstance is called with this
			 // activity before every saveOrder.
			 if (payFlag == 0) {
			 orderBean = getOrderBean(payFlag);
			 MzwAlixPaylistener listener = new MzwAlixPaylistener(this,
			 order, orderBean, session);
			 MzwPaySaveOrderToFile.getInstance(this);
			 MzwPaySaveOrderToFile.saveOrder(orderId);
			 listener.onClick();
			 } else if (payFlag == 1) {
			 orderBean = getOrderBean(payFlag);
			 // Only this channel keeps its bean, because only its result comes back through
			 // onActivityResult.
			 uniPayBean = orderBean;
			 MzwUnipayListener listener = new MzwUnipayListener(this,
			 orderBean, order);
			 MzwPaySaveOrderToFile.getInstance(this);
			 MzwPaySaveOrderToFile.saveOrder(orderId);
			 listener.onClick();
			 } else if (payFlag == 2){
			 orderBean = getOrderBean(payFlag);
			 MzwDCPayListener listener = new MzwDCPayListener(order,
			 this, orderBean, session);
			 MzwPaySaveOrderToFile.getInstance(this);
			 MzwPaySaveOrderToFile.saveOrder(orderId);
			 listener.onClick();
			 }
			// Runs after the listener has started. If payFlag matched no branch, orderBean is null
			// and the resulting exception is caught inside clickPay.
			clickPay(orderBean);
		} else if (id == ResourceUtils.getID(this, "ten")) {
			// Each preset records its index, mirrors it into MzwPayMoneyLable.lable and refreshes
			// the highlight and the amount.
			selectedLable = 0;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		} else if (id == ResourceUtils.getID(this, "fifty")) {
			selectedLable = 1;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		} else if (id == ResourceUtils.getID(this, "hundred")) {
			selectedLable = 2;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		} else if (id == ResourceUtils.getID(this, "twoHundred")) {
			selectedLable = 3;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		} else if (id == ResourceUtils.getID(this, "fiveHundred")) {
			selectedLable = 4;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		} else if (id == ResourceUtils.getID(this, "thousand")) {
			selectedLable = 5;
			MzwPayMoneyLable.lable = selectedLable;
			setBackgound(selectedLable);
		}

	}

	/**
	 * Clears any typed amount, highlights the button at the given index and resets the others. The
	 * amount is the button text with the unit suffix string removed, so a button reading 50 plus
	 * the suffix yields "50", which is then parsed as 50 for the description.
	 */
	private void setBackgound(int lable) {
		moneyEditText.setText("");
		for (int i = 0; i < moneyButtons.size(); i++) {
			if (i == lable) {
				moneyButtons.get(i).setSelected(true);
				moneyButtons.get(i)
						.setTextColor(
								getResources()
										.getColor(
												ResourceUtils
														.getColorID(
																this,
																"mzw_pay_money_text_press")));
				payMoney.setText(moneyButtons
						.get(i)
						.getText()
						.toString()
						.replace(
								getResources().getString(
										ResourceUtils.getStringID(this,
												"mzw_pay_yuan")), ""));
				int money = Integer
						.parseInt(moneyButtons
								.get(i)
								.getText()
								.toString()
								.replace(
										getResources()
												.getString(
														ResourceUtils
																.getStringID(
																		this,
																		"mzw_pay_yuan")),
										""));
				productDesc.setText(MzwPayDataFormat.stringFormat(
						order.getRate(), order.getProductdesc(), money));

			} else {
				moneyButtons.get(i).setSelected(false);
				moneyButtons.get(i)
						.setTextColor(
								getResources()
										.getColor(
												ResourceUtils
														.getColorID(
																this,
																"mzw_pay_button_text_color")));
			}
		}
	
	}

	/**
	 * Builds the order for the given channel: 0 and 1 have their own info types, and any other
	 * value uses the card info. Each call gets a fresh order number from getOrderNo for the
	 * current user id, takes the amount from payMoney and the description from productDesc, and
	 * stores the number in orderId.
	 */
	private OrderBean getOrderBean(int pay) {

		OrderBean orderBean = new OrderBean();
		if (pay == 0) {
			AlixPayOrderInfo alixPayOrderInfo = new AlixPayOrderInfo();
			alixPayOrderInfo.setPartner("YOUR_ALIPAY_PARTNER_ID");
			alixPayOrderInfo.setSeller("seller@shop.example");
			alixPayOrderInfo.setOut_trade_no(com.jaldara.sdk.utils.GeneralUtils
					.getOrderNo(MzwSDKUtils.getMzwUserId(MzwPayActivity.this)));
			alixPayOrderInfo.setSubject(productName.getText().toString());
			alixPayOrderInfo.setBody(productDesc.getText().toString());
			alixPayOrderInfo.setTotal_fee(payMoney.getText().toString());
			alixPayOrderInfo.setNotify_url("http://sdk.pay.example/pay/ali_client/notify_url.php");
			orderBean.setPayOrderInfo(alixPayOrderInfo);
			orderBean.setOrderid(alixPayOrderInfo.getOut_trade_no());
			// 增加产品id
			orderBean.setProductid(order.getProductid());
			// 拓展字段
			orderBean.setExtern(order.getExtern());

			// Pay type 1 when the named package is installed, otherwise 2.
			if (GeneralUtils.isInstalled(this, "com.alipay.android.app")) {
				orderBean.setPayType(1);
			} else {
				orderBean.setPayType(2);
			}
			orderBean.setUid(MzwSDKUtils.getMzwUserId(MzwPayActivity.this));
			orderBean.setAppKey(MzwSDKUtils.getAppkey(MzwPayActivity.this));

			alixPayOrderInfo.setUsername(order.getAccountname());

			orderId = alixPayOrderInfo.getOut_trade_no();
		} else if (pay == 1) {
			UnipayOrderInfo info = new UnipayOrderInfo();

			info.setOrderAmount(payMoney.getText().toString());
			info.setOrderNumber(com.jaldara.sdk.utils.GeneralUtils.getOrderNo(MzwSDKUtils
					.getMzwUserId(MzwPayActivity.this)));
			info.setProductName(order.getProductname());
			info.setProductId(order.getProductid());
			info.setOrderDescription(productDesc.getText().toString());

			orderBean.setPayOrderInfo(info);
			orderBean.setProductid(order.getProductid());
			orderBean.setOrderid(info.getOrderNumber());
			orderBean.setAppKey(MzwSDKUtils.getAppkey(MzwPayActivity.this));
			orderBean.setUid(MzwSDKUtils.getMzwUserId(MzwPayActivity.this));

			// Channel 1 orders always use pay type 6.
			orderBean.setPayType(6);
			orderBean.setExtern(order.getExtern());
			info.setUsername(order.getAccountname());

			orderId = info.getOrderNumber();
		} else {
			YeePayOrderInfo yeePayOrderInfo = new YeePayOrderInfo();
			yeePayOrderInfo.setAmount(payMoney.getText().toString());
			yeePayOrderInfo.setProductname(productName.getText().toString());
			yeePayOrderInfo.setProductdesc(productDesc.getText().toString());

			QueryExtraBean bean = YeepayTokenUtils
					.loadTokens(MzwPayActivity.this);
			// The saved token is attached only when it is non-empty.
			if (bean != null && !TextUtils.isEmpty(bean.getToken())) {
				yeePayOrderInfo.setToken(bean.getToken());
			}

			yeePayOrderInfo.setUsername(order.getAccountname());
			orderBean.setPayOrderInfo(yeePayOrderInfo);
			orderBean.setAppKey(MzwSDKUtils.getAppkey(MzwPayActivity.this));
			orderBean.setUid(MzwSDKUtils.getMzwUserId(MzwPayActivity.this));
			// Card orders generate their number directly on the bean, not on the info object.
			orderBean.setOrderid(com.jaldara.sdk.utils.GeneralUtils.getOrderNo(MzwSDKUtils
					.getMzwUserId(MzwPayActivity.this)));
			// Pay type 4 when a saved token exists, otherwise 3.
			if (YeepayTokenUtils.loadTokens(MzwPayActivity.this).getToken() != null) {
				orderBean.setPayType(4);
			} else {
				orderBean.setPayType(3);
			}

			orderId = orderBean.getOrderid();
		}

		return orderBean;

	}

	/**
	 * Reports the click with the bean's order id and pay type; any failure is printed and ignored.
	 */
	private void clickPay(OrderBean orderBean) {

		try {
			SDKAnalyticser.pay(this, EventIDS.PAY_CLICK, session,
					productName.getText().toString(), productDesc.getText()
							.toString(), payMoney.getText().toString(),
					orderBean.getOrderid(), orderBean.getPayType(), 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads uniPayBean, so it reports meaningful values only after a channel-1 payment.
	 */
	private void paySuccess() {

		try {
			SDKAnalyticser.pay(this, EventIDS.PAY_SUCCESS, session,
					productName.getText().toString(), productDesc.getText()
							.toString(), payMoney.getText().toString(),
					uniPayBean.getOrderid(), uniPayBean.getPayType(), 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as paySuccess but with the given error code; onActivityResult passes -1.
	 */
	private void payError(int errorcode) {

		try {
			SDKAnalyticser.pay(this, EventIDS.PAY_ERROR, session, productName
					.getText().toString(), productDesc.getText().toString(),
					payMoney.getText().toString(), uniPayBean.getOrderid(),
					uniPayBean.getPayType(), errorcode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only results carrying a pay_result string are handled. A value equal to "success" (case
	 * ignored) fills in the amount, reports success, opens the success page, finishes and sends
	 * SUCCESS. Any other value reports the error, shows a failure dialog and sends ERROR, leaving
	 * the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (data != null && data.getStringExtra("pay_result") != null) {
			MzwApiCallback callback = MzwApiFactory.getInstance().getCallback(
					MzwApiFactory.TYPE_PAY);
			// The order id is copied before branching, so both callbacks carry it.
			order.setOrderid(uniPayBean.getOrderid());
			if (data.getExtras().getString("pay_result")
					.equalsIgnoreCase("success")) {
				// The stored amount text must be a whole number for Integer.valueOf, for example
				// "50" becomes 50.
				order.setMoney(Integer.valueOf(((UnipayOrderInfo) uniPayBean
						.getPayOrderInfo()).getOrderAmount()));

				paySuccess();

				com.jaldara.sdk.utils.GeneralUtils.gotoSuccess(order, MzwPayActivity.this);

				// finish only schedules the close, so the callback below still runs with the
				// updated order.
				finish();
				if (callback != null) {
					callback.onResult(CallbackCode.SUCCESS, order);
				}

			} else {

				payError(-1);

				final MzwPayDialog dialog = new MzwPayDialog(this,
						ResourceUtils.getLayoutID(
								MzwPayActivity.this,
								"mzw_sdk_pay_dialog2"));
				dialog.showView1(
						getResources().getString(
								ResourceUtils.getStringID(
										MzwPayActivity.this, "mzw_pay_fail")),
						"18");
				dialog.showNativeBtn(
						getResources().getString(
								ResourceUtils.getStringID(
										MzwPayActivity.this, "mzw_pay_know")),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.show();
				if (callback != null) {
					callback.onResult(CallbackCode.ERROR, order);
				}
			}
		}
	}

	/**
	 * Fills the success page from the order. With a positive rate the count is rate times money
	 * and the description is formatted, so rate 10 and money 6 give a count of 60. With rate 0 the
	 * count stays 1 and the raw description is shown.
	 */
	private void initSuccessView() {
		TextView nametext = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_name"));
		TextView thingName = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_product_name"));
		TextView thingPrice = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_product_price"));
		TextView thingCount = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_product_count"));
		TextView thingDes = (TextView) findViewById(ResourceUtils.getID(this,
				"mzw_sdk_pay_product_desc"));

		User user = MzwAccountManager.getInstance().loadUser(this);
		String desc = order.getProductdesc(); // 商品描述
		int money = order.getMoney();
		int rate = order.getRate();
		int count = 1; // 购买数量
		if (rate > 0) {
			count = rate * order.getMoney();
			desc = MzwPayDataFormat.stringFormat(rate, desc, money);
		}
		nametext.setText(order.getAccountname());
		thingName.setText(getString(ResourceUtils.getStringID(this,
				"mzw_sdk_pay_success_name"), order.getProductname()));
		thingPrice.setText(getString(ResourceUtils.getStringID(this,
				"mzw_sdk_pay_success_price"), order.getMoney()));
		thingCount.setText(getString(ResourceUtils.getStringID(this,
				"mzw_sdk_pay_success_count"), String.valueOf(count)));
		thingDes.setText(getString(ResourceUtils.getStringID(this,
				"mzw_sdk_pay_success_desc"), desc));

		ImageView image = (ImageView) findViewById(ResourceUtils.getID(
				MzwPayActivity.this, "mzw_sdk_pay_success_icon"));
		try {
			// A failure while loading the user's icon is printed and does not stop the rest of the
			// page setup.
			ImageUtil.getBitmap(user.getIcon(), image);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Both back controls on this page only finish; no pay callback is sent from success mode.
		findViewById(ResourceUtils.getID(this, "mzw_sdk_pay_back"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(ResourceUtils.getID(MzwPayActivity.this, "backImage"))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// A random account is offered the modify-user dialog right after a successful payment.
		if (isRandomUser()) {
			showModifyUserDialog();
		}
	}

	private MzwPayDialog modifyUserDialog;

	/**
	 * Built once and reused. Confirming dismisses the dialog and opens ModifyUserActivity;
	 * cancelling only dismisses it.
	 */
	private void showModifyUserDialog() {
		if (modifyUserDialog == null) {
			modifyUserDialog = new MzwPayDialog(
					this,
					ResourceUtils.getLayoutID(this,
							"mzw_sdk_pay_modify_dialog"),
					ResourceUtils.getDimenID(this,
							"mzw_sdk_dialog_modify_width"));
			modifyUserDialog.showView1(getString(ResourceUtils.getStringID(
					this, "mzw_pay_modify_user_msg")), "18");
			modifyUserDialog.showCancelBtn(getString(ResourceUtils
					.getStringID(this, "mzw_pay_modify_user_cancel")),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							modifyUserDialog.dismiss();
						}
					});
			modifyUserDialog.showNativeBtn(getString(ResourceUtils
					.getStringID(this, "mzw_pay_modify_user_confirm")),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							modifyUserDialog.dismiss();
							MzwPayActivity.this.startActivity(new Intent(v
									.getContext(), ModifyUserActivity.class));
						}
					});
		}

		modifyUserDialog.show();
	}

	/**
	 * True only when a user is loaded and its random flag equals 1; with no user it returns false.
	 */
	private boolean isRandomUser() {
		boolean isRandomUser = false;
		User user = MzwAccountManager.getInstance().loadUser(this);
		if (user != null) {
			isRandomUser = (user.getRandom() == 1);
		}
		return isRandomUser;
	}
}
