/*
 * Fills list rows from history records, where each record is read as a map of string keys to
 * string values. getView reuses a row when the list offers one and keeps the row's ViewHolder in
 * its tag. It copies seven values into the row's TextViews, and the BUYORSAL flag and the sign of
 * DIFPRICE also choose text colours.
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

public final class XhbpAdapterHisCcQuery<T> extends BaseListAdapter<T> {
	public XhbpAdapterHisCcQuery(Context context, ArrayList<T> value) {
		super(context, value);
	}

	/**
	 * 安全地设置文本
	 */
	private static void setTextIfPresent(TextView tv, Map<String, String> item,
			String key) {
		// Writes only when the key exists with a non-empty value. Otherwise the TextView keeps its
		// current text, which on a reused row is the text set for an earlier record.
		if (item.containsKey(key) && !"".equals(item.get(key))) {
			tv.setText(item.get(key));
		}
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means no row is offered for reuse. The layout is inflated against parent
		// only for its layout parameters (attach is false), and the holder goes into the tag so
		// later calls skip the view lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.xhbp_his_cc_query_list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The cast is unchecked, so each item must be a string map whatever T is declared as.
		Map<String, String> item = (Map<String, String>) getItem(position);
		if (item != null) {
			setTextIfPresent(holder.tvCjbh, item, "CONTNO");
			setTextIfPresent(holder.tvCjrq, item, "HDATE");
			setTextIfPresent(holder.tvWareId, item, "WAREID");
			// Any non-empty BUYORSAL other than "B" shows as 卖出 in green. An absent or empty flag
			// leaves the label and its colour as they were.
			if (item.containsKey("BUYORSAL") && !"".equals(item.get("BUYORSAL"))) {
				if ("B".equals(item.get("BUYORSAL"))) {
					holder.tvBuyOrSale.setText("买入");
					holder.tvBuyOrSale.setTextColor(context.getResources()
							.getColor(R.color.red));
				} else {
					holder.tvBuyOrSale.setText("卖出");
					holder.tvBuyOrSale.setTextColor(context.getResources()
							.getColor(R.color.green));
				}
			}
			setTextIfPresent(holder.tvCjj, item, "CONTPRICE");
			setTextIfPresent(holder.tvCjl, item, "HOLDNUM");
			setTextIfPresent(holder.tvDhyk, item, "DIFPRICE");
			setTextIfPresent(holder.tvDhts, item, "HOLDDAYS");
			// The colour follows the numeric DIFPRICE: "12.5" gives red, "-3" gives green, and
			// zero gives white.
			if (NumberParser.toDouble(item.get("DIFPRICE")) > 0) {
				holder.tvDhyk.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (NumberParser.toDouble(item.get("DIFPRICE")) < 0) {
				holder.tvDhyk.setTextColor(context.getResources().getColor(
						R.color.green));
			} else {
				holder.tvDhyk.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		}
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.tv_cjbh)
		TextView tvCjbh;

		@BindView(R.id.tv_cjrq)
		TextView tvCjrq;

		@BindView(R.id.tv_ware_id)
		TextView tvWareId;

		@BindView(R.id.tv_buy_or_sale)
		TextView tvBuyOrSale;

		@BindView(R.id.tv_cjj)
		TextView tvCjj;

		@BindView(R.id.tv_cjl)
		TextView tvCjl;

		@BindView(R.id.tv_dhyk)
		TextView tvDhyk;

		@BindView(R.id.tv_dhts)
		TextView tvDhts;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
