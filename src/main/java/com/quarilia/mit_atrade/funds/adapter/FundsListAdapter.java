/*
 * Adapter for fund detail rows that shows each item's title, a direction icon and its value, with
 * colours picked by numeric codes on the item. Row views are inflated once and reused through a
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

public final class FundsListAdapter extends BaseListAdapter<FundsDetailFragment.FundsDetailItem> {
    private Activity activity;

    public FundsListAdapter(Activity activity, ArrayList<FundsDetailFragment.FundsDetailItem> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; a reused row gets its holder
        // back from the tag, so no findViewById runs again.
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

        FundsDetailFragment.FundsDetailItem item = items.get(position);

        TextView nameView = holder.nameView;
        nameView.setText(item.title);
        // valueType 2 sets the title black and 3 sets it light grey; any other value sets no
        // colour, so a reused row keeps whatever colour it last had.
        switch (item.valueType) {
        case 2:
            nameView.setTextColor(activity.getResources().getColor(R.color.black));
            break;
        case 3:
            nameView.setTextColor(activity.getResources().getColor(R.color.light_gray));
            break;
        default:
            break;
        }

        ImageView directionView = holder.directionView;
        // sign -1 shows the minus icon, 1 the plus icon and 0 a transparent image; any other value
        // leaves the previous image in place.
        switch (item.sign) {
        case -1:
            directionView.setImageResource(R.drawable.ic_reduce);
            break;
        case 0:
            directionView.setImageResource(android.R.color.transparent);
            break;
        case 1:
            directionView.setImageResource(R.drawable.ic_add);
            break;
        default:
            break;
        }

        TextView valueView = holder.valueView;
        valueView.setText(item.value);
        // style 1 to 3 shows the value in black, 4 in green and 8 in red; any other code leaves
        // the colour unchanged.
        switch (item.style) {
        case 1:
        case 2:
        case 3:
            valueView.setTextColor(activity.getResources().getColor(R.color.black));
            break;
        case 4:
            valueView.setTextColor(activity.getResources().getColor(R.color.green));
            break;
        case 8:
            valueView.setTextColor(activity.getResources().getColor(R.color.red));
            break;
        default:
            break;
        }

        return convertView;
    }

    /**
     * Caches the row's three child views so that getView looks them up only once per inflated row.
     */
    private final class ViewHolder {
        TextView nameView, valueView;
        ImageView directionView;
    }
}
