// Stands in for the spot market's trade service (xhbp, 现货挂牌): orders, revokes, holdings (订货), deals and
// history of the logged-in user (TOKEN; 108 without), on /midservice/api (BP codes) and the adapter path
// (JqApi's TFS/TFT/MTJQ codes), STATE form. The book of other firms' offers is seed.json "xhbp.offers" plus
// the other users' resting orders; prices and limits come from the quote book. Money moves in the user's
// first sub-account (USEMONEY, FRZMONEY): a resting order freezes its margin (price x num x bailRate), a
// deal opens a holding with that margin frozen and pays the fee (price x num x feeRate), a close frees the
// holding's margin and books its profit or loss. Replies with rows carry DATAS as JSON text {COUNT, DATA}.
//   BP2221  orderable quantities of WAREID -> DATA [{WAREID, SORDN, BORDN (open, by free money), BFLATN, SFLATN
//           (buy / sell holdings to close), DFLATN (warehouse receipts: none here, 0)}]
//   BP2200  an order: WAREID, BS B|S, NUM, PRICE ("0" market), TYPE A open | B close | E close today's |
//           C close the holding CONTNO; deals with the crossing offers, best price first (C: at PRICE, or the
//           latest price), a limit order's rest stays resting, a market order's rest is cancelled -> MSG
//   BP2201  the user's orders, newest first, BEGROW (from 0) and ENDROW (not included) optional -> DATA [{ORDNO,
//           WID, WNAME, BS, OPENFLAT, PRICE, NUM, CONTNUM, BAIL, STATUS A none|B part|C all dealt|D revoked, TIME}]
//   BP2222  the same rows, revoked ones with CANCLETM
//   TFS2007 today's orders (the rows of BP2201)      TFT2001  revoke ORDNO (comma list) -> MSG
//   TFS2008 holdings, BEGROW, ENDROW -> DATA [{CONTNO, ORDNO, DATE, WID, BS, PRICE, NUM, BAIL, REALDIFF}]
//   TFS2009 holdings by ware -> DATA [{WID, BNUM, BAVG, SNUM, SAVG, LOSS}]
//   TFS2010 deals, BEGROW, ENDROW -> DATA [{CONTNO, ORDNO, DATE, TIME, WID, BS, OPENFLAT, PRICE, NUM, COMM, BAIL}]
//   TFS2012 deals by ware -> DATA [{WID, SUMNUM, BNUM, BAVG, SNUM, SAVG, FBNUM, FBAVG, FSNUM, FSAVG}] (F: closing)
//   MTJQ1007 offers on WAREID, the user's own left out -> DATAS [{ORDNO, BS, CUSTID, CUSTNAME, PRICE, NUM}]
//   BP0401  history, QUERY_FLAG CJ deals | CC holdings | LSYK closes, BEG_DATE, END_DATE (yyyy-MM-dd),
//           PAGENO (from 1), PAGESIZE; CJ [{CONTNO, WAREID, BS, OPENFLAT, CONTPRICE, CONTNUM, FDATE, FTIME HHmmss,
//           TRADECOMM, FLATCOMM}], CC [{CONTNO, WAREID, BUYORSAL, CONTPRICE, HOLDNUM, DIFPRICE, HDATE, HOLDDAYS}],
//           LSYK [{FLATNO, WAREID, BS, B_CONTNO, B_PRICE, S_CONTNO, S_PRICE, FLATNUM, FLATLOSE, FDATE, FTIME}]
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class XhbpCodes implements StandInServer.Codes {
	private static final String OK = "000000";
	private final StandInServer server;
	private final BigDecimal bailRate, feeRate;
	/** every order, the offers of other firms included (account "" for those); newest last */
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> holdings = new ArrayList<>();
	private final List<Map<String, String>> deals = new ArrayList<>();
	private final List<Map<String, String>> closes = new ArrayList<>();
	private int sequence;

	XhbpCodes(StandInServer server) {
		this.server = server;
		JSONObject x = server.seed.getJSONObject("xhbp");
		bailRate = x.getBigDecimal("bailRate");
		feeRate = x.getBigDecimal("feeRate");
		for (Object o : x.getJSONArray("offers")) {
			JSONObject f = (JSONObject) o;
			Map<String, String> order = order("", f.getString("CUSTID"), f.getString("CUSTNAME"), f.getString("WAREID"),
					f.getString("BS"), "A", new BigDecimal(f.getString("PRICE")), f.getLongValue("NUM"));
			orders.add(order);
		}
	}

	@Override
	public synchronized Map<String, Object> api(String code, Map<String, String> p, JSONObject user) {
		if (!code.matches("BP220[01]|BP222[12]|BP0401|TFS20(0[789]|10|12)|TFT2001|MTJQ1007")) return null;
		if (user == null) return StandInServer.state("108", "未登录或登录已失效", null);
		String account = user.getString("account");
		String wareId = StandInServer.nz(p.get("WAREID"));
		switch (code) {
			case "BP2221": {
				Map<String, String> q = quote(wareId);
				if (q == null) return StandInServer.state("102", "商品不存在", null);
				BigDecimal each = num(q, "NEWPRICE").signum() > 0 ? num(q, "NEWPRICE") : num(q, "SETPRICE");
				long open = money(user, "USEMONEY").divide(each.multiply(bailRate.add(feeRate)), 0, RoundingMode.DOWN).longValue();
				Map<String, String> r = new LinkedHashMap<>();
				r.put("WAREID", wareId);
				r.put("SORDN", String.valueOf(open));
				r.put("BORDN", String.valueOf(open));
				r.put("BFLATN", String.valueOf(held(account, wareId, "B", false)));
				r.put("SFLATN", String.valueOf(held(account, wareId, "S", false)));
				r.put("DFLATN", "0");
				return rows(List.of(r), -1, -1);
			}
			case "BP2200":
				return place(user, p);
			case "BP2201":
			case "BP2222":
			case "TFS2007":
				return rows(mine(orders, account, true), from(p), to(p));
			case "TFT2001": {
				int n = 0;
				for (String no : StandInServer.nz(p.get("ORDNO")).split(",")) {
					Map<String, String> o = find(orders, "ORDNO", no);
					if (o == null || !account.equals(o.get("account")) || !"AB".contains(o.get("STATUS"))) continue;
					free(user, new BigDecimal(o.get("BAIL")));
					o.put("BAIL", "0.00");
					o.put("STATUS", "D");
					o.put("CANCLETM", now("yyyy-MM-dd HH:mm:ss"));
					n++;
				}
				return n == 0 ? StandInServer.state("102", "没有可撤销的委托", null) : StandInServer.state(OK, "撤单成功" + n + "笔", null);
			}
			case "TFS2008": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> h : mine(holdings, account, false)) {
					Map<String, String> r = new LinkedHashMap<>(h);
					r.put("REALDIFF", fmt(diff(h)));
					rows.add(r);
				}
				return rows(rows, from(p), to(p));
			}
			case "TFS2009": {
				Map<String, Map<String, String>> byWare = new LinkedHashMap<>();
				for (Map<String, String> h : mine(holdings, account, false)) {
					Map<String, String> r = byWare.computeIfAbsent(h.get("WID"), w -> sum(w, "BNUM", "BAVG", "SNUM", "SAVG", "LOSS"));
					add(r, "B".equals(h.get("BS")) ? "BNUM" : "SNUM", "B".equals(h.get("BS")) ? "BAVG" : "SAVG", h);
					r.put("LOSS", fmt(new BigDecimal(r.get("LOSS")).add(diff(h))));
				}
				return rows(new ArrayList<>(byWare.values()), -1, -1);
			}
			case "TFS2010":
				return rows(mine(deals, account, true), from(p), to(p));
			case "TFS2012": {
				Map<String, Map<String, String>> byWare = new LinkedHashMap<>();
				for (Map<String, String> d : mine(deals, account, false)) {
					Map<String, String> r = byWare.computeIfAbsent(d.get("WID"), w -> sum(w, "SUMNUM", "BNUM", "BAVG", "SNUM", "SAVG", "FBNUM", "FBAVG", "FSNUM", "FSAVG"));
					String f = "A".equals(d.get("OPENFLAT")) ? "" : "F";
					add(r, f + d.get("BS") + "NUM", f + d.get("BS") + "AVG", d);
					r.put("SUMNUM", String.valueOf(Long.parseLong(r.get("SUMNUM")) + Long.parseLong(d.get("NUM"))));
				}
				return rows(new ArrayList<>(byWare.values()), -1, -1);
			}
			case "MTJQ1007": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> o : book(wareId, null, account)) {
					Map<String, String> r = new LinkedHashMap<>();
					for (String k : new String[]{"ORDNO", "BS", "CUSTID", "CUSTNAME"}) r.put(k, o.get(k));
					r.put("PRICE", o.get("PRICE"));
					r.put("NUM", String.valueOf(rest(o)));
					rows.add(r);
				}
				return StandInServer.state(OK, "", rows);
			}
			default: // BP0401
				return history(account, p);
		}
	}

	private Map<String, Object> place(JSONObject user, Map<String, String> p) {
		String account = user.getString("account"), wareId = StandInServer.nz(p.get("WAREID"));
		String bs = StandInServer.nz(p.get("BS")), type = StandInServer.nz(p.get("TYPE"));
		Map<String, String> q = quote(wareId);
		if (q == null) return StandInServer.state("102", "商品不存在", null);
		if (!bs.matches("[BS]") || !type.matches("[ABCE]")) return StandInServer.state("102", "委托类型错误", null);
		long num;
		BigDecimal price;
		try {
			num = Long.parseLong(StandInServer.nz(p.get("NUM")).trim());
			price = new BigDecimal(StandInServer.nz(p.get("PRICE")).trim());
		} catch (NumberFormatException e) {
			return StandInServer.state("102", "数量或价格格式错误", null);
		}
		if (num <= 0) return StandInServer.state("102", "委托数量必须大于0", null);
		if (price.signum() < 0 || price.signum() > 0 && (price.compareTo(num(q, "DOWN")) < 0 || price.compareTo(num(q, "UP")) > 0))
			return StandInServer.state("102", "委托价格超出涨跌停范围 " + q.get("DOWN") + "-" + q.get("UP"), null);
		if ("C".equals(type)) {
			Map<String, String> h = find(holdings, "CONTNO", StandInServer.nz(p.get("CONTNO")));
			if (h == null || !account.equals(h.get("account")) || bs.equals(h.get("BS")))
				return StandInServer.state("102", "订货不存在", null);
			if (num > Long.parseLong(h.get("NUM"))) return StandInServer.state("102", "转让数量超过订货数量", null);
			Map<String, String> o = order(account, user.getString("firmId"), user.getString("name"), wareId, bs, type,
					price.signum() > 0 ? price : num(q, "NEWPRICE"), num);
			orders.add(o);
			close(user, o, h, num, new BigDecimal(o.get("PRICE")));
			o.put("STATUS", "C");
			return StandInServer.state(OK, "指定转让成功", null);
		}
		String other = "B".equals(bs) ? "S" : "B";
		if (!"A".equals(type) && num > held(account, wareId, other, "E".equals(type)))
			return StandInServer.state("102", "可转让数量不足", null);
		BigDecimal ask = price.signum() > 0 ? price : num(q, "B".equals(bs) ? "UP" : "DOWN");
		if ("A".equals(type) && ask.multiply(BigDecimal.valueOf(num)).multiply(bailRate.add(feeRate)).compareTo(money(user, "USEMONEY")) > 0)
			return StandInServer.state("102", "可用资金不足", null);
		Map<String, String> o = order(account, user.getString("firmId"), user.getString("name"), wareId, bs, type, price, num);
		orders.add(o);
		for (Map<String, String> offer : book(wareId, other, account)) {
			long left = rest(o);
			BigDecimal at = new BigDecimal(offer.get("PRICE"));
			if (left == 0 || price.signum() > 0 && ("B".equals(bs) ? at.compareTo(price) > 0 : at.compareTo(price) < 0)) break;
			long n = Math.min(left, rest(offer));
			fill(user, o, n, at);
			JSONObject maker = server.users.get(offer.get("account"));
			if (maker != null) {
				free(maker, frozen(offer, n));
				fill(maker, offer, n, at);
			} else {
				offer.put("CONTNUM", String.valueOf(Long.parseLong(offer.get("CONTNUM")) + n));
			}
		}
		long left = rest(o);
		if (left > 0 && price.signum() > 0) {
			BigDecimal bail = "A".equals(type) ? price.multiply(BigDecimal.valueOf(left)).multiply(bailRate) : BigDecimal.ZERO;
			move(user, bail);
			o.put("BAIL", fmt(bail));
		} else if (left > 0 && "0".equals(o.get("CONTNUM"))) {
			o.put("STATUS", "D");
			o.put("CANCLETM", o.get("TIME"));
			return StandInServer.state("102", "没有可成交的挂牌，委托已撤销", null);
		} else if (left > 0) {
			o.put("NUM", o.get("CONTNUM"));
		}
		o.put("STATUS", status(o));
		return StandInServer.state(OK, "委托成功，委托号" + o.get("ORDNO") + (rest(o) < num ? "，成交" + (num - rest(o)) : ""), null);
	}

	/** n of order o dealt at price: a deal, and a holding opened or closed (B/E oldest first, E today's only) */
	private void fill(JSONObject user, Map<String, String> o, long n, BigDecimal price) {
		String account = o.get("account");
		o.put("CONTNUM", String.valueOf(Long.parseLong(o.get("CONTNUM")) + n));
		o.put("STATUS", status(o));
		if ("A".equals(o.get("OPENFLAT"))) {
			Map<String, String> d = deal(o, n, price, price.multiply(BigDecimal.valueOf(n)).multiply(bailRate));
			Map<String, String> h = new LinkedHashMap<>();
			for (String k : new String[]{"account", "CONTNO", "ORDNO", "DATE", "WID", "BS", "PRICE", "NUM", "BAIL"}) h.put(k, d.get(k));
			holdings.add(h);
			move(user, new BigDecimal(d.get("BAIL")));
			pay(user, new BigDecimal(d.get("COMM")).negate());
			return;
		}
		String other = "B".equals(o.get("BS")) ? "S" : "B";
		for (Map<String, String> h : new ArrayList<>(mine(holdings, account, false))) {
			if (n == 0) break;
			if (!h.get("WID").equals(o.get("WID")) || !other.equals(h.get("BS"))
					|| "E".equals(o.get("OPENFLAT")) && !today().equals(h.get("DATE"))) continue;
			long k = Math.min(n, Long.parseLong(h.get("NUM")));
			close(user, o, h, k, price);
			n -= k;
		}
	}

	/** closes k of holding h by order o at price: frees its margin, books profit or loss and the fee */
	private void close(JSONObject user, Map<String, String> o, Map<String, String> h, long k, BigDecimal price) {
		long held = Long.parseLong(h.get("NUM"));
		BigDecimal bail = new BigDecimal(h.get("BAIL")).multiply(BigDecimal.valueOf(k)).divide(BigDecimal.valueOf(held), 2, RoundingMode.HALF_UP);
		BigDecimal lose = price.subtract(new BigDecimal(h.get("PRICE"))).multiply(BigDecimal.valueOf("B".equals(h.get("BS")) ? k : -k));
		Map<String, String> d = deal(o, k, price, BigDecimal.ZERO);
		free(user, bail);
		pay(user, lose.subtract(new BigDecimal(d.get("COMM"))));
		h.put("NUM", String.valueOf(held - k));
		h.put("BAIL", fmt(new BigDecimal(h.get("BAIL")).subtract(bail)));
		if (held == k) holdings.remove(h);
		boolean buy = "B".equals(h.get("BS"));
		Map<String, String> c = new LinkedHashMap<>();
		c.put("account", h.get("account"));
		c.put("FLATNO", d.get("CONTNO"));
		c.put("WAREID", h.get("WID"));
		c.put("BS", o.get("BS"));
		c.put("B_CONTNO", buy ? h.get("CONTNO") : d.get("CONTNO"));
		c.put("B_PRICE", buy ? h.get("PRICE") : d.get("PRICE"));
		c.put("S_CONTNO", buy ? d.get("CONTNO") : h.get("CONTNO"));
		c.put("S_PRICE", buy ? d.get("PRICE") : h.get("PRICE"));
		c.put("FLATNUM", String.valueOf(k));
		c.put("FLATLOSE", fmt(lose));
		c.put("FDATE", d.get("DATE"));
		c.put("FTIME", d.get("FTIME"));
		closes.add(c);
	}

	private Map<String, String> deal(Map<String, String> o, long n, BigDecimal price, BigDecimal bail) {
		Map<String, String> d = new LinkedHashMap<>();
		d.put("account", o.get("account"));
		d.put("CONTNO", String.format("C%08d", ++sequence));
		d.put("ORDNO", o.get("ORDNO"));
		d.put("DATE", today());
		d.put("TIME", now("yyyy-MM-dd HH:mm:ss"));
		d.put("FTIME", now("HHmmss"));
		d.put("WID", o.get("WID"));
		d.put("BS", o.get("BS"));
		d.put("OPENFLAT", o.get("OPENFLAT"));
		d.put("PRICE", price.toPlainString());
		d.put("NUM", String.valueOf(n));
		d.put("COMM", fmt(price.multiply(BigDecimal.valueOf(n)).multiply(feeRate)));
		d.put("BAIL", fmt(bail));
		deals.add(d);
		return d;
	}

	private Map<String, String> order(String account, String custId, String custName, String wareId, String bs, String type,
									  BigDecimal price, long num) {
		Map<String, String> o = new LinkedHashMap<>();
		o.put("account", account);
		o.put("ORDNO", String.format("%08d", ++sequence));
		o.put("CUSTID", custId);
		o.put("CUSTNAME", custName);
		o.put("WID", wareId);
		o.put("WNAME", quote(wareId) == null ? "" : quote(wareId).get("WARENAME"));
		o.put("BS", bs);
		o.put("OPENFLAT", type);
		o.put("PRICE", price.toPlainString());
		o.put("NUM", String.valueOf(num));
		o.put("CONTNUM", "0");
		o.put("BAIL", "0.00");
		o.put("STATUS", "A");
		o.put("TIME", now("yyyy-MM-dd HH:mm:ss"));
		return o;
	}

	/** resting orders of WAREID on side bs (any side when null) not of account, best price first */
	private List<Map<String, String>> book(String wareId, String bs, String account) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> o : orders)
			if (o.get("WID").equals(wareId) && (bs == null || bs.equals(o.get("BS"))) && !account.equals(o.get("account"))
					&& "AB".contains(o.get("STATUS")) && new BigDecimal(o.get("PRICE")).signum() > 0 && rest(o) > 0) rows.add(o);
		rows.sort(Comparator.comparing((Map<String, String> o) -> new BigDecimal(o.get("PRICE")).multiply(
				BigDecimal.valueOf("S".equals(o.get("BS")) ? 1 : -1))).thenComparing(o -> o.get("ORDNO")));
		return rows;
	}

	private Map<String, Object> history(String account, Map<String, String> p) {
		String flag = StandInServer.nz(p.get("QUERY_FLAG"));
		String from = StandInServer.nz(p.get("BEG_DATE")), to = StandInServer.nz(p.get("END_DATE"));
		List<Map<String, String>> rows = new ArrayList<>();
		if ("CC".equals(flag)) {
			for (Map<String, String> h : mine(holdings, account, true)) {
				Map<String, String> r = new LinkedHashMap<>();
				r.put("CONTNO", h.get("CONTNO"));
				r.put("WAREID", h.get("WID"));
				r.put("BUYORSAL", h.get("BS"));
				r.put("CONTPRICE", h.get("PRICE"));
				r.put("HOLDNUM", h.get("NUM"));
				r.put("DIFPRICE", fmt(diff(h)));
				r.put("HDATE", h.get("DATE"));
				r.put("HOLDDAYS", String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(h.get("DATE")), LocalDate.now())));
				if (within(h.get("DATE"), from, to)) rows.add(r);
			}
		} else if ("CJ".equals(flag)) {
			for (Map<String, String> d : mine(deals, account, true)) {
				Map<String, String> r = new LinkedHashMap<>();
				r.put("CONTNO", d.get("CONTNO"));
				r.put("WAREID", d.get("WID"));
				r.put("BS", d.get("BS"));
				r.put("OPENFLAT", d.get("OPENFLAT"));
				r.put("CONTPRICE", d.get("PRICE"));
				r.put("CONTNUM", d.get("NUM"));
				r.put("FDATE", d.get("DATE"));
				r.put("FTIME", d.get("FTIME"));
				r.put("TRADECOMM", "A".equals(d.get("OPENFLAT")) ? d.get("COMM") : "0.00");
				r.put("FLATCOMM", "A".equals(d.get("OPENFLAT")) ? "0.00" : d.get("COMM"));
				if (within(d.get("DATE"), from, to)) rows.add(r);
			}
		} else if ("LSYK".equals(flag)) {
			for (Map<String, String> c : mine(closes, account, true)) if (within(c.get("FDATE"), from, to)) rows.add(c);
		} else {
			return StandInServer.state("102", "查询类型错误", null);
		}
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("PAGESIZE", "20")));
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("PAGENO", "1")));
		return rows(rows, (page - 1) * size, page * size);
	}

	/** DATAS text {COUNT, DATA} of rows [from, to) (all when from < 0), the account field left out */
	private static Map<String, Object> rows(List<Map<String, String>> rows, int from, int to) {
		List<Map<String, String>> page = new ArrayList<>();
		for (int i = Math.max(0, from); i < rows.size() && (from < 0 || to < 0 || i < to); i++) {
			Map<String, String> r = new LinkedHashMap<>(rows.get(i));
			r.remove("account");
			page.add(r);
		}
		return StandInServer.state(OK, "", JSON.toJSONString(Map.of("COUNT", rows.size(), "DATA", page)));
	}

	private static List<Map<String, String>> mine(List<Map<String, String>> list, String account, boolean newestFirst) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> r : list) if (account.equals(r.get("account"))) rows.add(newestFirst ? 0 : rows.size(), r);
		return rows;
	}

	private long held(String account, String wareId, String bs, boolean todayOnly) {
		long n = 0;
		for (Map<String, String> h : mine(holdings, account, false))
			if (h.get("WID").equals(wareId) && bs.equals(h.get("BS")) && (!todayOnly || today().equals(h.get("DATE"))))
				n += Long.parseLong(h.get("NUM"));
		for (Map<String, String> o : mine(orders, account, false)) // closing orders still resting
			if (o.get("WID").equals(wareId) && !"A".equals(o.get("OPENFLAT")) && !bs.equals(o.get("BS")) && "AB".contains(o.get("STATUS")))
				n -= rest(o);
		return Math.max(0, n);
	}

	/** the floating profit and the margin of the user's holdings (in the first sub-account) */
	synchronized BigDecimal[] held(JSONObject user) {
		BigDecimal[] r = {BigDecimal.ZERO, BigDecimal.ZERO};
		for (Map<String, String> h : mine(holdings, user.getString("account"), false)) {
			r[0] = r[0].add(diff(h));
			r[1] = r[1].add(new BigDecimal(h.get("BAIL")));
		}
		return r;
	}

	/** floating profit of a holding at the latest price */
	private BigDecimal diff(Map<String, String> h) {
		Map<String, String> q = quote(h.get("WID"));
		BigDecimal last = q == null ? new BigDecimal(h.get("PRICE")) : num(q, "NEWPRICE");
		return last.subtract(new BigDecimal(h.get("PRICE"))).multiply(new BigDecimal(h.get("NUM")))
				.multiply(BigDecimal.valueOf("B".equals(h.get("BS")) ? 1 : -1));
	}

	private static Map<String, String> sum(String wareId, String... keys) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("WID", wareId);
		for (String k : keys) r.put(k, k.endsWith("NUM") ? "0" : "0.00");
		return r;
	}

	/** adds row's NUM at PRICE to the count numKey and the average price avgKey of r */
	private static void add(Map<String, String> r, String numKey, String avgKey, Map<String, String> row) {
		long had = Long.parseLong(r.get(numKey)), n = Long.parseLong(row.get("NUM"));
		BigDecimal amount = new BigDecimal(r.get(avgKey)).multiply(BigDecimal.valueOf(had))
				.add(new BigDecimal(row.get("PRICE")).multiply(BigDecimal.valueOf(n)));
		r.put(numKey, String.valueOf(had + n));
		r.put(avgKey, fmt(amount.divide(BigDecimal.valueOf(had + n), 2, RoundingMode.HALF_UP)));
	}

	private static long rest(Map<String, String> o) {
		return Long.parseLong(o.get("NUM")) - Long.parseLong(o.get("CONTNUM"));
	}

	private static String status(Map<String, String> o) {
		return "D".equals(o.get("STATUS")) ? "D" : rest(o) == 0 ? "C" : "0".equals(o.get("CONTNUM")) ? "A" : "B";
	}

	/** the margin still frozen for n more of a resting order */
	private static BigDecimal frozen(Map<String, String> o, long n) {
		BigDecimal bail = new BigDecimal(o.get("BAIL"));
		BigDecimal part = bail.multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(Math.max(1, rest(o))), 2, RoundingMode.HALF_UP);
		o.put("BAIL", fmt(bail.subtract(part)));
		return part;
	}

	private Map<String, String> quote(String wareId) {
		for (Map<String, String> q : server.push.rows()) if (wareId.equals(q.get("WAREID"))) return q;
		return null;
	}

	private static JSONObject account(JSONObject user) {
		return user.getJSONArray("accounts").getJSONObject(0);
	}

	private static BigDecimal money(JSONObject user, String key) {
		return account(user).getBigDecimal(key);
	}

	/** free money to frozen (negative: back) */
	private static void move(JSONObject user, BigDecimal amount) {
		account(user).put("USEMONEY", fmt(money(user, "USEMONEY").subtract(amount)));
		account(user).put("FRZMONEY", fmt(money(user, "FRZMONEY").add(amount)));
	}

	private static void free(JSONObject user, BigDecimal amount) {
		move(user, amount.negate());
	}

	private static void pay(JSONObject user, BigDecimal amount) {
		account(user).put("USEMONEY", fmt(money(user, "USEMONEY").add(amount)));
	}

	private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> r : list) if (value.equals(r.get(key))) return r;
		return null;
	}

	private static boolean within(String date, String from, String to) {
		return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
	}

	private static int from(Map<String, String> p) {
		return p.containsKey("BEGROW") ? Integer.parseInt(p.get("BEGROW")) : -1;
	}

	private static int to(Map<String, String> p) {
		return p.containsKey("ENDROW") ? Integer.parseInt(p.get("ENDROW")) : -1;
	}

	private static BigDecimal num(Map<String, String> m, String k) {
		return new BigDecimal(m.get(k));
	}

	private static String fmt(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}
}
