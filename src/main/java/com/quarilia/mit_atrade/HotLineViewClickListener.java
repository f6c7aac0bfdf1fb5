/*
 * A debounced click listener: once Butter Knife's DebouncingOnClickListener accepts a click,
 * doClick hands the clicked view to AtyHotLine.onViewClicked for the activity to handle.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import com.quarilia.mit_atrade.AtyHotLine_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

final class HotLineViewClickListener extends DebouncingOnClickListener {

    final AtyHotLine_ViewBinding onClickListener;
    final AtyHotLine atyHotLine;

    HotLineViewClickListener(AtyHotLine_ViewBinding atyHotLine_viewBinding, AtyHotLine atyHotLine) {
        super();
        this.onClickListener = atyHotLine_viewBinding;
        this.atyHotLine = atyHotLine;
    }

    @Override
    public final void doClick(View view) {
        this.atyHotLine.onViewClicked(view);
    }
}
