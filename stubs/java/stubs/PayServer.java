package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's pay server (the sdk.pay*.example hosts) and the payment providers
 * behind it; it is not the real service and moves no money. It keeps the orders it is sent.
 * Every order stays unpaid: only a test's own call to pay(orderid) marks one paid.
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

	private PayServer() {
	}

	/** Marks an order paid, as its provider would on a real payment. Only tests call this. */
	public static void pay(String orderid) {
		ORDERS.get(orderid).paid = true;
	}

	static void register() {
		StubServer.route("/pay/uppay/purchase.php", PayServer::purchase);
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
			answer = "{\"code\":1,\"rows\":[{\"tn\":\"" + UUID.randomUUID() + "\"}]}";
		} else {
			answer = "{\"code\":0}";
		}
		StubServer.reply(e, 200, "application/json", answer);
	}
}
