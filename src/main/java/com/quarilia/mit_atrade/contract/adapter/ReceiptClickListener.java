/*
 * Sends a receipt row's data when its confirm button is pressed. It wraps the row map in a
 * SerializableMap and posts it through the adapter's handler.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.Map;

final class ReceiptClickListener implements View.OnClickListener {
    final AdapterBuyContractReceipt receipt;
    final Map item;

    ReceiptClickListener(AdapterBuyContractReceipt receipt, Map item) {
        this.receipt = receipt;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The message uses what = 1, and its data bundle holds the wrapped map under the key
        // "MAP".
        Message msg = receipt.handler.obtainMessage(1);
        SerializableMap sMap = new SerializableMap();
        sMap.setMap(item);
        msg.getData().putSerializable("MAP", sMap);
        msg.sendToTarget();
    }
}
