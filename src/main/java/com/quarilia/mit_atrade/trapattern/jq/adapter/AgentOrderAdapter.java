/*
 * Binds order-query rows, each a map of string fields, to list item views, reusing recycled row
 * views through a ViewHolder kept in the view's tag. Coded fields are turned into display text:
 * BUYORSAL with OPENFLAT gives the direction label, STATE gives the order status, and a zero
 * TRUSTPRICE shows as a market-price label. The direction text is coloured red for buys and green
 * otherwise.
 */
package com.quarilia.mit_atrade.trapattern.jq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 交易查询的委托查询适配器
 * 
 */
public final class AgentOrderAdapter extends
		BaseListAdapter<Map<String, String>> {

	/** 上下文对象 */
	private Activity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            上下文对象
	 * @param listData
	 *            绑定数据
	 */
	public AgentOrderAdapter(Activity activity,
			ArrayList<Map<String, String>> listData) {
		super(activity, listData);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;// 视图容器
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			// Lookups with findViewById run only when a row is first inflated; recycled rows take
			// their holder from the tag instead.
			holder = new ViewHolder();
			// 根据自定义的item布局加载布局
			convertView = activity.getLayoutInflater().inflate(
					R.layout.jq_trade_query_agent_item, null);
			holder.orderNoText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_orderno_tv));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_time_tv));
			holder.wareIdText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_wareid_tv));
			holder.buyOrSellText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_buyorsal_tv));
			holder.trustPriceText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_trustprice_tv));
			holder.trustNumText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_trustnum_tv));
			holder.stateText = ((TextView) convertView
					.findViewById(R.id.trade_query_agent_state_tv));
			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(holder);
		} else {
			// 直接通过Tag获取之前设置好的布局
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取当前项的值
		Map<String, String> map = items.get(position);
		// BUYORSAL, OPENFLAT and STATE are compared with equals on the map value, so rows must
		// contain these keys; ORDERNO, WAREID and TRUSTNUM are shown as given.
		holder.orderNoText.setText(map.get("ORDERNO"));// 订单号
		// Direction: BUYORSAL "B" picks the buy labels and any other value picks the sell ones;
		// OPENFLAT "A", "B" and "E" map to three labels, and any other value falls to the last
		// label, e.g. B with OPENFLAT "C" shows "买定转".
		holder.wareIdText.setText(map.get("WAREID"));// 品种代码
		// 买卖标志
		holder.buyOrSellText
				.setText(map.get("BUYORSAL").equals("B") ? (map.get("OPENFLAT")
						.equals("A") ? "买订" : map.get("OPENFLAT").equals("B") ? "买转"
						: map.get("OPENFLAT").equals("E") ? "买转今" : "买定转")
						: (map.get("OPENFLAT").equals("A") ? "卖订" : map.get(
								"OPENFLAT").equals("B") ? "卖转"
								: map.get("OPENFLAT").equals("E") ? "卖转今" : "卖定转"));
		// 委托价
		holder.trustPriceText
				.setText((NumberParser.toDouble(map.get("TRUSTPRICE")) == 0.0) ? "市价"
						: NumberParser.format(
								map.get("TRUSTPRICE"), 2));
		// Status: "D" cancelled, "C" fully filled, "B" partly filled, and any other code shows
		// unfilled.
		holder.trustNumText.setText(map.get("TRUSTNUM"));// 委托量
		// 委托状态   未成交/完全成交/部分成交/已撤单
		holder.stateText.setText(map.get("STATE").equals("D") ? "已撤单" : map.get(
				"STATE").equals("C") ? "完全成交" : (map.get("STATE").equals("B") ? "部分成交"
				: "未成交"));
		// 时间格式化
		NetworkUtil.setStyledText(holder.timeText,
				NetworkUtil.COLOR_TIME,
				map.get("TIME"),
				NetworkUtil.STYLE_TIME);
		// 买色红卖色绿
		TextView buyOrSellText = holder.buyOrSellText;
		// The colour is set on both branches because a recycled row would otherwise keep the
		// colour of the row it last showed.
		if (map.get("BUYORSAL").equals("B"))
			buyOrSellText.setTextColor(activity.getResources().getColor(
					R.color.red));
		else
			buyOrSellText.setTextColor(activity.getResources().getColor(
					R.color.green));
		return convertView;
	}

	/**
	 * 适配器中优先加载内容实体类
	 */
	private final class ViewHolder {
		TextView orderNoText;
		TextView wareIdText;
		TextView buyOrSellText;
		TextView timeText;
		TextView trustPriceText;
		TextView trustNumText;
		TextView stateText;
	}
}
