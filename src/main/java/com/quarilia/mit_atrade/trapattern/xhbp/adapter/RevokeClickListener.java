/*
 * Sends message 10007 to the adapter's handler, with arg1 20002 and the button's "ORDNO,WID" tag
 * as obj. This is the same message a newly checked box sends.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.os.Message;
import android.view.View;

/**
 * 撤单列表：撤单按钮
 */
final class RevokeClickListener implements View.OnClickListener {
	final RevokeListAdapter adapter;

	RevokeClickListener(RevokeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Message msg = adapter.handler.obtainMessage(10007);

		msg.arg1 = 20002;
		msg.obj = v.getTag();
		msg.sendToTarget();
	}

}
