// Stands in for the app's servers: the admin/mid HTTP service (R.array.admin_server: /midservice/api
// request codes, the captcha picture, the adapter paths), the news/notice service (/controller/*/listData,
// the news page, the pictures the lists point at) and the quote push socket (R.array.mid_server, in
// QuotePush). JDK only (fastjson for JSON), listening on 127.0.0.1 only; state in memory, seeded from
// seed.json beside this file (system property standin.seed names another file).
//
// HTTP requests: GET with a query string, or POST with an application/x-www-form-urlencoded body (both
// are read, UTF-8). The request code is the parameter CODE; the other parameters are the caller's map.
// Codes acting for a logged-in user take the session token as parameter TOKEN (the "token" MT1100 gave).
//   /midservice/api?CODE=..          request codes, see api(); each area's own codes are in its Codes class
//                                    (LoginCodes, XhbpCodes, CfwCodes, SaleCodes, MarketCodes: their top comments)
//   /...otcAdapter.ylsoft, /...commonAdapter.action, /...nfxgAccAdapter.action  (any prefix): the same codes,
//                                    except MT1001 there registers a device (UQID, BRAND, MODEL.. -> SIGNATURE,
//                                    RISKFLAG, IS_BIND, AGREEFLAG) and MT1009 is the trade login (TOKEN, SIGNATURE
//                                    -> PWDINDEX, DATAS text [{SYSDATE, BFIRMID}]), both in the STATE form
//   /midservice/captcha?value=<CAPTCHA_TOKEN>   PNG of the digits MT1002 issued for that token
//   /admin/controller/news/viewApp?id=<id>       HTML page of a news item or notice
//   /.../controller/{rotate,column,block,announcement,news}/listData?  lists: {"success":"true","data":"<JSON array text>"}
//                                    announcement: offset (page, from 1), limit; news: pcno, offset, limit
//   /pic/<name>.png                  a small solid picture (the lists' pic_url point here)
//   the version's file (seed.json)   the update package MO0024 offers (LoginCodes.apk)
// Replies are JSON objects. Two forms, as the callers read them:
//   result form: {"result":"000000"|error code,"msg":..,"data":"<JSON text>"}  for MT1001, MT1002, MT1100,
//                MT1301, MO0024, BP2251, CD9000, BP2252 on /midservice/api
//   STATE form:  {"STATE":"000000"|error code,"MSG":..,"DATAS":..}  for every other code; 108 = not logged in
//
// Push socket (QuotePush): plain TCP, UTF-8 text, one command or message per line ("\n").
//   client -> server:  getAllWaresMarket (or an empty line)      quotes of every ware
//                      com.quarilia.message_order_ACTION,<col>,<A|D>,<start>[,<board>]   sorted page of
//                          pageSize rows from row <start>; col = header tag (0 WAREID, 1 NEWPRICE, 2 RAISELOSE,
//                          3 ZDF, 4 OPENPRICE, 5 SETPRICE, 6 HIGHPRICE, 7 LOWPRICE, 9 BUYPRICE1, 10 BUYQTY1,
//                          11 SALPRICE1, 12 SALQTY1, 14 CONTNUM); board AA or * = all boards; a board named (the
//                          board pages, which list all their wares and do not page): all its sorted rows from <start>
//                      <WAREID or KEY>                           quotes of that ware
//                      TIMES,<WAREID>   DEALS,<WAREID>           time-line points (today's one-minute bars) /
//                                                                trades (the last 12, then each new one) of that ware
//                      KLINE,<WAREID>,<ktype>[,<COUNTDATE>]      K-line bars (ktype A 1 min, B 5, C 15, D 30,
//                          E 60, F day, G week, other 1 min): the newest page (100 bars widened back to the start
//                          of their first day), then the newest bar on each tick; with COUNTDATE ("yyyy-MM-dd"):
//                          the page before that day, flagged history
//                      STOP                                      drop this connection's subscriptions
//   server -> client:  <ACTION> <JSON object of the broadcast's extras>, ACTION being the broadcast action:
//                      SOCKET_PUSH_DATA_ACTION {"message":[quote rows]}
//                      com.quarilia.message_order_ACTION {"message":[sorted rows]}
//                      SOCKET_PUSH_DEALS_DATA_ACTION {"message":[{WAREID,HQTIME "yyyy-MM-dd HH:mm:ss",TIMESTAMP (ms),
//                          NEWPRICE,NOWNUM,AVGPRICE}]}
//                      SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION {"message":[points: bars as below]} or {"vals":"none"}
//                          (no trade today yet)
//                      SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION {"ktype":..,["history":"1",]["message":[bars]]}; a bar:
//                          {WAREID,HQTIME "yyyyMMddHHmm" (its start),COUNTDATE,OPENPRICE,HIGHPRICE,LOWPRICE,NEWPRICE,
//                          CLOSEPRICE,CONTNUM}
//                      SOCKET_PUSH_HEART_BEAT_ACTION {}          every fifth tick
//                      ERROR {"msg":..}                          a command it could not read
//   Each answers at once on subscribing, then on every tick (quotes move every tickMillis, within UP/DOWN).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {
	private static final String OK = "000000";
	private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

	final JSONObject seed;
	final Map<String, JSONObject> users = new HashMap<>();
	final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
	private final Map<String, String> captchas = new ConcurrentHashMap<>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private final Map<String, String> signatures = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final QuotePush push;
	/** the spot trade's holdings, whose floating profit counts in the funds (ZB0102) */
	XhbpCodes xhbp;
	/** each area's own request codes, asked in turn for a code the switch below does not serve */
	private final List<Codes> areas = new ArrayList<>();

	/** one area's request codes: its reply, or null when the code is not its own */
	interface Codes {
		Map<String, Object> api(String code, Map<String, String> p, JSONObject user);
	}

	public StandInServer(int httpPort, int pushPort) throws IOException {
		this(httpPort, pushPort, 1000);
	}

	/** tickMillis: how often quotes move (0: never) */
	public StandInServer(int httpPort, int pushPort, long tickMillis) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("seed.json");
		byte[] bytes = in != null ? in.readAllBytes()
				: Files.readAllBytes(Paths.get(System.getProperty("standin.seed", "stubs/standin/seed.json")));
		seed = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
		for (Object u : seed.getJSONArray("users")) users.put(((JSONObject) u).getString("account"), (JSONObject) u);
		push = new QuotePush(seed, pushPort, tickMillis);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		// the areas' codes, one line each: area(new XxxCodes(this));
		area(new LoginCodes(this));
		area(xhbp = new XhbpCodes(this));
		area(new CfwCodes(this));
		area(new SaleCodes(this));
		area(new MarketCodes(this));
	}

	private void area(Codes codes) { areas.add(codes); }

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
				args.length > 1 ? Integer.parseInt(args[1]) : 18090);
		s.start();
		System.out.println("stand-in server: http://127.0.0.1:" + s.httpPort() + "  push 127.0.0.1:" + s.pushPort());
	}

	public void start() {
		http.start();
		push.start();
	}

	public void stop() throws IOException {
		http.stop(0);
		pool.shutdownNow();
		push.stop();
	}

	public int httpPort() { return http.getAddress().getPort(); }

	public int pushPort() { return push.port(); }

	/** moves every quote once and pushes the changes (what the timer does) */
	public void tick() { push.tick(); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			if ("/midservice/api".equals(path)) {
				send(ex, 200, "application/json", JSON.toJSONString(api(p.get("CODE"), p, base, false)));
			} else if (path.endsWith("Adapter.ylsoft") || path.endsWith("Adapter.action")) {
				send(ex, 200, "application/json", JSON.toJSONString(api(p.get("CODE"), p, base, true)));
			} else if ("/midservice/captcha".equals(path) && captchas.containsKey(nz(p.get("value")))) {
				send(ex, 200, "image/png", png(captcha(captchas.get(p.get("value")))));
			} else if ("/admin/controller/news/viewApp".equals(path) && item(nz(p.get("id"))) != null) {
				JSONObject n = item(p.get("id"));
				send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + n.getString("title")
						+ "</title></head><body><h3>" + n.getString("title") + "</h3><p>" + n.getString("time") + "</p><p>"
						+ n.getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.matches(".*/controller/\\w+/listData")) {
				send(ex, 200, "application/json", JSON.toJSONString(list(path.replaceAll(".*/controller/(\\w+)/listData", "$1"), p, base)));
			} else if (path.equals(seed.getJSONObject("version").getString("file"))) {
				send(ex, 200, "application/vnd.android.package-archive", LoginCodes.apk(seed.getJSONObject("version")));
			} else if (path.matches("/pic/[\\w.-]+\\.png")) {
				BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(new Color(path.hashCode() & 0xFFFFFF));
				g.fillRect(0, 0, 64, 40);
				g.dispose();
				send(ex, 200, "image/png", png(img));
			} else {
				send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** one request code; adapter: asked on an adapter path (STATE form only) */
	private Map<String, Object> api(String code, Map<String, String> p, String base, boolean adapter) {
		JSONObject user = sessions.get(nz(p.get("TOKEN")));
		String c = String.valueOf(code);
		switch (adapter && (c.equals("MT1001") || c.equals("MT1009")) ? "A" + c : c) {
			case "MT1001": // login configuration
				return result(OK, "", seed.getJSONObject("config"));
			case "MT1002": { // a captcha token; its digits are the picture /midservice/captcha?value=<token>
				String token = UUID.randomUUID().toString();
				captchas.put(token, digits(4));
				return result(OK, "", Map.of("CAPTCHA_TOKEN", token));
			}
			case "MT1301": { // SMS code to phoneNumber (printed here, as the SMS gateway would send it)
				String phone = nz(p.get("phoneNumber"));
				if (!users.containsKey(phone)) return result("100003", "手机号未注册", null);
				if (seed.getJSONObject("config").getJSONObject("sms").getBooleanValue("captcha_enable")
						&& !nz(p.get("CAPTCHA")).equals(captchas.remove(nz(p.get("CAPTCHA_TOKEN")))))
					return result("100002", "图形验证码错误", null);
				smsCodes.put(phone, digits(6));
				System.out.println("stand-in SMS to " + phone + " (template " + p.get("TPLID") + "): " + smsCodes.get(phone));
				return result(OK, "短信验证码已发送", null);
			}
			case "MT1100": return login(p);
			case "MO0024": { // version check: code "1" when the seed's version is newer than ver
				JSONObject v = (JSONObject) seed.getJSONObject("version").clone();
				v.put("file", base + v.getString("file"));
				boolean newer = compareVersions(v.getString("version"), nz(p.get("ver"))) > 0;
				return result(OK, "", Map.of("code", newer ? "1" : "0", "data", v));
			}
			case "BP2251": // login confirmation
			case "CD9000": // login record
				if (user == null) return result("108", "未登录或登录已失效", null);
				return result(OK, "", Map.of("userId", user.getString("userId"), "VERID", nz(p.get("VERID"))));
			case "BP2252": // logout
				return sessions.remove(nz(p.get("TOKEN"))) == null ? result("108", "未登录或登录已失效", null) : result(OK, "已退出", null);
			case "ZB0103": { // sub-accounts of the logged-in user
				if (user == null) return state("108", "未登录或登录已失效", null);
				List<Map<String, String>> rows = new ArrayList<>();
				for (Object a : user.getJSONArray("accounts"))
					rows.add(Map.of("MKNO", ((JSONObject) a).getString("MKNO"), "MKNAME", ((JSONObject) a).getString("MKNAME")));
				return state(OK, "", JSON.toJSONString(Map.of("COUNT", rows.size(), "DATA", rows)));
			}
			case "BP2220": { // ware list: DATAS text {DATA:[...]}
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> q : push.rows()) {
					Map<String, String> r = new LinkedHashMap<>();
					for (String k : new String[]{"KEY", "WAREID", "WARENAME", "BOARD", "SETPRICE", "UP", "DOWN", "MINP"}) r.put(k, q.get(k));
					r.put("WID", q.get("WAREID"));
					r.put("WNAME", q.get("WARENAME"));
					r.put("DOWNPRICE", q.get("DOWN"));
					r.put("ISCOMPER", "Y");
					rows.add(r);
				}
				return state(OK, "", JSON.toJSONString(Map.of("COUNT", rows.size(), "DATA", rows)));
			}
			case "MT1023": { // quote page: WAREIDS (comma list) or PAGE (from 1) + PAGESIZE; DATAS = array of rows
				List<Map<String, String>> rows = push.rows(), out = new ArrayList<>();
				if (p.containsKey("WAREIDS")) {
					List<String> ids = List.of(p.get("WAREIDS").split(","));
					for (Map<String, String> q : rows) if (ids.contains(q.get("WAREID")) || ids.contains(q.get("KEY"))) out.add(q);
				} else {
					int size = Integer.parseInt(p.getOrDefault("PAGESIZE", String.valueOf(push.pageSize)));
					int from = (Math.max(1, Integer.parseInt(p.getOrDefault("PAGE", "1"))) - 1) * size;
					out.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
				}
				return state(OK, "", out);
			}
			case "AMT1001": { // device registration: a signature for the device
				if (nz(p.get("UQID")).isEmpty()) return state("100004", "设备信息不完整", null);
				Map<String, Object> r = state(OK, "", null);
				r.put("SIGNATURE", UUID.nameUUIDFromBytes((p.get("UQID") + p.get("BRAND") + p.get("MODEL")).getBytes(StandardCharsets.UTF_8)).toString());
				signatures.put(r.get("SIGNATURE").toString(), p.get("UQID"));
				r.put("RISKFLAG", "N");
				r.put("IS_BIND", "Y");
				r.put("AGREEFLAG", "Y");
				return r;
			}
			case "AMT1009": { // trade login with the session TOKEN and a registered SIGNATURE
				if (user == null) return state("108", "未登录或登录已失效", null);
				if (!signatures.containsKey(nz(p.get("SIGNATURE")))) return state("102", "设备未注册", null);
				Map<String, Object> r = state(OK, "", JSON.toJSONString(List.of(Map.of("SYSDATE", LocalDate.now().toString(),
						"BFIRMID", user.getString("firmId")))));
				r.put("PWDINDEX", digits(8));
				return r;
			}
			default:
				for (Codes area : areas) {
					Map<String, Object> r = area.api(c, p, user);
					if (r != null) return r;
				}
				return state("999999", "stand-in: code " + c + " not served", null);
		}
	}

	private Map<String, Object> login(Map<String, String> p) {
		String account = p.containsKey("account") ? p.get("account") : nz(p.get("TRADERID"));
		JSONObject cfg = seed.getJSONObject("config").getJSONObject("security").getJSONObject("login");
		if (cfg.getBooleanValue("verifyCode_enable")) {
			String issued = "SMS".equals(cfg.getString("verifyCode_type")) ? smsCodes.remove(account)
					: captchas.remove(nz(p.get("CAPTCHA_TOKEN")));
			if (issued == null || !issued.equals(p.get("VERIFYCODE"))) return result("100002", "验证码错误", null);
		}
		JSONObject user = users.get(account);
		if (user == null || !user.getString("pwd").equals(p.get("pwd"))) return result("100001", "账号或密码错误", null);
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		return result(OK, "登录成功", Map.of("AUTH_TOKEN", token, "token", token, "FIRMID", user.getString("firmId"),
				"userId", user.getString("userId")));
	}

	private Map<String, Object> list(String name, Map<String, String> p, String base) {
		JSONArray src = seed.getJSONArray(Map.of("rotate", "banners", "column", "columns", "block", "menus",
				"announcement", "notices", "news", "news").getOrDefault(name, "-"));
		Map<String, Object> r = new LinkedHashMap<>();
		if (src == null) {
			r.put("success", "false");
			r.put("msg", "unknown list " + name);
			return r;
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : src) {
			JSONObject row = (JSONObject) ((JSONObject) o).clone();
			if (row.containsKey("pic_url")) row.put("pic_url", base + row.getString("pic_url"));
			if (!"news".equals(name) || nz(p.get("pcno")).isEmpty() || p.get("pcno").equals(row.getString("pcno"))) rows.add(row);
		}
		if (p.containsKey("limit")) {
			int limit = Integer.parseInt(p.get("limit")), from = (Math.max(1, Integer.parseInt(p.getOrDefault("offset", "1"))) - 1) * limit;
			rows = rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
		}
		r.put("success", "true");
		r.put("data", JSON.toJSONString(rows));
		return r;
	}

	private JSONObject item(String id) {
		for (String k : new String[]{"news", "notices"})
			for (Object o : seed.getJSONArray(k)) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
		return null;
	}

	static Map<String, Object> result(String result, String msg, Object data) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("result", result);
		r.put("msg", msg);
		r.put("data", data == null ? "" : JSON.toJSONString(data));
		return r;
	}

	static Map<String, Object> state(String state, String msg, Object datas) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("STATE", state);
		r.put("MSG", msg);
		if (datas != null) r.put("DATAS", datas);
		return r;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) return d;
		}
		return 0;
	}

	private static int part(String[] v, int i) {
		String s = i < v.length ? v[i].replaceAll("\\D", "") : "";
		return s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	/** the digits drawn as seven-segment figures (no fonts needed) */
	private static BufferedImage captcha(String digits) {
		BufferedImage img = new BufferedImage(10 + 22 * digits.length(), 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), 40);
		g.setColor(Color.DARK_GRAY);
		int[][] seg = {{0, 0, 16, 3}, {13, 0, 3, 14}, {13, 14, 3, 14}, {0, 25, 16, 3}, {0, 14, 3, 14}, {0, 0, 3, 14}, {0, 13, 16, 3}};
		for (int i = 0; i < digits.length(); i++)
			for (int s = 0; s < 7; s++)
				if ((SEGMENTS[digits.charAt(i) - '0'] >> s & 1) != 0)
					g.fillRect(6 + 22 * i + seg[s][0], 6 + seg[s][1], seg[s][2], seg[s][3]);
		g.dispose();
		return img;
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String q = nz(ex.getRequestURI().getRawQuery()) + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new LinkedHashMap<>();
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static String nz(String s) { return s == null ? "" : s; }
}
