/*
 * Checks that a subscribed quote change reaches the app as a local broadcast. The test starts a
 * server from Screens, points ATradeApp.midUrl at its push port, then starts BackGoService and
 * asks it through its binder for all wares. A LocalBroadcastManager receiver keeps the AG100 rows
 * of each SOCKET_PUSH_DATA_ACTION broadcast. The first push follows the subscription, and a server
 * tick must produce a second one whose NEWPRICE equals the first row of MarketPageLoader's page 1.
 * The finally block stops the service and server and clears midUrl whatever fails.
 */
package com.quarilia.mit_atrade.net;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.market.MarketPageLoader;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuotePushTest {
	@Test
	public void subscribedQuoteChangeReachesTheReceiver() throws Exception {
		StandInServer server = Screens.standIn();
		// midUrl is set before the service is started.
		ATradeApp.midUrl = "127.0.0.1:" + server.pushPort();
		// The list is filled on the receiver's thread and polled by Screens.until on the test
		// thread.
		final List<Map<String, String>> pushed = new ArrayList<Map<String, String>>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// as the quotation screens read it
				for (SerializableMap row : (List<SerializableMap>) intent.getSerializableExtra("message")) {
					if ("AG100".equals(row.getMap().get("WAREID"))) pushed.add(row.getMap());
				}
			}
		}, new IntentFilter("SOCKET_PUSH_DATA_ACTION"));
		ServiceController<BackGoService> service = Screens.startService();
		// The binder returned by onBind is wrapped with Stub.asInterface so the test can call the
		// service's sendMessage.
		BackGoBinder binder = BackGoBinder.Stub.asInterface(service.get().onBind(new Intent()));
		try {
			binder.sendMessage("getAllWaresMarket");
			// The first AG100 row arrives as the answer to the subscription, before any tick.
			Screens.until(() -> pushed.size() == 1);
			// A tick changes the server's prices, and that change is pushed again.
			server.tick();
			Screens.until(() -> pushed.size() == 2);
			// The first row of page 1 is AG100, as the KEY check below confirms, so its NEWPRICE
			// is compared with the second push.
			List<Map<String, String>> page = (List<Map<String, String>>) MarketPageLoader.loadPage(new ArrayList<Map<String, String>>(), 1).get("DATAS");
			assertEquals(page.get(0).get("NEWPRICE"), pushed.get(1).get("NEWPRICE"));
			assertEquals("AG100", pushed.get(1).get("KEY"));
		} finally {
			Screens.stop();
			server.stop();
			// midUrl is static on ATradeApp, so clearing it keeps later tests from connecting to a
			// stopped port.
			ATradeApp.midUrl = null;
		}
	}
}
