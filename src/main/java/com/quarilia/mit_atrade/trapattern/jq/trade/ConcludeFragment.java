/*
 * Fills the shared trade list page with today's deals: the base class runs query on a background
 * thread, and this page adds today's BEGINDATE and ENDDATE before calling SaleApi.queryHisDeal,
 * with DealDetailAdapter drawing the shared rows list.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.widget.BaseAdapter;

import com.quarilia.mit_atrade.trapattern.jq.adapter.DealDetailAdapter;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.Map;

/**
 * 转让交易-成交：当日成交明细
 */
public class ConcludeFragment extends TradeListFragment {

    public static ConcludeFragment newInstance() {
        return new ConcludeFragment();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new DealDetailAdapter<Map<String, String>>(context, rows);
    }

    @Override
    protected Map<String, Object> query(Map<String, String> query) {
        return new SaleApi().queryHisDeal(today(query));
    }
}
