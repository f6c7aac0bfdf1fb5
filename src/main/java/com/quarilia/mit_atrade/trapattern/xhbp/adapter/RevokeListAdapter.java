/*
 * Binds each row of the cancellable-order list from a Map<String,String> item, reusing convertView
 * with a RevokeViewHolder tag. Each row's checkbox and cancel button carry an "ORDNO,WID" tag.
 * They also get new RevokeCheckListener and RevokeClickListener instances, which post message
 * 10007 to the Handler passed to the constructor. That handler is how row actions reach the owning
 * screen. The buy/sell label combines the BS and OPENFLAT codes.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 业务：可撤单列表
 * 
 */
public final class RevokeListAdapter<T> extends BaseListAdapter<T> {
	/**
	 * Package-private so both listeners can post to it; it must be non-null before any row
	 * checkbox or button is used.
	 */
	Handler handler;

	public RevokeListAdapter(Context context, ArrayList<T> people, Handler handler) {
		super(context, people);
		this.handler = handler;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public final View getView(int position, View convertView, ViewGroup parent) {
		RevokeViewHolder holder;
		// Views are recycled, so a field whose key lacks a value keeps the text of whatever row
		// last used this view.
		if (convertView == null) {
			holder = new RevokeViewHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.jq_trade_revoke_list_item, null);
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.wareId = (TextView) convertView.findViewById(R.id.tv_ware_id);

			holder.buyOrSale = (TextView) convertView.findViewById(R.id.tv_buy_or_sal);
			holder.trustPrice = (TextView) convertView.findViewById(R.id.tv_trust_price);
			holder.trustNum = (TextView) convertView.findViewById(R.id.tv_trust_num);
			holder.ykBail = (TextView) convertView.findViewById(R.id.tv_yk_bail);

			holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
			holder.revokeButton = (Button) convertView.findViewById(R.id.btn_revoke);

			convertView.setTag(holder);
		} else {
			holder = (RevokeViewHolder) convertView.getTag();
		}

		Map<String, String> dataMap = (Map<String, String>) getItem(position);
		if (dataMap != null) {
			if (MapUtil.hasValue(dataMap, "ORDNO")) {
				holder.orderNo.setText((String) dataMap.get("ORDNO"));
			}
			if (MapUtil.hasValue(dataMap, "TIME")) {
				// TIME is handed, together with holder.time, to NetworkUtil.setFormattedTime to
				// reformat it from PATTERN_SOURCE to PATTERN_TARGET.
				NetworkUtil.setFormattedTime(holder.time, NetworkUtil.PATTERN_SOURCE, ((String)dataMap.get("TIME")).toString(), NetworkUtil.PATTERN_TARGET);
			}
			if (MapUtil.hasValue(dataMap, "WID")) {
				holder.wareId.setText((String) dataMap.get("WID"));
			}

			// 买卖方向
			if (MapUtil.hasValue(dataMap, "BS")) {
				// The colour depends only on whether BS is "B". The label text is set below only
				// when OPENFLAT also has a value.
				if ("B".equals(dataMap.get("BS"))) {
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					holder.buyOrSale.setTextColor(context.getResources().getColor(R.color.green));
				}

				// 开平标识
				if (MapUtil.hasValue(dataMap, "OPENFLAT")) {
					// The label is the direction plus an OPENFLAT suffix: A, B, C and E each map
					// to their own suffix, and any other code gives the bare direction. For
					// example, BS "S" with OPENFLAT "C" gives "卖定转". A BS other than "B" or "S"
					// leaves the text unchanged.
					if ("B".equals(dataMap.get("BS"))) {
						if ("A".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("买订");
						} else if ("B".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("买转");
						} else if ("C".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("买定转");
						}
						else if ("E".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("买转今");
						} else {
							holder.buyOrSale.setText("买");
						}
					} else if ("S".equals(dataMap.get("BS"))) {
						if ("A".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("卖订");
						} else if ("B".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("卖转");
						} else if ("C".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("卖定转");
						}
						else if ("E".equals(dataMap.get("OPENFLAT"))) {
							holder.buyOrSale.setText("卖转今");
						} else {
							holder.buyOrSale.setText("卖");
						}
					}
				}
			}

			// The price is shown exactly as received, while NUM and BAIL below are formatted at
			// scale 2.
			if (MapUtil.hasValue(dataMap, "PRICE")) {
				holder.trustPrice.setText((String) dataMap.get("PRICE"));
			}

			if (MapUtil.hasValue(dataMap, "NUM")) {
				holder.trustNum.setText(NumberParser.format((String) dataMap.get("NUM"), 2));
			}
			if (MapUtil.hasValue(dataMap, "BAIL")) {
				holder.ykBail.setText(NumberParser.format((String) dataMap.get("BAIL"), 2));
			}

			// The tag joins ORDNO and WID with a comma, e.g. "1024,AG01"; Java string
			// concatenation turns a missing value into the text "null". The listeners pass this
			// tag as the message object.
			holder.selectBox.setTag((String) dataMap.get("ORDNO") + "," + (String) dataMap.get("WID"));
			holder.revokeButton.setTag((String) dataMap.get("ORDNO") + "," + (String) dataMap.get("WID"));
			// New listener objects are attached on every bind and replace the previous ones on the
			// recycled view.
			holder.selectBox.setOnCheckedChangeListener(new RevokeCheckListener(this));
			holder.revokeButton.setOnClickListener(new RevokeClickListener(this));
		}
		return convertView;
	}

	private final static class RevokeViewHolder {
		TextView orderNo;// 申报号
		TextView time;// 时间
		TextView wareId;// 商品代码
		TextView buyOrSale;// 买或卖
		TextView trustPrice;// 委托价格
		TextView trustNum;// 委托数量
		TextView ykBail;// 盈亏保证金

		CheckBox selectBox;// 选择框
		Button revokeButton;// 撤单按钮
	}
	
}
