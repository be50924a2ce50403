package com.jaldara.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralnevan.g12000124.jaldara.AppTest;
import cn.ralnevan.g12000124.jaldara.R;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.pay.activity.MzwPayActivity;
import com.jaldara.sdk.pay.activity.WapPayActivity;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.pay.domain.YeePayPetCardOrderInfo;
import com.jaldara.sdk.pay.query.OrderQueryLooper;
import com.jaldara.sdk.pay.yeepay.token.YeepayTokenUtils;
import com.jaldara.sdk.pay.yeepaypetcard.YeePayPetCardSaftyPay;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.selvolix.gamejs.activity.GameJSActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sydelix.account.utils.GlobalVAR;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LoginServer;
import stubs.PayServer;
import stubs.StubServer;

/** The SDK pay, from the game screen's pay link to the result the game gets back. */
public class PayTest extends AppTest {
	private Activity app;
	private com.sydelix.mzw.MzwPayActivity channel;

	@Before
	public void gameScreenSettings() {
		app = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalVAR.init(app);
	}

	/** The SDK's user, saved as a login before leaves it. */
	private void loggedIn() {
		User user = new User();
		user.setUserid(1001);
		user.setUsername("player1001");
		MzwAccountManager.getInstance().saveUser(app, user, null);
	}

	private void loginAndInit() {
		loggedIn();
		int[] result = { -1 };
		MzwApiFactory.getInstance().init(app, MzwApiFactory.ORIENTATION_VERTICAL, 0, (code, data) -> result[0] = code);
		waitFor(() -> result[0] == 1);
	}

