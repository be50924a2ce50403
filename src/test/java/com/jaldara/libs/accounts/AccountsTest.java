package com.jaldara.libs.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.login.MzwApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account library's jobs: register, the current user and logout; its Android services. */
public class AccountsTest extends AppTest {

	/** Registers through the account manager and gives what its listener got: a User or an error code. */
	private static Object register(Activity activity, String name) {
		AccountParameter parameter = new AccountParameter();
		parameter.setUsername(name);
		parameter.setPwd("secret1");
		Object[] got = new Object[1];
		MzwAccountManager.getInstance().register(activity, parameter, new AccountListener() {
			public void onLoaded(User user) {
				got[0] = user;
			}

			public void onError(int resultCode, AccountParameter param, Object exceptionObject) {
				got[0] = resultCode;
			}

			public void onPrepare() {
			}

			public void onCancel() {
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void registeredAccountIsTheCurrentUserUntilLogout() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String name = "r" + System.nanoTime();
		User user = (User) register(activity, name);
		assertTrue(user.getUserid() > 0);
		set(MzwAccountManager.class, null, "INSTANCE", null);
		assertTrue(MzwAccountManager.getInstance().isLogin(activity));
		assertEquals(user.getUserid(), MzwApiFactory.getInstance().getUser(activity).getUserid());
		assertEquals(-3, register(activity, name));

		MzwApiFactory.getInstance().doLogout(activity);
		assertFalse(MzwAccountManager.getInstance().isLogin(activity));
		assertEquals("com.jaldara.market.logout.success", shadowOf(activity.getApplication()).getBroadcastIntents()
				.get(shadowOf(activity.getApplication()).getBroadcastIntents().size() - 1).getAction());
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
			while (xml.next() != XmlResourceParser.START_TAG) {
			}
			assertEquals(service[1], xml.getName());
			assertEquals("com.jaldara.accounts", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
			Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
			assertNotNull(Robolectric.buildService(type).create().get().onBind(new Intent(service[0])));
		}

		AccountManager accounts = AccountManager.get(activity);
		Account old = new Account("old player", "com.jaldara.accounts");
		shadowOf(accounts).addAccount(old);
		accounts.setUserData(old, "userdata_userid", "77");
		accounts.setUserData(old, "userdata_username", "old player");
		assertNull(MzwAccountManager.getInstance().loadUser(activity));
	}
}
