/*
 * Lists the user's transferable stock as ware name and quantity rows, each with an apply button. A
 * press posts message 1001 with that row's map to the Handler given at construction, so the page,
 * not the adapter, starts the transfer.
 */
package com.quarilia.mit_atrade.trapattern.sale.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的可转数量：商品、库存数量；“申请转卖”把该行以消息 1001 交给页面
 */
public class SaleAdapterMyStock extends BaseListAdapter<Map<String, String>> {
    private final Handler handler;

    public SaleAdapterMyStock(Context context, ArrayList<Map<String, String>> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sale_my_stock_item, parent, false);
        }
        final Map<String, String> map = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_ware_name)).setText(map.get("WARENAME"));
        ((TextView) convertView.findViewById(R.id.tv_force_num)).setText(map.get("FORCENUM"));
        // The listener is replaced on every bind, so a recycled row always posts the map of the
        // position it now shows, not the one it first showed.
        convertView.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(1001, map).sendToTarget();
            }
        });
        return convertView;
    }
}
