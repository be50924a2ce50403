package cn.ralnevan.g12000124.jaldara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.utils.share.weixin.WeiXinShare;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.Analyticser;
import com.jaldara.sdk.config.ConfigBean;
import com.jaldara.sdk.config.MzwOnlineConfig;
import com.jaldara.sdk.login.MzwApiFactory;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.utils.RalnevanResource;
import com.sydelix.mzw.MzwUtility;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

/**
 * Base of the app's tests: the stand-in servers run, the app runs as an installed one (signed,
 * with its storage mounted and granted), and the process-wide singletons start afresh as in a new
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshProcess() throws Exception {
		StubServer.start();
		String app = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).signatures =
				new Signature[] { new Signature("30820122a003020102020101") };
		// The test's own storage, even where work left over from the last test asked for it late.
		ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("storage"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		set(RalnevanResource.class, null, "mInstance", null);
		set(RalnevanAlliance.class, null, "mAllianceBase", null);
		set(MzwConfig.class, null, "instance", null);
		MzwConfig.SOURCE = MzwConfig.SRC_MZW;
		MzwApiFactory.APIFACTORY = null;
		set(MzwAccountManager.class, null, "INSTANCE", null);
		set(MzwUtility.class, null, "mMzwUtility", null);
		set(MzwOnlineConfig.class, null, "bean", new ConfigBean());
		set(Analyticser.class, null, "INSTANCE", null);
		set(WeiXinShare.class, WeiXinShare.getInstance(), "wxApi", null);
		WXAPIFactory.SENT.clear();
		if (GlobalVAR.onlineThread != null) {
			GlobalVAR.onlineThread.interrupt();
			GlobalVAR.onlineThread = null;
		}
	}

	/** Runs the main looper until condition holds; background work runs on its own threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity that activity starts. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Sets a (private) field of target, or the static field of type when target is null. */
	public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
