// Stand-in for the Tencent XG push SDK's XGPushConfig: the debug switch.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
	static boolean debug;

	private XGPushConfig() {
	}

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
