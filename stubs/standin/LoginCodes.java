// Stand-in for the mid service's account codes of the login area (result form, on /midservice/api):
//   MT1101  change the login password of the logged-in user (TOKEN): OLDPWD, NEWPWD (6 to 15 characters,
//           no spaces) -> result, msg; 108 without a session, 100001 a wrong old password, 100005 a bad new one
// and the update package that MO0024 offers: a zip holding the version and its remark (unsigned, so the
// app's install check refuses it).
// Log in (MT1100), captcha (MT1002), SMS code (MT1301) and the configuration (MT1001) are StandInServer's own.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LoginCodes implements StandInServer.Codes {
	LoginCodes(StandInServer server) {
	}

	@Override
	public Map<String, Object> api(String code, Map<String, String> p, JSONObject user) {
		if (!"MT1101".equals(code)) return null;
		if (user == null) return StandInServer.result("108", "未登录或登录已失效", null);
		if (!user.getString("pwd").equals(p.get("OLDPWD"))) return StandInServer.result("100001", "原密码错误", null);
		String pwd = StandInServer.nz(p.get("NEWPWD"));
		if (pwd.length() < 6 || pwd.length() > 15 || pwd.contains(" ")) return StandInServer.result("100005", "新密码须为6到15位且不含空格", null);
		user.put("pwd", pwd);
		return StandInServer.result("000000", "修改登录密码成功", null);
	}

	static byte[] apk(JSONObject version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write((version.getString("version") + "\n" + version.getString("remark")).getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
