/*
 * Binds each order-detail row to a reused item view. The row shows the contract number, date,
 * product, direction, order price and volume, margin, and a profit-or-loss figure. getView
 * inflates the layout once per new view and caches its TextViews in an OrderDetailHolder set as
 * the tag. It then fills them from the keys present in the item's string map and recolours the
 * profit-or-loss view by the sign of REALDIFF.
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
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 订单明细 适配器
 * 
 */
public final class OrderDetailAdapter<T> extends BaseListAdapter<T> {

	/**
	 * The context must be an Activity, since getView casts it to get the layout inflater.
	 */
	public OrderDetailAdapter(Context context, ArrayList<T> list) {
		super(context, list);
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailHolder holder;
		if (convertView == null) {
			holder = new OrderDetailHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.jq_trade_order_detail_list_item, null);

			// 合同号
			holder.contNo = (TextView) convertView
					.findViewById(R.id.tv_cont_no);
			// 合同日期
			holder.contDate = (TextView) convertView
					.findViewById(R.id.tv_cont_date);
			// 品种代码
			holder.wareId = (TextView) convertView
					.findViewById(R.id.tv_ware_id);
			// 买/卖
			holder.buyOrSal = (TextView) convertView
					.findViewById(R.id.tv_buy_or_sal);
			// 委托价
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			// 委托量
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			// 保证金
			holder.bailMoney = (TextView) convertView
					.findViewById(R.id.tv_bail_money);
			// 持仓盈亏
			holder.holdLoss = (TextView) convertView
					.findViewById(R.id.tv_hold_loss);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailHolder) convertView.getTag();
		}

		// The item must be a Map, and views whose keys are absent keep their previous text. For
		// direction, only BS "B" (shown as 买 in the buy colour) and "S" (shown as 卖 in the sell
		// colour) write anything; other codes leave the view unchanged.
		Map<String, String> data = (Map<String, String>) getItem(position);
		if (data != null) {
			if (MapUtil.hasKey(data, "CONTNO"))
				holder.contNo.setText(data.get("CONTNO"));

			// 处理合同日期
			if (MapUtil.hasKey(data, "DATE"))
				holder.contDate.setText(data.get("DATE"));

			// 处理品种代码
			if (MapUtil.hasKey(data, "WID"))
				holder.wareId.setText(data.get("WID"));

			// 处理买/卖
			if (MapUtil.hasKey(data, "BS"))
				if ("B".equals(data.get("BS")))
					NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_BUY, 
							"买", NetworkUtil.STYLE_DIRECTION);
				else if ("S".equals(data.get("BS")))
					NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_SELL, 
							"卖", NetworkUtil.STYLE_DIRECTION);
			
			// The order price is parsed to a double and shown with %.2f, so "5" becomes 5.00.
			if (MapUtil.hasKey(data, "PRICE"))// 处理委托价
				holder.price.setText(String.format("%.2f",
						NumberParser.toDouble(data.get("PRICE"))));

			if (MapUtil.hasKey(data, "NUM"))// 处理委托量
				holder.num.setText((NumberParser.format(data.get("NUM"),
						2)));

			if (MapUtil.hasKey(data, "BAIL"))// 保证金
				holder.bailMoney.setText(NumberParser.format(
						data.get("BAIL"), 2));
			
			//处理盈亏
			if (MapUtil.hasKey(data, "REALDIFF")) {
				// The colour is chosen before the text is set. A value below zero uses COLOR_LOSS,
				// exactly zero uses COLOR_EVEN, and anything above uses COLOR_PROFIT. For example,
				// "-12.5" is drawn in the loss colour.
				if (NumberParser.toDouble(data.get("REALDIFF"))<0) {
					holder.holdLoss.setTextColor(NetworkUtil.COLOR_LOSS);
				} else if (NumberParser.toDouble(data.get("REALDIFF"))==0) {
					holder.holdLoss.setTextColor(NetworkUtil.COLOR_EVEN);
				}
				else {
					holder.holdLoss.setTextColor(NetworkUtil.COLOR_PROFIT);
				}
				// The displayed text comes from the raw REALDIFF string through
				// NumberParser.format, separately from the parsed value used to pick the colour.
				holder.holdLoss.setText(NumberParser.format(data.get("REALDIFF"), 2));
			}
		}

		// Returns the new or recycled view carrying this item's values.
		return convertView;
	}

	/**
	 * 放置View组件
	 */
	private static final class OrderDetailHolder {
		// 1.合同号
		TextView contNo;

		// 2.合同日期
		TextView contDate;

		// 3.品种代码
		TextView wareId;

		// 4.买/卖
		TextView buyOrSal;
		
		// 5.委托价
		TextView price;

		// 6.委托量
		TextView num;

		// 7.保证金
		TextView bailMoney;

		// 8.持仓盈亏
		TextView holdLoss;
	}

}
