package com.sydelix.account.activity;

import static cn.ralnevan.g12000124.jaldara.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.ralnevan.g12000124.jaldara.AppTest;
import cn.ralnevan.g12000124.jaldara.R;

import com.sun.net.httpserver.HttpHandler;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.weakaccount.WeakAccountActivity;
import com.sydelix.alliance.utils.RalnevanResource;
import com.sydelix.packageapp.TicketActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.GameServer;
import stubs.StubServer;

public class RalnevanActivityTest extends AppTest {

	/** Starts the launcher as a build whose market xml names this affcode and channel. */
	private RalnevanActivity launch(String affcode, String channel) throws Exception {
		RalnevanResource resource = RalnevanResource.getInstance();
		resource.initialize(RuntimeEnvironment.getApplication());
		set(RalnevanResource.class, resource, "mAffcode", affcode);
		set(RalnevanResource.class, resource, "mChannelId", channel);
		return Robolectric.buildActivity(RalnevanActivity.class).setup().get();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a form of the game server's pages as the web view would, and returns where it leads. */
	private static String submit(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		assertEquals(302, connection.getResponseCode());
		return connection.getHeaderField("Location");
	}

	/** Opens the weak account screen the launcher asked for and follows one of its pages. */
	private static Intent weakAccountResult(Intent request, String url, String form) throws Exception {
		WeakAccountActivity weak = Robolectric.buildActivity(WeakAccountActivity.class, request).setup().get();
		WebView webView = weak.findViewById(R.id.webview1);
		ShadowWebView shadowWebView = shadowOf(webView);
		assertEquals(request.getStringExtra("viewURL"), shadowWebView.getLastLoadedUrl());
		if (url.equals(request.getStringExtra("btnURL"))) {
			weak.findViewById(R.id.button1).performClick();
			assertEquals(url, shadowWebView.getLastLoadedUrl());
		}
		String location = submit(url.replace("index.php", "guest.php").replace("active.php", "activate.php"), form);
		assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, location));
		assertTrue(weak.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(weak).getResultCode());
		return shadowOf(weak).getResultIntent();
	}

	@Test
	public void firstLaunchAsksConsentThenChecksWithServer() throws Exception {
		RalnevanActivity activity = launch("50412000124", "");
		AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alert_for_intenet), shadowOf(consent).getMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(consent, DialogInterface.BUTTON_POSITIVE);
		assertFalse(AccountUtility.getFirstFlag(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(WeakAccountActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void threeCharacterAffcodeSkipsConsent() throws Exception {
		RalnevanActivity activity = launch("504", "");
		assertEquals(WeakAccountActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serverErrorOffersRetryThatChecksAgain() throws Exception {
		HttpHandler check = StubServer.route("/sdk/chk.php", e -> StubServer.reply(e, 503, "text/plain", "down"));
		try {
			RalnevanActivity activity = launch("20112000124", "");
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.server_connection_error), shadowOf(dialog).getMessage());
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
			assertEquals(RalnevanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		} finally {
			StubServer.route("/sdk/chk.php", check);
		}
	}

	@Test
	public void launcherDestroyedBeforeCheckAnswersShowsNoDialog() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		HttpHandler check = StubServer.route("/sdk/chk.php", e -> {
			try {
				answer.await();
			} catch (InterruptedException ex) {
			}
			StubServer.reply(e, 503, "text/plain", "down");
		});
		try {
			ActivityController<RalnevanActivity> launcher = Robolectric.buildActivity(RalnevanActivity.class).setup();
			Field field = RalnevanActivity.class.getDeclaredField("mSdkChkTask");
			field.setAccessible(true);
			AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(launcher.get());
			launcher.pause().stop().destroy();
			answer.countDown();
			try {
				task.get();
			} catch (CancellationException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			StubServer.route("/sdk/chk.php", check);
		}
	}

	@Test
	public void hostWithoutMarketXmlInitializes() {
		RalnevanResource.getInstance().initialize(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "android";
			}
		});
		assertNull(RalnevanResource.getInstance().getAffcode());
	}

	@Test
	public void unknownCheckTypeClosesLauncher() throws Exception {
		HttpHandler check = StubServer.route("/sdk/chk.php",
				e -> StubServer.reply(e, 200, "application/json", "{\"sdk_chk_type\":\"maintenance\"}"));
		try {
			RalnevanActivity activity = launch("20112000124", "");
			waitFor(activity::isFinishing);
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			StubServer.route("/sdk/chk.php", check);
		}
	}

	@Test
	public void guestLoginOnWeakAccountScreenStartsGame() throws Exception {
		RalnevanActivity activity = launch("20112000124", "");
		Intent request = nextStarted(activity);
		Intent result = weakAccountResult(request, request.getStringExtra("viewURL"), "");
		assertEquals("onLoginSuccessed", result.getStringExtra("commandType"));

		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals(TicketActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(result.getStringExtra("user_id"),
				AccountUtility.getPreferences(activity).getString(AccountUtility.KEY_USER_ID, null));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(result.getStringExtra("nickname")));
		assertEquals("10690124", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(CookieManager.getInstance().getCookie(GlobalVAR.cookieDomain).contains(result.getStringExtra("token")));
	}

	@Test
	public void activationCodeHandsLoginToItsChannel() throws Exception {
		RalnevanActivity activity = launch("20112000124", "");
		Intent request = nextStarted(activity);
		Intent result = weakAccountResult(request, request.getStringExtra("btnURL"), "code=qihu-2024");
		assertEquals("activeCodeSuccessed", result.getStringExtra("commandType"));

		ShadowLog.clear();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals("qihu", GlobalVAR.strongChannel);
		assertTrue(ShadowLog.getLogsForTag("RalnevanAlliance QihooUtility").stream()
				.anyMatch(log -> log.msg.contains("ClassNotFoundException")));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void returningUserLogsInStartsGameAndGoesOnline() throws Exception {
		String location = submit("http://game.ralnevan.example/weak/guest.php", "");
		String token = android.net.Uri.parse(location).getQueryParameter("token");
		String userId = android.net.Uri.parse(location).getQueryParameter("user_id");
		CookieManager.getInstance().setCookie("http://game.ralnevan.example/", "token=" + token + "; domain=ralnevan.example; path=/");

		RalnevanActivity activity = launch("20112000124", "mzw");
		assertEquals(TicketActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(userId, AccountUtility.getPreferences(activity).getString(AccountUtility.KEY_USER_ID, null));
		assertNotNull(GlobalVAR.onlineThread);
		waitFor(() -> GameServer.ONLINE.contains(userId));
	}

	@Test
	public void channelLoginAsksTheChannelModule() throws Exception {
		ShadowLog.clear();
		RalnevanActivity activity = launch("20112000124", "qihu");
		waitFor(() -> "qihu".equals(GlobalVAR.strongChannel));
		assertTrue(ShadowLog.getLogsForTag("RalnevanAlliance QihooUtility").stream()
				.anyMatch(log -> log.msg.contains("ClassNotFoundException")));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusedChannelLoginShowsServerError() throws Exception {
		RalnevanActivity activity = launch("504", "qihu");
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("redirectUrl", "http://game.ralnevan.example/sdk/alliance_login.php");
		login.put("from", "weak");
		login.put("uid", "77");
		login.put("token", "channel-token-77");
		new Logintask(activity, login).execute();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.server_connection_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
