/*
 * Passes clicks through Butter Knife's DebouncingOnClickListener, which drops repeated clicks
 * until it re-enables. Each accepted click goes to AtyHotLine.onViewClicked along with the clicked
 * view.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import com.quarilia.mit_atrade.AtyHotLine_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

final class HotLineClickListener extends DebouncingOnClickListener {
    final AtyHotLine_ViewBinding onClickListener;
    final AtyHotLine atyHotline;

    HotLineClickListener(AtyHotLine_ViewBinding atyHotLine_viewBinding, AtyHotLine atyHotLine) {
        super();
        this.onClickListener = atyHotLine_viewBinding;
        this.atyHotline = atyHotLine;
    }

    @Override
    public final void doClick(View view) {
        this.atyHotline.onViewClicked(view);
    }
}
