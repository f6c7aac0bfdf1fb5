/*
 * Binds order-book level rows whose values may be any object. Each cell falls back to "--" when
 * its key is missing.
 */
package com.quarilia.mit_atrade.market.adapter;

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
 * 盘口（买卖档位）列表：每行 {NAME 档位名, PRICE 价格, QTY 数量}，价格按昨结算价着色。
 */
public class FiveSpeedAdapter extends BaseListAdapter<Map<String, Object>> {

	/**
	 * Null until setSetPrice is called, because the constructor does not take it; until then
	 * getPriceColor receives null as the reference.
	 */
	private String setPrice;

	public FiveSpeedAdapter(Context context, ArrayList<Map<String, Object>> rows) {
		super(context, rows);
	}

	public void setSetPrice(String setPrice) {
		this.setPrice = setPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.five_speed_item, null);
		}
		Map<String, Object> row = items.get(position);
		// A missing PRICE shows as "--", and that same "--" text is what gets passed for
		// colouring.
		String price = row.get("PRICE") == null ? "--" : String.valueOf(row.get("PRICE"));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(row.get("NAME")));
		TextView priceView = (TextView) convertView.findViewById(R.id.tv_price);
		priceView.setText(price);
		priceView.setTextColor(NetworkUtil.getPriceColor(price, setPrice));
		((TextView) convertView.findViewById(R.id.tv_qty)).setText(row.get("QTY") == null ? "--" : String.valueOf(row.get("QTY")));
		return convertView;
	}
}
