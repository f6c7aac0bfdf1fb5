/*
 * Receives progress messages from a download and updates UpdateManager's notification or shows a
 * toast. It reads owner's downloadedSize, totalSize, notification and notificationManager
 * directly, so the sender must update those fields before posting. Because it is bound to the main
 * looper, messages may be posted from any thread while the view and toast work runs on the UI
 * thread.
 */
package com.quarilia.mit_atrade.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * UpdateManager 下载进度：101 更新通知栏进度，102 下载完成，104 存储卡不可用
 */
final class DownloadHandler extends Handler {
    final UpdateManager owner;

    DownloadHandler(UpdateManager owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // The percentage is truncated to an integer and computed in long arithmetic
                // because of 100L: 2,500,000 of 10,000,000 bytes gives 25.
                int rate = (int) (owner.downloadedSize * 100L / owner.totalSize);
                owner.notification.contentView.setProgressBar(R.id.download_progress, 100, rate, false);
                owner.notification.contentView.setTextViewText(R.id.download_rate, rate + "%");
                // Posting again under the same id replaces the shown notification instead of
                // adding a new one.
                owner.notificationManager.notify(UpdateManager.notificationId, owner.notification);
                break;
            case 102:
                owner.notificationManager.cancel(UpdateManager.notificationId);
                break;
            case 104:
                Toast.makeText(owner.context, "存储卡不可用", Toast.LENGTH_SHORT).show();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
