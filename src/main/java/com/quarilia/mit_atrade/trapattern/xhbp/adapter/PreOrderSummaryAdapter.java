/*
 * Binds each pending-order summary row, keyed by product code, to a reused item view. The row
 * shows profit or loss, buy and sell holdings with their average prices, and two figures derived
 * from both holdings. getView inflates the layout only when no recycled view is given and caches
 * the views in a PreOrderSummaryHolder set as the tag. It then fills them from the item's string
 * map. The total and net holdings are computed from BNUM and SNUM rather than read from the map.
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
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 挂单单--挂单单汇总 适配器
 * 
 */
public final class PreOrderSummaryAdapter<T> extends BaseListAdapter<T> {

	/**
	 * The context must be an Activity, because getView casts it to reach the layout inflater.
	 */
	public PreOrderSummaryAdapter(Context context, ArrayList<T> list) {
		super(context, list);
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup parent) {
		PreOrderSummaryHolder holder;
		if (convertView == null) {
			holder = new PreOrderSummaryHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.jq_trade_pre_order_summary_list_item, null);

			// 品种代码
			holder.wareId = (TextView) convertView.findViewById(R.id.tv_ware_id);
			//持仓盈亏
			holder.holdLose = (TextView) convertView.findViewById(R.id.tv_hold_lose);
			//买持仓量
			holder.bHoldNum = (TextView) convertView.findViewById(R.id.tv_b_hold_num);
			//买开平均价
			holder.bAvgPrice = (TextView) convertView.findViewById(R.id.tv_b_avg_price);
			//卖持仓量
			holder.sHoldNum = (TextView) convertView.findViewById(R.id.tv_s_hold_num);
			//卖开平均价
			holder.sAvgPrice = (TextView) convertView.findViewById(R.id.tv_s_avg_price);
			//持仓量
			holder.holdNum = (TextView) convertView.findViewById(R.id.tv_hold_num);
			//净持仓量
			holder.netNum = (TextView) convertView.findViewById(R.id.tv_net_num);
			
			convertView.setTag(holder);
		} else {
			holder = (PreOrderSummaryHolder) convertView.getTag();
		}

		// The item must be a Map, and a view whose key is absent keeps whatever text the recycled
		// row had.
		Map<String, String> data = (Map<String, String>) getItem(position);
		if (data != null) {
			if (MapUtil.hasKey(data, "WID"))
				// 处理品种代码
				holder.wareId.setText(data.get("WID"));
			
			// LOSS sets the text colour by its sign before the text is written: negative uses
			// COLOR_LOSS, zero uses COLOR_EVEN and positive uses COLOR_PROFIT. So "0" gets the
			// even colour and "3.2" the profit colour.
			if(MapUtil.hasKey(data, "LOSS")){
				// 处理盈亏
				if (NumberParser.toDouble(data.get("LOSS")) < 0) {
					holder.holdLose.setTextColor(NetworkUtil.COLOR_LOSS);
				} else if (NumberParser.toDouble(data.get("LOSS"))==0) {
					holder.holdLose.setTextColor(NetworkUtil.COLOR_EVEN);
				} else {
					holder.holdLose.setTextColor(NetworkUtil.COLOR_PROFIT);
				}
				holder.holdLose.setText(NumberParser.format(data.get("LOSS"), 2));
			}
			
			//买持仓量
			if (MapUtil.hasKey(data, "BNUM"))
				holder.bHoldNum.setText(NumberParser.format(data.get("BNUM"), 2));
			
			// Average prices are parsed to a double and printed with two decimals, so "7.456"
			// shows as 7.46.
			if (MapUtil.hasKey(data, "BAVG"))
				// 买平均价
				holder.bAvgPrice.setText(String.format("%.2f", NumberParser.toDouble(data.get("BAVG"))));
			
			if (MapUtil.hasKey(data, "SNUM"))
				// 卖持仓量
				holder.sHoldNum.setText(NumberParser.format(data.get("SNUM"), 2));
			
			if (MapUtil.hasKey(data, "SAVG"))
				// 卖平均价
				holder.sAvgPrice.setText(String.format("%.2f", NumberParser.toDouble(data.get("SAVG"))));
			
			// 持仓量
			if (MapUtil.hasKey(data, "BNUM") && MapUtil.hasKey(data, "SNUM"))
				holder.holdNum.setText((NumberParser.format((Arith.add(NumberParser.toDouble(data.get("BNUM")), NumberParser.toDouble(data.get("SNUM"))))+"", 2)));
			
			// Both derived figures need BNUM and SNUM together; if either is missing, neither view
			// is written. holdNum takes Arith.add of the two parsed values and netNum takes
			// Arith.sub of SNUM from BNUM. Each double result is turned back into a string with +
			// "" and passed through NumberParser.format.
			if (MapUtil.hasKey(data, "BNUM") && MapUtil.hasKey(data, "SNUM"))
				// 净持仓量
				holder.netNum.setText((NumberParser.format((Arith.sub(NumberParser.toDouble(data.get("BNUM")), NumberParser.toDouble(data.get("SNUM"))))+"", 2)));
			
		}

		// Returns the new or recycled view carrying this item's values.
		return convertView;
	}

	/**
	 * 放置View组件
	 */
	private static final class PreOrderSummaryHolder {
		 //1.品种代码
        TextView wareId;
        //2.持仓盈亏
        TextView holdLose;
        //3.买持仓量
        TextView bHoldNum;
        //4.买开平均价
        TextView bAvgPrice;
        //5.卖持仓量
        TextView sHoldNum;
        //6.卖开平均价
        TextView sAvgPrice;
        //7.持仓量
        TextView holdNum;
        //8.净持仓量
        TextView netNum;
	}

}
