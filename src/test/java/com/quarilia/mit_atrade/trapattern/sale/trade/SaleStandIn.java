package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The stand-in server in-process, a logged-in user and the quote maps the start fills. */
final class SaleStandIn {
    final StandInServer server;
    final ServiceController<BackGoService> push;

    SaleStandIn() throws Exception {
        server = new StandInServer(0, 0, 0);
        server.start();
        ATradeApp.baseUrl = "http://127.0.0.1:" + server.httpPort();
        ATradeApp.midUrl = "127.0.0.1:" + server.pushPort();
        Map<String, String> login = new HashMap<String, String>();
        login.put("account", "13800000001");
        login.put("pwd", "123456");
        Map<String, Object> reply = new RequestClient().request(login, "MT1100");
        ATradeApp.userSession.setToken(JSON.parseObject(reply.get("data").toString()).getString("token"));
        ATradeApp.userSession.setAccount("13800000001");
        for (Object o : (List<?>) new RequestClient().request(new HashMap<String, String>(), "MT1023").get("DATAS")) {
            Map<String, String> quote = (Map<String, String>) o;
            ATradeApp.quoteCache.put(quote.get("KEY"), quote);
            Map<String, String> key = new HashMap<String, String>();
            key.put("KEY", quote.get("KEY"));
            ATradeApp.quoteKeyMap.put(ATradeApp.quoteKeyPrefix + quote.get("WAREID"), key);
            ATradeApp.wareSubscribeMap.put(ATradeApp.quoteKeyPrefix + quote.get("WAREID"), quote.get("KEY"));
        }
        // the quote push service, bound as the app binds it
        push = Robolectric.buildService(BackGoService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackGoService.class), push.get().onBind(null));
    }

    void stop() throws Exception {
        push.destroy();
        server.stop();
        ATradeApp.midUrl = null;
        ATradeApp.userSession.clearLoginState();
        ATradeApp.userSession.clearUserInfo();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** a tap, then the frame ends (the bindings' clicks are debounced to one a frame) */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the message of the latest dialog, once one shows */
    static String dialogMessage(android.app.Dialog before) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }
}
