/*
 * Binds trade-summary rows, each a map of string fields, to item views cached per list position,
 * with the same create-once-then-reuse scheme as the detail list. Every bind clears the ten text
 * fields and then fills only those whose keys have values. The buy and sell quantities and average
 * prices each fill two columns. A product code longer than five characters gets a smaller text
 * size.
 */
package com.quarilia.mit_atrade.trapattern.jq.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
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
 * 交易查询->成交查询 —> 成交汇总 的适配器
 *
 */
public final class    DealSummaryAdapter<T> extends BaseListAdapter<T> {

	/** 具体的view对象 */
	private SparseArray<View> viewCache;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param listData
	 *            绑定数据
	 */
	public DealSummaryAdapter(Context context, ArrayList<T> listData) {
		super(context, listData);
		// Holds one view per position for the adapter's lifetime; the list's own recycled views
		// are not used.
		viewCache = new SparseArray<View>();

	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;// 视图容器
		// 判断缓存是否存在
		if (viewCache.get(position) == null) {

			holder = new ViewHolder();
			// 根据自定义的item布局加载布局
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.jq_trade_deal_summary_list_item, null);
			holder.wareIdText = (TextView) convertView.findViewById(R.id.tv_ware_id);
			holder.holdNumText = (TextView) convertView.findViewById(R.id.tv_cont_num);
			holder.buyContNumText = (TextView) convertView.findViewById(R.id.tv_b_cont_num);
			holder.sellFlatNumText = (TextView) convertView.findViewById(R.id.tv_s_flat_num);
			holder.buyAvgPriceText = (TextView) convertView.findViewById(R.id.tv_b_avg_price);
			holder.zSellAvgPriceText = (TextView) convertView.findViewById(R.id.tv_z_s_avg_price);
			holder.sellContNumText = (TextView) convertView.findViewById(R.id.tv_s_cont_num);
			holder.buyFlatNumText = (TextView) convertView.findViewById(R.id.tv_b_flat_num);
			holder.sellAvgPriceText= (TextView) convertView.findViewById(R.id.tv_s_avg_price);
			holder.zBuyAvgPriceText= (TextView) convertView.findViewById(R.id.tv_z_b_avg_price);

			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		} else {
			// 直接通过Tag获取之前设置好的布局
			convertView = viewCache.get(position);
			holder = (ViewHolder) convertView.getTag();

		}
		// 获取当前项的值
		Map<String, String> map = (Map<String, String>) getItem(position);
		// All ten fields are blanked before binding, since a cached view keeps whatever text it
		// last showed.
		holder.wareIdText.setText("");
		holder.holdNumText.setText("");
		holder.buyContNumText.setText("");
		holder.sellFlatNumText.setText("");
		holder.buyAvgPriceText.setText("");
		holder.zSellAvgPriceText.setText("");
		holder.sellContNumText.setText("");
		holder.buyFlatNumText.setText("");
		holder.sellAvgPriceText.setText("");
		holder.zBuyAvgPriceText.setText("");

		if (map != null) {
			// 品种代码 WARE_ID
			if (MapUtil.hasValue(map, "WARE_ID")) {
				// 当长度超过5个 将字体设置为小字体
				if((map.get("WARE_ID")).length()>5){
					holder.wareIdText.setTextSize(DisplayUtils
							.pxToSp(
					context.getResources().getDimension(R.dimen.lesser_font_size)));

				}
				holder.wareIdText.setText(map.get("WARE_ID"));
			}
			// 持仓量 HOLDNUM
			if (MapUtil.hasValue(map, "HOLDNUM")) {
				holder.holdNumText.setText(NumberParser.format((map.get(
						"HOLDNUM")), 2));
			}
			// 买 开仓 BNUM
			if (MapUtil.hasValue(map, "BNUM")) {
				// BNUM fills both the buy-open and the buy-close column, and SNUM both the
				// sell-close and the sell-open column, so each pair always shows the same number.
				holder.buyContNumText.setText(NumberParser.format((map.get(
						"BNUM")), 2));
			}
			// 卖 平仓 SNUM
			if (MapUtil.hasValue(map, "SNUM")) {
				holder.sellFlatNumText.setText(NumberParser.format((map.get(
						"SNUM")), 2));
			}
			// 买 持仓均价 BAVG
			if (MapUtil.hasValue(map, "BAVG")) {
				// BAVG feeds both buy average-price columns, and SAVG feeds both sell ones.
				holder.buyAvgPriceText.setText(NumberParser.toDouble(map.get(
						"BAVG")) + "");
			}
			// 卖 持仓均价 SAVG
			if (MapUtil.hasValue(map, "SAVG")) {
				holder.zSellAvgPriceText.setText(NumberParser.toDouble(map.get(
						"SAVG")) + "");
			}
			// 卖 开仓 SNUM
			if (MapUtil.hasValue(map, "SNUM")) {
				holder.sellContNumText.setText(NumberParser.format((map.get(
						"SNUM")), 2));
			}
			// 买 平仓 BNUM
			if (MapUtil.hasValue(map, "BNUM")) {
				holder.buyFlatNumText.setText(NumberParser.format((map.get(
						"BNUM")), 2));
			}
			// 卖 持仓均价 SAVG
			if (MapUtil.hasValue(map, "SAVG")) {
				holder.sellAvgPriceText.setText(NumberParser.toDouble(map.get(
						"SAVG")) + "");
			}
			// 买 持仓均价 BAVG
			if (MapUtil.hasValue(map, "BAVG")) {
				holder.zBuyAvgPriceText.setText(NumberParser.toDouble(map.get(
						"BAVG")) + "");
			}
		}
		// Fields are cleared first, so a cached view shows no earlier text for keys lacking values.
		return convertView;
	}

	/**
	 * 适配器中优先加载内容实体类
	 */
	private static final class ViewHolder {

		TextView wareIdText;
		TextView holdNumText;
		TextView sellFlatNumText;
		TextView buyContNumText;
		TextView zSellAvgPriceText;
		TextView buyAvgPriceText;
		TextView sellContNumText;
		TextView buyFlatNumText;
		TextView sellAvgPriceText;
		TextView zBuyAvgPriceText;

	}
}
