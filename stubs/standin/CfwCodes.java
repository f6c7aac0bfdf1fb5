// Stands in for the admin/mid service's funds, contract and warehouse codes (the app's areas funds/,
// contract/ and warehouse/), on /midservice/api, STATE form, for the logged-in user (TOKEN; 108 without).
// State: the users' sub-accounts and transfers (seed "users"), and the seed's "contracts" and
// "warehouse" lists; every answer is computed from them and the request.
//   ZB0102 funds of one sub-account: COMPANY_ID (MKNO) -> DATAS {COUNT, DATA:[{TRANDT, FIRMID, STARTMONEY,
//          BANKINMONEY, BANKOUTMONEY, LASTMONEY, FRZMONEY, OUTABLEMONEY, USEMONEY, OTHOUTMONEY, OTHINMONEY}]}
//   ZB0104 bank-to-market transfer: CUSTMONEYPWD (the user's moneyPwd), CHANGEMONEY (cents, > 0),
//          COMPANY_ID (MKNO; the first sub-account when empty) -> the account's funds grow, a transfer is kept
//   ZB0105 funds password: CUSTMONEYPWD (the current one), NCUSTMONEYPWD (6 digits)
//   ZB0106 today's transfers -> DATAS {COUNT, DATA:[{TRANS_NO, TRANS_TIME, TRANS_TYPE (1 in), AMOUNT, STATUS (0)}]}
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
		if (!code.matches("ZB010[2456]")) return null;
		if (user == null) return StandInServer.state("108", "未登录或登录已失效", null);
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
