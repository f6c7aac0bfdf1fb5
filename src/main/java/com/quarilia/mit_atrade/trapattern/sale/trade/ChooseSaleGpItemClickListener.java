/*
 * Copies the tapped listing's dealer name, price and order number into static fields of the buy or
 * sell page, then closes the chooser; because the fields are static, the values outlive this
 * activity.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 挂牌明细：点击的挂牌作为所选的挂牌方带回下单页（type 0 卖方挂牌回买入页，其余回卖出页），然后关闭
 */
final class ChooseSaleGpItemClickListener implements AdapterView.OnItemClickListener {
    final AtyChooseSaleGp activity;

    ChooseSaleGpItemClickListener(AtyChooseSaleGp activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带一行下拉头，第 i 行数据在位置 i + 1
        Map<String, String> row = activity.items.get(position - 1);
        // Any tradeType other than 0, not only 1, writes to the sell page.
        if (activity.tradeType == 0) {
            SaleFragmentBuy.chosenDealerName = row.get("CUSTNAME");
            SaleFragmentBuy.chosenDealerPrice = row.get("PRICE");
            SaleFragmentBuy.orderNo = row.get("ORDNO");
        } else {
            SaleFragmentSale.chosenDealerName = row.get("CUSTNAME");
            SaleFragmentSale.chosenDealerPrice = row.get("PRICE");
            SaleFragmentSale.orderNo = row.get("ORDNO");
        }
        activity.finish();
    }
}
