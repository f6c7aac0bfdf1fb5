/*
 * Shows rows of trade history, one map of string fields per row, through reused row views that
 * carry their ViewHolder in the tag. getView copies CONTNO, FDATE, WAREID, CONTPRICE, CONTNUM,
 * FLATCOMM, TRADECOMM and OPENFLAT unchanged. It also turns the BS flag into a coloured buy or
 * sell label and rewrites FTIME with colons.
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

import java.util.ArrayList;
import java.util.Map;

public final class XhbpAdapterHisCjQuery<T> extends BaseListAdapter<T> {
	public XhbpAdapterHisCjQuery(Context context, ArrayList<T> value) {
		super(context, value);
	}

	/**
	 * 安全地设置文本
	 */
	private static void setTextIfPresent(TextView tv, Map<String, String> item,
			String key) {
		// Writes only for a present, non-empty value. A missing or empty key keeps whatever text
		// the view already shows, including text left from a record shown earlier in a reused row.
		if (item.containsKey(key) && !"".equals(item.get(key))) {
			tv.setText(item.get(key));
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Inflation runs only when the list offers no reusable row. The holder is stored in the
		// tag so that later rows can be filled without new view lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.xhbp_his_cj_query_list_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Unchecked cast: whatever T is, each item must be a Map of strings.
		Map<String, String> item = (Map<String, String>) getItem(i);
		if (item != null) {
			setTextIfPresent(holder.tvCjbh, item, "CONTNO");
			// The date comes from FDATE here, while the holding list reads HDATE.
			setTextIfPresent(holder.tvCjrq, item, "FDATE");
			setTextIfPresent(holder.tvWareId, item, "WAREID");
			// A present, non-empty BS other than "B" shows as 卖出 in green. A missing or empty BS
			// leaves the label untouched.
			if (item.containsKey("BS") && !"".equals(item.get("BS"))) {
				if ("B".equals(item.get("BS"))) {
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
			setTextIfPresent(holder.tvCjl, item, "CONTNUM");
			setTextIfPresent(holder.tvZrf, item, "FLATCOMM");
			setTextIfPresent(holder.tvSxf, item, "TRADECOMM");
			// An example: "093015" becomes "09:30:15", and the tail after four characters is
			// copied as-is. A value that is null or shorter than four characters is skipped and
			// never overwrites the TextView's current text.
			String cjsj = item.get("FTIME");
			if (cjsj != null && cjsj.length() >= 4) {
				holder.tvCjsj.setText(String.format("%s:%s:%s", cjsj.substring(0, 2),
						cjsj.substring(2, 4), cjsj.substring(4)));
			}
			setTextIfPresent(holder.tvDOrZ, item, "OPENFLAT");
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

		@BindView(R.id.tv_zrf)
		TextView tvZrf;

		@BindView(R.id.tv_sxf)
		TextView tvSxf;

		@BindView(R.id.tv_cjsj)
		TextView tvCjsj;

		@BindView(R.id.tv_d_or_z)
		TextView tvDOrZ;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
