/*
 * Sends the sort-order subscription command to the market service for the pull-refresh listener's
 * fragment. The command is built from the fragment's holder, sort direction and startIndex, each
 * read at run time.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class OrderSubscribeRunnable implements Runnable {

    final QuotationFragment.PullRefreshListener owner;

    OrderSubscribeRunnable(QuotationFragment.PullRefreshListener pullRefreshListener) {
        this.owner = pullRefreshListener;
    }

    @Override
    public final void run() {
        // Nothing is sent while the service is disconnected, because socketClient is null then.
        if(this.owner.fragment.socketClient != null){
            try {
                // Cleared before the request goes out, so it is already false when any reply to
                // this request arrives.
                this.owner.fragment.hasInitList = false;
                // The third comma field is A when ascending and D otherwise. For example,
                // ascending with startIndex 20 ends the command in ,A,20.
                if(this.owner.fragment.isAscending){
                    //订阅品种行情
                    this.owner.fragment.socketClient.sendMessage("com.quarilia.message_order_ACTION," + this.owner.fragment.holder + ",A," + this.owner.fragment.startIndex);
                }else{
                    //订阅品种行情
                    this.owner.fragment.socketClient.sendMessage("com.quarilia.message_order_ACTION," + this.owner.fragment.holder + ",D," + this.owner.fragment.startIndex);
                }
            } catch (RemoteException remoteException) {
                // A failed remote call is logged and swallowed, with no retry.
                AppLogger.error(QuotationFragment.LOG_TAG,"2、行情订阅品种异常========>");
                remoteException.printStackTrace();
            }
        }
    }
}
