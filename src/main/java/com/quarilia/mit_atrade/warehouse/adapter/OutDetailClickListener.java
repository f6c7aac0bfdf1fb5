/*
 * Click handler for a list row's detail button that hands the row's map to the adapter's Handler
 * in a message whose what is 1.
 */
package com.quarilia.mit_atrade.warehouse.adapter;

import android.os.Message;
import android.view.View;

import java.util.Map;

final class OutDetailClickListener implements View.OnClickListener {
    // 数据集合
    final Map item;
    // 适配器
    final AdapterWareHouseList adapter;

    /**
     * 构造函数
     */
    OutDetailClickListener(AdapterWareHouseList adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * 处理出库明细
     */
    @Override
    public final void onClick(View view) {

        // obtainMessage sets the message's target to this handler, so sendToTarget queues it there
        // and the map arrives as msg.obj on that handler's thread.
        Message msg = adapter.handler.obtainMessage(1);
        msg.obj = item;
        msg.sendToTarget();
    }
}
