/*
 * While UpdateManager.downloading is true, flips the shared static notifyFlag every 300 ms.
 * downloadFile's read loop consumes that flag, so progress messages follow the ticker's pace
 * instead of every buffer.
 */
package com.quarilia.mit_atrade.commons.util;

final class ProgressTicker extends Thread {
    final UpdateManager owner;

    ProgressTicker(UpdateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Ends once downloadFile clears downloading, either after the read loop or on a read
        // error.
        while (UpdateManager.downloading) {
            try {
                sleep(300);
                UpdateManager.notifyFlag = !UpdateManager.notifyFlag;

            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop goes on while downloading stays true.
                e.printStackTrace();
            }
        }

    }
}
