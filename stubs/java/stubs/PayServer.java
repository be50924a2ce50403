package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's pay server (the sdk.pay*.example hosts), the payment providers behind it
 * (Alipay's WAP cashier, Yeepay's pages and card charges, UnionPay's trades) and the game's pay
 * server's order query for channel pays; it is not the real service and moves no money. It keeps
 * the orders it is sent, whatever the path. Every order stays unpaid: only a test's own call to
 * pay(orderid) marks one paid.
 */
public final class PayServer {

	/** An order: the fields it was sent with, and whether it is paid. */
	public static final class Order {
		public final String id;
		public final Map<String, String> fields;
		volatile boolean paid;

		Order(String id, Map<String, String> fields) {
			this.id = id;
			this.fields = fields;
		}

		public boolean isPaid() {
			return paid;
		}
	}

	public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

	/** The stand-in Yeepay's one bank card; a paid card order binds it under a new token. */
	static final String CARD = "\"card_top\":\"622202\",\"card_last\":\"0001\",\"card_name\":\"中国工商银行\"";
	/** The tokens of bound cards that the stand-in Yeepay gave out. */
	static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

	private PayServer() {
	}

	/** Marks an order paid, as its provider would on a real payment. Only tests call this. */
	public static void pay(String orderid) {
		ORDERS.get(orderid).paid = true;
	}

	static void register() {
		StubServer.route("/pay/uppay/purchase.php", PayServer::purchase);
		StubServer.route("/pay/ali_client/trade.php", e -> json(e, StubServer.signed(e)
				&& take(e, "alipay", "out_trade_no", "out_trade_no", "total_fee") != null
				? "{\"code\":1}" : "{\"code\":0}"));
		StubServer.route("/pay/ali_client/wap.php", e -> page(e, StubServer.signed(e)
				? ORDERS.get(StubServer.params(e).getOrDefault("out_trade_no", "")) : null, "Alipay WAP cashier"));
		StubServer.route("/pay/yeepay/async.php", e -> page(e, StubServer.signed(e)
				? take(e, "yeepay", "orderid", "orderid", "amount") : null, "Yeepay bank card pay"));
		StubServer.route("/pay/yeepay/async_bind.php", PayServer::yeepayBind);
		StubServer.route("/pay/yeepay_card/req.php", PayServer::petCard);
		StubServer.route("/pay/check_order_result.php", PayServer::check);
		StubServer.route("/pay/orderquery.do", PayServer::allianceQuery);
	}

	/**
	 * Takes the order a request sends, as unpaid, by the id in field idName; null, and nothing
	 * taken, when one of the needed fields is missing or empty or the id is already held.
	 */
	private static Order take(HttpExchange e, String via, String idName, String... needed) throws IOException {
		Map<String, String> p = StubServer.params(e);
		for (String name : needed) {
			if (p.getOrDefault(name, "").isEmpty()) {
				return null;
			}
		}
		p.put("via", via);
		Order order = new Order(p.get(idName), p);
		return ORDERS.putIfAbsent(order.id, order) == null ? order : null;
	}

	private static void json(HttpExchange e, String body) throws IOException {
		StubServer.reply(e, 200, "application/json", body);
	}

	/** A provider's pay page for an order; it takes no payment, so leaving it leaves the order unpaid. */
	private static void page(HttpExchange e, Order order, String title) throws IOException {
		if (order == null) {
			StubServer.reply(e, 404, "text/html", "<html><body>No such order.</body></html>");
			return;
		}
		String amount = order.fields.getOrDefault("amount", order.fields.get("total_fee"));
		StubServer.reply(e, 200, "text/html", "<html><head><title>" + title + " (stand-in)</title></head><body>"
				+ "<p>Order " + order.id + ": " + amount + " yuan.</p>"
				+ "<p>This stand-in takes no payment. Close the page to go back.</p></body></html>");
	}

	/** Yeepay's pay by a bound card: only a token it gave out pays; the charge is left unpaid. */
	private static void yeepayBind(HttpExchange e) throws IOException {
		boolean bound = StubServer.signed(e) && TOKENS.contains(StubServer.params(e).getOrDefault("token", ""));
		json(e, bound && take(e, "yeepay", "orderid", "orderid", "amount", "token") != null
				? "{\"code\":1,\"rows\":[]}" : "{\"code\":0,\"rows\":[]}");
	}

	/** Yeepay's prepaid card charge: a complete request is accepted (2), the card not charged. */
	private static void petCard(HttpExchange e) throws IOException {
		Order order = take(e, "yeepay_card", "orderid", "orderid", "amount", "cardno", "cardpwd", "frpid");
		json(e, order == null ? "{\"code\":0}" : "{\"code\":2,\"orderId\":" + JSONObject.quote(order.id)
				+ ",\"amount\":" + JSONObject.quote(order.fields.get("amount")) + "}");
	}

	/**
	 * The SDK's order query: 1 for an order of this user that is paid, with the bound card (a new
	 * token for a first card payment) as the extra of a Yeepay bank-card order; else 0.
	 */
	private static void check(HttpExchange e) throws IOException {
		Map<String, String> p = StubServer.params(e);
		Order order = ORDERS.get(p.getOrDefault("order_no", ""));
		if (order == null || !order.paid || !order.fields.getOrDefault("uid", "").equals(p.get("uid"))) {
			json(e, "{\"code\":0,\"rows\":[]}");
			return;
		}
		String extra = "";
		if ("yeepay".equals(order.fields.get("via"))) {
			String token = order.fields.computeIfAbsent("token", k -> UUID.randomUUID().toString());
			TOKENS.add(token);
			extra = "{\"token\":" + JSONObject.quote(token) + "," + CARD + "}";
		}
		json(e, "{\"code\":1,\"rows\":[{\"extra\":" + JSONObject.quote(extra) + "}]}");
	}

	/** The game's pay server's order query for channel pays: 1 paid, 2 unpaid, 0 unknown; ex is the order's extern. */
	private static void allianceQuery(HttpExchange e) throws IOException {
		Order order = ORDERS.get(StubServer.params(e).getOrDefault("order_id", ""));
		String ex = order == null ? "" : order.fields.getOrDefault("extern", "");
		json(e, "{\"code\":" + (order == null ? 0 : order.paid ? 1 : 2) + ",\"ex\":" + JSONObject.quote(ex) + "}");
	}

	/**
	 * UnionPay's order call: an order with an amount is taken and gets a tn (code 1); an order
	 * already held answers 1 when paid and 2 while unpaid; an unknown order without an amount, 0.
	 */
	private static void purchase(HttpExchange e) throws IOException {
		if (!StubServer.signed(e)) {
			StubServer.reply(e, 403, "text/plain", "bad key");
			return;
		}
		Map<String, String> p = StubServer.params(e);
		String id = p.getOrDefault("orderid", "");
		Order order = ORDERS.get(id);
		String answer;
		if (order != null) {
			answer = "{\"code\":" + (order.paid ? 1 : 2) + "}";
		} else if (!id.isEmpty() && p.get("amount") != null) {
			order = new Order(id, p);
			ORDERS.put(id, order);
			p.put("tn", UUID.randomUUID().toString());
			answer = "{\"code\":1,\"rows\":[{\"tn\":\"" + p.get("tn") + "\"}]}";
		} else {
			answer = "{\"code\":0}";
		}
		StubServer.reply(e, 200, "application/json", answer);
	}
}
