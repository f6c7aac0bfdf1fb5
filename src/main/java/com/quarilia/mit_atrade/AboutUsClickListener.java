/*
 * Forwards clicks on the about-us row, which NewAtySet_ViewBinding attaches it to, to
 * NewAtySet.onViewClicked, with DebouncingOnClickListener dropping clicks that follow another too
 * quickly.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AboutUsClickListener extends DebouncingOnClickListener {

    AboutUsClickListener(NewAtySet_ViewBinding newatyset_viewbinding, NewAtySet newtyset) {
        binding = newatyset_viewbinding;
        activity = newtyset;
    }

    @Override
    public final void doClick(View v) {
        activity.onViewClicked(v);
    }

    final NewAtySet_ViewBinding binding;
    final NewAtySet activity;
}
