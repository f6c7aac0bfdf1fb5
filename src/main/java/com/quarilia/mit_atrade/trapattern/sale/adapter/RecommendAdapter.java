/*
 * Shows recommended listings with the same row layout and fields as SaleListAdapter;
 * BuyingRecommend is passed where that class expects an Activity.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import com.quarilia.mit_atrade.trapattern.sale.trade.BuyingRecommend;

import java.util.ArrayList;
import java.util.Map;

/**
 * 买卖推荐：价格、数量、挂牌方（行同挂牌明细）
 */
public class RecommendAdapter extends SaleListAdapter {

    public RecommendAdapter(BuyingRecommend recommend, ArrayList<Map<String, String>> items) {
        super(recommend, items);
    }
}
