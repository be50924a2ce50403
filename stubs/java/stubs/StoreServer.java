package stubs;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the store and account API (api.jaldara.example) that the data library's DAOs
 * call; it is not the real service. It holds tables of rows, each row a map of bean properties,
 * and answers:
 * <ul>
 * <li>/store/TABLE (games, categories, comments, tags, topics, developers, necessary, gifts,
 * mygifts, zones, servers, search, suggest, favourites): one page (pagenum, pagesize) of the rows
 * whose fields equal the request's parameters of the same name (suggest: title contains keyword),
 * with the total;</li>
 * <li>the actions: /store/comment (POST form), /store/vote, /store/favourite, /store/gift (claim),
 * /store/download, /store/result, /store/record;</li>
 * <li>the accounts: /mzw421/mzw_user_reg.php and /mzw421/mzw_user_login.php, and the SDK's
 * merchant calls that LoginServer serves from the same users.</li>
 * </ul>
 * A request signed with key (API level 1) must carry the right key and gets JSON
 * {code,msg,rows,total}; any other gets XML: the count element (count, code attributes) holding one
 * element per row, and an error element for a non-zero code. Parameters packed into one "query"
 * parameter are unpacked. Tests stock the tables through TABLES.
 */
public final class StoreServer {
	/** Rows by table name. */
	public static final Map<String, List<Map<String, Object>>> TABLES = new LinkedHashMap<>();
	/** Votes by "appid:userid": 1 good, 2 bad. */
	private static final Map<String, Integer> VOTES = new LinkedHashMap<>();
	private static final AtomicLong IDS = new AtomicLong(1000);
	/** Each list: its table, the element of its rows and its count tag. */
	private static final String[][] LISTS = { { "games", "gameItem", "apps" }, { "categories", "category", "list" },
			{ "comments", "comment", "datas" }, { "tags", "gameTag", "list" }, { "topics", "topic", "topics" },
			{ "developers", "developer", "list" }, { "necessary", "necessary", "list" }, { "gifts", "onlineGift", "list" },
			{ "mygifts", "onlineGift", "list" }, { "zones", "onlineZone", "list" }, { "servers", "openServer", "list" },
			{ "search", "search", "list" }, { "suggest", "searchItem", "list" }, { "favourites", "gameItem", "apps" } };

	private StoreServer() {
	}

	/** What a call answers: its code and message, and a page of rows with the total. */
	static final class Answer {
		int code;
		String msg = "ok";
		String element = "result";
		String countTag = "list";
		List<Map<String, Object>> rows = new ArrayList<>();
		int total;
	}

	interface Call {
		Answer run(Map<String, String> p);
	}

	static void register() {
		for (String[] list : LISTS) {
			StubServer.route("/store/" + list[0], e -> serve(e, p -> page(p, list)));
		}
		StubServer.route("/store/comment", e -> serve(e, StoreServer::comment));
		StubServer.route("/store/vote", e -> serve(e, StoreServer::vote));
		StubServer.route("/store/favourite", e -> serve(e, StoreServer::favourite));
		StubServer.route("/store/gift", e -> serve(e, StoreServer::claim));
		StubServer.route("/store/download", e -> serve(e, StoreServer::download));
		StubServer.route("/store/result", e -> serve(e, p -> {
			table("results").add(new LinkedHashMap<>(p));
			return result(0, "saved");
		}));
		StubServer.route("/store/record", e -> serve(e, p -> account(p, true)));
		StubServer.route("/mzw421/mzw_user_reg.php", e -> serve(e, p -> account(p, true)));
		StubServer.route("/mzw421/mzw_user_login.php", e -> serve(e, p -> account(p, false)));
	}

	/** The rows of a table, made on first use. */
	public static List<Map<String, Object>> table(String name) {
		synchronized (TABLES) {
			return TABLES.computeIfAbsent(name, n -> new ArrayList<>());
		}
	}

	static void serve(HttpExchange e, Call call) throws IOException {
		Map<String, String> p = StubServer.params(e);
		StubServer.decode(p.remove("query"), p);
		String raw = e.getRequestURI().getRawQuery();
		int k = raw == null ? -1 : raw.lastIndexOf("&key=");
		if (k >= 0 && !StubServer.signed(e)) {
			StubServer.reply(e, 403, "text/plain", "bad key");
			return;
		}
		Answer a;
		synchronized (TABLES) {
			a = call.run(p);
		}
		if (k >= 0) {
			Map<String, Object> json = new LinkedHashMap<>();
			json.put("code", a.code);
			json.put("msg", a.msg);
			json.put("rows", a.rows);
			json.put("total", a.total);
			StubServer.reply(e, 200, "application/json", JSON.toJSONString(json));
			return;
		}
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response><").append(a.countTag)
				.append(" count=\"").append(a.total).append("\" code=\"").append(a.code).append("\">");
		for (Map<String, Object> row : a.rows) {
			x.append('<').append(a.element).append('>');
			for (Map.Entry<String, Object> field : row.entrySet()) {
				x.append('<').append(field.getKey()).append('>');
				if (field.getValue() instanceof List) {
					for (Object item : (List<?>) field.getValue()) {
						x.append(" <item>").append(text(item)).append("</item>");
					}
				} else {
					x.append(text(field.getValue()));
				}
				x.append("</").append(field.getKey()).append('>');
			}
			x.append("</").append(a.element).append('>');
		}
		if (a.code != 0) {
			x.append("<error><errorcode>").append(a.code).append("</errorcode><errortype>").append(text(a.msg))
					.append("</errortype></error>");
		}
		StubServer.reply(e, 200, "text/xml", x.append("</").append(a.countTag).append("></response>").toString());
	}

