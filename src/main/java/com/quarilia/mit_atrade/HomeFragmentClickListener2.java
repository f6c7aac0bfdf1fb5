/*
 * Passes debounced clicks on the view it is attached to straight to HomeFragment.onViewClicked,
 * which tells the views apart; the binding given to the constructor is only stored.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HomeFragmentClickListener2 extends DebouncingOnClickListener {

    HomeFragmentClickListener2(HomeFragment_ViewBinding homefragment_viewbinding, HomeFragment homefragment) {
        binding = homefragment_viewbinding;
        fragment = homefragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }

    final HomeFragment_ViewBinding binding;
    final HomeFragment fragment;
}
