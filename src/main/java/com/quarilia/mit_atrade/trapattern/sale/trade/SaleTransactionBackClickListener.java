/*
 * Forwards a tap on the title-bar close button to the activity's back handling, so it acts exactly
 * like the system back key.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

/**
 * 标题栏“关闭”：同返回键，回到首页
 */
final class SaleTransactionBackClickListener implements View.OnClickListener {
    final SaleAtyFragmentTransaction activity;

    SaleTransactionBackClickListener(SaleAtyFragmentTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
