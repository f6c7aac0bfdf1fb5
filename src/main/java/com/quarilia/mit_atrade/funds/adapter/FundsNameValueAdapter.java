/*
 * Plain name and value list over the same fund detail items and row layout as FundsListAdapter,
 * but with no direction icon and no colour codes. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag.
 */
package com.quarilia.mit_atrade.funds.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.funds.FundsDetailFragment;

import java.util.ArrayList;

public final class FundsNameValueAdapter extends BaseListAdapter<FundsDetailFragment.FundsDetailItem> {
    private Activity activity;

    public FundsNameValueAdapter(Activity activity, ArrayList<FundsDetailFragment.FundsDetailItem> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.jq_trade_funds_list_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.jq_trade_funds_item_name);
            holder.directionView = (ImageView) convertView
                    .findViewById(R.id.jq_trade_funds_item_direc);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.jq_trade_funds_item_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shared row layout contains the direction icon, so it is hidden on every bind,
        // including for reused rows.
        holder.directionView.setVisibility(View.GONE);
        FundsDetailFragment.FundsDetailItem item = items.get(position);
        // Only the title and value are set; text colours stay as the layout defines them.
        holder.nameView.setText(item.title);
        holder.valueView.setText(item.value);
        return convertView;
    }

    private final class ViewHolder {
        TextView nameView, valueView;
        ImageView directionView;
    }
}
