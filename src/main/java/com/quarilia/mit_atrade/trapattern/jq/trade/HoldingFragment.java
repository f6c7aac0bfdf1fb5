/*
 * Shows per-ware holdings in the shared trade list page. Unlike the deal and entrust pages it adds
 * no date range, so SaleApi.queryHolding receives the empty query map as it is.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.widget.BaseAdapter;

import com.quarilia.mit_atrade.trapattern.jq.adapter.DealSummaryAdapter;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.Map;

/**
 * 转让交易-持仓：按品种汇总的持仓量、买卖量与均价
 */
public class HoldingFragment extends TradeListFragment {

    public static HoldingFragment newInstance() {
        return new HoldingFragment();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new DealSummaryAdapter<Map<String, String>>(context, rows);
    }

    @Override
    protected Map<String, Object> query(Map<String, String> query) {
        return new SaleApi().queryHolding(query);
    }
}
