/*
 * Routes a tap to AtyMall.onBackPressed, so it acts the same as the system back key.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class MallBackClickListener implements View.OnClickListener {

    final AtyMall mall;

    MallBackClickListener(AtyMall atyMall) {
        this.mall = atyMall;
    }

    public final void onClick(View v) {
        this.mall.onBackPressed();
    }
}