	private static Answer page(Map<String, String> p, String[] list) {
		List<Map<String, Object>> rows = new ArrayList<>();
		String keyword = p.get("keyword");
		for (Map<String, Object> row : table(list[0])) {
			if (matches(row, p) && (keyword == null || String.valueOf(row.get("title")).contains(keyword))) {
				rows.add(row);
			}
		}
		int size = Integer.parseInt(p.getOrDefault("pagesize", "30"));
		int from = Math.min((Integer.parseInt(p.getOrDefault("pagenum", "1")) - 1) * size, rows.size());
		Answer a = new Answer();
		a.element = list[1];
		a.countTag = list[2];
		a.total = rows.size();
		a.rows = new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
		return a;
	}

	/** Whether each field of the row that the request names has the value the request gives. */
	private static boolean matches(Map<String, Object> row, Map<String, String> p) {
		for (Map.Entry<String, Object> field : row.entrySet()) {
			String wanted = p.get(field.getKey());
			if (wanted != null && !wanted.equals(String.valueOf(field.getValue()))) {
				return false;
			}
		}
		return true;
	}

	/** The first row of a table whose fields equal the given ones, or null. */
	private static Map<String, Object> find(String table, Map<String, String> fields) {
		for (Map<String, Object> row : table(table)) {
			if (matches(row, fields) && row.keySet().containsAll(fields.keySet())) {
				return row;
			}
		}
		return null;
	}

	private static Answer result(int code, String msg) {
		Answer a = new Answer();
		a.code = code;
		a.msg = msg;
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("code", code);
		row.put("msg", msg);
		a.rows.add(row);
		a.total = 1;
		return a;
	}

	private static Answer comment(Map<String, String> p) {
		if (p.get("uid") == null || p.get("appid") == null || p.get("comment") == null) {
			return result(1, "uid, appid and comment are needed");
		}
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("id", IDS.incrementAndGet());
		for (String name : new String[] { "appid", "uid", "username", "comment", "touid", "tousername", "device" }) {
			row.put(name, p.get(name));
		}
		table("comments").add(row);
		return result(0, "ok");
	}

	/** Action 1 votes good, 2 bad, anything else takes the vote back; the game's counts follow. */
	private static Answer vote(Map<String, String> p) {
		Map<String, Object> game = find("games", Map.of("appid", p.getOrDefault("appid", "")));
		if (game == null) {
			return result(1, "no such app");
		}
		String action = p.getOrDefault("action", "");
		if (action.equals("1") || action.equals("2")) {
			VOTES.put(p.get("appid") + ":" + p.get("userid"), Integer.valueOf(action));
		} else {
			VOTES.remove(p.get("appid") + ":" + p.get("userid"));
		}
		int good = 0;
		int worse = 0;
		for (Map.Entry<String, Integer> vote : VOTES.entrySet()) {
			if (vote.getKey().startsWith(p.get("appid") + ":")) {
				good += vote.getValue() == 1 ? 1 : 0;
				worse += vote.getValue() == 2 ? 1 : 0;
			}
		}
		game.put("good", good);
		game.put("worse", worse);
		return result(0, "ok");
	}

	private static Answer favourite(Map<String, String> p) {
		Map<String, String> key = Map.of("appid", p.getOrDefault("appid", ""), "uid", p.getOrDefault("uid", ""));
		Map<String, Object> held = find("favourites", key);
		if ("del".equals(p.get("action"))) {
			return held != null && table("favourites").remove(held) ? result(0, "removed") : result(1, "not a favourite");
		}
		Map<String, Object> game = find("games", Map.of("appid", key.get("appid")));
		if (held != null || game == null) {
			return result(1, held != null ? "already a favourite" : "no such app");
		}
		Map<String, Object> row = new LinkedHashMap<>(game);
		row.put("uid", key.get("uid"));
		table("favourites").add(row);
		return result(0, "added");
	}

	/** Claims a gift for a user: its code once per user, while any remain. */
	private static Answer claim(Map<String, String> p) {
		Map<String, Object> gift = find("gifts", Map.of("giftid", p.getOrDefault("giftid", "")));
		if (gift == null || Integer.parseInt(String.valueOf(gift.get("remain"))) <= 0) {
			return result(2, "no gift left");
		}
		if (find("mygifts", Map.of("giftid", p.get("giftid"), "uid", p.getOrDefault("uid", ""))) != null) {
			return result(1, "already claimed");
		}
		gift.put("remain", Integer.parseInt(String.valueOf(gift.get("remain"))) - 1);
		Map<String, Object> row = new LinkedHashMap<>(gift);
		row.put("uid", p.get("uid"));
		row.put("code", UUID.randomUUID().toString().substring(0, 8));
		table("mygifts").add(row);
		Answer a = result(0, "ok");
		a.element = "onlineGift";
		a.rows.set(0, row);
		return a;
	}

