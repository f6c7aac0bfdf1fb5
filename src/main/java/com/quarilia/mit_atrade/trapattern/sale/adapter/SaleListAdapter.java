/*
 * Binds each listing map's CUSTNAME, PRICE and NUM to a sale_list_item row, reusing a recycled
 * view when one is given. RecommendAdapter draws its rows through this same method.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 挂牌明细：挂牌方、价格、数量
 */
public class SaleListAdapter extends BaseListAdapter<Map<String, String>> {

    public SaleListAdapter(Activity activity, ArrayList<Map<String, String>> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sale_list_item, parent, false);
        }
        // A missing key gives null, which leaves that text view empty instead of failing.
        Map<String, String> map = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_dealer)).setText(map.get("CUSTNAME"));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(map.get("PRICE"));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(map.get("NUM"));
        return convertView;
    }
}