	/** Follows the game page's pay link to the SDK pay screen; the mzw pay screen is left in channel. */
	private MzwPayActivity payLink(String product, String money) {
		GameJSActivity game = Robolectric.buildActivity(GameJSActivity.class).setup().get();
		WebView web = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent:#Intent;component="
				+ app.getPackageName() + "/com.sydelix.mzw.MzwPayActivity;S.productname=" + product
				+ ";S.productid=p1;S.money=" + money + ";S.rate=10;S.extern=ext-1;end"));
		IntentForResult link = shadowOf(game).getNextStartedActivityForResult();
		shadowOf(game).getNextStartedActivity();
		channel = Robolectric.buildActivity(com.sydelix.mzw.MzwPayActivity.class, link.intent).setup().get();
		Intent next = shadowOf(channel).getNextStartedActivity();
		shadowOf(channel).getNextStartedActivityForResult();
		return next == null ? null : Robolectric.buildActivity(MzwPayActivity.class, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	/** The order id the pay screen saved for its last pay. */
	private static String savedOrder() {
		return (String) MzwPaySaveOrderToFile.show().values().iterator().next();
	}

	/** Waits for the pay screen's failure dialog. */
	private void assertFailDialog() {
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.msg1) != null;
		});
		assertEquals(app.getString(R.string.mzw_pay_fail),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg1)).getText().toString());
	}

	/** The success screen a paid pay opens, after the game was told of the order. */
	private Order assertSuccess(MzwPayActivity pay, String price) {
		Intent success = nextStarted(pay);
		assertEquals(1, success.getIntExtra("OPERATION", 0));
		MzwPayActivity done = Robolectric.buildActivity(MzwPayActivity.class, success).setup().get();
		assertEquals(app.getString(R.string.mzw_sdk_pay_success_price, Integer.valueOf(price)),
				text(done, R.id.mzw_sdk_pay_product_price));
		assertTrue(pay.isFinishing());
		assertTrue(channel.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(channel).getResultCode());
		Order order = (Order) success.getSerializableExtra("ORDER");
		assertEquals(Integer.parseInt(price), order.getMoney());
		return order;
	}

	/** Loads a pay page as the web view would, so that its server takes the order. */
	private static void load(String url) throws Exception {
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}

	/** Closes a WAP pay screen as its user does; the order query then runs. */
	private static WebView leaveWapPage(Intent wap) {
		ActivityController<WapPayActivity> page = Robolectric.buildActivity(WapPayActivity.class, wap).setup();
		WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
		page.pause().stop().destroy();
		return web;
	}

	@Test
	public void gamePayLinkOpensPayScreenAndBackCancels() {
		loginAndInit();
		MzwApiFactory.getInstance().getConfig().setOrientation(MzwApiFactory.ORIENTATION_HORIZONTAL);
		MzwPayActivity pay = payLink("Gems", "0");
		assertEquals(0, pay.getRequestedOrientation());
		assertEquals("Gems", text(pay, R.id.productName));
		assertEquals("player1001", text(pay, R.id.creditID));
		assertEquals("10", text(pay, R.id.payMoney));
		assertEquals("10元可兑换100个Gems", text(pay, R.id.productDescription));

		click(pay, R.id.backImage);
		assertTrue(pay.isFinishing());
		assertTrue(channel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(channel).getResultCode());
	}

	@Test
	public void returningPlayersPayLinkSetsUpTheSdkFirst() {
		loggedIn();
		MzwPayActivity pay = payLink("Gems", "0");
		Intent sdkPay = pay != null ? pay.getIntent() : nextStarted(channel);
		assertEquals(MzwPayActivity.class.getName(), sdkPay.getComponent().getClassName());
	}

	@Test
	public void amountFromPresetsOrTypedAndChannelsFromOnlineConfig() {
		LoginServer.PAY_CHANNELS = new int[] { 2, 3 };
		try {
			loginAndInit();
			MzwPayActivity hidden = payLink("Gems", "0");
			assertEquals(View.GONE, hidden.findViewById(R.id.alixPay).getVisibility());
			click(hidden, R.id.payButton);
			IntentForResult[] plugin = new IntentForResult[1];
			waitFor(() -> (plugin[0] = shadowOf(hidden).getNextStartedActivityForResult()) != null);
			assertEquals(PayActivity.class.getName(), plugin[0].intent.getComponent().getClassName());
		} finally {
			LoginServer.PAY_CHANNELS = new int[] { 1, 2, 3 };
		}
		loginAndInit();
		MzwPayActivity pay = payLink("Gems", "0");
		assertEquals(View.VISIBLE, pay.findViewById(R.id.uniPay).getVisibility());

		click(pay, R.id.fifty, R.id.creditCardPay);
		assertEquals("50", text(pay, R.id.payMoney));
		assertEquals("50元可兑换500个Gems", text(pay, R.id.productDescription));
		assertTrue(pay.findViewById(R.id.fifty).isSelected());
		assertFalse(pay.findViewById(R.id.ten).isSelected());
		assertTrue(pay.findViewById(R.id.creditCardPay).isSelected());
		assertFalse(pay.findViewById(R.id.alixPay).isSelected());

		TextView typed = pay.findViewById(R.id.putMoneyEdit);
		typed.setText("25");
		assertEquals("25", text(pay, R.id.payMoney));
		assertEquals("25元可兑换250个Gems", text(pay, R.id.productDescription));
		assertFalse(pay.findViewById(R.id.fifty).isSelected());
		typed.setText("");
		assertEquals("25", text(pay, R.id.payMoney));
		typed.setText("2x");
		assertEquals(app.getString(R.string.mzw_pay_money_error), ShadowToast.getTextOfLatestToast());
		assertEquals("25", text(pay, R.id.payMoney));

		assertEquals(View.GONE, payLink("Sword", "6").findViewById(R.id.moneyLayout).getVisibility());
	}

	@Test
	public void unionPayRefusedOrUnpaidFailsAndPaidSucceeds() {
		loginAndInit();
		HttpHandler purchase = StubServer.route("/pay/uppay/purchase.php",
				e -> StubServer.reply(e, 200, "application/json", "{\"code\":0}"));
		try {
			click(payLink("Gems", "6"), R.id.uniPay, R.id.payButton);
			waitFor(() -> channel.isFinishing());
		} finally {
			StubServer.route("/pay/uppay/purchase.php", purchase);
		}
		MzwPaySaveOrderToFile.deleteOrder(savedOrder());
		MzwPayActivity pay = payLink("Gems", "6");
		click(pay, R.id.uniPay, R.id.payButton);
		IntentForResult[] plugin = new IntentForResult[1];
		waitFor(() -> (plugin[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
		String orderId = savedOrder();
		Activity unpaid = Robolectric.buildActivity(PayActivity.class, plugin[0].intent).setup().get();
		shadowOf(pay).receiveResult(plugin[0].intent, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
		assertFailDialog();
		assertTrue(channel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(channel).getResultCode());
		assertFalse(pay.isFinishing());
		// A result without pay_result (the plug-in closed) changes nothing.
		shadowOf(pay).receiveResult(plugin[0].intent, Activity.RESULT_CANCELED, new Intent());

		PayServer.pay(orderId);
		Activity paid = Robolectric.buildActivity(PayActivity.class, plugin[0].intent).setup().get();
		shadowOf(pay).receiveResult(plugin[0].intent, shadowOf(paid).getResultCode(), shadowOf(paid).getResultIntent());
		assertEquals(orderId, assertSuccess(pay, "6").getOrderid());
	}

	@Test
	public void alipayWapPaidSucceeds() {
		loginAndInit();
		MzwPayActivity pay = payLink("Gems", "0");
		click(pay, R.id.hundred, R.id.payButton);
		Intent wap = nextStarted(pay);
		String orderId = savedOrder();
		// The cashier's link to the Alipay app goes to the system.
		WapPayActivity cashier = Robolectric.buildActivity(WapPayActivity.class, wap).setup().get();
		WebView page = (WebView) ((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays://platformapi/startApp"));
		Intent wallet = shadowOf(cashier).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wallet.getAction());
		assertEquals("alipays://platformapi/startApp", wallet.getDataString());
		PayServer.pay(orderId);
		WebView web = leaveWapPage(wap);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
				"https://sdk.paysdk.example/pay/ali_client/wap.php?out_trade_no=" + orderId));
		assertEquals(orderId, assertSuccess(pay, "100").getOrderid());
		assertEquals("100", PayServer.ORDERS.get(orderId).fields.get("total_fee"));
	}

	@Test
	public void alipayAppUnpaidEndsInFailDialog() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		loginAndInit();
		MzwPayActivity pay = payLink("Gems", "6");
		click(pay, R.id.payButton);
		assertFailDialog();
		assertTrue(channel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(channel).getResultCode());
		assertFalse(PayServer.ORDERS.get(savedOrder()).isPaid());
	}

	@Test
	public void yeepayCardPaidBindsCardThatPaysNextAndUnbinds() throws Exception {
		loginAndInit();
		MzwPayActivity pay = payLink("Gems", "6");
		click(pay, R.id.creditCardPay, R.id.payButton);
		Intent wap = nextStarted(pay);
		load(wap.getStringExtra("webView_str_bundle_key"));
		PayServer.pay(savedOrder());
		leaveWapPage(wap);
		assertSuccess(pay, "6");
		assertTrue(new File(app.getFilesDir(), "jaldara/pay/token").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "jaldara/pay/token").exists());
		assertEquals("622202****0001", YeepayTokenUtils.loadTokens(app).getCardno());

		MzwPaySaveOrderToFile.deleteOrder(savedOrder());
		MzwPayActivity bound = payLink("Gems", "6");
		click(bound, R.id.creditCardPay);
		assertEquals(View.VISIBLE, bound.findViewById(R.id.cardinfo2).getVisibility());
		assertEquals("中国工商银行", text(bound, R.id.bank));
		assertEquals("622202****0001", text(bound, R.id.bankCardNum));
		click(bound, R.id.payButton);
		assertFailDialog();
		assertEquals(YeepayTokenUtils.loadTokens(app).getToken(), PayServer.ORDERS.get(savedOrder()).fields.get("token"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(channel).getResultCode());

		ShadowDialog.getLatestDialog().dismiss();
		click(bound, R.id.cancelBind);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertNull(YeepayTokenUtils.loadTokens(app).getToken());
		assertEquals(View.GONE, bound.findViewById(R.id.cardinfo2).getVisibility());
	}

	@Test
	public void prepaidCardReachesItsServerAndUnpaidFails() {
		loginAndInit();
		AtomicInteger failed = new AtomicInteger();
		ISafetyPayCallback callback = counting(null, failed);
		StringBuffer queries = new StringBuffer();
		HttpHandler[] card = new HttpHandler[1];
		card[0] = StubServer.route("/pay/yeepay_card/req.php", e -> {
			queries.append(e.getRequestURI().getRawQuery());
			card[0].handle(e);
		});
		for (String password : new String[] { "", "7788" }) {
			YeePayPetCardOrderInfo info = new YeePayPetCardOrderInfo();
			info.setOrderId("pc" + password + System.nanoTime());
			info.setAmount("30");
			info.setCardNoArray("1234567890");
			info.setCardPwdArray(password);
			info.setFrpId("SZX");
			OrderBean bean = new OrderBean();
			bean.setOrderid(info.getOrderId());
			bean.setUid("1001");
			bean.setPayOrderInfo(info);
			int before = failed.get();
			new YeePayPetCardSaftyPay(app, callback).pay(bean);
			waitFor(() -> failed.get() == before + 1);
			assertEquals(!password.isEmpty(), PayServer.ORDERS.containsKey(info.getOrderId()));
		}
		StubServer.route("/pay/yeepay_card/req.php", card[0]);
		// The card's number and password go in the form body, not in the URL.
		assertFalse(queries.toString().contains("card"));
	}

	private static ISafetyPayCallback counting(AtomicInteger succeeded, AtomicInteger failed) {
		return new ISafetyPayCallback() {
			@Override
			public void onPayPrepare(OrderBean bean) {
			}

			@Override
			public void onPaySuccess(OrderBean bean) {
				succeeded.incrementAndGet();
			}

			@Override
			public void onPayFailed(OrderBean bean) {
				failed.incrementAndGet();
			}
		};
	}

	@Test
	public void orderQueryRetriesUntilAnsweredAndFailsOnceOnBadAnswer() throws Exception {
		String id = "q" + System.nanoTime();
		load("http://sdk.payhost.example/pay/yeepay_card/req.php?orderid=" + id
				+ "&amount=5&cardno=1&cardpwd=2&frpid=SZX&uid=1001");
		OrderBean bean = new OrderBean();
		bean.setOrderid(id);
		bean.setUid("1001");
		AtomicInteger succeeded = new AtomicInteger();
		AtomicInteger failed = new AtomicInteger();
		AtomicInteger asked = new AtomicInteger();
		HttpHandler[] check = new HttpHandler[1];
		check[0] = StubServer.route("/pay/check_order_result.php", e -> {
			int n = asked.incrementAndGet();
			if (n == 1) {
				StubServer.reply(e, 503, "text/plain", "busy");
			} else if (n == 2) {
				StubServer.reply(e, 200, "application/json", "{\"code\":2,\"rows\":[]}");
			} else {
				check[0].handle(e);
			}
		});
		try {
			PayServer.pay(id);
			new OrderQueryLooper(app, bean, counting(succeeded, failed)).queryUntreatedOrder();
			waitFor(() -> succeeded.get() == 1);
			assertEquals(3, asked.get());

			StubServer.route("/pay/check_order_result.php", e -> StubServer.reply(e, 200, "application/json", "{code"));
			new OrderQueryLooper(app, bean, counting(succeeded, failed)).queryUntreatedOrder();
			waitFor(() -> failed.get() > 0);
			Thread.sleep(200);
			waitFor(() -> true);
			assertEquals(1, failed.get());
		} finally {
			StubServer.route("/pay/check_order_result.php", check[0]);
		}
	}

	@Test
	public void lostOrdersAreEachQueriedAsTheirOwnOrder() throws Exception {
		File marks = new File(app.getFilesDir(), "mzw");
		marks.mkdirs();
		Set<String> ids = new HashSet<>(Arrays.asList("lost1" + System.nanoTime(), "lost2" + System.nanoTime()));
		for (String id : ids) {
			new File(marks, id).createNewFile();
		}
		List<String> failed = new CopyOnWriteArrayList<>();
		new OrderQueryLooper(app, null, new ISafetyPayCallback() {
			@Override
			public void onPayPrepare(OrderBean bean) {
			}

			@Override
			public void onPaySuccess(OrderBean bean) {
			}

			@Override
			public void onPayFailed(OrderBean bean) {
				failed.add(String.valueOf(bean.getOrderid()));
			}
		}).queryLoseOrder();
		waitFor(() -> failed.size() == 2);
		assertEquals(ids, new HashSet<>(failed));
	}

	@Test
	public void payNeedsInitLoginOrderAndProduct() {
		Order order = new Order();
		for (String refusal : new String[] { "MzwApiFactory is not inited", "must have mzw account" }) {
			try {
				MzwApiFactory.getInstance().doPay(app, order, (code, data) -> fail());
				fail();
			} catch (RuntimeException e) {
				assertEquals(refusal, e.getMessage());
			}
			MzwApiFactory.getInstance().init(app, 0, 0, (code, data) -> { });
		}
		try {
			Robolectric.buildActivity(MzwPayActivity.class).create();
			fail();
		} catch (RuntimeException e) {
			assertEquals("no order", e.getMessage());
		}
		loginAndInit();
		assertNull(payLink("", "6"));
		assertTrue(channel.isFinishing());
	}
}
