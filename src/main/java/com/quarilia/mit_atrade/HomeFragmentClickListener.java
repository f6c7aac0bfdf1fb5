/*
 * Passes debounced clicks on the view it is attached to straight to HomeFragment.onViewClicked;
 * the binding given to the constructor is only stored.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HomeFragmentClickListener extends DebouncingOnClickListener {

    HomeFragmentClickListener(HomeFragment_ViewBinding viewbinding, HomeFragment fragment) {
        binding = viewbinding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }

    final HomeFragment_ViewBinding binding;
    final HomeFragment fragment;
}
