/*
 * Timer task that scans the shared marketData update times and posts message 11002, carrying the
 * ware number, to the fragment's handler2 for each stale ware, so the UI refreshes it. It locks
 * marketData while iterating, so code that also synchronizes on it cannot change the map during
 * the scan.
 */
package com.quarilia.mit_atrade.market.common;

import android.os.Message;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.Map;
import java.util.TimerTask;

// 同步定时器
final class SyncTimerTask extends TimerTask {
    final BaseQuotationFragment hold;

    SyncTimerTask(BaseQuotationFragment fragMent) {
        this.hold = fragMent;
    }

    @Override
    public void run() {
        // 超过500ms未更新的品种发送刷新消息
        if (BaseQuotationFragment.marketData != null) {
            synchronized (BaseQuotationFragment.marketData) {
                try {
                    Map<String, Long> updateFlag = BaseQuotationFragment.marketData.getUpdateTimes();
                    if (!MapUtil.isEmpty(updateFlag)) {
                        for (String wareNo : updateFlag.keySet()) {
                            Long time = updateFlag.get(wareNo);
                            Long curtime = System.currentTimeMillis();
                            // Example: a ware last updated at 10,000 ms and checked at 10,600 ms
                            // gives 600 > 500, so a message is sent; at exactly 10,500 ms nothing
                            // is sent.
                            if ((curtime - time) > 500) {
                                Message updateVolumeMessage = this.hold.handler2.obtainMessage(11002);
                                updateVolumeMessage.obj = wareNo;
                                updateVolumeMessage.sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogHelper.AppLogger.debug(BaseQuotationFragment.TAG, "3、同步数据出现异常=========>");
                    e.printStackTrace();
                }
            }
        }
    }
}
