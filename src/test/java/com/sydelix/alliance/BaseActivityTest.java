package com.sydelix.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.sdk.utils.GeneralUtils;
import com.sun.net.httpserver.HttpHandler;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.utils.RalnevanResource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.PayServer;
import stubs.StubServer;

/** The alliance base of channel pay screens: the order check on the game's pay server. */
public class BaseActivityTest extends AppTest {

	/** A channel module's pay screen, as the modules build them on the base. */
	public static class ChannelPay extends BaseActivity {
		/**
		 * "1" is what makes the result carry isContinuePay true, as the paid-order test checks.
		 */
		@Override
		protected String getContinuePay() {
			return "1";
		}

		/**
		 * Gives the tests a direct call to the base's order query.
		 */
		void query(String orderid) {
			sendQueryOrderRequest(orderid, false);
		}
	}

	/** Opens a channel pay screen in a process where the game screen has not run execute. */
	private static ChannelPay open() {
		GlobalVAR.init(RuntimeEnvironment.getApplication());
		// A static field, cleared so each test starts as if the game screen never ran execute.
		RalnevanAlliance.COOKIE_DOMAIN = null;
		ChannelPay pay = Robolectric.buildActivity(ChannelPay.class).setup().get();
		// check expects the latest dialog to be the paying ProgressDialog, so dialog 0 must be
		// shown before any query.
		pay.showDialog(0);
		return pay;
	}

	/** Has the pay server take an order with this extern; returns its id. */
	private static String order(String extern) throws Exception {
		// The pay server keeps its orders across tests, so each order id is made unique with
		// nanoTime.
		String id = "ch" + System.nanoTime();
		// The extern comes back as the "ex" extra once the order is found paid.
		URL url = new URL(GeneralUtils.generateURL("http://sdk.paygate.example/pay/uppay/purchase.php",
				"orderid=" + id + "&amount=6&extern=" + extern));
		assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
		return id;
	}

	/** Checks the order and returns the alert the screen shows, the paying dialog gone. */
	private static AlertDialog check(ChannelPay pay, String orderid) {
		// The cast fails if the screen showed any other dialog after open.
		ProgressDialog paying = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(RalnevanResource.getInstance().getString("ralnevan_native_pay_paying"),
				shadowOf(paying).getMessage().toString());
		pay.query(orderid);
		// The query answers off the test thread, so wait for the alert instead of reading it at
		// once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertFalse(paying.isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog alert) {
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void paidOrderReturnsItsExAndFinishesOnConfirm() throws Exception {
		ChannelPay pay = open();
		String id = order("ex-9");
		// Without this the order stays unpaid, and the check reports failure as in the next test.
		PayServer.pay(id);
		AlertDialog alert = check(pay, id);
		assertEquals(RalnevanResource.getInstance().getString("ralnevan_native_pay_pay_succeed"), message(alert));
		// 9001 is the result both for a paid order and for one to be checked later; an unpaid
		// order leaves RESULT_CANCELED.
		assertEquals(9001, shadowOf(pay).getResultCode());
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("ex-9", result.getStringExtra("ex"));
		assertTrue(result.getBooleanExtra("isContinuePay", false));

		// The screen finishes only once the alert is confirmed.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(pay::isFinishing);
	}

	@Test
	public void unpaidOrderFailsWithoutResult() throws Exception {
		ChannelPay pay = open();
		AlertDialog alert = check(pay, order("ex-1"));
		assertEquals(RalnevanResource.getInstance().getString("ralnevan_native_pay_pay_failed"), message(alert));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}

	@Test
	public void unansweredQueryIsTriedTwiceThenCheckedLater() throws Exception {
		List<Integer> ports = new CopyOnWriteArrayList<Integer>();
		// route returns the handler it replaces; the finally block puts it back so later tests get
		// normal query answers.
		HttpHandler query = StubServer.route("/pay/orderquery.do", e -> {
			ports.add(e.getRemoteAddress().getPort());
			StubServer.reply(e, 503, "text/plain", "down");
		});
		try {
			ChannelPay pay = open();
			// Both tries are refused with 503, so the order is reported paid and left for a later
			// check.
			AlertDialog alert = check(pay, order("ex-2"));
			assertEquals(RalnevanResource.getInstance().getString("ralnevan_native_pay_pay_succeed_and_check_later"),
					message(alert));
			assertEquals(9001, shadowOf(pay).getResultCode());
			// With no answered query there is no extern to return.
			assertNull(shadowOf(pay).getResultIntent().getStringExtra("ex"));
			// The refused first try gave its connection back, so the second goes out on it.
			assertEquals(2, ports.size());
			assertEquals(ports.get(0), ports.get(1));
		} finally {
			StubServer.route("/pay/orderquery.do", query);
		}
	}
}
