/*
 * Draws one historical deal per row from a string map: contract number, time, ware id, direction,
 * price, quantity and fee. Reuses a recycled row view when the list supplies one and inflates
 * sale_deal_list_item otherwise.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 历史成交：成交号、时间、品种、买卖、价格、数量、手续费
 */
public class DealListAdapter<T> extends BaseListAdapter<T> {

    public DealListAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sale_deal_list_item, parent, false);
        }
        // T is unchecked here: every item must be a Map<String, String>, or this cast fails at
        // runtime.
        Map<String, String> map = (Map<String, String>) getItem(position);
        // Only the exact value B counts as a buy; S, null or any other value is shown as a sell in
        // the sell color.
        boolean buy = "B".equals(map.get("BS"));
        ((TextView) convertView.findViewById(R.id.tv_cont_no)).setText(map.get("CONTNO"));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(map.get("TIME"));
        ((TextView) convertView.findViewById(R.id.tv_ware_id)).setText(map.get("WARE_ID"));
        NetworkUtil.setStyledText((TextView) convertView.findViewById(R.id.tv_buy_or_sal),
                buy ? NetworkUtil.COLOR_BUY : NetworkUtil.COLOR_SELL, buy ? "买" : "卖", NetworkUtil.STYLE_DIRECTION);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(map.get("PRICE"));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(map.get("NUM"));
        ((TextView) convertView.findViewById(R.id.tv_comm_money)).setText(map.get("TRADE_COMM"));
        return convertView;
    }
}
