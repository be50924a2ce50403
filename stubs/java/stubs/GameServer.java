package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Stand-in for the game server (game.ralnevan.example): the start-up check, the weak account
 * pages, the channel login completion, the online heartbeat and the game page. It keeps the game
 * accounts it made, by token.
 */
public final class GameServer {
	static final String BASE = "http://game.ralnevan.example";
	static final String RESULT = "ralnevan://";

	/** A game account: its user id, nickname and the channel user it belongs to, if any. */
	public static final class Account {
		public final String userId;
		public final String nickname;
		public final String token = UUID.randomUUID().toString().replace("-", "");
		public final String channelUser;
		boolean smsSent;

		Account(String userId, String nickname, String channelUser) {
			this.userId = userId;
			this.nickname = nickname;
			this.channelUser = channelUser;
		}
	}

	public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
	/** Tokens that a channel's login server gave out, with the channel user id they stand for. */
	public static final Map<String, String> CHANNEL_TOKENS = new ConcurrentHashMap<>();
	/** Each heartbeat received: the user id it named and whether its token was known. */
	public static final List<String> ONLINE = new CopyOnWriteArrayList<>();
	private static final AtomicLong IDS = new AtomicLong(10000);

	private GameServer() {
	}

	static void register() {
		StubServer.route("/sdk/chk.php", GameServer::check);
		StubServer.route("/weak/index.php", e -> page(e, "<form method='post' action='/weak/guest.php'>"
				+ "<button>Play as guest</button></form>"));
		StubServer.route("/weak/guest.php", GameServer::guest);
		StubServer.route("/weak/active.php", e -> page(e, "<form method='post' action='/weak/activate.php'>"
				+ "<input name='code'/><button>Activate</button></form>"));
		StubServer.route("/weak/activate.php", GameServer::activate);
		StubServer.route("/sdk/alliance_login.php", GameServer::allianceLogin);
		StubServer.route("/sdk/online.php", GameServer::online);
		StubServer.route("/game/index.php", GameServer::game);
	}

	/** A known token cookie logs in; else a market channel asks for that channel's login; else the weak account screen. */
	private static void check(HttpExchange e) throws IOException {
		Map<String, String> p = StubServer.params(e);
		Account account = account(StubServer.cookie(e, "token"));
		JSONObject json = new JSONObject();
		String channel = p.getOrDefault("channelid", "");
		if (account != null) {
			json = loginComplete(account);
		} else if (!channel.isEmpty()) {
			put(json, "sdk_chk_type", "please_login");
			put(json, "strong_channel", channel);
			put(json, "redirect_url", BASE + "/sdk/alliance_login.php");
		} else {
			put(json, "sdk_chk_type", "please_login_view");
			put(json, "view_url", BASE + "/weak/index.php");
			put(json, "btn_url", BASE + "/weak/active.php");
		}
		put(json, "naked_flag", channel.isEmpty() ? "1" : "0");
		put(json, "advertise", "{}");
		StubServer.reply(e, 200, "application/json", json.toString());
	}

	private static void guest(HttpExchange e) throws IOException {
		Account account = create(null);
		StringBuilder url = new StringBuilder(RESULT + "onLoginSuccessed?login_complete=1");
		JSONObject json = loginComplete(account);
		for (String key : new String[] {"user_id", "token", "nickname", "chg_flg", "feedbacks", "apn_service", "sms_sp", "sms_cnt"}) {
			url.append('&').append(key).append('=').append(URLEncoder.encode(json.optString(key), StandardCharsets.UTF_8));
		}
		StubServer.redirect(e, url.toString());
	}

	/** An activation code is "channel-number"; it binds the player to that channel's login. */
	private static void activate(HttpExchange e) throws IOException {
		String code = StubServer.params(e).getOrDefault("code", "");
		int dash = code.indexOf('-');
		if (dash <= 0 || !code.substring(dash + 1).matches("\\d+")) {
			page(e, "Invalid activation code.");
			return;
		}
		StubServer.redirect(e, RESULT + "activeCodeSuccessed?strong_channel=" + code.substring(0, dash)
				+ "&naked_flag=0&client_key=" + UUID.randomUUID()
				+ "&redirect_url=" + URLEncoder.encode(BASE + "/sdk/alliance_login.php", StandardCharsets.UTF_8));
	}

	/** The channel token must be one the channel's server gave to that user. */
	private static void allianceLogin(HttpExchange e) throws IOException {
		Map<String, String> p = StubServer.params(e);
		String uid = CHANNEL_TOKENS.get(p.getOrDefault("token", ""));
		if (uid == null || !uid.equals(p.get("uid"))) {
			StubServer.reply(e, 403, "application/json", "{\"error\":\"bad channel token\"}");
			return;
		}
		String channelUser = p.get("from") + ":" + uid;
		Account account = null;
		for (Account a : ACCOUNTS.values()) {
			if (channelUser.equals(a.channelUser)) {
				account = a;
			}
		}
		if (account == null) {
			account = create(channelUser);
		}
		StubServer.reply(e, 200, "application/json", loginComplete(account).toString());
	}

	private static void online(HttpExchange e) throws IOException {
		Map<String, String> p = StubServer.params(e);
		Account account = account(p.get("token"));
		boolean known = account != null && account.userId.equals(p.get("user_id"));
		ONLINE.add(p.get("user_id") + (known ? "" : " (unknown)"));
		StubServer.reply(e, 200, "application/json", "{\"code\":" + (known ? 0 : 1) + "}");
	}

	private static void game(HttpExchange e) throws IOException {
		Account account = account(StubServer.cookie(e, "token"));
		page(e, account == null ? "Please log in." : "Welcome, " + account.nickname);
	}

	private static Account create(String channelUser) {
		String id = String.valueOf(IDS.incrementAndGet());
		Account account = new Account(id, "player" + id, channelUser);
		ACCOUNTS.put(account.token, account);
		return account;
	}

	static Account account(String token) {
		return token == null ? null : ACCOUNTS.get(token);
	}

	/** The first login of an account asks the phone to send the bind message. */
	private static JSONObject loginComplete(Account account) {
		JSONObject json = new JSONObject();
		put(json, "sdk_chk_type", "login_complete");
		put(json, "user_id", account.userId);
		put(json, "token", account.token);
		put(json, "nickname", account.nickname);
		put(json, "chg_flg", "0");
		put(json, "feedbacks", "0");
		put(json, "apn_service", "");
		put(json, "resume_pop_flag", "0");
		if (!account.smsSent) {
			account.smsSent = true;
			put(json, "sms_sp", "10690124");
			put(json, "sms_cnt", "BIND " + account.userId);
		}
		return json;
	}

	private static void put(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (org.json.JSONException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static void page(HttpExchange e, String body) throws IOException {
		StubServer.reply(e, 200, "text/html", "<html><body>" + body + "</body></html>");
	}
}
