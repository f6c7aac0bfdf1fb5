/*
 * Called with the exception and the context when a remote call fails.
 */
package org.renbetix.common.android;

import android.content.Context;

/**
 * 远程调用出错时的处理，ct可用于重连或clone后重新启动
 */
public interface ErrorHandler {
	void onError(Exception e, Context context, CT ct);
}
