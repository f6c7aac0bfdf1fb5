/*
 * Sends requests to a server from Screens through the app's own clients and checks what comes
 * back. RequestClient logs in with MT1100 and its token is put on userSession, after which
 * MidServiceApi.requestZb0103 succeeds. A wrong password is refused, and requestZb0103 then
 * answers with STATE 108. QueryLoader.queryDefault posts its result to a main-looper Handler,
 * which the test captures. A fresh server is started before each test and stopped after it.
 */
package com.quarilia.mit_atrade.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.history.QueryLoader;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.standIn();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Builds the MT1100 login parameters for one fixed account, with only the password varying
	 * between tests.
	 */
	private static Map<String, String> login(String pwd) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", "13800000001");
		p.put("pwd", pwd);
		p.put("USERFLAG", "3");
		return p;
	}

	@Test
	public void loginThenSubAccountsThroughMidServiceApi() {
		// On success the map carries result "000000" and a JSON data string holding the token.
		Map<String, Object> map = new RequestClient().request(login("123456"), "MT1100");
		assertEquals("000000", map.get("result"));
		// The token goes on the shared userSession, which requestZb0103 needs; without it the call
		// returns STATE 108, as the next test shows.
		ATradeApp.userSession.setToken(JSON.parseObject(map.get("data").toString()).getString("token"));

		Map<String, Object> zb = new MidServiceApi().requestZb0103(new HashMap<String, Object>());
		assertEquals("000000", zb.get("STATE"));
		// DATAS is itself JSON, and its DATA array's first entry names the market.
		assertEquals("现货挂牌", JSON.parseObject(zb.get("DATAS").toString()).getJSONArray("DATA").getJSONObject(0).getString("MKNAME"));
	}

	@Test
	public void wrongPasswordAndNoSessionAreRefused() {
		Map<String, Object> map = new RequestClient().request(login("bad"), "MT1100");
		assertEquals("100001", map.get("result"));
		assertEquals("账号或密码错误", map.get("msg"));
		// After the refused login no token is set here, and requestZb0103 answers STATE 108.
		assertEquals("108", new MidServiceApi().requestZb0103(new HashMap<String, Object>()).get("STATE"));
	}

	@Test
	public void defaultQueryPostsTheWareList() throws Exception {
		// A one-element array lets the anonymous Handler hand the message back to the test.
		final Message[] got = new Message[1];
		new QueryLoader(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied with Message.obtain because the looper recycles the
				// original once handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		}).queryDefault();
		Screens.until(() -> got[0] != null);
		// queryDefault reports its result with what set to 10002.
		assertEquals(10002, got[0].what);
		Map<?, ?> result = (Map<?, ?>) got[0].obj;
		// DATAS is checked as text for the AG100 ware id, so the test needs no parse of its
		// layout.
		assertTrue(result.get("DATAS").toString().contains("\"WID\":\"AG100\""));
	}
}
