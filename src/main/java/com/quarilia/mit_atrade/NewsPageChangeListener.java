/*
 * Records the selected page index in NewsFragment.currentPosition so that loadData can restore it;
 * scroll callbacks are ignored.
 */
package com.quarilia.mit_atrade;

final class NewsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    NewsPageChangeListener(NewsFragment newsfragment_1) {
        fragment = newsfragment_1;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
        fragment.currentPosition = i;
    }

    final NewsFragment fragment;
}
