/*
 * Adapter for today's fund transfer records, where each item is a map of strings. It shows the
 * list newest-last-first by reading items from the end. It fills the serial number, formatted
 * time, direction, amount and status text of each row. Each field is written only when its key is
 * present, and rows are reused through a ViewHolder kept in the view's tag.
 */
package com.quarilia.mit_atrade.funds.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

public final class TodayDetailAdapter extends BaseListAdapter<Map<String, String>> {
    private Activity activity;

    public TodayDetailAdapter(Activity activity, ArrayList<Map<String, String>> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.trade_funds_today_detail_item, null);
            holder.waterIdView = (TextView) convertView
                    .findViewById(R.id.trade_funds_today_tv_compwaterid);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.trade_funds_today_tv_tradetime);
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.trade_funds_today_tv_tradetype);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.trade_funds_today_tv_changemoney);
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.trade_funds_today_tv_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null or empty list the row is returned without any data bound to it.
        if (null != items && items.size() > 0) {
            // Rows are read in reverse order: with 3 items, position 0 shows index 2 and position
            // 2 shows index 0.
            Map<String, String> data = items
                    .get(items.size() - 1 - position);
            // Fields whose key is missing are not written, so a reused row keeps the text of the
            // record it showed before.
            if(data.containsKey("TRANS_NO")){
                holder.waterIdView.setText(data.get("TRANS_NO"));
            }
            if(data.containsKey("TRANS_TIME")){
                // TRANS_TIME is reformatted from NetworkUtil.PATTERN_SOURCE to PATTERN_TARGET and
                // set on the time view.
                NetworkUtil.setFormattedTime(holder.timeView,
                        NetworkUtil.PATTERN_SOURCE, data.get("TRANS_TIME"),
                        NetworkUtil.PATTERN_TARGET);
            }
            if(data.containsKey("TRANS_TYPE")){
                // Only "0" is shown as 转出; every other value is shown as 转入.
                String typeStr = data.get("TRANS_TYPE").equals("0")?"转出":"转入";
                holder.typeView.setText(typeStr);
            }
            if(data.containsKey("AMOUNT")){
                holder.amountView.setText(data.get("AMOUNT"));
            }
            if (data.containsKey("STATUS")) {
                // Status codes 0 to 3 map to 成功, 存疑, 失败 and 已冲正; a null value or any other code
                // shows empty text.
                String statusStr = "";
                if (data.containsKey("STATUS")) {
                    if (data.get("STATUS") != null) {
                        if ("0".equals(data.get("STATUS"))) {
                            statusStr = "成功";
                        } else if ("1".equals(data.get("STATUS"))) {
                            statusStr = "存疑";
                        } else if ("2".equals(data.get("STATUS"))) {
                            statusStr = "失败";
                        } else if ("3".equals(data.get("STATUS"))) {
                            statusStr = "已冲正";
                        }
                    }
                }
                holder.stateView.setText(statusStr);
            }
        }

        return convertView;
    }

    /**
     * Caches the five text views of a row so that findViewById runs only when a row is inflated.
     */
    private final class ViewHolder {
        TextView waterIdView, timeView, typeView, amountView, stateView;
    }
}
