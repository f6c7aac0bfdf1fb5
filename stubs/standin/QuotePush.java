// Stands in for the app's quote push socket (the mid server R.array.mid_server names): the quote
// book of the stand-in server, moved on a timer and pushed to subscribed clients as text lines.
// Each ware starts with a trade history walked back from its SETPRICE (100 trades a minute apart, then
// 100 each 5, 15, 30, 60 minutes, a day and a week apart), so every K-line period has bars to page through.
// Wire format: see the top comment of StandInServer.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class QuotePush {
	static final String ORDER = "com.quarilia.message_order_ACTION";
	/** sort column tags of the quotation header (index = tag) */
	private static final String[] SORT = {"WAREID", "NEWPRICE", "RAISELOSE", "ZDF", "OPENPRICE", "SETPRICE", "HIGHPRICE",
			"LOWPRICE", null, "BUYPRICE1", "BUYQTY1", "SALPRICE1", "SALQTY1", null, "CONTNUM"};
	private static final DateTimeFormatter TICK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter BAR = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
	/** minutes of a K-line bar by period type (other types: 1) */
	static final Map<String, Integer> PERIODS = Map.of("A", 1, "B", 5, "C", 15, "D", 30, "E", 60, "F", 1440, "G", 10080);
	/** K-line bars of one push page (a page starts at the beginning of a day) */
	static final int PAGE_BARS = 100;

	final int pageSize;
	private final Map<String, Map<String, String>> quotes = new LinkedHashMap<>();
	private final Map<String, List<Map<String, String>>> ticks = new LinkedHashMap<>();
	private final List<Client> clients = new CopyOnWriteArrayList<>();
	private final Random random = new Random();
	private final ServerSocket server;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private final long tickMillis;
	private long tickCount;

	QuotePush(JSONObject seed, int port, long tickMillis) throws IOException {
		this.pageSize = seed.getIntValue("pageSize");
		this.tickMillis = tickMillis;
		for (Object o : seed.getJSONArray("wares")) {
			JSONObject w = (JSONObject) o;
			Map<String, String> q = new LinkedHashMap<>();
			for (String k : w.keySet()) q.put(k, w.getString(k));
			q.putIfAbsent("KEY", w.getString("WAREID"));
			for (String k : new String[]{"OPENPRICE", "HIGHPRICE", "LOWPRICE", "YSETPRICE", "YCLOSEPRICE", "AVGPRICE"})
				q.put(k, q.get("SETPRICE"));
			for (String k : new String[]{"CONTNUM", "NOWNUM", "HODENUM", "INSIDENUM", "COUNTMONEY"}) q.put(k, "0");
			setPrice(q, num(q, "SETPRICE"), 0);
			quotes.put(q.get("WAREID"), q);
			List<Map<String, String>> history = new ArrayList<>();
			LocalDateTime at = LocalDateTime.now().withSecond(0).withNano(0);
			double price = num(q, "SETPRICE");
			for (int minutes : new int[]{1, 5, 15, 30, 60, 1440, 10080}) {
				for (int i = 0; i < 100; i++) {
					at = at.minusMinutes(minutes);
					price = Math.max(num(q, "DOWN"), Math.min(num(q, "UP"), price + (random.nextInt(5) - 2) * num(q, "MINP")));
					history.add(0, trade(q, at, price, 1 + random.nextInt(20)));
				}
			}
			ticks.put(q.get("WAREID"), history);
		}
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	int port() { return server.getLocalPort(); }

	void start() {
		Thread t = new Thread(this::accept, "standin-push");
		t.setDaemon(true);
		t.start();
		if (tickMillis > 0) timer.scheduleAtFixedRate(this::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
	}

	void stop() throws IOException {
		timer.shutdownNow();
		server.close();
		for (Client c : clients) c.close();
	}

	/** copies of the quote rows, in seed order */
	synchronized List<Map<String, String>> rows() {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> q : quotes.values()) out.add(new LinkedHashMap<>(q));
		return out;
	}

	/** one market move: every ware trades once within its limits; subscribers get the changes */
	synchronized void tick() {
		LocalDateTime now = LocalDateTime.now();
		for (Map<String, String> q : quotes.values()) {
			double minp = num(q, "MINP"), price = num(q, "NEWPRICE") + (random.nextInt(5) - 2) * minp;
			price = Math.max(num(q, "DOWN"), Math.min(num(q, "UP"), price));
			int qty = 1 + random.nextInt(20);
			if (price < num(q, "NEWPRICE")) q.put("INSIDENUM", String.valueOf((long) num(q, "INSIDENUM") + qty));
			setPrice(q, price, qty);
			List<Map<String, String>> list = ticks.get(q.get("WAREID"));
			list.add(trade(q, now, price, qty));
			if (list.size() > 5000) list.remove(0);
		}
		boolean beat = ++tickCount % 5 == 0;
		for (Client c : clients) {
			List<Map<String, String>> data = new ArrayList<>();
			for (Map<String, String> q : quotes.values())
				if (c.all || c.wares.contains(q.get("WAREID")) || c.wares.contains(q.get("KEY"))) data.add(q);
			if (!data.isEmpty()) c.send("SOCKET_PUSH_DATA_ACTION", extras(data));
			if (c.orderCol >= 0) c.send(ORDER, extras(orderPage(c)));
			if (c.deals != null) c.send("SOCKET_PUSH_DEALS_DATA_ACTION", extras(last(ticks.get(c.deals), 1)));
			if (c.times != null) c.send("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION", extras(last(today(c.times), 1)));
			if (c.kline != null) sendBars(c, null);
			if (beat) c.send("SOCKET_PUSH_HEART_BEAT_ACTION", new LinkedHashMap<>());
		}
	}

	/** one trade of ware q at a time */
	private static Map<String, String> trade(Map<String, String> q, LocalDateTime at, double price, int qty) {
		Map<String, String> t = new LinkedHashMap<>();
		t.put("WAREID", q.get("WAREID"));
		t.put("HQTIME", at.format(TICK));
		t.put("TIMESTAMP", String.valueOf(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
		t.put("NEWPRICE", fmt(price));
		t.put("NOWNUM", String.valueOf(qty));
		t.put("AVGPRICE", q.get("AVGPRICE"));
		return t;
	}

	private void setPrice(Map<String, String> q, double price, int qty) {
		double set = num(q, "SETPRICE"), minp = num(q, "MINP");
		long cont = (long) num(q, "CONTNUM") + qty;
		double money = num(q, "COUNTMONEY") + price * qty;
		q.put("NEWPRICE", fmt(price));
		q.put("HIGHPRICE", fmt(Math.max(price, num(q, "HIGHPRICE"))));
		q.put("LOWPRICE", fmt(Math.min(price, num(q, "LOWPRICE"))));
		q.put("RAISELOSE", fmt(price - set));
		q.put("ZDF", fmt((price - set) / set * 100));
		q.put("NOWNUM", String.valueOf(qty));
		q.put("CONTNUM", String.valueOf(cont));
		q.put("HODENUM", String.valueOf(cont / 2));
		q.put("COUNTMONEY", fmt(money));
		q.put("AVGPRICE", fmt(cont == 0 ? price : money / cont));
		for (int i = 1; i <= 3; i++) {
			q.put("BUYPRICE" + i, fmt(Math.max(num(q, "DOWN"), price - i * minp)));
			q.put("SALPRICE" + i, fmt(Math.min(num(q, "UP"), price + i * minp)));
			q.put("BUYQTY" + i, String.valueOf(1 + random.nextInt(50)));
			q.put("SALQTY" + i, String.valueOf(1 + random.nextInt(50)));
		}
	}

	private synchronized void command(Client c, String line) {
		String[] f = line.trim().split(",");
		if ("getAllWaresMarket".equals(f[0]) || f[0].isEmpty()) {
			c.all = true;
			c.send("SOCKET_PUSH_DATA_ACTION", extras(new ArrayList<>(quotes.values())));
		} else if (ORDER.equals(f[0])) {
			c.orderCol = Integer.parseInt(f[1]);
			c.asc = "A".equals(f[2]);
			c.start = Integer.parseInt(f[3]);
			c.board = f.length > 4 ? f[4] : null;
			c.send(ORDER, extras(orderPage(c)));
		} else if ("DEALS".equals(f[0]) && ticks.containsKey(f[1])) {
			c.deals = f[1];
			c.send("SOCKET_PUSH_DEALS_DATA_ACTION", extras(last(ticks.get(f[1]), 12)));
		} else if ("TIMES".equals(f[0]) && ticks.containsKey(f[1])) {
			c.times = f[1];
			Map<String, Object> x = new LinkedHashMap<>();
			if (today(f[1]).isEmpty()) x.put("vals", "none");
			else x.put("message", today(f[1]));
			c.send("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION", x);
		} else if ("KLINE".equals(f[0]) && ticks.containsKey(f[1])) {
			c.kline = f[1];
			c.ktype = f[2];
			sendBars(c, f.length > 3 ? f[3] : "");
		} else if ("STOP".equals(f[0])) {
			c.all = false;
			c.wares.clear();
			c.orderCol = -1;
			c.deals = c.times = c.kline = null;
		} else if (find(f[0]) != null) {
			c.wares.add(f[0]);
			c.send("SOCKET_PUSH_DATA_ACTION", extras(List.of(find(f[0]))));
		} else {
			c.send("ERROR", Map.of("msg", "unknown command: " + line));
		}
	}

	/** the trades of a ware, oldest first */
	synchronized List<Map<String, String>> trades(String wareId) {
		return ticks.containsKey(wareId) ? new ArrayList<>(ticks.get(wareId)) : new ArrayList<>();
	}

	/** today's time-line points of a ware: its one-minute bars of today */
	synchronized List<Map<String, String>> today(String wareId) {
		List<Map<String, String>> points = bars(wareId, "A");
		points.removeIf(b -> !LocalDateTime.now().toLocalDate().toString().equals(b.get("COUNTDATE")));
		return points;
	}

	Map<String, String> find(String keyOrId) {
		for (Map<String, String> q : quotes.values())
			if (keyOrId.equals(q.get("WAREID")) || keyOrId.equals(q.get("KEY"))) return q;
		return null;
	}

	private List<Map<String, String>> orderPage(Client c) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> q : quotes.values())
			if (c.board == null || "*".equals(c.board) || "AA".equals(c.board) || c.board.equals(q.get("BOARD"))) rows.add(q);
		String col = c.orderCol < SORT.length && SORT[c.orderCol] != null ? SORT[c.orderCol] : "WAREID";
		Comparator<Map<String, String>> cmp = "WAREID".equals(col) ? Comparator.comparing(q -> q.get(col))
				: Comparator.comparingDouble(q -> num(q, col));
		rows.sort(c.asc ? cmp : cmp.reversed());
		// a board page does not page: a subscription naming a board gets the board's whole sorted list
		int end = c.board == null ? c.start + pageSize : rows.size();
		return new ArrayList<>(rows.subList(Math.min(c.start, rows.size()), Math.min(end, rows.size())));
	}

	/** K-line bars of a ware built from its trades, oldest first; ktype: see PERIODS */
	synchronized List<Map<String, String>> bars(String wareId, String ktype) {
		int minutes = PERIODS.getOrDefault(ktype, 1);
		List<Map<String, String>> bars = new ArrayList<>();
		Map<String, String> bar = null;
		for (Map<String, String> t : ticks.containsKey(wareId) ? ticks.get(wareId) : new ArrayList<Map<String, String>>()) {
			LocalDateTime at = LocalDateTime.parse(t.get("HQTIME"), TICK);
			long m = at.toLocalDate().toEpochDay() * 1440 + at.getHour() * 60 + at.getMinute();
			String start = LocalDateTime.of(1970, 1, 1, 0, 0).plusMinutes(m - m % minutes).format(BAR);
			double p = num(t, "NEWPRICE");
			if (bar == null || !start.equals(bar.get("HQTIME"))) {
				bar = new LinkedHashMap<>();
				bar.put("WAREID", wareId);
				bar.put("HQTIME", start);
				bar.put("COUNTDATE", at.toLocalDate().toString());
				bar.put("OPENPRICE", fmt(p));
				bar.put("HIGHPRICE", fmt(p));
				bar.put("LOWPRICE", fmt(p));
				bar.put("CONTNUM", "0");
				bars.add(bar);
			}
			bar.put("HIGHPRICE", fmt(Math.max(p, num(bar, "HIGHPRICE"))));
			bar.put("LOWPRICE", fmt(Math.min(p, num(bar, "LOWPRICE"))));
			bar.put("NEWPRICE", fmt(p));
			bar.put("CLOSEPRICE", fmt(p));
			bar.put("CONTNUM", String.valueOf((long) num(bar, "CONTNUM") + (long) num(t, "NOWNUM")));
		}
		return bars;
	}

	/** the page of bars ending before index end: PAGE_BARS bars, widened back to the start of their first day */
	static List<Map<String, String>> page(List<Map<String, String>> bars, int end) {
		int from = Math.max(0, end - PAGE_BARS);
		while (from > 0 && bars.get(from - 1).get("COUNTDATE").equals(bars.get(from).get("COUNTDATE"))) from--;
		return new ArrayList<>(bars.subList(from, end));
	}

	/** K-line push; before == null: the newest bar, "": the newest page, else (a COUNTDATE) the page before that day */
	private void sendBars(Client c, String before) {
		List<Map<String, String>> bars = bars(c.kline, c.ktype);
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("ktype", c.ktype);
		if (before == null) {
			bars = last(bars, 1);
		} else {
			int end = bars.size();
			if (!before.isEmpty()) {
				x.put("history", "1");
				while (end > 0 && bars.get(end - 1).get("COUNTDATE").compareTo(before) >= 0) end--;
			}
			bars = page(bars, end);
		}
		if (!bars.isEmpty()) x.put("message", bars);
		c.send("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION", x);
	}

	private static <T> List<T> last(List<T> list, int n) {
		return new ArrayList<>(list.subList(Math.max(0, list.size() - n), list.size()));
	}

	private static Map<String, Object> extras(List<Map<String, String>> rows) {
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("message", rows);
		return x;
	}

	static double num(Map<String, String> m, String k) {
		String v = m.get(k);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	static String fmt(double d) { return String.format("%.2f", d); }

	private void accept() {
		while (!server.isClosed()) {
			try {
				Client c = new Client(server.accept());
				clients.add(c);
				Thread t = new Thread(c::read, "standin-push-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private final class Client {
		final Socket socket;
		final Writer out;
		final Set<String> wares = new HashSet<>();
		boolean all, asc;
		int orderCol = -1, start;
		String board = "*", deals, times, kline, ktype;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		void read() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					try {
						command(this, line);
					} catch (RuntimeException e) {
						send("ERROR", Map.of("msg", "bad command: " + line));
					}
				}
			} catch (IOException ignored) {
				// the client went away
			}
			close();
		}

		synchronized void send(String action, Map<String, ?> extras) {
			try {
				out.write(action + " " + JSON.toJSONString(extras) + "\n");
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException ignored) {
				// already closed
			}
		}
	}
}
