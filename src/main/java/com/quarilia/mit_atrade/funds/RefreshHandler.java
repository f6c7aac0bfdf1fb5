/*
 * Drives the periodic funds-detail refresh. Each message starts the fragment's shared loadTask
 * when the network is up: a pending task is executed, a running one is skipped and a finished one
 * is replaced. Without network it shows a toast instead. It then posts the next message after
 * refreshInterval milliseconds, and the chain ends once onPause sets the fragment's refreshHandler
 * to null.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;

/**
 * 刷新handler
 */
final class RefreshHandler extends Handler {
    final FundsDetailFragment fragment;

    RefreshHandler(FundsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 判断网络是否畅通
        if (NetworkUtil.isNetworkAvailable(fragment.context3)) {
            if (fragment.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                fragment.loadTask.execute();
            } else if (fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // 正在请求中，不重复执行
            } else if (fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                fragment.loadTask = fragment.new FundsDetailLoadTask();
                fragment.loadTask.execute();
            }
        } else {
            fragment.showToast(R.string.network_except);
        }
        // 延迟一段时间后再次发送消息，实现定时刷新
        if (fragment.refreshHandler != null) {
            // The next tick is posted even after a network failure, so loading resumes by itself
            // when the network returns.
            Message msg2 = fragment.refreshHandler.obtainMessage(0);
            sendMessageDelayed(msg2, fragment.refreshInterval);
        }
    }
}
