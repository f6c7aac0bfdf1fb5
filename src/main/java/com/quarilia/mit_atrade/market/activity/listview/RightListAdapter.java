/*
 * Fills a list of quote rows from a shared list of EntyMarket entries. getCount and getItem read
 * that list directly, and getView inflates or reuses layout_right_item and writes sixteen
 * TextViews on each bind. Price cells go through NetworkUtil.showPrice with
 * NetworkUtil.priceDecimals, and quantity and change cells go through NetworkUtil.showValue; a
 * per-field colorMap lookup may then repaint each cell. A newPriceColor flag in fieldMap overrides
 * the last price, change and zdf colors and posts a ColorResetTask built from this adapter, the
 * row's holder and its position. The adapter keeps no row state of its own, so a row shows only
 * what its entry holds plus what the reused view already carried.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds each EntyMarket to one row of the price columns. Cell text comes from fieldMap strings,
 * and an Integer in colorMap under the same key picks the up or down highlight for that cell.
 */
public final class RightListAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 适配器的数据源
	 */
	List<EntyMarket> items;
	
	/**
	 * The list is kept as given, not copied, so getView always reads the caller's current
	 * contents.
	 */
	public RightListAdapter(Context context, List<EntyMarket> items2) {
		super();
		// The context is only used to get a LayoutInflater when a new row view has to be made.
		this.context = context;
		this.items = items2;
	}

	@Override
	public final int getCount() {
		// A null list reports zero rows, so getView is never called for it.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Only a null list is guarded here; the position must still be inside the list's range.
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The position is used as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	/**
	 * Price cells all go through showPrice with the row's SETPRICE as the second argument.
	 * Quantity and change cells go through showValue with a fixed format.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// getView needs items to be non-null and every entry to have a non-null fieldMap and
		// colorMap, because both maps are read for every cell without checks.
		final ViewHolder holder;

		// 创建holder
		if (convertView == null) {
			// A holder is created only together with a new view, so each row view carries exactly
			// one holder for its whole life.
			holder = new ViewHolder();
			// With a null parent the root layout params in layout_right_item are not applied
			// against the list.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_right_item, null);
			// Every id must exist in layout_right_item; a missing one leaves its holder field
			// null, and the first setText or color call on that cell throws.
			holder.newPrice = (TextView)convertView.findViewById(R.id.tv_new_price);
			holder.raiseLose = (TextView)convertView.findViewById(R.id.tv_raise_lose);
			holder.zdf = (TextView)convertView.findViewById(R.id.tv_zdf);
			holder.openPrice = (TextView)convertView.findViewById(R.id.tv_open_price);
			holder.setPrice = (TextView)convertView.findViewById(R.id.tv_setprice);
			holder.highPrice = (TextView)convertView.findViewById(R.id.tv_high_price);
			holder.lowPrice = (TextView)convertView.findViewById(R.id.tv_low_price);
			holder.nowNum = (TextView)convertView.findViewById(R.id.tv_now_num);
			holder.buyPrice = (TextView)convertView.findViewById(R.id.tv_buy_price);
			holder.buyNum = (TextView)convertView.findViewById(R.id.tv_buy_num);
			holder.sellPrice = (TextView)convertView.findViewById(R.id.tv_sell_price);
			holder.sellNum = (TextView)convertView.findViewById(R.id.tv_sell_num);
			holder.avgPrice = (TextView)convertView.findViewById(R.id.tv_avg_price);
			holder.countNum = (TextView)convertView.findViewById(R.id.tv_count_num);
			holder.countMoney = (TextView)convertView.findViewById(R.id.tv_count_money);
			holder.holdNum = (TextView)convertView.findViewById(R.id.tv_hold_num);
			// The tag must be set here, because the else branch relies on it to get the holder
			// back.
			convertView.setTag(holder);
		} else {
			// A reused view still carries the text and colors last set on it. A cell that a branch
			// below skips keeps those values.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 最新价
		NetworkUtil.showPrice(holder.newPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("NEWPRICE"), NetworkUtil.priceDecimals);
		// A colorMap value must be an Integer or the cast throws. A value equal to neither
		// highlight color leaves the cell's colors unchanged.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("NEWPRICE")) {
			// The Integer is unboxed and compared with ==, so only an exact color int match
			// repaints the cell, and the down color is tested before the up color.
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("NEWPRICE")).intValue()) {
				// The background is set to the same int that matched, while the text always takes
				// the single highlightTextColor.
				holder.newPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.newPrice.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("NEWPRICE")).intValue()) {
				holder.newPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.newPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 涨跌
		if (this.items.get(position).getFieldMap().get("RAISELOSE") != null) {
			// RAISELOSE is formatted with changeFormat, the same format zdf gets before its
			// two-decimal override.
			NetworkUtil.showValue(holder.raiseLose, NetworkUtil.changeFormat, (String)this.items.get(position).getFieldMap().get("RAISELOSE"));
		} else {
			// Writing an empty string stops a recycled view from showing the previous row's change
			// text; its colors are left to the block below.
			holder.raiseLose.setText("");
		}
		// Same up/down rule as the last price cell, keyed by RAISELOSE; the price cells further
		// down repeat it with their own keys.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("RAISELOSE")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("RAISELOSE")).intValue()) {
				holder.raiseLose.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.raiseLose.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("RAISELOSE")).intValue()) {
				holder.raiseLose.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.raiseLose.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 涨跌幅
		if (this.items.get(position).getFieldMap().get("ZDF") != null) {
			// With no ZDF field neither this call nor the override below runs, so the zdf cell's
			// text is not written on this bind.
			NetworkUtil.showValue(holder.zdf, NetworkUtil.changeFormat, (String)this.items.get(position).getFieldMap().get("ZDF"));
		}
		// Overrides the showValue text with exactly two decimals, e.g. "-0.125" becomes "-0.13"
		// because HALF_UP rounds away from zero.
		String zdf = (String) this.items.get(position).getFieldMap().get("ZDF");
		// "--", null, "null" and values that parse to 0.0 keep the showValue text. Any other value
		// must be valid for new BigDecimal, or it throws NumberFormatException.
		if (!"--".equals(zdf) && (zdf != null) && !zdf.equals("null") && (0.0 != NumberParser.toDouble(zdf))) {
			// Besides rounding, setScale pads to two places, so "3" is shown as "3.00" and "12.5"
			// as "12.50".
			String s = new BigDecimal(zdf).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
			holder.zdf.setText(s);
		}
		// The zdf color comes from the ZDF colorMap key and is applied whichever text branch ran
		// above.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("ZDF")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("ZDF")).intValue()) {
				holder.zdf.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.zdf.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("ZDF")).intValue()) {
				holder.zdf.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.zdf.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 开盘
		NetworkUtil.showPrice(holder.openPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("OPENPRICE"), NetworkUtil.priceDecimals);
		
		// 昨收价
		NetworkUtil.showPrice(holder.setPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("SETPRICE"), NetworkUtil.priceDecimals);
		
		// 最高价
		NetworkUtil.showPrice(holder.highPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("HIGHPRICE"), NetworkUtil.priceDecimals);
		// The open price and SETPRICE cells above get text only, with no color step; from here the
		// high and low price cells are colored from HIGHPRICE and LOWPRICE.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("HIGHPRICE")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("HIGHPRICE")).intValue()) {
				holder.highPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.highPrice.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("HIGHPRICE")).intValue()) {
				holder.highPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.highPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 最低价
		NetworkUtil.showPrice(holder.lowPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("LOWPRICE"), NetworkUtil.priceDecimals);
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("LOWPRICE")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("LOWPRICE")).intValue()) {
				holder.lowPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.lowPrice.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("LOWPRICE")).intValue()) {
				holder.lowPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.lowPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 现量
		NetworkUtil.showValue(holder.nowNum, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("NOWNUM"));
		// Quantity cells have a single highlight color, and only their background changes; the
		// text color stays as it was.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("NOWNUM")) {
			// Only quantityHighlightColor is accepted here; any other Integer, the up and down
			// colors included, leaves the background untouched.
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("NOWNUM")).intValue()) {
				holder.nowNum.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// 买价
		NetworkUtil.showPrice(holder.buyPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("BUYPRICE1"), NetworkUtil.priceDecimals);
		// The buy price cell reads BUYPRICE1 for both its text and its color, just as the sell
		// price cell below reads SALPRICE1.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("BUYPRICE1")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("BUYPRICE1")).intValue()) {
				holder.buyPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.buyPrice.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("BUYPRICE1")).intValue()) {
				holder.buyPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.buyPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 买量
		NetworkUtil.showValue(holder.buyNum, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("BUYQTY1"));
		// BUYQTY1 follows the same one-color background rule as NOWNUM, and SALQTY1, CONTNUM,
		// COUNTMONEY and HODENUM below follow it too.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("BUYQTY1")) {
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("BUYQTY1")).intValue()) {
				holder.buyNum.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// 卖价
		NetworkUtil.showPrice(holder.sellPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("SALPRICE1"), NetworkUtil.priceDecimals);
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("SALPRICE1")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("SALPRICE1")).intValue()) {
				holder.sellPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.sellPrice.setTextColor(NetworkUtil.highlightTextColor);						
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("SALPRICE1")).intValue()) {
				holder.sellPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.sellPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 卖量
		NetworkUtil.showValue(holder.sellNum, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("SALQTY1"));
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("SALQTY1")) {
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("SALQTY1")).intValue()) {
				holder.sellNum.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// 均价
		NetworkUtil.showPrice(holder.avgPrice, (String)this.items.get(position).getFieldMap().get("SETPRICE"), (String)this.items.get(position).getFieldMap().get("AVGPRICE"), NetworkUtil.priceDecimals);
		// The average price cell sits among the quantity cells but is formatted against SETPRICE
		// with price decimals and colored with the up/down rule.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("AVGPRICE")) {
			if (NetworkUtil.highlightColorDown == ((Integer) this.items.get(position).getColorMap().get("AVGPRICE")).intValue()) {
				holder.avgPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.avgPrice.setTextColor(NetworkUtil.highlightTextColor);
			} else if (NetworkUtil.highlightColorUp == ((Integer) this.items.get(position).getColorMap().get("AVGPRICE")).intValue()) {
				holder.avgPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.avgPrice.setTextColor(NetworkUtil.highlightTextColor);
			}
		}

		// 成交
		NetworkUtil.showValue(holder.countNum, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("CONTNUM"));
		// The countNum cell is driven by the CONTNUM key in both maps, and countMoney below by
		// COUNTMONEY.
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("CONTNUM")) {
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("CONTNUM")).intValue()) {
				holder.countNum.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// 成交额
		NetworkUtil.showValue(holder.countMoney, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("COUNTMONEY"));
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("COUNTMONEY")) {
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("COUNTMONEY")).intValue()) {
				holder.countMoney.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// 持仓
		NetworkUtil.showValue(holder.holdNum, NetworkUtil.quantityFormat, (String)this.items.get(position).getFieldMap().get("HODENUM"));
		if ((this.items.get(position).getColorMap().size() > 0) && this.items.get(position).getColorMap().containsKey("HODENUM")) {
			if (NetworkUtil.quantityHighlightColor == ((Integer) this.items.get(position).getColorMap().get("HODENUM")).intValue()) {
				holder.holdNum.setBackgroundColor(NetworkUtil.quantityHighlightColor);
			}
		}

		// Runs after the per-cell colorMap steps, so "1" (up) or "2" (down) overrides their colors
		// on the last price, change and change-percent cells. A missing or empty flag skips the
		// reset task. Any other value posts it without changing colors. postDelayed on buyPrice
		// runs the reset on that view's UI thread after about one second.
		if (this.items.get(position).getFieldMap().containsKey("newPriceColor") && !"".equals(this.items.get(position).getFieldMap().get("newPriceColor"))) {
			// The flag is matched with equals, so only the exact strings "1" and "2" pick a color;
			// "01" or " 1" fall through.
			if ("1".equals(this.items.get(position).getFieldMap().get("newPriceColor"))) {
				holder.newPrice.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.newPrice.setTextColor(NetworkUtil.highlightTextColor);
				holder.raiseLose.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.raiseLose.setTextColor(NetworkUtil.highlightTextColor);
				holder.zdf.setBackgroundColor(NetworkUtil.highlightColorUp);
				holder.zdf.setTextColor(NetworkUtil.highlightTextColor);
			} else if ("2".equals(this.items.get(position).getFieldMap().get("newPriceColor"))) {
				holder.newPrice.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.newPrice.setTextColor(NetworkUtil.highlightTextColor);
				holder.raiseLose.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.raiseLose.setTextColor(NetworkUtil.highlightTextColor);
				holder.zdf.setBackgroundColor(NetworkUtil.highlightColorDown);
				holder.zdf.setTextColor(NetworkUtil.highlightTextColor);
			}
			// 启动定时器,1秒钟后取消颜色显示 
            holder.buyPrice.postDelayed(new ColorResetTask(this, holder, position), 1000L);
		}

		// The same view object is returned whether it was inflated or reused. A flagged row posts
		// a fresh reset task on every bind, so more than one can be pending for a view.
		return convertView;
	}
	
	// 预加载数据容器  
	final class ViewHolder {
        /**
         * Fields are package-visible so ColorResetTask can write to the same cells.
         */
        TextView newPrice;
        TextView raiseLose;
        TextView zdf;
        TextView openPrice;
        TextView setPrice;
        TextView highPrice;
        TextView lowPrice;
        TextView nowNum;
        TextView buyPrice;
        TextView buyNum;
        TextView sellPrice;
        TextView sellNum;
        TextView avgPrice;
        TextView countNum;
        TextView countMoney;
        TextView holdNum;
    }
}
