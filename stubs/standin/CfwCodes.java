// Stands in for the admin/mid service's funds, contract and warehouse codes (the app's areas funds/,
// contract/ and warehouse/), on /midservice/api, STATE form, for the logged-in user (TOKEN; 108 without).
// State: the users' sub-accounts and transfers (seed "users"), the seed's "contracts" (BUYER/SELLER firm ids,
// KIND JS settlement or XY agreement/transfer, SETSTATE 221 = awaiting receipt, flow steps with their fund lines
// and invoice) and "receipts" (warehouse receipts of a firm with their stock lots); every answer is computed
// from them and the request. Lists are DATAS text {COUNT, DATA:[rows]}; 102 + MSG for a refused request.
//   ZB0102 funds of one sub-account: COMPANY_ID (MKNO) -> [{TRANDT, FIRMID, STARTMONEY, BANKINMONEY,
//          BANKOUTMONEY, LASTMONEY, FRZMONEY, OUTABLEMONEY, USEMONEY, OTHOUTMONEY, OTHINMONEY, SUMMONEY (equity),
//          REALDIFF (the spot holdings' floating profit), SAFERATE (equity / their margin, %; none without holdings)}]
//   ZB0104 bank-to-market transfer: CUSTMONEYPWD (the user's moneyPwd), CHANGEMONEY (cents, > 0),
//          COMPANY_ID (MKNO; the first sub-account when empty) -> the account's funds grow, a transfer is kept
//   ZB0105 funds password: CUSTMONEYPWD (the current one), NCUSTMONEYPWD (6 digits)
//   ZB0106 today's transfers -> [{TRANS_NO, TRANS_TIME, TRANS_TYPE (1 in), AMOUNT, STATUS (0 done)}]
//   JS0003, JS0007 settlement contracts, JS0017 agreement/transfer contracts of the user: SEARCHTYPE (B buyer,
//          S seller), PAGEINDEX (from 1), PAGESIZE -> [contract rows: SETNO, WSETNO, WSETDATE, WAREID, WARENAME,
//          SETPRICE, SETNUM, SETSTATE, DIFF_NUM, DIFF_BUYORSAL, PRICE_DIFF, PREMINUMFEE, ...]
//   JS0012 confirm receipt: SETNO of a contract the user buys in SETSTATE 221 -> SETSTATE 231, a done flow step
//   JS0004 flow steps: SETNO -> [{SETNO, FLOWID, FLOWNAME, FLOWTYPE, CREATETIME, USERNAME, ORDERSTATE (3 done)}]
//   JS0005 a step's fund lines: SETNO, FLOWID -> [{FUNDFIELDNAME, INOUTMONEY}]
//   JS0023 a step's invoice: SETNO, FLOWID -> [{SETNO, FLOWID, S_INVMONEY (price x number), INVOICENO,
//          BILLTO_UNIT, TAXNO, RECEIVER, CONNPHONE, ADDRESS}]
//   CD0317 the firm's receipts: PAGESTART (row offset), PAGESIZE -> [{DEPID, INSTORECODE, STOREID, STORENAME,
//          WAREKINDID, WAREKINDNAME, UNITNAME, PACKUNITNAME, DEPNUM (weight), PACKNUM (lots), CANUSENUMCD,
//          OUTNUMCD, LOCKNUMCD, DEPCOUNTCD (lots with stock out)}]
//   CD0318 one receipt's lots: DEPMAINID (DEPID), PAGESTART, PAGESIZE -> [{DEPID, INSTOREDATE, STORESPACE,
//          DEPSPACE, BATCHNO, AWEIGHT, CANUSENUM (weight less out and locked), OUTNUM, LOCKNUM, PINPAI, GUIGE,
//          GRADE, AREANAME}]
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CfwCodes implements StandInServer.Codes {
	private static final String OK = "000000";
	private final StandInServer server;

	CfwCodes(StandInServer server) {
		this.server = server;
	}

	@Override
	public Map<String, Object> api(String code, Map<String, String> p, JSONObject user) {
		if (!code.matches("ZB010[2456]|JS00(03|04|05|07|12|17|23)|CD031[78]")) return null;
		if (user == null) return StandInServer.state("108", "未登录或登录已失效", null);
		if (code.startsWith("JS")) return contract(code, p, user);
		if (code.startsWith("CD")) return warehouse(code, p, user);
		switch (code) {
			case "ZB0102": {
				JSONObject a = account(user, p.get("COMPANY_ID"));
				if (a == null) return StandInServer.state("102", "子账户不存在", null);
				BigDecimal in = BigDecimal.ZERO;
				for (Object t : transfers(user)) if (a.getString("MKNO").equals(((JSONObject) t).getString("MKNO")))
					in = in.add(((JSONObject) t).getBigDecimal("AMOUNT"));
				BigDecimal use = a.getBigDecimal("USEMONEY"), frz = a.getBigDecimal("FRZMONEY"), last = use.add(frz);
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("TRANDT", LocalDate.now().toString());
				row.put("FIRMID", user.getString("firmId"));
				row.put("STARTMONEY", money(last.subtract(in)));
				row.put("BANKINMONEY", money(in));
				row.put("BANKOUTMONEY", "0.00");
				row.put("LASTMONEY", money(last));
				row.put("FRZMONEY", money(frz));
				row.put("OUTABLEMONEY", money(use));
				row.put("USEMONEY", money(use));
				row.put("OTHOUTMONEY", "0.00");
				row.put("OTHINMONEY", "0.00");
				// the spot holdings (XhbpCodes) are in the first sub-account: equity = funds + their floating profit,
				// the risk rate = equity / their margin, in percent (none without holdings)
				BigDecimal[] spot = a == account(user, "") ? server.xhbp.held(user) : new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO};
				row.put("SUMMONEY", money(last.add(spot[0])));
				row.put("REALDIFF", money(spot[0]));
				if (spot[1].signum() > 0) row.put("SAFERATE", money(last.add(spot[0]).movePointRight(2).divide(spot[1], 2, BigDecimal.ROUND_HALF_UP)));
				return rows(List.of(row));
			}
			case "ZB0104": {
				if (!user.getString("moneyPwd").equals(p.get("CUSTMONEYPWD"))) return StandInServer.state("102", "资金密码错误", null);
				JSONObject a = account(user, p.get("COMPANY_ID"));
				if (a == null) return StandInServer.state("102", "子账户不存在", null);
				if (!StandInServer.nz(p.get("CHANGEMONEY")).matches("[1-9]\\d{0,11}")) return StandInServer.state("102", "转入金额不正确", null);
				BigDecimal amount = new BigDecimal(p.get("CHANGEMONEY")).movePointLeft(2);
				a.put("USEMONEY", money(a.getBigDecimal("USEMONEY").add(amount)));
				JSONObject t = new JSONObject(new LinkedHashMap<>());
				t.put("TRANS_NO", String.format("T%08d", transfers(user).size() + 1));
				t.put("TRANS_TIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				t.put("TRANS_TYPE", "1");
				t.put("AMOUNT", money(amount));
				t.put("STATUS", "0");
				t.put("MKNO", a.getString("MKNO"));
				transfers(user).add(t);
				return StandInServer.state(OK, "入金成功", null);
			}
			case "ZB0105":
				if (!user.getString("moneyPwd").equals(p.get("CUSTMONEYPWD"))) return StandInServer.state("102", "原资金密码错误", null);
				if (!StandInServer.nz(p.get("NCUSTMONEYPWD")).matches("\\d{6}")) return StandInServer.state("102", "新密码须为6位数字", null);
				user.put("moneyPwd", p.get("NCUSTMONEYPWD"));
				return StandInServer.state(OK, "修改资金密码成功", null);
			default: // ZB0106
				return rows(new ArrayList<Object>(transfers(user)));
		}
	}

	private Map<String, Object> contract(String code, Map<String, String> p, JSONObject user) {
		String firm = user.getString("firmId");
		if (code.matches("JS00(03|07|17)")) {
			String side = "S".equals(p.get("SEARCHTYPE")) ? "SELLER" : "BUYER", kind = code.equals("JS0017") ? "XY" : "JS";
			List<Object> rows = new ArrayList<>();
			for (Object o : server.seed.getJSONArray("contracts")) {
				JSONObject c = (JSONObject) o;
				if (firm.equals(c.getString(side)) && kind.equals(c.getString("KIND"))) {
					JSONObject row = (JSONObject) c.clone();
					row.remove("flows");
					rows.add(row);
				}
			}
			int size = number(p.get("PAGESIZE"), 20);
			return rows(page(rows, (Math.max(1, number(p.get("PAGEINDEX"), 1)) - 1) * size, size));
		}
		JSONObject c = null;
		for (Object o : server.seed.getJSONArray("contracts"))
			if (((JSONObject) o).getString("SETNO").equals(p.get("SETNO"))) c = (JSONObject) o;
		if (c == null || !firm.equals(c.getString("BUYER")) && !firm.equals(c.getString("SELLER")))
			return StandInServer.state("102", "合同不存在", null);
		JSONArray flows = c.getJSONArray("flows");
		switch (code) {
			case "JS0012": {
				if (!firm.equals(c.getString("BUYER")) || !"221".equals(c.getString("SETSTATE")))
					return StandInServer.state("102", "合同不在待收货状态", null);
				c.put("SETSTATE", "231");
				JSONObject step = new JSONObject(new LinkedHashMap<>());
				step.put("FLOWID", String.valueOf(flows.size() + 1));
				step.put("FLOWNAME", "买方确认收货");
				step.put("FLOWTYPE", "8");
				step.put("CREATETIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				step.put("USERNAME", user.getString("name"));
				step.put("ORDERSTATE", "3");
				flows.add(step);
				return StandInServer.state(OK, "确认收货成功", null);
			}
			case "JS0004": {
				List<Object> rows = new ArrayList<>();
				for (Object o : flows) {
					JSONObject row = (JSONObject) ((JSONObject) o).clone();
					row.remove("funds");
					row.remove("invoice");
					row.put("SETNO", c.getString("SETNO"));
					rows.add(row);
				}
				return rows(rows);
			}
			default: { // JS0005, JS0023: one step
				JSONObject step = null;
				for (Object o : flows) if (((JSONObject) o).getString("FLOWID").equals(p.get("FLOWID"))) step = (JSONObject) o;
				if (step == null) return StandInServer.state("102", "流程不存在", null);
				if (code.equals("JS0005")) return rows(step.containsKey("funds") ? step.getJSONArray("funds") : List.of());
				if (!step.containsKey("invoice")) return StandInServer.state("102", "无开票信息", null);
				JSONObject row = new JSONObject(new LinkedHashMap<>());
				row.put("SETNO", c.getString("SETNO"));
				row.put("FLOWID", step.getString("FLOWID"));
				row.put("S_INVMONEY", money(c.getBigDecimal("SETPRICE").multiply(c.getBigDecimal("SETNUM"))));
				row.putAll(step.getJSONObject("invoice"));
				return rows(List.of(row));
			}
		}
	}

	private Map<String, Object> warehouse(String code, Map<String, String> p, JSONObject user) {
		List<Object> rows = new ArrayList<>();
		for (Object o : server.seed.getJSONArray("receipts")) {
			JSONObject r = (JSONObject) o;
			if (!user.getString("firmId").equals(r.getString("FIRMID"))) continue;
			if (code.equals("CD0318")) {
				if (!r.getString("DEPID").equals(p.get("DEPMAINID"))) continue;
				for (Object l : r.getJSONArray("lots")) {
					JSONObject lot = (JSONObject) ((JSONObject) l).clone();
					lot.put("DEPID", r.getString("DEPID"));
					lot.put("CANUSENUM", lot.getBigDecimal("AWEIGHT").subtract(lot.getBigDecimal("OUTNUM")).subtract(lot.getBigDecimal("LOCKNUM")).toPlainString());
					rows.add(lot);
				}
				continue;
			}
			BigDecimal weight = BigDecimal.ZERO, out = BigDecimal.ZERO, locked = BigDecimal.ZERO;
			int outLots = 0;
			for (Object l : r.getJSONArray("lots")) {
				JSONObject lot = (JSONObject) l;
				weight = weight.add(lot.getBigDecimal("AWEIGHT"));
				out = out.add(lot.getBigDecimal("OUTNUM"));
				locked = locked.add(lot.getBigDecimal("LOCKNUM"));
				if (lot.getBigDecimal("OUTNUM").signum() > 0) outLots++;
			}
			JSONObject row = (JSONObject) r.clone();
			row.remove("lots");
			row.put("WAREKINDNAME", wareName(r.getString("WAREKINDID")));
			row.put("DEPNUM", weight.toPlainString());
			row.put("PACKNUM", String.valueOf(r.getJSONArray("lots").size()));
			row.put("CANUSENUMCD", weight.subtract(out).subtract(locked).toPlainString());
			row.put("OUTNUMCD", out.toPlainString());
			row.put("LOCKNUMCD", locked.toPlainString());
			row.put("DEPCOUNTCD", String.valueOf(outLots));
			rows.add(row);
		}
		if (code.equals("CD0318") && rows.isEmpty()) return StandInServer.state("102", "仓单不存在", null);
		return rows(page(rows, number(p.get("PAGESTART"), 0), number(p.get("PAGESIZE"), 20)));
	}

	private String wareName(String id) {
		for (Object w : server.seed.getJSONArray("wares"))
			if (((JSONObject) w).getString("WAREID").equals(id)) return ((JSONObject) w).getString("WARENAME");
		return "";
	}

	private static List<Object> page(List<Object> rows, int from, int size) {
		return rows.subList(Math.min(Math.max(0, from), rows.size()), Math.min(Math.max(0, from) + Math.max(0, size), rows.size()));
	}

	private static int number(String s, int otherwise) {
		return StandInServer.nz(s).matches("\\d{1,9}") ? Integer.parseInt(s) : otherwise;
	}

	/** the user's sub-account MKNO, or the first one when mkno is empty */
	private static JSONObject account(JSONObject user, String mkno) {
		for (Object a : user.getJSONArray("accounts"))
			if (StandInServer.nz(mkno).isEmpty() || mkno.equals(((JSONObject) a).getString("MKNO"))) return (JSONObject) a;
		return null;
	}

	private static JSONArray transfers(JSONObject user) {
		if (!user.containsKey("transfers")) user.put("transfers", new JSONArray());
		return user.getJSONArray("transfers");
	}

	private static Map<String, Object> rows(List<?> rows) {
		return StandInServer.state(OK, "", JSON.toJSONString(Map.of("COUNT", rows.size(), "DATA", rows)));
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
