// Stands in for the mid service's quotation codes of the market area (STATE form, on /midservice/api), computed
// from the quote book and trade history of the push socket (QuotePush):
//   MT1030  the quotation screens' version check: VERSION -> UPDATEFLG (A up to date, B newer, C newer and
//           forced by the seed's version.force "1"), CURVER, RELEASEDATE, UPDATELOG, DOWNURL (the update package)
//   MT1031  order book of a ware: WAREID -> WAREID, YSETPRICE, DATAS [the ware's quote row]
//   MT1032  trades of a ware: WAREID -> DATAS, its last 12 trades {WAREID, HQTIME, TIMESTAMP, NEWPRICE, NOWNUM}
//   MT1033  time-line of a ware: WAREID -> DATAS, today's one-minute bars
//   MT1034  K-line page of a ware: WAREID, KTYPE (QuotePush.PERIODS), PAGE (1 the newest) -> SIZE (bars in all),
//           DATAS the page's bars (a page: QuotePush.page)
// A ware it does not know answers 100006. The single ware's quote is MT1023 (WAREIDS), StandInServer's own.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketCodes implements StandInServer.Codes {
	private final StandInServer server;

	MarketCodes(StandInServer server) {
		this.server = server;
	}

	@Override
	public Map<String, Object> api(String code, Map<String, String> p, JSONObject user) {
		if ("MT1030".equals(code)) {
			JSONObject v = server.seed.getJSONObject("version");
			boolean newer = StandInServer.compareVersions(v.getString("version"), StandInServer.nz(p.get("VERSION"))) > 0;
			Map<String, Object> r = StandInServer.state("000000", "", null);
			r.put("UPDATEFLG", !newer ? "A" : "1".equals(v.getString("force")) ? "C" : "B");
			r.put("CURVER", v.getString("version"));
			r.put("RELEASEDATE", v.getString("date"));
			r.put("UPDATELOG", v.getString("remark"));
			r.put("DOWNURL", "http://127.0.0.1:" + server.httpPort() + v.getString("file"));
			return r;
		}
		if (!code.matches("MT103[1-4]")) return null;
		String wareId = StandInServer.nz(p.get("WAREID"));
		Map<String, String> quote = server.push.find(wareId);
		if (quote == null) return StandInServer.state("100006", "无此商品：" + wareId, null);
		switch (code) {
			case "MT1031": {
				Map<String, Object> r = StandInServer.state("000000", "", List.of(new LinkedHashMap<>(quote)));
				r.put("WAREID", quote.get("WAREID"));
				r.put("YSETPRICE", quote.get("YSETPRICE"));
				return r;
			}
			case "MT1032": {
				List<Map<String, String>> trades = server.push.trades(wareId);
				return StandInServer.state("000000", "", trades.subList(Math.max(0, trades.size() - 12), trades.size()));
			}
			case "MT1033":
				return StandInServer.state("000000", "", server.push.today(wareId));
			default: {
				List<Map<String, String>> bars = server.push.bars(wareId, StandInServer.nz(p.get("KTYPE")));
				int end = bars.size();
				List<Map<String, String>> page = QuotePush.page(bars, end);
				for (int i = Integer.parseInt(p.getOrDefault("PAGE", "1")); i > 1 && !page.isEmpty(); i--) {
					end -= page.size();
					page = QuotePush.page(bars, end);
				}
				Map<String, Object> r = StandInServer.state("000000", "", page);
				r.put("SIZE", String.valueOf(bars.size()));
				return r;
			}
		}
	}
}
