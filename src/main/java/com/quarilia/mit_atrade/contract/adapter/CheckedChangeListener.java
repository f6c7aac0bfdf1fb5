/*
 * Reacts to the expand checkbox of an AdapterBuyContractDetails row. It records the new state in
 * the adapter's checkedStates and then queues a comma-separated message through the adapter's
 * handler.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.os.Message;
import android.widget.CompoundButton;

import java.util.Map;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final AdapterBuyContractDetails details;
    final Map item;

    CheckedChangeListener(AdapterBuyContractDetails details, int position, Map item) {
        this.details = details;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Message message = details.handler.obtainMessage();
        if (isChecked) {
            details.checkedStates.put(position, true);
            // Message format is tag,position,1 or 0,FLOWID,FLOWTYPE. For a tag "A" at position 4
            // being checked, the message starts with "A,4,1,". getTag() must not be null, or
            // toString throws NullPointerException. The state is recorded before the message is
            // queued, so checkedStates already holds it when the handler runs.
            message.obj = buttonView.getTag().toString() + "," + position + ",1,"
                    + (String) item.get("FLOWID") + "," + (String) item.get("FLOWTYPE");
            message.sendToTarget();
        } else {
            details.checkedStates.put(position, false);
            message.obj = buttonView.getTag().toString() + "," + position + ",0,"
                    + (String) item.get("FLOWID") + "," + (String) item.get("FLOWTYPE");
            message.sendToTarget();
        }
    }
}
