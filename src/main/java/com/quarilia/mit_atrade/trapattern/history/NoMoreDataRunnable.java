/*
 * Runnable that ends the refresh animation of the host's query list and shows a short "no more
 * data" toast, using host.query as the Context.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.widget.Toast;

final class NoMoreDataRunnable implements Runnable {

    final XhbpHisCcQueryRefreshListener host;

    NoMoreDataRunnable(XhbpHisCcQueryRefreshListener xhbpHisCcQueryRefreshListener) {
        host = xhbpHisCcQueryRefreshListener;
    }

    @Override
    public final void run() {
        // Both calls touch UI, so this has to run on the main thread.
        host.query.listView.onRefreshComplete();
        Toast.makeText(host.query, "没有更多数据", Toast.LENGTH_SHORT).show();
    }
}
