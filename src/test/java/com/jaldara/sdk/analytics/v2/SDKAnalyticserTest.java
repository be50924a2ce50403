package com.jaldara.sdk.analytics.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.ralnevan.g12000124.jaldara.AppTest;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StatsServer;
import stubs.StubServer;

public class SDKAnalyticserTest extends AppTest {
	private Context context;
	private File cache;

	/** The stand-in has seen no event, and the cache is in this test's own storage. */
	@Before
	public void noEventsYet() {
		context = RuntimeEnvironment.getApplication();
		// Events that cannot be sent are kept as files in this folder.
		cache = new File(Environment.getExternalStorageDirectory(), "jaldara/logs/gamesdks");
		StatsServer.EVENTS.clear();
	}

	/**
	 * Without this connection, events are cached instead of sent, as the second test expects.
	 */
	private void wifi() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	private int cached() {
		String[] files = cache.list();
		// list() gives null when the folder does not exist yet, which counts as nothing cached.
		return files == null ? 0 : files.length;
	}

	@Test
	public void eachEventSendsOneLineOfItsColumns() {
		wifi();
		SDKAnalyticser.click(context, EventIDS.CLICK_LOGIN, "s1");
		SDKAnalyticser.pay(context, EventIDS.PAY_SUCCESS, "s2", "Gems", "100 gems", "6.00", "o-1", 3, 0);
		SDKAnalyticser.useraction(context, EventIDS.USERACTION_LOGIN, "s3", 2, 1);
		SDKAnalyticser.operation(context, EventIDS.BASE_OPEN_GAME, "s4", 42, 1);
		waitFor(() -> StatsServer.EVENTS.size() == 4);
		Map<String, String> lines = new TreeMap<String, String>();
		for (StatsServer.Event event : StatsServer.EVENTS) {
			// On every line, column 1 is "101" and column 17 is the package name. Columns 25
			// onward hold the event's own arguments.
			assertEquals("101 " + context.getPackageName(), event.columns[1] + " " + event.columns[17]);
			lines.put(event.eventid, event.number + " " + String.join(" ", Arrays.copyOfRange(event.columns, 25, event.columns.length)));
		}
		// The TreeMap orders the lines by event id, so the string does not depend on send order.
		// For example, 102003 maps to SDK102000 followed by the pay arguments.
		assertEquals("{100001=SDK100000 s4 42 1, 101001=SDK101000 s3 2 1, "
				+ "102003=SDK102000 s2 Gems 100 gems 6.00 o-1 3 0, 103001=SDK103000 s1}", lines.toString());
	}

	@Test
	public void eventsWithoutWifiAreCachedThenSentOnceItIsBack() {
		SDKAnalyticser.click(context, EventIDS.CLICK_LOGIN, "s1");
		SDKAnalyticser.click(context, EventIDS.CLICK_ONKEY, "s1");
		waitFor(() -> cached() == 2);
		assertTrue(StatsServer.EVENTS.isEmpty());

		wifi();
		SDKAnalyticser.operation(context, EventIDS.BASE_CLOSE_GAME, "s1", 42, 0);
		// 3 events are the two cached ones plus the new one, after which the cache must be empty.
		waitFor(() -> StatsServer.EVENTS.size() == 3 && cached() == 0);
	}

	@Test
	public void refusedEventsAllStayCached() throws Exception {
		SDKAnalyticser.click(context, EventIDS.CLICK_LOGIN, "s1");
		SDKAnalyticser.click(context, EventIDS.CLICK_ONKEY, "s1");
		waitFor(() -> cached() == 2);
		wifi();
		AtomicInteger refused = new AtomicInteger();
		AtomicInteger plain = new AtomicInteger();
		// route returns the handler it replaces, and the finally block puts it back.
		HttpHandler stats = StubServer.route("/tongji.php", e -> {
			refused.incrementAndGet();
			plain.addAndGet(e instanceof HttpsExchange ? 0 : 1);
			StubServer.reply(e, 200, "application/json", "{\"code\":0}");
		});
		try {
			SDKAnalyticser.pay(context, EventIDS.PAY_ERROR, "s1", "Gems", "100 gems", "6.00", "o-2", 3, 7);
			// A reply with code 0 counts as a refusal. After four requests, all three events are
			// still cached.
			waitFor(() -> refused.get() == 4 && cached() == 3);
		} finally {
			StubServer.route("/tongji.php", stats);
		}
		// Every request must arrive over HTTPS.
		assertEquals(0, plain.get());
	}
}
