/*
 * Binds each order-query result row to a reused item view. The row shows the order number,
 * direction, time, product, price, ordered and filled volumes, and status. getView inflates the
 * layout once per new view and caches the TextViews in a SaleOrderQueryHolder stored as the tag.
 * It then fills them from the item's string map, turning the BS, PRICE and STATUS codes into
 * display text.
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
 * 查询结果适配器
 * 
 */
public final class SaleOrderQueryAdapter<T> extends BaseListAdapter<T> {

	/**
	 * The context must be an Activity, since getView casts it to reach the layout inflater.
	 */
	public SaleOrderQueryAdapter(Context context, ArrayList<T> list) {
		super(context, list);
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup parent) {
		SaleOrderQueryHolder holder;
		if (convertView == null) {
			holder = new SaleOrderQueryHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.sale_trade_order_query_list_item, null);
			// 订单编号
			holder.ordNo = (TextView) convertView.findViewById(R.id.tv_wtbh);
			// 方向
			holder.buyOrSale = (TextView) convertView
					.findViewById(R.id.tv_buy_or_sale);
			// 时间
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			// 品种
			holder.wareName = (TextView) convertView
					.findViewById(R.id.tv_ware_name);
			// 价格
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			// 委托数量
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			// 成交数量
			holder.contNum = (TextView) convertView
					.findViewById(R.id.tv_cont_num);
			// 订单状态
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_status);

			convertView.setTag(holder);
		} else {
			holder = (SaleOrderQueryHolder) convertView.getTag();
		}

		// The item must be a Map. Each view is set only when its key exists, so absent keys leave
		// a recycled row's earlier text in place.
		Map<String, String> data = (Map<String, String>) getItem(position);
		if (data != null) {
			if (MapUtil.hasKey(data, "ORDNO"))
				holder.ordNo.setText(data.get("ORDNO"));

			// 处理买/卖方向
			if (MapUtil.hasKey(data, "BS"))
				if ("B".equals(data.get("BS"))) {
					// Only BS "B" counts as a buy and shows 买 in R.color.red. Every other BS value
					// falls to the else branch and shows 卖 in R.color.green.
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.red));
					holder.buyOrSale.setText("买");
				} else {
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.green));
					holder.buyOrSale.setText("卖");
				}

			if (MapUtil.hasKey(data, "TIME")) // 处理时间
				NetworkUtil.setStyledText(holder.time, NetworkUtil.COLOR_TIME, data.get("TIME"),
						NetworkUtil.STYLE_TIME);

			if (MapUtil.hasKey(data, "WID"))
				holder.wareName.setText(data.get("WID"));

			if (MapUtil.hasKey(data, "PRICE")) 		{
				if(0.00 == NumberParser.toDouble(data.get("PRICE"))){
					holder.price.setText("市价");
				}else{
					holder.price.setText(NumberParser.format(data.get("PRICE"),2));
				}
			}
			if (MapUtil.hasKey(data, "NUM"))
				holder.num.setText(NumberParser.format(data.get("NUM"),
						2));

			if (MapUtil.hasKey(data, "CONTNUM"))
				holder.contNum.setText(NumberParser.format(
						data.get("CONTNUM"), 2));

			// STATUS maps A to 未成交, B to 部分成交, C to 成交 and D to 撤单. Any other code leaves the
			// status text unchanged.
			if (MapUtil.hasKey(data, "STATUS"))
				if ("A".equals(data.get("STATUS"))) {
					holder.status.setText("未成交");
				} else if ("B".equals(data.get("STATUS"))) {
					holder.status.setText("部分成交");
				} else if ("C".equals(data.get("STATUS"))) {
					holder.status.setText("成交");
				} else if ("D".equals(data.get("STATUS"))) {
					holder.status.setText("撤单");
				}
		}

		// Returns the new or recycled view carrying this item's values.
		return convertView;
	}

	/**
	 * 放置View组件
	 */
	private static final class SaleOrderQueryHolder {
		// 1.订单编号
		TextView ordNo;

		// 2.方向
		TextView buyOrSale;

		// 3.时间
		TextView time;

		// 4.品种
		TextView wareName;

		// 5.价格
		TextView price;

		// 6.委托数量
		TextView num;

		// 7.成交数量
		TextView contNum;

		// 8.订单状态
		TextView status;
	}

}
