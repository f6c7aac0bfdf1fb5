/*
 * Hands a SubscribeAllTask to the shared EXECUTOR, so the subscribe request runs off the thread
 * that runs this runnable.
 */
package com.quarilia.mit_atrade.market.common;

final class ReloadRunnable implements Runnable {
    final NewFragQuotation hode;

    ReloadRunnable(NewFragQuotation fragment) {
        this.hode = fragment;
    }

    @Override
    public void run() {
        BaseQuotationFragment.EXECUTOR.execute(new SubscribeAllTask(this));
    }
}
