/*
 * Shows today's orders in the shared trade list page: the query map gets today's BEGINDATE and
 * ENDDATE before SaleApi.queryEntrust is called, and AgentOrderAdapter draws the shared rows list.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.widget.BaseAdapter;

import com.quarilia.mit_atrade.trapattern.jq.adapter.AgentOrderAdapter;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.Map;

/**
 * 转让交易-委托：当日委托
 */
public class EntrustFragment extends TradeListFragment {

    public static EntrustFragment newInstance() {
        return new EntrustFragment();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AgentOrderAdapter(getActivity(), rows);
    }

    @Override
    protected Map<String, Object> query(Map<String, String> query) {
        return new SaleApi().queryEntrust(today(query));
    }
}
