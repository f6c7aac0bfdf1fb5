/*
 * Sets up what every sale trade test needs and undoes it afterwards. The constructor starts the
 * in-process server, points the app at its push port, logs in, starts the quote push service and
 * waits until all four wares are subscribed and cached. tradeIntent and openTrade depend on that
 * cache, since they copy AG100's quote into the chart that leads to the trade host. sell places
 * orders directly through SaleApi, click and dialogMessage pace UI steps to the main looper, and
 * stop must run after each test because the server, session and pattern are all held in static
 * fields.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The stand-in server in-process, a logged-in user and the quotes the quote screens keep. */
final class SaleStandIn {
    /**
     * One server per SaleStandIn; stop shuts it down.
     */
    final StandInServer server;
    final ServiceController<BackGoService> push;

    SaleStandIn() throws Exception {
        server = Screens.standIn();
        // The app reaches the push service through this static address, so it must be set before
        // the service starts below.
        ATradeApp.midUrl = "127.0.0.1:" + server.pushPort();
        Screens.login("13800000001", "123456");
        ATradeApp.userSession.setAccount("13800000001");
        // the quote push service, bound as the app binds it
        push = Screens.startService();
        // the quote screens the user comes from subscribe every ware: the app keeps their quotes and keys
        ATradeApp.quoteCache.clear();
        // Both caches are static and outlive a test, so they are cleared to let the wait below
        // count only this run's subscriptions.
        ATradeApp.wareSubscribeMap.clear();
        ((BackGoBinder) push.get().onBind(null)).sendMessage("getAllWaresMarket");
        // Four is the number of wares the trade context lists in tradeIntent.
        Screens.until(() -> ATradeApp.wareSubscribeMap.size() == 4);
    }

    /** the resale trade as the SALE pattern reaches it: a ware's chart, then its buy or sell button */
    static Intent tradeIntent(boolean buy) {
        // Fixes the static trade context to the first of four wares. The EntyMarket extra copies
        // AG100's cached quote, which only exists once the constructor has filled the cache;
        // without it the HashMap copy throws. The returned intent is the one the chart's buy or
        // sell button started, already taken off the chart's queue.
        ATradeApp.currentPattern = AppTypes.AppType.SALE;
        ATradeApp.tradeContext.setTabIndex(0);
        ATradeApp.tradeContext.setWareIndex(0);
        ATradeApp.tradeContext.setKLineType("0");
        ATradeApp.tradeContext.setWareIdList(List.of("AG100", "CU200", "TE300", "RI400"));
        ATradeApp.tradeContext.setWareNameList(List.of("白银", "电解铜", "普洱茶", "大米"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtyTimesharingKLine.class);
        intent.putExtra("ListArray", new EntyMarket(new HashMap<String, String>(ATradeApp.quoteCache.get("AG100"))));
        AtyTimesharingKLine chart = Robolectric.buildActivity(AtyTimesharingKLine.class, intent).setup().get();
        click(chart.findViewById(buy ? R.id.btn_kline_buy : R.id.btn_kline_sell));
        return shadowOf(chart).getNextStartedActivity();
    }

    static SaleAtyFragmentTransaction openTrade(boolean buy) {
        return Robolectric.buildActivity(SaleAtyFragmentTransaction.class, tradeIntent(buy)).setup().get();
    }

    /** the quote pushes stop (the server drops the subscriptions) */
    void stopPushes() throws Exception {
        ((BackGoBinder) push.get().onBind(null)).sendMessage("STOP");
        // Eight rounds of a 25 ms sleep followed by a main-looper idle give in-flight pushes about
        // 200 ms to arrive and be handled. After that, clearing the quote cache is not undone by a
        // late push.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The push service is stopped through Screens before the server goes down. The static address,
     * login state, user info and pattern are then reset so the next test starts logged out in the
     * OTC pattern.
     */
    void stop() throws Exception {
        Screens.stop();
        server.stop();
        ATradeApp.midUrl = null;
        ATradeApp.userSession.clearLoginState();
        ATradeApp.userSession.clearUserInfo();
        ATradeApp.currentPattern = AppTypes.AppType.OTC;
    }

    /** a limit sell of AG100 at 5000 through the resale API */
    static void sell(int num) {
        // The token comes from the logged-in session, so this works only after the constructor's
        // login. Asserting STATE 000000 makes a refused order fail the test here rather than show
        // up later as a wrong row count.
        Map<String, String> order = new HashMap<String, String>();
        order.put("TOKEN", new MarketRequestBuilder().getToken().get("TOKEN").toString());
        order.put("WAREID", "AG100");
        order.put("BS", "S");
        order.put("NUM", String.valueOf(num));
        order.put("PRICE", "5000");
        assertEquals("000000", new SaleApi().placeOrder(order).get("STATE"));
    }

    /** a tap, then the frame ends (the bindings' clicks are debounced to one a frame) */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the message of the latest dialog, once one shows */
    static String dialogMessage(android.app.Dialog before) throws InterruptedException {
        // Waits for a dialog different from before that contains the message view. Pass null for
        // the first dialog of a test, or the last dialog seen so an older message is not read
        // again.
        Screens.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }
}
