/*
 * Worker thread that downloads the package at url, saves it under the name after the last slash,
 * waits two seconds, then hands the file to UpdateManager.installApk. Any failure is only printed.
 */
package com.quarilia.mit_atrade.commons.util;

import java.io.File;

final class DownloadThread extends Thread {
    final UpdateManager owner;
    final String url;

    DownloadThread(UpdateManager owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            String url = this.url;
            // For "a/b/app.apk" apkName is "app.apk". A url without a slash gives lastIndexOf -1,
            // so the whole string is used.
            String apkName = url.substring(url.lastIndexOf("/") + 1);
            // downloadFile returns null when external storage isn't mounted. installApk then stops
            // at its signature check.
            File file = owner.downloadFile(this.url, apkName);
            sleep(2000);
            owner.installApk(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
