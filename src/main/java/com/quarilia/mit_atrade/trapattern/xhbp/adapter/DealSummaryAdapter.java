/*
 * Binds each deal-summary row, one per product code, to a reused item view. The row has ten
 * TextViews for open and close volumes, their average prices and a cumulative total. getView
 * inflates the layout only when no recycled view is passed in. It keeps the looked-up views in a
 * DealSummaryHolder set as the tag, then copies the keys present in the item's string map.
 * Averages use %.2f and volumes use NumberParser.format.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.display.DisplayUtils;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 成交单汇总 适配器
 * 
 */
public final class DealSummaryAdapter<T> extends BaseListAdapter<T> {

	/**
	 * The context must be an Activity, because getView casts it to reach the layout inflater.
	 */
	public DealSummaryAdapter(Context context, ArrayList<T> list) {
		super(context, list);
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup parent) {
		DealSummaryHolder holder;
		// New rows inflate the layout and cache every TextView in the holder. Recycled rows take
		// the holder back from the tag instead.
		if (convertView == null) {
			holder = new DealSummaryHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.jq_trade_deal_summary_list_item, null);

			// 品种代码
			holder.wareId = (TextView) convertView.findViewById(R.id.tv_ware_id);
			
			//买开合同数量
			holder.bContNum = (TextView) convertView.findViewById(R.id.tv_b_cont_num);
			// 买开平均价
			holder.bAvgPrice = (TextView) convertView
					.findViewById(R.id.tv_b_avg_price);
			// 卖平仓数量
			holder.sFlatNum = (TextView) convertView.findViewById(R.id.tv_s_flat_num);
			// 累计数量
			holder.contNum = (TextView) convertView.findViewById(R.id.tv_cont_num);
			
			// 卖开合同数量
			holder.sContNum = (TextView) convertView
					.findViewById(R.id.tv_s_cont_num);
			// 卖开平均价
			holder.sAvgPrice = (TextView) convertView
					.findViewById(R.id.tv_s_avg_price);
			// 买平仓数量
			holder.bFlatNum = (TextView) convertView.findViewById(R.id.tv_b_flat_num);
			// 卖平仓平均价
			holder.zsAvgPrice = (TextView) convertView.findViewById(R.id.tv_z_s_avg_price);
			// 买平仓平均价
			holder.zbAvgPrice = (TextView) convertView.findViewById(R.id.tv_z_b_avg_price);
			
			convertView.setTag(holder);
		} else {
			holder = (DealSummaryHolder) convertView.getTag();
		}

		// The item must be a Map. Each view is written only when its key exists, so an absent key
		// leaves whatever the recycled view showed before.
		Map<String, String> data = (Map<String, String>) getItem(position);
		if (data != null) {
			if (MapUtil.hasKey(data, "WID")) {
				// 品种代码较长时使用较小字号
				if(data.get("WID").length() > 5){
					// A product code longer than five characters switches to the lesser_font_size
					// dimension. The dimension is in pixels and setTextSize takes sp by default,
					// so it is converted through DisplayUtils.pxToSp. A six-character code
					// triggers the smaller size and a five-character code does not.
					holder.wareId.setTextSize(DisplayUtils.pxToSp(context.getResources().getDimension(R.dimen.lesser_font_size)));
				}
				// 处理品种代码
				holder.wareId.setText(data.get("WID"));
			}

			if (MapUtil.hasKey(data, "SUMNUM"))// 累计数量
				holder.contNum.setText(NumberParser.format(
						data.get("SUMNUM"), 2));

			if (MapUtil.hasKey(data, "BNUM"))// 买开合同数量
				holder.bContNum.setText(NumberParser.format(
						data.get("BNUM"), 2));
			
			if (MapUtil.hasKey(data, "FSNUM"))// 卖平仓数量
				holder.sFlatNum.setText(NumberParser.format(
						data.get("FSNUM"), 2));
			
			// Average prices are parsed to a double and printed with two decimals, so "7.456"
			// shows as 7.46.
			if (MapUtil.hasKey(data, "BAVG"))// 买开平均价
				holder.bAvgPrice.setText(String.format("%.2f",
						NumberParser.toDouble(data.get("BAVG"))));

			// FSAVG fills zsAvgPrice and FBAVG fills zbAvgPrice. The closing averages therefore
			// land in the z-prefixed views, not in sAvgPrice or bAvgPrice.
			if (MapUtil.hasKey(data, "FSAVG"))// 卖平仓平均价
				holder.zsAvgPrice.setText(String.format("%.2f",
						NumberParser.toDouble(data.get("FSAVG"))));

			if (MapUtil.hasKey(data, "SNUM"))// 卖开合同数量
				holder.sContNum.setText(NumberParser.format(
						data.get("SNUM"), 2));
			
			if (MapUtil.hasKey(data, "FBNUM"))// 买平仓数量
				holder.bFlatNum.setText(NumberParser.format(
						data.get("FBNUM"), 2));
			
			if (MapUtil.hasKey(data, "SAVG"))// 卖开平均价
				holder.sAvgPrice.setText(String.format("%.2f",
						NumberParser.toDouble(data.get("SAVG"))));
			
			if (MapUtil.hasKey(data, "FBAVG"))// 买平仓平均价
				holder.zbAvgPrice.setText(String.format("%.2f",
						NumberParser.toDouble(data.get("FBAVG"))));
		}

		// Returns the new or recycled view carrying this item's values.
		return convertView;
	}

	/**
	 * 放置View组件
	 */
	private static final class DealSummaryHolder {
		 //1.品种代码
        TextView wareId;
        //2.买开合同数量
        TextView bContNum;
        //3.买开平均价
        TextView bAvgPrice;
        //4.卖平仓数量
        TextView sFlatNum;
        //5.卖开合同数量
        TextView sContNum;
        //6.卖开平均价
        TextView sAvgPrice;
        //7.买平仓数量
        TextView bFlatNum;
        //8.累计数量
        TextView contNum;
        //9.买平仓平均价
        TextView zbAvgPrice;
        //10.卖平仓平均价
        TextView zsAvgPrice;
	}

}
