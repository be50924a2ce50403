package com.jaldara.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g12000124.jaldara.AppTest;
import cn.ralnevan.g12000124.jaldara.R;

import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.UserData;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.config.ConfigBean;
import com.jaldara.sdk.config.MzwOnlineConfig;
import com.jaldara.sdk.login.activity.LoginActivity;
import com.jaldara.sdk.login.activity.ModifyUserActivity;
import com.jaldara.sdk.login.async.AsyncLoginTask;
import com.jaldara.sdk.login.http.LoadListener;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.tencent.tauth.TencentOpenAPI2;
import com.weibo.sdk.android.Weibo;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;
import stubs.LoginServer;
import stubs.PayServer;
import stubs.StoreServer;
import stubs.StubServer;

/** The SDK's login jobs as a game joins them: init, the login screen, its ways in, modify. */
public class LoginTest extends AppTest {
	/**
	 * Static, so ids keep growing across tests. After account(), it holds the newest account's id.
	 */
	private static long ids = 900000;
	private final List<Object[]> results = new ArrayList<Object[]>();
	private Activity game;

	@Before
	public void initSdk() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(1, init());
	}

	private int init() {
		// -1 means no answer yet. A successful init gives 1 and a failed one gives 0.
		int[] code = { -1 };
		MzwApiFactory.getInstance().init(game, 0, 0, (c, data) -> code[0] = c);
		waitFor(() -> code[0] != -1);
		return code[0];
	}

	/** An account of the account server; gives its name. */
	private static String account(String pwd) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		// Incremented before use, so ids equals the id of the account just added.
		user.put("userid", ++ids);
		user.put("username", "p" + System.nanoTime());
		user.put("pwd", pwd);
		StoreServer.table("users").add(user);
		return (String) user.get("username");
	}

	/** Opens the login screen as the game does, in the given mode (1: switch account). */
	private LoginActivity loginScreen(int mode) {
		MzwApiFactory.getInstance().doLogin(game, (code, data) -> results.add(new Object[] { code, data }));
		// doLogin starts the login screen. The test builds that activity itself from the started
		// intent, adding the mode.
		Intent intent = shadowOf(game).getNextStartedActivity().putExtra("mode", mode);
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void fill(Activity screen, String name, String pwd) {
		((EditText) screen.findViewById(R.id.mzw_login_username_edit)).setText(name);
		((EditText) screen.findViewById(R.id.mzw_login_password_edit)).setText(pwd);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idles the main looper so work posted by the click runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Object[] result() {
		waitFor(() -> !results.isEmpty());
		// Results are taken oldest first.
		return results.remove(0);
	}

	private String login(String name, String pwd) {
		LoginActivity screen = loginScreen(1);
		fill(screen, name, pwd);
		click(screen, R.id.mzw_login_dialog_commit);
		Object[] result = result();
		assertEquals(1, result[0]);
		assertTrue(screen.isFinishing());
		return (String) result[1];
	}

	/** The input class of the screen's password field (text, number, ...; 0 for none). */
	private static int inputClass(Activity screen) {
		return ((EditText) screen.findViewById(R.id.mzw_login_password_edit)).getInputType() & InputType.TYPE_MASK_CLASS;
	}

	private User user() {
		return MzwApiFactory.getInstance().getUser(game);
	}

	/** Waits for the SDK's message dialog, closes it and gives its text. */
	private static String message() {
		Dialog[] shown = new Dialog[1];
		// Only the dialog that has msg1 counts. Clicking btn2 closes it, so the next case waits
		// for a new dialog.
		waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
				&& shown[0].findViewById(R.id.msg1) != null);
		String text = ((TextView) shown[0].findViewById(R.id.msg1)).getText().toString();
		shown[0].findViewById(R.id.btn2).performClick();
		return text;
	}

	@Test
	public void initTakesTheOnlinePayChannelsAndDestroyReportsTheClose() throws Exception {
		// Offering only channel 3 should switch alix and yeepay off and keep unipay. The default
		// is restored because the field is static.
		LoginServer.PAY_CHANNELS = new int[] { 3 };
		ShadowBuild.setModel("Pixel 7");
		try {
			assertEquals(1, init());
		} finally {
			LoginServer.PAY_CHANNELS = new int[] { 1, 2, 3 };
		}
		ConfigBean config = MzwOnlineConfig.getBean();
		assertFalse(config.isAlixIsOk() || config.isYeepayIsOk());
		assertTrue(config.isUnipayIsOk());
		Map<String, String> asked = LoginServer.CONFIG_REQUESTS.get(LoginServer.CONFIG_REQUESTS.size() - 1);
		assertEquals("k12000124ralnevan", asked.get("appkey"));
		assertEquals("Pixel 7", asked.get("model"));

		List<Boolean> https = new CopyOnWriteArrayList<Boolean>();
		// A 500 from the config server makes init give 0. Exactly one request is expected, and it
		// must be over HTTPS.
		HttpHandler real = StubServer.route("/sdk_config.php", e -> {
			https.add(e instanceof HttpsExchange);
			StubServer.reply(e, 500, "text/plain", "down");
		});
		try {
			assertEquals(0, init());
		} finally {
			StubServer.route("/sdk_config.php", real);
		}
		assertEquals(List.of(true), https);
		MzwApiFactory.getInstance().destroy(game);
		// After destroy, doLogin throws.
		assertThrows(RuntimeException.class, () -> MzwApiFactory.getInstance().doLogin(game, null));
		// Destroy leaves the close event in the analytics cache as a file named
		// "<number>$<eventid>".
		File close = new File(Environment.getExternalStorageDirectory(), "jaldara/logs/gamesdks/"
				+ EventIDS.BASE_CLOSE_GAME.getNumber() + "$" + EventIDS.BASE_CLOSE_GAME.getEventid());
		waitFor(close::exists);
	}

	@Test
	public void logsInWithNameAndPassword() throws Exception {
		String name = account("secret1");
		String token = login(name, "secret1");
		assertEquals(name, user().getUsername());
		assertEquals(ids, user().getUserid());
		// The game server maps the returned token to the user id as a string.
		assertEquals(String.valueOf(ids), GameServer.CHANNEL_TOKENS.get(token));
		set(MzwAccountManager.class, null, "INSTANCE", null);
		assertEquals(ids, user().getUserid());
	}

	@Test
	public void formChecksServerErrorsAndBack() throws Exception {
		String name = account("secret1");
		LoginActivity screen = loginScreen(0);
		// Each name and password pair gives the message at the same index in shown.
		String[][] cases = { { "", "secret1" }, { name, "" }, { name, "12345" }, { name + "x", "secret1" }, { name, "secret2" } };
		int[] shown = { R.string.mzw_dialog_userinfo_error_username_empty, R.string.mzw_dialog_userinfo_error_pwd_empty,
				R.string.mzw_dialog_userinfo_error_pwd_incorrect, R.string.mzw_dialog_userinfo_error_username_noexists,
				R.string.mzw_dialog_userinfo_error_pwd };
		for (int i = 0; i < cases.length; i++) {
			fill(screen, cases[i][0], cases[i][1]);
			click(screen, R.id.mzw_login_dialog_commit);
			assertEquals(screen.getString(shown[i]), message());
		}
		fill(screen, name, "secret1");
		// A different app key is rejected with the appkey message. The key is restored because the
		// field is static.
		LoginServer.APP_KEY = "another app";
		try {
			click(screen, R.id.mzw_login_dialog_commit);
			assertEquals(screen.getString(R.string.mzw_debug_appkey_error), message());
		} finally {
			LoginServer.APP_KEY = "k12000124ralnevan";
		}
		// With no active network, the commit shows the network message.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(screen, R.id.mzw_login_dialog_commit);
		assertEquals(screen.getString(R.string.mzw_dialog_userinfo_error_network), message());

		screen.onBackPressed();
		// Back gives code 0 and leaves no user.
		assertEquals(0, result()[0]);
		assertTrue(screen.isFinishing());
		assertNull(user());
	}

	@Test
	public void oneKeyPlayRegistersAGeneratedAccount() {
		LoginActivity screen = loginScreen(0);
		click(screen, R.id.mzw_login_dialog_onkey);
		assertEquals(1, result()[0]);
		String pwd = ((EditText) screen.findViewById(R.id.mzw_login_password_edit)).getText().toString();
		assertTrue(pwd.matches("\\d{7}"));
		// Only the class bits are compared, so a password variation of the text class would still
		// pass.
		assertEquals(InputType.TYPE_CLASS_TEXT, inputClass(screen));
		assertEquals(((EditText) screen.findViewById(R.id.mzw_login_username_edit)).getText().toString(), user().getUsername());
		assertEquals(1, user().getRandom());
	}

	@Test
	public void lastAccountLogsInAfterTheWaitUnlessSwitched() throws Exception {
		String name = account("secret1");
		login(name, "secret1");
		LoginActivity auto = loginScreen(0);
		// In mode 0 with a saved account, its name is shown and it logs in after a wait, with no
		// input.
		assertEquals(name, ((TextView) auto.findViewById(R.id.mzw_sdk_logindialog_username)).getText().toString());
		assertEquals(1, result()[0]);
		assertTrue(auto.isFinishing());

		LoginActivity switched = loginScreen(0);
		click(switched, R.id.mzw_sdk_logindialog_operation);
		Intent next = shadowOf(switched).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("mode", 0));
		assertTrue(switched.isFinishing());
		// Sleeps 3.5 seconds and runs the main looper, so any pending auto-login would have fired.
		// None may, because the account was switched.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isEmpty());
		assertTrue(Robolectric.buildActivity(LoginActivity.class, next).setup().get()
				.findViewById(R.id.mzw_login_username_edit).isShown());

		// Changing the stored password makes the next auto-login fail.
		for (Map<String, Object> user : StoreServer.table("users")) {
			if (name.equals(user.get("username"))) {
				user.put("pwd", "secret2");
			}
		}
		LoginActivity failed = loginScreen(0);
		Intent relaunch = nextStarted(failed);
		// A failed auto-login relaunches the screen in mode 2, carrying the password message id,
		// and gives the game no result.
		assertEquals(2, relaunch.getIntExtra("mode", 0));
		assertEquals(R.string.mzw_dialog_userinfo_error_pwd, relaunch.getIntExtra("error", -1));
		assertTrue(failed.isFinishing());
		assertTrue(results.isEmpty());
	}

	@Test
	public void historyFillsQuickLoginsAndDeletes() throws Exception {
		String name = account("secret1");
		login(name, "secret1");
		TencentOpenAPI2.signInNext("qq" + System.nanoTime(), "Nick", null);
		click(loginScreen(1), R.id.mzw_dialog_login_qq);
		assertEquals(1, result()[0]);

		LoginActivity screen = loginScreen(1);
		((CheckBox) screen.findViewById(R.id.mzw_login_show_history)).setChecked(true);
		ListView list = screen.findViewById(R.id.mzw_login_history_listview);
		assertEquals(2, list.getAdapter().getCount());
		// History order is not fixed, so the plain account's row is found by its null fromId.
		int plain = ((UserData) list.getAdapter().getItem(0)).getFromId() == null ? 0 : 1;
		list.getAdapter().getView(plain, null, list).performClick();
		assertEquals(name, ((EditText) screen.findViewById(R.id.mzw_login_username_edit)).getText().toString());
		assertEquals(View.GONE, list.getVisibility());

		((CheckBox) screen.findViewById(R.id.mzw_login_show_history)).setChecked(true);
		// Deleting the plain account leaves the QQ entry at row 0.
		list.getAdapter().getView(plain, null, list).findViewById(R.id.mzw_login_list_item_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		List<String> sent = new ArrayList<String>();
		HttpHandler[] real = new HttpHandler[1];
		// Records each query, then passes the request on. The array lets the lambda call the
		// handler that route returns.
		real[0] = StubServer.route("/oauth2/authorize.php", e -> {
			sent.add(e.getRequestURI().getRawQuery());
			real[0].handle(e);
		});
		try {
			list.getAdapter().getView(0, null, list).performClick();
			assertEquals(1, result()[0]);
		} finally {
			StubServer.route("/oauth2/authorize.php", real[0]);
		}
		assertEquals("1", user().getFromId());
		// A QQ quick login sends a channel parameter.
		assertTrue(sent.get(0).contains("&channel="));
	}

	@Test
	public void qqAndWeiboSignInsLogIn() {
		LoginActivity screen = loginScreen(0);
		click(screen, R.id.mzw_dialog_login_qq);
		// With no sign-in queued, the QQ button gives the "other" error.
		assertEquals(screen.getString(R.string.mzw_dialog_userinfo_error_other), message());
		String openId = "qq" + System.nanoTime();
		TencentOpenAPI2.signInNext(openId, "Nick", null);
		click(screen, R.id.mzw_dialog_login_qq);
		assertEquals(1, result()[0]);
		// QQ logins have fromId "1" and Weibo logins have "2".
		assertEquals("1", user().getFromId());
		assertEquals(openId, user().getOpenId());
		assertEquals("Nick", user().getUsername());

		long uid = System.nanoTime();
		Weibo.signInNext(uid, "Wei", null);
		click(loginScreen(1), R.id.mzw_dialog_login_weibo);
		assertEquals(1, result()[0]);
		assertEquals("2", user().getFromId());
		assertEquals(String.valueOf(uid), user().getOpenId());
	}

	@Test
	public void generatedAccountIsRenamedOnce() throws Exception {
		click(loginScreen(0), R.id.mzw_login_dialog_onkey);
		assertEquals(1, result()[0]);
		String generated = user().getUsername();
		set(MzwAccountManager.class, null, "INSTANCE", null);
		ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
		assertEquals(generated, ((EditText) modify.findViewById(R.id.mzw_login_username_edit)).getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, inputClass(modify));
		String named = "n" + System.nanoTime();
		String[][] cases = { { account("secret1"), "secret1" }, { named, "12345" } };
		int[] shown = { R.string.mzw_dialog_userinfo_error_username_exists, R.string.mzw_dialog_userinfo_error_pwd_incorrect };
		for (int i = 0; i < cases.length; i++) {
			fill(modify, cases[i][0], cases[i][1]);
			click(modify, R.id.mzw_reg_dialog_confirm);
			assertEquals(modify.getString(shown[i]), message());
		}
		fill(modify, named, "secret9");
		click(modify, R.id.mzw_reg_dialog_confirm);
		assertEquals(modify.getString(R.string.mzw_user_modify_success), message());
		assertTrue(modify.isFinishing());
		assertEquals(named, user().getUsername());
		List<UserData> history = MzwAccountManager.getInstance().loadUserDatas(game);
		// The rename replaces the history entry instead of adding one.
		assertEquals(1, history.size());
		assertEquals(named, history.get(0).getUserName());

		ModifyUserActivity again = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
		click(again, R.id.mzw_reg_dialog_confirm);
		assertEquals(again.getString(R.string.mzw_user_modify_error_norandom), message());

		MzwApiFactory.getInstance().doLogout(game);
		// After logout, the modify screen finishes at once and toasts the unlogin message.
		assertTrue(Robolectric.buildActivity(ModifyUserActivity.class).setup().get().isFinishing());
		assertEquals(game.getString(R.string.mzw_sdk_pay_toast_unlogin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pendingOrdersAreCheckedAfterLogin() throws Exception {
		String[] orders = new String[3];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = "order" + i + System.nanoTime();
			// Orders 1 and 2 exist at the pay server and order 0 never does. Order 2 is then paid,
			// so only order 1 should stay saved after login.
			if (i > 0) {
				new URL(GeneralUtils.generateURL("http://sdk.payvendor.example/pay/uppay/purchase.php", "orderid="
						+ orders[i] + "&amount=100")).openStream().close();
			}
		}
		PayServer.pay(orders[2]);
		// getInstance is called with the game before the static saveOrder calls.
		MzwPaySaveOrderToFile.getInstance(game);
		for (String order : orders) {
			MzwPaySaveOrderToFile.saveOrder(order);
		}
		List<Boolean> https = new CopyOnWriteArrayList<Boolean>();
		HttpHandler[] real = new HttpHandler[1];
		real[0] = StubServer.route("/pay/uppay/purchase.php", e -> {
			https.add(e instanceof HttpsExchange);
			real[0].handle(e);
		});
		try {
			login(account("secret1"), "secret1");
			waitFor(() -> MzwPaySaveOrderToFile.show().size() == 1);
		} finally {
			StubServer.route("/pay/uppay/purchase.php", real[0]);
		}
		assertTrue(MzwPaySaveOrderToFile.show().containsValue(orders[1]));
		// At least two order checks are expected, all over HTTPS.
		assertTrue(https.size() >= 2 && !https.contains(false));
	}

	@Test
	public void tokenFetchReportsTheBodyOrTheFailure() {
		List<Object> got = new CopyOnWriteArrayList<Object>();
		LoadListener listener = new LoadListener() {
			public void onLoadStart(Object data) {
			}

			public void onLoadError(LoginError error) {
				got.add(error);
			}

			public void onLoadSuccess(Object data) {
				got.add(data);
			}
		};
		TokenUser user = new TokenUser();
		user.setAccess_token("t1");
		// The token is appended to the URL, and the response body comes back unchanged.
		new AsyncLoginTask(user, "https://sdk.gamesdk.example/sdk_config.php?access_token=").execute(listener);
		waitFor(() -> got.size() == 1);
		assertEquals("{\"paychannels\":[1,2,3]}", got.remove(0));
		// Port 1 cannot be reached, which is reported as OTHER_ERROR.
		new AsyncLoginTask(user, "https://sdk.gamesdk.example:1/token?access_token=").execute(listener);
		waitFor(() -> got.size() == 1);
		assertEquals(LoginError.OTHER_ERROR, got.get(0));
	}
}
