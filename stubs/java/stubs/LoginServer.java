package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's online config server (sdk.gamesdk.example) and its merchant account
 * servers (sdk.login-service.example, sdk.vendor.example); it is not the real service. The config
 * answers the pay channels it is set to. Login, one-key registration and modify of the SDK's
 * accounts are StoreServer's merchant calls on its users, for the app key held here; each access
 * token given out is known to the game server's channel login as that user's.
 */
public final class LoginServer {
	/** The app key of the app these servers serve: the app's manifest MZWAPPKEY. */
	public static String APP_KEY = "k12000124ralnevan";
	/** The pay channels the online config answers: 1 Alipay, 2 Yeepay, 3 UnionPay. */
	public static int[] PAY_CHANNELS = { 1, 2, 3 };
	/** The parameters of each config request received. */
	public static final List<Map<String, String>> CONFIG_REQUESTS = new CopyOnWriteArrayList<>();

	private LoginServer() {
	}

	static void register() {
		StubServer.route("/sdk_config.php", LoginServer::config);
		StubServer.route("/oauth2/authorize.php", e -> StoreServer.serve(e, p -> granted(StoreServer.merchant(p, APP_KEY, false))));
		StubServer.route("/oauth2/edituser.php", e -> StoreServer.serve(e, p -> granted(StoreServer.merchant(p, APP_KEY, true))));
	}

	private static StoreServer.Answer granted(StoreServer.Answer a) {
		if (a.code == 0) {
			Map<String, Object> user = a.rows.get(0);
			GameServer.CHANNEL_TOKENS.put(String.valueOf(user.get("access_token")), String.valueOf(user.get("uid")));
		}
		return a;
	}

	private static void config(HttpExchange e) throws IOException {
		CONFIG_REQUESTS.add(StubServer.params(e));
		String channels = Arrays.toString(PAY_CHANNELS).replace(" ", "");
		StubServer.reply(e, 200, "application/json", "{\"paychannels\":" + channels + "}");
	}
}
