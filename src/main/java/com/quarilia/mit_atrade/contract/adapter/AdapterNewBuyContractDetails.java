/*
 * Draws a vertical timeline of processing steps from a list of maps, one row per step. getView
 * recycles convertView and splits CREATETIME into date and time. It shows the step name and the
 * handler, and picks the finished or unfinished icon. It also hides the lower connector line on
 * the last row.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class AdapterNewBuyContractDetails<T> extends BaseListAdapter<T> {

    public AdapterNewBuyContractDetails(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.new_buy_contract_details_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //添加数据进行设置
        Map map = (Map) getItem(position);
        // CREATETIME must contain a space. For "D T", tvDate gets "D" and tvTime gets "T". With no
        // space, index [1] throws ArrayIndexOutOfBoundsException. A null value or a null item
        // throws NullPointerException.
        holder.tvDate.setText(((String) map.get("CREATETIME")).split(" ")[0]);
        holder.tvTime.setText(((String) map.get("CREATETIME")).split(" ")[1]);

        holder.tvState.setText((CharSequence) map.get("FLOWNAME"));
        // A null USERNAME is formatted as the text "null".
        holder.tvName.setText(String.format("办理人：%s", map.get("USERNAME")));
        // 状态为3时显示完成图标，否则显示未完成图标
        if ("3".equals(map.get("ORDERSTATE"))) {
            holder.ivCircle.setBackgroundResource(R.drawable.icon_finish);
        } else {
            holder.ivCircle.setBackgroundResource(R.drawable.icon_unfinish);
        }
        // On the last row the connector below the circle is made INVISIBLE, so it keeps its space
        // but draws nothing. The else branch restores it on recycled rows that are no longer last.
        if (position == items.size() - 1) {
            holder.vLine2.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine2.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_line1)
        View vLine1;
        @BindView(R.id.iv_circle)
        ImageView ivCircle;
        @BindView(R.id.v_line2)
        View vLine2;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
