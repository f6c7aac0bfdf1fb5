/*
 * A timer task that finds instruments whose market data has not been updated recently and asks
 * QuotationFragment to resync them. It reads per-instrument update stamps from the static
 * QuotationFragment.marketData while holding that object's lock. For each stale instrument it
 * posts message 11002 with the instrument id to uiHandler, so the follow-up work runs on the
 * handler's thread, not the timer thread.
 */
package com.quarilia.mit_atrade;

import android.os.Message;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

final class PriceSyncTask extends TimerTask {
    final QuotationFragment fragment;

    PriceSyncTask(QuotationFragment quotationfragment) {
        fragment = quotationfragment;
    }

    @Override
    public final void run() {
        // Synchronizing on a null reference would throw, so a missing marketData just skips this
        // run.
        if (QuotationFragment.marketData == null) {
            return;
        } else {
            synchronized (QuotationFragment.marketData) {
                try {
                    Map dataSynchronizationStamps = QuotationFragment.marketData.getUpdateTimes();
                    if (!MapUtil.isEmpty(dataSynchronizationStamps)) {
                        for (Iterator dataSynchronizationStampsIterator = dataSynchronizationStamps.keySet().iterator(); dataSynchronizationStampsIterator.hasNext();) {
                            String instrumentId = (String) dataSynchronizationStampsIterator.next();
                            Long stamp = (Long) dataSynchronizationStamps.get(instrumentId);
                            long time = System.currentTimeMillis();
                            // A stamp counts as stale once it is more than 1000 ms old. Example:
                            // stamp 10000 at time 11500 gives 1500, so a message is sent; a
                            // difference of exactly 1000 sends nothing. A null stamp throws here
                            // and is caught below.
                            if (time - stamp.longValue() > 1000L) {
                                Message syncMessage = fragment.uiHandler.obtainMessage(11002);
                                syncMessage.obj = instrumentId;
                                syncMessage.sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the current pass, and the next timer run starts over from
                    // the first instrument.
                    AppLogger.debug(QuotationFragment.LOG_TAG, "3\u3001\u540C\u6B65\u6570\u636E\u51FA\u73B0\u5F02\u5E38=========>");
                    e.printStackTrace();
                }
            }
        }
    }
}
