/*
 * Binds each row of the day's order query list from a Map<String,String> item, filling a row view
 * whose TextViews are held in a QueryViewHolder stored as the view's tag. getView inflates a row
 * only the first time a position is requested and afterwards returns that same view, so rows are
 * never shared between positions. The keys ORDNO, BS, WID, WNAME, PRICE, NUM, CONTNUM, TIME and
 * CANCLETM drive the text. A field whose key fails MapUtil.hasValue keeps whatever text the view
 * already holds.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.annotation.SuppressLint;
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
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 当日委托查询列表项
 * 
 */
public final class QueryListAdapter<T> extends BaseListAdapter<T> {
	/** 列表项缓存 */
	private SparseArray<View> viewCache = new SparseArray<View>();

	public QueryListAdapter(Context context, ArrayList<T> people) {
		super(context, people);
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup group) {
		QueryViewHolder holder;
		View itemView;

		// The cache is keyed by position and ignores convertView, so each position keeps its own
		// inflated row for the adapter's lifetime; a list of 50 items ends up holding 50 rows.
		if (viewCache.get(position) == null) {
			holder = new QueryViewHolder();
			itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.sale_trade_revoke_query_list_item, null);

			holder.buyOrSale = (TextView) itemView.findViewById(R.id.tv_buy_or_sale);
			holder.wareId = (TextView) itemView.findViewById(R.id.tv_ware_id);
			holder.wareName = (TextView) itemView.findViewById(R.id.tv_ware_name);
			holder.price = (TextView) itemView.findViewById(R.id.tv_price);
			holder.num = (TextView) itemView.findViewById(R.id.tv_num);
			holder.orderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
			holder.revokeTime = (TextView) itemView.findViewById(R.id.tv_revoke_time);
			holder.entrustNo = (TextView) itemView.findViewById(R.id.tv_wtbh);

			itemView.setTag(holder);

			viewCache.put(position, itemView);
		} else {
			itemView = viewCache.get(position);
			holder = (QueryViewHolder) itemView.getTag();
		}

		// The unchecked cast requires every item to be a Map<String,String>; a null item leaves
		// the row's current text as it is.
		Map<String, String> dataMap = (Map<String, String>) getItem(position);
		if (dataMap != null) {
			// 委托合同号
			if (MapUtil.hasValue(dataMap, "ORDNO")) {
				holder.entrustNo.setText((String) dataMap.get("ORDNO"));
			}

			// Only "B" counts as buy, shown in red; any other BS value shows sell in green.
			if (MapUtil.hasValue(dataMap, "BS")) {
				if ("B".equals(dataMap.get("BS"))) {
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.red));
					holder.buyOrSale.setText("买");
				} else {
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.green));
					holder.buyOrSale.setText("卖");
				}
			}

			if (MapUtil.hasValue(dataMap, "WID")) {
				holder.wareId.setText((String) dataMap.get("WID"));
			}

			if (MapUtil.hasValue(dataMap, "WNAME")) {
				holder.wareName.setText((String) dataMap.get("WNAME"));
			}

			// 委托价格为0时显示市价
			if (MapUtil.hasValue(dataMap, "PRICE")) {
				// A price that parses to 0 shows the market-price label instead of a number; any
				// other price is formatted with NumberParser.format at scale 2.
				if (0 == NumberParser.toDouble((String) dataMap.get("PRICE"))) {
					holder.price.setText("市价");
				} else {
					holder.price.setText(NumberParser.format((String) dataMap.get("PRICE"), 2));
				}
			}

			// 委托数量为“委托数量-委托成交数量”
			if (MapUtil.hasValue(dataMap, "NUM")) {
				// The shown quantity is the unfilled remainder: NUM "100" with CONTNUM "30" gives
				// 70, which is turned into a string and formatted at scale 2. CONTNUM is read
				// without a hasValue check.
				String trustNum = Arith.sub(NumberParser.toDouble((String) dataMap.get("NUM")),
						NumberParser.toDouble((String) dataMap.get("CONTNUM")))
						+ "";
				holder.num.setText(NumberParser.format(trustNum, 2));
			}

			// 委托时间
			if (MapUtil.hasValue(dataMap, "TIME")) {
				if (MapUtil.hasValue(dataMap, "TIME")) {
					holder.orderTime.setText("委" + NetworkUtil.formatTime((String) dataMap.get("TIME")));
				} else {
					holder.orderTime.setText("委--");
				}
			}

			// A missing cancel time shows the "撤--" placeholder, so orders that were never
			// cancelled still fill this field.
			if (MapUtil.hasValue(dataMap, "CANCLETM")) {
				holder.revokeTime.setText("撤" + NetworkUtil.formatTime((String) dataMap.get("CANCLETM")));
			} else {
				holder.revokeTime.setText("撤--");
			}
		}

		return itemView;
	}

	private static final class QueryViewHolder {
		TextView buyOrSale;// 买卖方向
		TextView wareId;// 商品号
		TextView wareName;// 品种名称
		TextView price;// 委托价格
		TextView num;// 委托数量
		TextView orderTime;// 委托时间
		TextView revokeTime;// 撤销时间
		TextView entrustNo;// 申报号
	}
	
}
