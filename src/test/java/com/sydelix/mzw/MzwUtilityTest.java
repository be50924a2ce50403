package com.sydelix.mzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.ralnevan.g12000124.jaldara.AppTest;
import cn.ralnevan.g12000124.jaldara.R;

import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.login.activity.LoginActivity;
import com.sydelix.account.activity.RalnevanActivity;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.packageapp.TicketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.GameServer;

/** The launcher's channel login through the mzw channel: the SDK's login screen, then the game. */
public class MzwUtilityTest extends AppTest {

	/** Starts the launcher (the build's market channel is mzw); gives the screen it opens. */
	private static Intent launchToSdkLogin(Activity[] launcher) {
		// An array lets the helper hand the launcher back while it returns the started intent.
		launcher[0] = Robolectric.buildActivity(RalnevanActivity.class).setup().get();
		Intent login = nextStarted(launcher[0]);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		return login;
	}

	@Test
	public void sdkLoginEndsInTheGame() throws Exception {
		Activity[] launcher = new Activity[1];
		// Robolectric starts no activity itself, so the SDK login screen is built from the intent
		// the launcher sent.
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, launchToSdkLogin(launcher)).setup().get();
		screen.findViewById(R.id.mzw_login_dialog_onkey).performClick();
		assertEquals(TicketActivity.class.getName(), nextStarted(launcher[0]).getComponent().getClassName());
		assertTrue(launcher[0].isFinishing());
		// The launcher saved the game account's user id; that is how the account is found on the
		// game server.
		String userId = AccountUtility.getPreferences(launcher[0]).getString(AccountUtility.KEY_USER_ID, null);
		String uid = String.valueOf(MzwApiFactory.getInstance().getUser(screen).getUserid());
		// GameServer names a channel account "from:uid", so this shows the login reached it as
		// "weak" with the SDK's user id.
		assertEquals("weak:" + uid, GameServer.ACCOUNTS.values().stream().filter(a -> a.userId.equals(userId))
				.findFirst().get().channelUser);
	}

	@Test
	public void backOnTheSdkLoginClosesTheLauncher() {
		Activity[] launcher = new Activity[1];
		// Backing out of the SDK login must close the launcher too.
		Robolectric.buildActivity(LoginActivity.class, launchToSdkLogin(launcher)).setup().get().onBackPressed();
		assertTrue(launcher[0].isFinishing());
	}
}
