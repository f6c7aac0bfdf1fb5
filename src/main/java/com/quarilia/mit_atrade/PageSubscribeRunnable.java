/*
 * Sends the same order subscription as OrderSubscribeRunnable, reached through PageChangeHandler
 * after it has moved startIndex to the previous page. holder, isAscending and startIndex are read
 * from the fragment when the thread runs, not when it is created.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class PageSubscribeRunnable implements Runnable {

    final PageChangeHandler handler;

    PageSubscribeRunnable(PageChangeHandler pageChangeHandler) {
        this.handler = pageChangeHandler;
    }

    @Override
    public final void run() {
        // Skipped silently when the service is not connected.
        if(this.handler.owner.fragment.socketClient != null){
            try {
                this.handler.owner.fragment.hasInitList = false;
                // A is sent for ascending and D for descending; e.g. descending at startIndex 0
                // ends the command in ,D,0.
                if(this.handler.owner.fragment.isAscending){
                    //订阅品种行情
                    this.handler.owner.fragment.socketClient.sendMessage("com.quarilia.message_order_ACTION," + this.handler.owner.fragment.holder + ",A," + this.handler.owner.fragment.startIndex);
                }else{
                    //订阅品种行情
                    this.handler.owner.fragment.socketClient.sendMessage("com.quarilia.message_order_ACTION," + this.handler.owner.fragment.holder + ",D," + this.handler.owner.fragment.startIndex);
                }
            } catch (RemoteException remoteException) {
                // The failure is only logged; no retry is made and hasInitList stays false.
                AppLogger.error(QuotationFragment.LOG_TAG,"2、行情订阅品种异常========>");
                remoteException.printStackTrace();
            }
        }
    }
}
