package com.jaldara.libs.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.MzwApiFactory;
import com.tencent.tauth.TencentOpenAPI2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account library's jobs: register, QQ login, the current user and logout; its Android services. */
public class AccountsTest extends AppTest {

	/** A listener that adds what it gets to got: a User or an error code. */
	private static AccountListener answers(List<Object> got) {
		return new AccountListener() {
			public void onLoaded(User user) {
				got.add(user);
			}

			public void onError(int resultCode, AccountParameter param, Object exceptionObject) {
				got.add(resultCode);
			}

			public void onPrepare() {
			}

			public void onCancel() {
			}
		};
	}

	/** Registers through the account manager and gives what its listener got: a User or an error code. */
	private static Object register(Activity activity, String name) {
		AccountParameter parameter = new AccountParameter();
		parameter.setUsername(name);
		parameter.setPwd("secret1");
		List<Object> got = new ArrayList<Object>();
		MzwAccountManager.getInstance().register(activity, parameter, answers(got));
		// register answers asynchronously. Its first answer is the one used.
		waitFor(() -> !got.isEmpty());
		return got.get(0);
	}

	@Test
	public void registeredAccountIsTheCurrentUserUntilLogout() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A name unique to each run, so the first register does not meet the duplicate error.
		String name = "r" + System.nanoTime();
		User user = (User) register(activity, name);
		assertTrue(user.getUserid() > 0);
		set(MzwAccountManager.class, null, "INSTANCE", null);
		assertTrue(MzwAccountManager.getInstance().isLogin(activity));
		assertEquals(user.getUserid(), MzwApiFactory.getInstance().getUser(activity).getUserid());
		// A second register under the same name gives error code -3.
		assertEquals(-3, register(activity, name));

		MzwApiFactory.getInstance().doLogout(activity);
		assertFalse(MzwAccountManager.getInstance().isLogin(activity));
		// The last broadcast sent on logout carries this action.
		assertEquals("com.jaldara.market.logout.success", shadowOf(activity.getApplication()).getBroadcastIntents()
				.get(shadowOf(activity.getApplication()).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void deniedStorageKeepsTheUserInTheAppsOwnFolder() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With external storage denied, the user must be kept under /data/data/<package>/jaldara,
		// and no jaldara folder may appear on external storage.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File own = new File("/data/data/" + activity.getPackageName() + "/jaldara");
		try {
			User user = (User) register(activity, "d" + System.nanoTime());
			set(MzwAccountManager.class, null, "INSTANCE", null);
			assertEquals(user.getUserid(), MzwAccountManager.getInstance().loadUser(activity).getUserid());
			assertFalse(new File(Environment.getExternalStorageDirectory(), "jaldara").exists());
		} finally {
			if (own.exists()) {
				// Walking in reverse order deletes children before their folders, because
				// File.delete fails on a non-empty directory.
				Files.walk(own.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	@Test
	public void aRepeatedQqLoginAnswersTheEarlierListenerNoMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object> first = new ArrayList<Object>();
		List<Object> second = new ArrayList<Object>();
		TencentOpenAPI2.signInNext("qa" + System.nanoTime(), "A", null);
		MzwAccountManager.getInstance().login(activity, new AccountParameter(), AccountType.TENCENT, answers(first));
		TencentOpenAPI2.signInNext("qb" + System.nanoTime(), "B", null);
		MzwAccountManager.getInstance().login(activity, new AccountParameter(), AccountType.TENCENT, answers(second));
		waitFor(() -> !second.isEmpty());
		long signedIn = ((User) second.get(0)).getUserid();
		// The first listener may get nothing. If it gets a user, it must not be the one the second
		// login signed in.
		for (Object got : first) {
			assertTrue(((User) got).getUserid() != signedIn);
		}
	}

	@Test
	public void servicesBindForTheAccountTypeAndMigrationStaysBehindTheSignature() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageManager pm = activity.getPackageManager();
		String[][] services = { { "android.accounts.AccountAuthenticator", "account-authenticator" },
				{ "android.content.SyncAdapter", "sync-adapter" } };
		for (String[] service : services) {
			ServiceInfo info = pm.resolveService(new Intent(service[0]).setPackage(activity.getPackageName()),
					PackageManager.GET_META_DATA).serviceInfo;
			XmlResourceParser xml = info.loadXmlMetaData(pm, service[0]);
			// Skips to the first start tag, the root element of the service's meta-data XML.
			while (xml.next() != XmlResourceParser.START_TAG) {
			}
			assertEquals(service[1], xml.getName());
			assertEquals("com.jaldara.accounts", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
			Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
			// Each service must return a binder for its intent action.
			assertNotNull(Robolectric.buildService(type).create().get().onBind(new Intent(service[0])));
		}

		// An account of this type added from outside, with user data, is not taken up as the
		// current user.
		AccountManager accounts = AccountManager.get(activity);
		Account old = new Account("old player", "com.jaldara.accounts");
		shadowOf(accounts).addAccount(old);
		accounts.setUserData(old, "userdata_userid", "77");
		accounts.setUserData(old, "userdata_username", "old player");
		assertNull(MzwAccountManager.getInstance().loadUser(activity));
	}
}
