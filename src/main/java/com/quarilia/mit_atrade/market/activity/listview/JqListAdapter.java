/*
 * Binds each EntyMarket row's field map to the six right-hand cells of the JQ quote table. Prices
 * are formatted through NetworkUtil relative to SETPRICE, and change and volume cells use its
 * shared formats. The newPriceColor flag in the same map chooses between highlight colors and the
 * normal price-relative color for the first three cells.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.List;
import java.util.Map;

/**
 * JQ 模式的行情表右侧各列（layout_jq_right_item）：最新、涨跌、涨跌幅、买价、卖价、成交量。
 * 最新价变动（newPriceColor "1" 涨 / "2" 跌）时前三列高亮，直到数据中的标志被清除。
 */
public final class JqListAdapter extends BaseListAdapter<EntyMarket> {

	public JqListAdapter(Context context, List<EntyMarket> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycles the row view; inflating with a null parent ignores the root layout parameters.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_jq_right_item, null);
		}
		Map<String, String> fields = items.get(position).getFieldMap();
		// SETPRICE is the reference price that showPrice and getPriceColor compare against.
		String setPrice = fields.get("SETPRICE");
		// Only these three cells are highlighted when the flag is set; the buy, sell and volume
		// cells are not.
		TextView[] changed = {(TextView) convertView.findViewById(R.id.tv_new_price),
				(TextView) convertView.findViewById(R.id.tv_raise_lose), (TextView) convertView.findViewById(R.id.tv_zdf)};
		NetworkUtil.showPrice(changed[0], setPrice, fields.get("NEWPRICE"), NetworkUtil.priceDecimals);
		NetworkUtil.showValue(changed[1], NetworkUtil.changeFormat, fields.get("RAISELOSE"));
		NetworkUtil.showValue(changed[2], NetworkUtil.changeFormat, fields.get("ZDF"));
		NetworkUtil.showPrice((TextView) convertView.findViewById(R.id.tv_buy_price), setPrice, fields.get("BUYPRICE1"), NetworkUtil.priceDecimals);
		NetworkUtil.showPrice((TextView) convertView.findViewById(R.id.tv_sell_price), setPrice, fields.get("SALPRICE1"), NetworkUtil.priceDecimals);
		NetworkUtil.showValue((TextView) convertView.findViewById(R.id.tv_count_num), NetworkUtil.quantityFormat, fields.get("CONTNUM"));
		String flag = fields.get("newPriceColor");
		for (TextView cell : changed) {
			// "1" uses the up color and "2" the down color; any other value, including null,
			// restores the normal background, which recycled rows need so an old highlight does
			// not persist.
			if ("1".equals(flag) || "2".equals(flag)) {
				cell.setBackgroundColor("1".equals(flag) ? NetworkUtil.highlightColorUp : NetworkUtil.highlightColorDown);
				cell.setTextColor(NetworkUtil.highlightTextColor);
			} else {
				cell.setBackgroundColor(NetworkUtil.normalBackgroundColor);
				cell.setTextColor(NetworkUtil.getPriceColor(fields.get("NEWPRICE"), setPrice));
			}
		}
		return convertView;
	}
}
