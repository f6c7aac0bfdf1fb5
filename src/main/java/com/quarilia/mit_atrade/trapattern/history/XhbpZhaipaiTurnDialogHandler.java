/*
 * Behaves the same as the alert handler: every response, whatever its flag, is shown by calling
 * myDialog on the zhaipai turn screen with the message.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

/**
 * 以对话框显示返回信息
 */
final class XhbpZhaipaiTurnDialogHandler implements ResponseHandler.ResponseCallback
{
    final XhbpAtyZhaipaiTurn turn;

    XhbpZhaipaiTurnDialogHandler(XhbpAtyZhaipaiTurn turn)
    {
        this.turn = turn;
    }
    public void handle(int flag, String msg)
    {
        turn.myDialog(turn, msg);
    }
}
