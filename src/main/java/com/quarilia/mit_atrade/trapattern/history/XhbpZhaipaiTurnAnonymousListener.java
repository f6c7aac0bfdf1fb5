/*
 * Keeps the zhaipai turn screen's mode label and flagSet in step with a toggle: checked shows 实名
 * and sets flagSet to true, unchecked shows 匿名 and sets it to false.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.widget.CompoundButton;

/**
 * 实名/匿名切换
 */
final class XhbpZhaipaiTurnAnonymousListener implements CompoundButton.OnCheckedChangeListener
{
    final XhbpAtyZhaipaiTurn turn;

    XhbpZhaipaiTurnAnonymousListener(XhbpAtyZhaipaiTurn turn)
    {
        this.turn = turn;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            turn.zhaipaiWayView.setText("实名");
            turn.flagSet = true;
        }
        else
        {
            turn.zhaipaiWayView.setText("匿名");
            turn.flagSet = false;
        }
    }
}
