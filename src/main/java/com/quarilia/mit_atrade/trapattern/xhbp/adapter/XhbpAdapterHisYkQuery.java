/*
 * Fills rows of closed-trade records, each a string map, with the same reuse of row views and
 * tagged ViewHolder as the other history adapters. getView sets the buy/sell label and colour on
 * every row and formats B_PRICE, S_PRICE and FLATLOSE to two decimals. It copies five other keys
 * only when they are present and non-empty, and it colours FLATLOSE by its sign.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

public final class XhbpAdapterHisYkQuery<T> extends BaseListAdapter<T> {
	/**
	 * The list is a raw ArrayList, so any element type is accepted here, but getView still casts
	 * each item to a string map.
	 */
	public XhbpAdapterHisYkQuery(Context context, ArrayList value) {
		super(context, value);
	}

	/**
	 * 安全地设置文本
	 */
	private static void setTextIfPresent(TextView tv, Map<String, String> item,
			String key) {
		// A missing or empty value leaves the TextView's earlier text in place.
		if (item.containsKey(key) && !"".equals(item.get(key))) {
			tv.setText(item.get(key));
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Inflation happens only when no row is offered for reuse. The tag then carries the holder
		// for later calls.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.xhbp_his_yk_query_list_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Map<String, String> item = (Map<String, String>) getItem(i);
		if (item != null) {
			setTextIfPresent(holder.tvSp, item, "WAREID");
			// There is no presence check here. A missing or empty BS, or any value other than "B",
			// shows as 卖 in green.
			if ("B".equals(item.get("BS"))) {
				holder.tvMm.setText("买");
				holder.tvMm.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				holder.tvMm.setText("卖");
				holder.tvMm.setTextColor(context.getResources().getColor(
						R.color.green));
			}
			// Both prices are rewritten on every row, with two decimals in the default locale. A
			// B_PRICE of "3.456" shows as "3.46".
			holder.tvBcjj.setText(String.format("%.2f", NumberParser
					.toDouble(item.get("B_PRICE"))));
			holder.tvScjj.setText(String.format("%.2f", NumberParser
					.toDouble(item.get("S_PRICE"))));
			setTextIfPresent(holder.tvBcjbm, item, "B_CONTNO");
			setTextIfPresent(holder.tvScjbm, item, "S_CONTNO");
			setTextIfPresent(holder.tvZrbh, item, "FLATNO");
			setTextIfPresent(holder.tvZrrq, item, "FDATE");
			setTextIfPresent(holder.tvZrl, item, "FLATNUM");
			holder.tvZryk.setText(String.format("%.2f", NumberParser
					.toDouble(item.get("FLATLOSE"))));
			// FLATLOSE is parsed again for the colour: 5 gives red, -5 gives green, and 0 gives
			// white.
			if (NumberParser.toDouble(item.get("FLATLOSE")) > 0) {
				holder.tvZryk.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (NumberParser.toDouble(item.get("FLATLOSE")) < 0) {
				holder.tvZryk.setTextColor(context.getResources().getColor(
						R.color.green));
			} else {
				holder.tvZryk.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		}
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.tv_sp)
		TextView tvSp;

		@BindView(R.id.tv_mm)
		TextView tvMm;

		@BindView(R.id.tv_bcjj)
		TextView tvBcjj;

		@BindView(R.id.tv_scjj)
		TextView tvScjj;

		@BindView(R.id.tv_bcjbm)
		TextView tvBcjbm;

		@BindView(R.id.tv_scjbm)
		TextView tvScjbm;

		@BindView(R.id.tv_zrbh)
		TextView tvZrbh;

		@BindView(R.id.tv_zrrq)
		TextView tvZrrq;

		@BindView(R.id.tv_zrl)
		TextView tvZrl;

		@BindView(R.id.tv_zryk)
		TextView tvZryk;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
