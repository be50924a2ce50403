package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's stats server (stats.example/tongji.php); it is not the real service.
 * It keeps the event lines it is sent (columns split by \1, one event a line; a cached batch
 * holds several) and answers code 1; a request without a line, or with a line whose column
 * count, number or event id does not fit its category, is refused with code 0 and nothing of
 * it is kept.
 */
public final class StatsServer {

	/** An event line received: the number and event id it was sent under, and its columns. */
	public static final class Event {
		public final String number;
		public final String eventid;
		public final String[] columns;

		Event(String number, String eventid, String[] columns) {
			this.number = number;
			this.eventid = eventid;
			this.columns = columns;
		}
	}

	/** Columns of each category (base, user action, pay, click), by number. */
	private static final Map<String, Integer> COLUMNS = Map.of("SDK100000", 28, "SDK101000", 28,
			"SDK102000", 32, "SDK103000", 26);
	/** The column holding the event id; column 0 holds the number. */
	private static final int EVENTID = 16;

	public static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

	private StatsServer() {
	}

	static void register() {
		StubServer.route("/tongji.php", StatsServer::tongji);
	}

	private static void tongji(HttpExchange e) throws IOException {
		Map<String, String> p = StubServer.params(e);
		String number = p.get("number");
		String eventid = p.get("eventid");
		String content = p.get("content");
		List<Event> events = new ArrayList<>();
		boolean fits = content != null && number != null && COLUMNS.containsKey(number);
		for (String line : fits ? content.split("\r?\n") : new String[0]) {
			if (!line.isEmpty()) {
				String[] columns = line.split("\1", -1);
				fits &= columns.length == COLUMNS.get(number) && columns[0].equals(number)
						&& columns[EVENTID].equals(eventid);
				events.add(new Event(number, eventid, columns));
			}
		}
		fits &= !events.isEmpty();
		if (fits) {
			EVENTS.addAll(events);
		}
		StubServer.reply(e, 200, "application/json", "{\"code\":" + (fits ? 1 : 0) + "}");
	}
}
