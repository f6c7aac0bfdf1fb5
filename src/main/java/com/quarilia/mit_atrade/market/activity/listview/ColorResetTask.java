/*
 * Puts one list row back to its plain look: clears the background of the new price, change and
 * change percent views to the normal color, then redraws their text from the adapter item at the
 * stored position.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;

final class ColorResetTask implements Runnable {

	final RightListAdapter adapter;
	final RightListAdapter.ViewHolder holder;
	final int position;
	
	ColorResetTask(RightListAdapter adapter, RightListAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
    @Override
    public final void run() {
    	// 翻到更短的一页后该行已不在，无可恢复
    	if (this.position >= this.adapter.getCount()) return;
    	this.holder.newPrice.setBackgroundColor(NetworkUtil.normalBackgroundColor);
		this.holder.raiseLose.setBackgroundColor(NetworkUtil.normalBackgroundColor);
		this.holder.zdf.setBackgroundColor(NetworkUtil.normalBackgroundColor);
		
		// 最新价
		NetworkUtil.showPrice(this.holder.newPrice, (String) this.adapter.items.get(this.position).getFieldMap().get("SETPRICE"), (String) this.adapter.items.get(this.position).getFieldMap().get("NEWPRICE"), NetworkUtil.priceDecimals);
		// 涨跌幅
		NetworkUtil.showValue(this.holder.zdf, NetworkUtil.changeFormat, (String) this.adapter.items.get(this.position).getFieldMap().get("ZDF"));
		// 涨跌
		NetworkUtil.showValue(this.holder.raiseLose, NetworkUtil.changeFormat, (String) this.adapter.items.get(this.position).getFieldMap().get("RAISELOSE"));
    }
}
