/*
 * Binds each row map into a reused deal_detail_item view. The reference price setPrice is held per
 * adapter and can be swapped with setSetPrice.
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
 * 成交明细列表：每行 {HQTIME 时间, NEWPRICE 成交价, NOWNUM 现量}，时间只显示时分秒，成交价按昨结算价着色。
 */
public class DealDetailAdapter extends BaseListAdapter<Map<String, String>> {

	/**
	 * Changing it affects only rows drawn afterwards; rows already on screen keep their colour
	 * until they are bound again.
	 */
	private String setPrice;

	public DealDetailAdapter(Context context, ArrayList<Map<String, String>> rows, String setPrice) {
		super(context, rows);
		this.setPrice = setPrice;
	}

	public void setSetPrice(String setPrice) {
		this.setPrice = setPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the item root's layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.deal_detail_item, null);
		}
		Map<String, String> row = items.get(position);
		// A missing HQTIME becomes the text "null". Only the last 8 characters are kept, so
		// "yyyyMMdd HH:mm:ss" shows as "HH:mm:ss", and shorter values are shown whole.
		String time = String.valueOf(row.get("HQTIME"));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(time.length() > 8 ? time.substring(time.length() - 8) : time);
		TextView priceView = (TextView) convertView.findViewById(R.id.tv_price);
		priceView.setText(row.get("NEWPRICE"));
		priceView.setTextColor(NetworkUtil.getPriceColor(row.get("NEWPRICE"), setPrice));
		((TextView) convertView.findViewById(R.id.tv_qty)).setText(row.get("NOWNUM"));
		return convertView;
	}
}
