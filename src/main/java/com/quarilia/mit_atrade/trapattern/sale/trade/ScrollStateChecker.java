/*
 * Handles a tap on a recommendation row: the row at the tapped position is read, and its values
 * reach the sell page through static fields of SaleFragmentSale before this screen closes.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 推荐页：点击的一行作为所选的挂牌方带回卖出页（挂牌方、价格、订单号），然后关闭
 */
final class ScrollStateChecker implements AdapterView.OnItemClickListener {
    final BuyingRecommend recommend;

    ScrollStateChecker(BuyingRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> row = recommend.recommendList.get(position);
        // For any bs other than "s" nothing is copied, but the screen still closes.
        if ("s".equals(recommend.bs)) {
            SaleFragmentSale.chosenDealerName = row.get("CUSTNAME");
            SaleFragmentSale.chosenDealerPrice = row.get("PRICE");
            SaleFragmentSale.orderNo = row.get("ORDNO");
        }
        recommend.finish();
    }
}
