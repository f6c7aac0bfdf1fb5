/*
 * Interface invoked with a context and the result of a remote call.
 */
package org.renbetix.common.android;

import android.content.Context;

/**
 * 远程调用的回调，jsonResult为服务端返回的JSONArray
 */
public interface Callback {
	void execute(Context context, Object jsonResult);
}
