package cn.ralnevan.g12000124.jaldara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldara.lib.utils.share.weixin.WeiXinShare;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.utils.RalnevanResource;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * Base of the app's tests: the stand-in servers run, and the process-wide singletons start
 * afresh as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshProcess() throws Exception {
		StubServer.start();
		set(RalnevanResource.class, null, "mInstance", null);
		set(RalnevanAlliance.class, null, "mAllianceBase", null);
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

	/** Sets a (private) field of target, or the static field of type when target is null. */
	public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
