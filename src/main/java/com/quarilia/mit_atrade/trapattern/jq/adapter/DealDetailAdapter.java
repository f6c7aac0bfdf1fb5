/*
 * Binds trade-detail rows, each item cast to a map of string fields, to item views that are cached
 * per list position. On the first request for a position a view is inflated and stored with its
 * ViewHolder; later requests for that position reuse the same view. Each bind clears all text
 * fields and then fills only those whose keys have values. The buy/sell label is built from the BS
 * and OPENFLAT codes and styled with buy or sell colours.
 */
package com.quarilia.mit_atrade.trapattern.jq.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 交易查询->成交查询 —> 成交明细 的适配器
 *
 */
public final class    DealDetailAdapter<T> extends BaseListAdapter<T> {

	/**View加载器缓存*/
	private SparseArray<View> viewCache;

	/**
	 * 构造器
	 *
	 * @param context
	 *            上下文
	 * @param listData
	 *            绑定数据
	 */
	public DealDetailAdapter(Context context, ArrayList<T> listData) {
		super(context, listData);
		// Maps each list position to the single view made for it; nothing shown removes entries,
		// so the cache grows with every position displayed.
		viewCache = new SparseArray<View>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;// 视图容器
		// 判断缓存是否存在
		if (viewCache.get(position) == null) {

			holder = new ViewHolder();
			// 根据自定义的item布局加载布局
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.jq_trade_deal_detail_list_item, null);
			holder.contNoText = (TextView) convertView.findViewById(R.id.tv_cont_no);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.wareIdText = (TextView) convertView.findViewById(R.id.tv_ware_id);
			holder.buyOrSellText = (TextView) convertView.findViewById(R.id.tv_buy_or_sal);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
			holder.commText = (TextView) convertView.findViewById(R.id.tv_comm_money);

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
		holder.contNoText.setText("");
		holder.timeText.setText("");
		holder.wareIdText.setText("");
		holder.buyOrSellText.setText("");
		holder.priceText.setText("");
		holder.numText.setText("");
		holder.commText.setText("");
		// A field is written only when its key has a value. Fields are cleared first, so a
		// cached view shows no earlier text when a later bind lacks that key.
		if (map != null) {
			// 成交合同 CONTNO
			if (MapUtil.hasValue(map, "CONTNO")) {
				holder.contNoText.setText(map.get("CONTNO"));
			}
			// 成交时间
			if (MapUtil.hasValue(map, "TIME")) {
				NetworkUtil.setStyledText(holder.timeText,
						NetworkUtil.COLOR_TIME,
						map.get("TIME"),
						NetworkUtil.STYLE_TIME);
			}
			// 品种代码
			if (MapUtil.hasValue(map, "WARE_ID")) {
				holder.wareIdText.setText(map.get("WARE_ID"));
			}
			// 买卖方向  BS  开平仓标志：OPENFLAT
			if (MapUtil.hasValue(map, "BS") && MapUtil.hasValue(map, "OPENFLAT")) {
				// The direction is written only when both BS and OPENFLAT have values; a BS other
				// than "B" or "S" leaves the field blank from the clearing above.
				if ("B".equals(map.get("BS"))) {
					// OPENFLAT "A", "B" and "E" pick specific labels, and any other value shows
					// plain "买" (or "卖" on the sell side).
					if (map.get("OPENFLAT").equals("A"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_BUY,
								"买订",
								NetworkUtil.STYLE_DIRECTION);
					else if (map.get("OPENFLAT").equals("B"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_BUY,
								"买转",
								NetworkUtil.STYLE_DIRECTION);
					else if (map.get("OPENFLAT").equals("E"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_BUY,
								"买转今",
								NetworkUtil.STYLE_DIRECTION);
					else
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_BUY,
								"买",
								NetworkUtil.STYLE_DIRECTION);
				} else if ("S".equals(map.get("BS"))) {
					if (map.get("OPENFLAT").equals("A"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_SELL,
								"卖订",
								NetworkUtil.STYLE_DIRECTION);
					else if (map.get("OPENFLAT").equals("B"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_SELL,
								"卖转",
								NetworkUtil.STYLE_DIRECTION);
					else if (map.get("OPENFLAT").equals("E"))
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_SELL,
								"卖转今",
								NetworkUtil.STYLE_DIRECTION);
					else
						NetworkUtil.setStyledText(holder.buyOrSellText,
								NetworkUtil.COLOR_SELL,
								"卖",
								NetworkUtil.STYLE_DIRECTION);
				}
			}
			// 价格
			if (MapUtil.hasValue(map, "PRICE")) {
				// The price is shown as Java's default double text, e.g. "12.5" stays "12.5" and
				// "3" becomes "3.0", while quantity and fee go through NumberParser.format with 2.
				holder.priceText.setText(NumberParser.toDouble(map.get(
						"PRICE"))
						+ "");
			}
			// 手数
			if (MapUtil.hasValue(map, "NUM")) {
				holder.numText.setText(NumberParser.format((map.get(
						"NUM")), 2));
			}
			// 手续费
			if (MapUtil.hasValue(map, "TRADE_COMM")) {
				holder.commText.setText(NumberParser.format(map.get(
						"TRADE_COMM"), 2));
			}

		}
		return convertView;
	}

	/**
	 * 适配器中优先加载内容实体类
	 */
	private static final class ViewHolder {
		TextView contNoText;
		TextView timeText;
		TextView wareIdText;
		TextView buyOrSellText;
		TextView priceText;
		TextView numText;
		TextView commText;

	}
}
