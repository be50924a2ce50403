package stubs;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Stand-in for the SDK's online config (sdk_config.php on sdk.gamesdk.example); it is not the real
 * service. It answers the pay channels it is set to (1 Alipay, 2 Yeepay, 3 UnionPay).
 */
public final class ConfigServer {

	/** The pay channels the config offers; tests may change them. */
	public static final Set<Integer> PAY_CHANNELS = new ConcurrentSkipListSet<>(Set.of(1, 2, 3));

	private ConfigServer() {
	}

	static void register() {
		StubServer.route("/sdk_config.php", e -> StubServer.reply(e, 200, "application/json",
				"{\"paychannels\":" + PAY_CHANNELS + "}"));
	}
}
