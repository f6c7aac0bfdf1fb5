/*
 * Finishes AtyMall at once, instead of going through onBackPressed as MallBackClickListener does.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class MallCloseClickListener implements View.OnClickListener {

    final AtyMall mall;

    MallCloseClickListener(AtyMall atyMall) {
        this.mall = atyMall;
    }

    public final void onClick(View v) {
        this.mall.finish();
    }
}
