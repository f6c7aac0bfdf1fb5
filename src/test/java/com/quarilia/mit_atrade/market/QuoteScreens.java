package com.quarilia.mit_atrade.market;

import static com.quarilia.mit_atrade.Screens.until;

import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;

/**
 * The tests' side of the quote screens: the stand-in server in-process (quotes move on tick()), the push
 * service the app starts (Screens.startService), bound for every screen as AtyWelcome leaves it.
 */
public final class QuoteScreens {
	public static StandInServer server;
	private static ServiceController<BackGoService> service;

	private QuoteScreens() {
	}

	/** the server, the service, and the ware list the start loads (pageSize wares a page) */
	public static void start(int pageSize) throws Exception {
		server = Screens.standIn();
		// Set before startService runs.
		ATradeApp.midUrl = "127.0.0.1:" + server.pushPort();
		ATradeApp.pageSize = pageSize;
		// A new list replaces any list left by an earlier test. AG100 and CU200 are on board A1,
		// TE300 and RI400 on B1.
		ATradeApp.wareList = new ArrayList<Map<String, String>>();
		for (String[] ware : new String[][]{{"AG100", "A1"}, {"CU200", "A1"}, {"TE300", "B1"}, {"RI400", "B1"}}) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("WAREID", ware[0]);
			row.put("BOARD", ware[1]);
			ATradeApp.wareList.add(row);
		}
		service = Screens.startService();
	}

	/** the quotes of every ware pushed to the app, as the quote screens subscribe them */
	public static void subscribeAll() throws Exception {
		((BackGoBinder) service.get().onBind(new Intent())).sendMessage("getAllWaresMarket");
		until(() -> ATradeApp.quoteCache.keySet().containsAll(List.of("AG100", "CU200", "TE300", "RI400")));
	}

	public static void stop() throws Exception {
		Screens.stop();
		server.stop();
		// midUrl is static, so it is cleared to keep it out of the next test.
		ATradeApp.midUrl = null;
	}

	/** moves the quotes until the ware's newest price differs from before */
	public static void tickUntilMoved(String wareId) throws InterruptedException {
		// Needs the ware already in quoteCache, which subscribeAll ensures; otherwise this throws
		// NullPointerException.
		String before = ATradeApp.quoteCache.get(wareId).get("NEWPRICE");
		// Ticks at most 50 times, stopping as soon as the server's price differs, then waits for
		// the pushed value to reach quoteCache.
		for (int i = 0; i < 50 && before.equals(price(wareId)); i++) {
			server.tick();
		}
		until(() -> !before.equals(ATradeApp.quoteCache.get(wareId).get("NEWPRICE")));
	}

	/** the server's newest price of a ware */
	@SuppressWarnings("unchecked")
	public static String price(String wareId) {
		Map<String, String> ware = new HashMap<String, String>();
		ware.put("WAREID", wareId);
		// Loads page 1 for a list of one ware and returns the NEWPRICE of its only row.
		return ((List<Map<String, String>>) MarketPageLoader.loadPage(Collections.singletonList(ware), 1).get("DATAS")).get(0).get("NEWPRICE");
	}
}
