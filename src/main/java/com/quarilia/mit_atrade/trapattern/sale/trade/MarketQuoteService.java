/*
 * Runs the order page's network requests on a background pool and hands each response map to the
 * caller's Handler as a Message. The Message's what code names the request: 10002 for tradable
 * wares, 10110 for one ware's orderable quantity, 10010 for an order result. Each call queues a
 * Runnable that builds a fresh SaleApi and posts its result through send. With four threads,
 * results reach the Handler in completion order, not call order.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 转让市场下单页的请求：在线程池中请求，结果以消息交给 Handler
 * （10002 可交易品种，10110 可下单量，10010 下单结果）。
 */
public final class MarketQuoteService {
    /**
     * Static, so every instance shares the same four threads; further requests wait in the pool's
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler handler;

    public MarketQuoteService(Handler handler) {
        this.handler = handler;
    }

    /** 当前会话，getWareId 为行情页最后查看的品种 */
    public UserSession getCurrentWare() {
        return ATradeApp.userSession;
    }

    /** 可交易品种 → 10002 */
    public void reconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(10002, new SaleApi().queryWares(new HashMap<String, String>()));
            }
        });
    }

    /** 所选品种的可下单量 → 10110 */
    public void subscribe(final String wareId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("WAREID", wareId);
                send(10110, new SaleApi().queryTradeNum(params));
            }
        });
    }

    /** 下单 → 10010 */
    public void placeOrder(final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(10010, new SaleApi().placeOrder(params));
            }
        });
    }

    /**
     * obtainMessage takes a pooled Message bound to handler, and sendToTarget queues it on the
     * handler's looper, so the result map is read on that thread rather than on the pool thread.
     */
    private void send(int what, Map<String, Object> result) {
        Message message = handler.obtainMessage(what);
        message.obj = result;
        message.sendToTarget();
    }
}
