// Stand-in for the resale market's trade service (zzbj, 转让市场; SaleApi on the adapter path saleAdapter.action)
// and the mid service's order token and trade logout, for the sale area. STATE form; every code acts for the
// user of TOKEN (108 without one). Stock and other firms' listings come from seed.json "sale"; orders and deals
// are kept in memory, prices and limits come from the quote book.
//   BP2250  order token: TOKEN, good for one order (SL1007) or one transfer application (SL1004)
//   BP2253  trade logout (PWDINDEX): ends the session of TOKEN
//   SL1001  listings of WAREID on the book, BSFLAG S|B (both sides without it), PAGEINDEX, PAGESIZE -> DATAS [{ORDNO,
//           CUSTNAME, PRICE, BS, NUM}], best price first, the user's own left out
//   SL1002  the user's deals, newest first, PAGEINDEX, PAGESIZE (10), BEGINDATE, ENDDATE (optional, yyyy-MM-dd or
//           yyyy/MM/dd) -> DATAS [{CONTNO, TIME, WARE_ID, BS, OPENFLAT, PRICE, NUM, TRADE_COMM}]
//   SL1003  the user's stock not yet resaleable, PAGEINDEX, PAGESIZE -> DATAS [{WAREID, WARENAME, FORCENUM}]
//   SL1004  apply to make a ware's FORCENUM resaleable: TOKEN (order token), WAREID
//   SL1005  tradable wares -> DATAS [{WAREID, WARENAME, UPPRICE, DOWNPRICE, MINPRICE}]
//   SL1006  orderable quantities of WAREID -> DATAS [{SFNUM resaleable stock, BFNUM listed for sale}]
//   SL1007  an order: TOKEN (order token), WAREID, BS S|B, NUM, PRICE ("0" market), TYPE (A|B|E), ORDNO (a listing
//           to deal with, optional). It deals with the crossing listings at their prices, best first (only ORDNO's
//           when that names one); a limit order's rest stays listed, a market order's rest is cancelled.
//   SL1008  the user's holdings by ware -> DATAS [{WARE_ID, HOLDNUM, BNUM, SNUM, BAVG, SAVG}]
//   SL1009  the user's orders, newest first, BEGINDATE, ENDDATE, PAGEINDEX, PAGESIZE -> DATAS [{ORDERNO, TIME,
//           WAREID, BUYORSAL, OPENFLAT, TRUSTPRICE, TRUSTNUM, STATE A none|B part|C all dealt|D cancelled}]
// The paged codes answer every row when no PAGEINDEX is sent.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SaleCodes implements StandInServer.Codes {
	private static final String OK = "000000";
	private final StandInServer server;
	private final double feeRate;
	/** account -> WAREID -> {FORCENUM, SALENUM} */
	private final Map<String, Map<String, long[]>> stock = new HashMap<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> deals = new ArrayList<>();
	private final Set<String> orderTokens = ConcurrentHashMap.newKeySet();
	private int sequence;

	SaleCodes(StandInServer server) {
		this.server = server;
		JSONObject sale = server.seed.getJSONObject("sale");
		feeRate = sale.getDoubleValue("feeRate");
		JSONObject seeded = sale.getJSONObject("stock");
		for (String account : seeded.keySet()) {
			Map<String, long[]> wares = new LinkedHashMap<>();
			for (Object o : seeded.getJSONArray(account)) {
				JSONObject s = (JSONObject) o;
				wares.put(s.getString("WAREID"), new long[]{s.getLongValue("FORCENUM"), s.getLongValue("SALENUM")});
			}
			stock.put(account, wares);
		}
		for (Object o : sale.getJSONArray("listings")) {
			JSONObject l = (JSONObject) o;
			Map<String, String> order = order("", l.getString("CUSTNAME"), l.getString("WAREID"), l.getString("BS"),
					l.getString("PRICE"), l.getLongValue("NUM"), "A");
			orders.add(order);
		}
	}

	@Override
	public synchronized Map<String, Object> api(String code, Map<String, String> p, JSONObject user) {
		if (!code.matches("SL100\\d|BP2250|BP2253")) return null;
		if (user == null) return StandInServer.state("108", "未登录或登录已失效", null);
		String account = user.getString("account");
		Map<String, long[]> mine = stock.computeIfAbsent(account, k -> new LinkedHashMap<>());
		String wareId = StandInServer.nz(p.get("WAREID"));
		switch (code) {
			case "BP2250": {
				String token = UUID.randomUUID().toString();
				server.sessions.put(token, user);
				orderTokens.add(token);
				Map<String, Object> r = StandInServer.state(OK, "", null);
				r.put("TOKEN", token);
				return r;
			}
			case "BP2253":
				server.sessions.remove(StandInServer.nz(p.get("TOKEN")));
				return StandInServer.state(OK, "退出成功", null);
			case "SL1001": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (String bs : p.containsKey("BSFLAG") ? List.of(p.get("BSFLAG")) : List.of("S", "B"))
					for (Map<String, String> o : book(wareId, bs, account)) {
						rows.add(pick(o, "ORDNO", "CUSTNAME", "PRICE", "BS"));
						rows.get(rows.size() - 1).put("NUM", o.get("LEFT"));
					}
				return StandInServer.state(OK, "", page(rows, p));
			}
			case "SL1002":
			case "SL1009": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> r : "SL1002".equals(code) ? deals : orders) {
					String day = r.get("TIME").substring(0, 10);
					if (account.equals(r.get("account")) && day.compareTo(date(p.get("BEGINDATE"), "0000-00-00")) >= 0
							&& day.compareTo(date(p.get("ENDDATE"), "9999-99-99")) <= 0)
						rows.add(0, "SL1002".equals(code) ? pick(r, "CONTNO", "TIME", "WARE_ID", "BS", "OPENFLAT", "PRICE", "NUM", "TRADE_COMM")
								: pick(r, "ORDERNO", "TIME", "WAREID", "BUYORSAL", "OPENFLAT", "TRUSTPRICE", "TRUSTNUM", "STATE"));
				}
				return StandInServer.state(OK, "", page(rows, p));
			}
			case "SL1003": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map.Entry<String, long[]> s : mine.entrySet())
					if (s.getValue()[0] > 0) rows.add(row("WAREID", s.getKey(), "WARENAME", name(s.getKey()), "FORCENUM", String.valueOf(s.getValue()[0])));
				return StandInServer.state(OK, "", page(rows, p));
			}
			case "SL1004": {
				if (!orderTokens.remove(StandInServer.nz(p.get("TOKEN")))) return StandInServer.state("102", "交易令牌无效，请重试", null);
				server.sessions.remove(p.get("TOKEN"));
				long[] s = mine.get(wareId);
				if (s == null || s[0] == 0) return StandInServer.state("102", "该商品没有可申请转卖的库存", null);
				s[1] += s[0];
				s[0] = 0;
				return StandInServer.state(OK, "申请转卖成功", null);
			}
			case "SL1005": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> q : server.push.rows())
					rows.add(row("WAREID", q.get("WAREID"), "WARENAME", q.get("WARENAME"), "UPPRICE", q.get("UP"),
							"DOWNPRICE", q.get("DOWN"), "MINPRICE", q.get("MINP")));
				return StandInServer.state(OK, "", rows);
			}
			case "SL1006": {
				long listed = 0;
				for (Map<String, String> o : book(wareId, "S", account)) listed += Long.parseLong(o.get("LEFT"));
				long[] s = mine.get(wareId);
				return StandInServer.state(OK, "", List.of(row("SFNUM", String.valueOf(s == null ? 0 : s[1]),
						"BFNUM", String.valueOf(listed))));
			}
			case "SL1007":
				if (!orderTokens.remove(StandInServer.nz(p.get("TOKEN")))) return StandInServer.state("102", "交易令牌无效，请重新下单", null);
				server.sessions.remove(p.get("TOKEN"));
				return place(account, user.getString("name"), mine, p);
			default: // SL1008
				return StandInServer.state(OK, "", holdings(account, mine));
		}
	}

	private Map<String, Object> place(String account, String name, Map<String, long[]> mine, Map<String, String> p) {
		Map<String, String> ware = null;
		for (Map<String, String> q : server.push.rows()) if (q.get("WAREID").equals(p.get("WAREID"))) ware = q;
		if (ware == null) return StandInServer.state("102", "品种不存在", null);
		String bs = StandInServer.nz(p.get("BS"));
		if (!bs.matches("[BS]")) return StandInServer.state("102", "买卖方向错误", null);
		long num;
		double price;
		try {
			num = Long.parseLong(StandInServer.nz(p.get("NUM")));
			price = Double.parseDouble(StandInServer.nz(p.get("PRICE")));
		} catch (NumberFormatException e) {
			return StandInServer.state("102", "请输入正确的数量和价格", null);
		}
		if (num <= 0) return StandInServer.state("102", "请输入正确的数量", null);
		boolean market = price == 0;
		if (!market && (price < Double.parseDouble(ware.get("DOWN")) || price > Double.parseDouble(ware.get("UP"))))
			return StandInServer.state("102", "价格超出涨跌停范围", null);
		long[] s = mine.computeIfAbsent(ware.get("WAREID"), k -> new long[2]);
		if ("S".equals(bs)) {
			if (s[1] < num) return StandInServer.state("102", "可卖数量不足", null);
			s[1] -= num;
		}
		Map<String, String> order = order(account, name, ware.get("WAREID"), bs, market ? "0" : fmt(price), num,
				StandInServer.nz(p.get("TYPE")));
		orders.add(order);
		List<Map<String, String>> counter = book(ware.get("WAREID"), "S".equals(bs) ? "B" : "S", account);
		for (Map<String, String> o : counter) if (o.get("ORDNO").equals(p.get("ORDNO"))) counter = List.of(o);
		long left = num;
		for (Map<String, String> o : counter) {
			double at = Double.parseDouble(o.get("PRICE"));
			if (left == 0 || !market && ("S".equals(bs) ? at < price : at > price)) break;
			long q = Math.min(left, Long.parseLong(o.get("LEFT")));
			left -= q;
			deal(order, q, at);
			deal(o, q, at);
		}
		if (market && left > 0) { // 市价单未成交的部分撤销
			order.put("LEFT", "0");
			order.put("STATE", left == num ? "D" : "B");
			if ("S".equals(bs)) s[1] += left;
		}
		return StandInServer.state(OK, "委托成功，委托号" + order.get("ORDERNO") + "，成交" + (num - left), null);
	}

	/** one side of a deal: the order's rest and state, the deal row and the buyer's stock */
	private void deal(Map<String, String> order, long q, double price) {
		long left = Long.parseLong(order.get("LEFT")) - q;
		order.put("LEFT", String.valueOf(left));
		order.put("STATE", left == 0 ? "C" : "B");
		String account = order.get("account");
		if (account.isEmpty()) return;
		if ("B".equals(order.get("BS"))) stock.computeIfAbsent(account, k -> new LinkedHashMap<>())
				.computeIfAbsent(order.get("WAREID"), k -> new long[2])[1] += q;
		deals.add(row("CONTNO", String.format("C%08d", ++sequence), "TIME", now(), "WARE_ID", order.get("WAREID"),
				"BS", order.get("BS"), "OPENFLAT", order.get("TYPE"), "PRICE", fmt(price),
				"NUM", String.valueOf(q), "TRADE_COMM", fmt(price * q * feeRate), "account", account));
	}

	private Map<String, String> order(String account, String name, String wareId, String bs, String price, long num, String type) {
		String no = String.format("%s%08d", bs, ++sequence);
		return row("ORDNO", no, "ORDERNO", no, "account", account, "CUSTNAME", name, "WAREID", wareId, "BS", bs,
				"BUYORSAL", bs, "PRICE", price, "TRUSTPRICE", price, "NUM", String.valueOf(num), "TRUSTNUM", String.valueOf(num),
				"LEFT", String.valueOf(num), "TYPE", type, "OPENFLAT", type, "TIME", now(), "STATE", "A");
	}

	/** open orders of one side of a ware, other users' only, best price first */
	private List<Map<String, String>> book(String wareId, String bs, String account) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> o : orders)
			if (o.get("WAREID").equals(wareId) && o.get("BS").equals(bs) && !o.get("LEFT").equals("0")
					&& !o.get("account").equals(account) && !o.get("PRICE").equals("0")) rows.add(o);
		Comparator<Map<String, String>> byPrice = Comparator.comparingDouble(o -> Double.parseDouble(o.get("PRICE")));
		rows.sort("S".equals(bs) ? byPrice : byPrice.reversed());
		return rows;
	}

	private List<Map<String, String>> holdings(String account, Map<String, long[]> mine) {
		Map<String, double[]> sums = new LinkedHashMap<>(); // BNUM, B amount, SNUM, S amount
		for (String w : mine.keySet()) sums.put(w, new double[4]);
		for (Map<String, String> d : deals) {
			if (!account.equals(d.get("account"))) continue;
			double[] t = sums.computeIfAbsent(d.get("WARE_ID"), k -> new double[4]);
			int i = "B".equals(d.get("BS")) ? 0 : 2;
			t[i] += Double.parseDouble(d.get("NUM"));
			t[i + 1] += Double.parseDouble(d.get("NUM")) * Double.parseDouble(d.get("PRICE"));
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map.Entry<String, double[]> e : sums.entrySet()) {
			long[] s = mine.getOrDefault(e.getKey(), new long[2]);
			long hold = s[0] + s[1];
			for (Map<String, String> o : orders)
				if (account.equals(o.get("account")) && "S".equals(o.get("BS")) && o.get("WAREID").equals(e.getKey()))
					hold += Long.parseLong(o.get("LEFT"));
			double[] t = e.getValue();
			rows.add(row("WARE_ID", e.getKey(), "HOLDNUM", String.valueOf(hold),
					"BNUM", String.valueOf((long) t[0]), "SNUM", String.valueOf((long) t[2]),
					"BAVG", fmt(t[0] == 0 ? 0 : t[1] / t[0]), "SAVG", fmt(t[2] == 0 ? 0 : t[3] / t[2])));
		}
		return rows;
	}

	private String name(String wareId) {
		for (Map<String, String> q : server.push.rows()) if (q.get("WAREID").equals(wareId)) return q.get("WARENAME");
		return wareId;
	}

	private static List<Map<String, String>> page(List<Map<String, String>> rows, Map<String, String> p) {
		if (!p.containsKey("PAGEINDEX")) return rows;
		int size = Integer.parseInt(p.getOrDefault("PAGESIZE", "10"));
		int from = (int) Math.min(rows.size(), (Math.max(1, Long.parseLong(p.get("PAGEINDEX"))) - 1) * (long) size);
		return new ArrayList<>(rows.subList(from, (int) Math.min(rows.size(), (long) from + size)));
	}

	private static String date(String d, String none) {
		return d == null || d.isEmpty() ? none : d.replace('/', '-');
	}

	private static Map<String, String> pick(Map<String, String> from, String... keys) {
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : keys) r.put(k, from.get(k));
		return r;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
		return r;
	}

	private static String fmt(double v) {
		return String.format("%.2f", v);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
