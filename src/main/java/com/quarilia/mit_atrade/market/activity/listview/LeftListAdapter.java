/*
 * Binds the fixed left column of the quote table. It fills the name and code of each EntyMarket
 * from the list passed in, which stays shared with the caller.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.List;

/**
 * 行情表左侧固定列：商品名称与商品代码（layout_left_item）。
 * 列表按原样持有，调用方清空重填后 notifyDataSetChanged 即可。
 */
public final class LeftListAdapter extends BaseListAdapter<EntyMarket> {

	public LeftListAdapter(Context context, List<EntyMarket> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the row's layout
			// parameters without adding the view twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_left_item, parent, false);
		}
		// No view holder is used, so both findViewById lookups run on every bind.
		EntyMarket item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_ware_name)).setText(item.getWareName());
		((TextView) convertView.findViewById(R.id.tv_ware_code)).setText(item.getWareId());
		return convertView;
	}
}
