/*
 * Every message this Handler receives, on the looper of the thread that created it, goes to the
 * zhaipai turn screen's handleResult.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息交给摘牌转让页面处理
 */
final class XhbpZhaipaiTurnHandler extends Handler
{
    final XhbpAtyZhaipaiTurn turn;

    XhbpZhaipaiTurnHandler(XhbpAtyZhaipaiTurn turn)
    {
        this.turn = turn;
    }
    @Override
    public void handleMessage(Message msg)
    {
        turn.handleResult(msg);
    }
}
