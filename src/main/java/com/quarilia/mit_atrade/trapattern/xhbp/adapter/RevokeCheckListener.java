/*
 * Forwards checkbox toggles on the revoke list to the adapter's handler as message 10007. arg1 is
 * 20002 when the box is checked and 20003 when it is unchecked, and obj is the box's "ORDNO,WID"
 * tag.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.os.Message;
import android.widget.CompoundButton;

/**
 * 撤单列表：选项框选中事件
 */
final class RevokeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RevokeListAdapter adapter;
	
	RevokeCheckListener(RevokeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Message msg = adapter.handler.obtainMessage(10007);

		if (isChecked) {
			msg.arg1 = 20002;
			msg.obj = buttonView.getTag();
		} else {
			msg.arg1 = 20003;
			msg.obj = buttonView.getTag();
		}

		msg.sendToTarget();
	}
}