	private static Answer download(Map<String, String> p) {
		Map<String, Object> game = find("games", Map.of("appid", p.getOrDefault("appid", "")));
		if (game == null) {
			return result(1, "no such app");
		}
		game.put("downloadscount", Integer.parseInt(String.valueOf(game.getOrDefault("downloadscount", 0))) + 1);
		table("downloads").add(new LinkedHashMap<>(p));
		return result(0, "ok");
	}

	/**
	 * Registers (or records) a user, or logs one in: by username and password, or for a third
	 * party's user by fromid and openid (made on first login, under the username sent if any).
	 * Codes: -1 no username, -3 username taken, 1006 short password, -2 wrong password, 1 no such
	 * user. With an appkey the user comes with its uid and a new access token.
	 */
	private static Answer account(Map<String, String> p, boolean register) {
		String username = p.get("username");
		boolean third = p.get("openid") != null && p.get("fromid") != null;
		Map<String, Object> user = null;
		if (third) {
			user = find("users", Map.of("openId", p.get("openid"), "fromId", p.get("fromid")));
			register = user == null;
		} else if (username != null) {
			user = find("users", Map.of("username", username));
		}
		Answer a = new Answer();
		if (register) {
			if (username == null && !third) {
				return error(a, -1, "no username");
			}
			if (user != null) {
				return error(a, -3, "username taken");
			}
			if (!third && p.getOrDefault("pwd", "").length() < 6) {
				return error(a, 1006, "password too short");
			}
			user = new LinkedHashMap<>();
			user.put("userid", IDS.incrementAndGet());
			user.put("username", username != null ? username : "u" + user.get("userid"));
			String[][] fields = { { "pwd", "pwd" }, { "mail", "mail" }, { "sex", "sex" }, { "bid", "bid" },
					{ "pid", "pid" }, { "avater", "icon" }, { "fromid", "fromId" }, { "openid", "openId" },
					{ "random", "random" } };
			for (String[] field : fields) {
				if (p.get(field[0]) != null) {
					user.put(field[1], p.get(field[0]));
				}
			}
			table("users").add(user);
		} else if (user == null) {
			return error(a, 1, "no such user");
		} else if (!third && !String.valueOf(user.get("pwd")).equals(p.get("pwd"))) {
			return error(a, -2, "wrong password");
		}
		Map<String, Object> row = new LinkedHashMap<>(user);
		row.remove("pwd");
		a.element = "user";
		if (p.get("appkey") != null) {
			a.element = "tokenUser";
			row.put("appKey", p.get("appkey"));
			row.put("uid", String.valueOf(user.get("userid")));
			row.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		}
		a.rows.add(row);
		a.total = 1;
		return a;
	}

	/**
	 * The SDK's merchant calls (LoginServer), as account: an app key other than appKey answers
	 * 2001; a login with random=1 and a new username registers it as a generated (random) account;
	 * modify gives a generated account (uid, old_uname, old_pwd) a new username and password. The
	 * user comes as uid with an access token, without its userid.
	 */
	static Answer merchant(Map<String, String> p, String appKey, boolean modify) {
		if (!p.getOrDefault("appkey", "").equals(appKey)) {
			return error(new Answer(), 2001, "unknown app key");
		}
		String username = p.get("username");
		boolean generated = "1".equals(p.get("random")) && username != null && find("users", Map.of("username", username)) == null;
		Answer a = modify ? modify(p) : account(p, generated);
		if (a.code == 0) {
			a.rows.get(0).remove("userid");
		}
		return a;
	}

	/** Codes: -9 no such uid, -7 or -8 old username or password wrong, -6 not generated, -3 taken, 1006 short. */
	private static Answer modify(Map<String, String> p) {
		Map<String, Object> user = find("users", Map.of("userid", p.getOrDefault("uid", "")));
		Map<String, Object> named = find("users", Map.of("username", p.getOrDefault("username", "")));
		Answer a = new Answer();
		if (user == null) {
			return error(a, -9, "no such uid");
		} else if (!String.valueOf(user.get("username")).equals(p.get("old_uname"))) {
			return error(a, -7, "old username wrong");
		} else if (!String.valueOf(user.get("pwd")).equals(p.get("old_pwd"))) {
			return error(a, -8, "old password wrong");
		} else if (!"1".equals(String.valueOf(user.get("random")))) {
			return error(a, -6, "not a generated account");
		} else if (named != null && named != user) {
			return error(a, -3, "username taken");
		} else if (p.getOrDefault("pwd", "").length() < 6) {
			return error(a, 1006, "password too short");
		}
		user.put("username", p.get("username"));
		user.put("pwd", p.get("pwd"));
		user.put("random", "0");
		return account(p, false);
	}

	private static Answer error(Answer a, int code, String msg) {
		a.code = code;
		a.msg = msg;
		return a;
	}

	private static String text(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
