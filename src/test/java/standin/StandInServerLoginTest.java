package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerLoginTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0, 0, 0);
		server.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private JSONObject post(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/midservice/api?").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void loginChecksThePasswordAndOpensASession() throws Exception {
		JSONObject wrong = post("CODE=MT1100&account=13800000001&pwd=bad&USERFLAG=3");
		assertEquals("100001", wrong.getString("result"));
		assertEquals("", wrong.getString("data"));

		JSONObject ok = post("CODE=MT1100&account=13800000001&pwd=123456&USERFLAG=3");
		assertEquals("000000", ok.getString("result"));
		JSONObject data = JSON.parseObject(ok.getString("data"));
		assertEquals("1001", data.getString("userId"));

		JSONObject accounts = post("CODE=ZB0103&TOKEN=" + data.getString("token"));
		assertEquals("000000", accounts.getString("STATE"));
		assertTrue(accounts.getString("DATAS").contains("\"MKNO\":\"10100\""));
	}
}
