/*
 * Shows the news section as a ViewPager with one tab per entry in ATradeApp.columnList, each
 * titled by its cname. onCreateView builds the view, the titles and the adapter once and caches
 * them. loadData later reattaches the adapter and restores the page that NewsPageChangeListener
 * last recorded in currentPosition. The title icon opens AtyMoreMenu through
 * NewsFragmentClickListener.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.news.NewsListFragment;

public class NewsFragment extends BaseFragment {

    /**
     * An inner class, so it reads the enclosing fragment's tabTitles directly.
     */
    public final class NewsPagerAdapter extends FragmentPagerAdapter {

        @Override
        public final int getCount() {
            // The count comes from tabTitles, which is sized from columnList when the view is
            // built, so it stays fixed if columnList changes later.
            return tabTitles.length;
        }

        @Override
        public final Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only for pages the child FragmentManager does not
            // already hold. Index i must still be valid in columnList.
            return new NewsListFragment(ATradeApp.columnList.get(i));
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return tabTitles[i];
        }

        public NewsPagerAdapter(FragmentManager fragmentmanager) {
            super(fragmentmanager);
        }
    }


    private static final String TAG2 = AppLogger.getTag(NewsFragment.class);
    public String tabTitles[];
    private NewsPagerAdapter pagerAdapter;

    private View rootView;
    /**
     * The page last selected. It starts at 0, is updated by NewsPageChangeListener and is restored
     * by loadData.
     */
    int currentPosition;

    ImageView personalCenterIcon;
    TextView  titleText;

    NewWidgetPagerSlidingTabStrip tabStrip;
    RelativeLayout menuLayout;

    ViewPager viewPager;

    public NewsFragment() {
        rootView = null;
        currentPosition = 0;
    }


    @Override
    protected final void loadData() {
        // Resetting the adapter and current item restores the last selected page once the view
        // exists and the fragment is visible.
        if (dataLoaded && userVisible) {
            AppLogger.debug(TAG2, "lazyLoadData is called .");
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
            personalCenterIcon = (ImageView) rootView.findViewById(R.id.imv_personal_center);
            titleText = (TextView) rootView.findViewById(R.id.trade_tv_title);
            tabStrip = (NewWidgetPagerSlidingTabStrip) rootView.findViewById(R.id.indicator);
            menuLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_navigation_menu);
            viewPager = (ViewPager) rootView.findViewById(R.id.market_fragment_viewpager);
            // Titles are copied once, while getItem reads columnList directly using the same
            // index.
            tabTitles = new String[ATradeApp.columnList.size()];
            for (int i = 0; i < ATradeApp.columnList.size(); i++) {
                tabTitles[i] = ATradeApp.columnList.get(i).get("cname");
            }
            titleText.setText("资讯");
            personalCenterIcon.setOnClickListener(new NewsFragmentClickListener(this));

            pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
            // With the limit equal to the page count, every page is kept alive instead of being
            // destroyed when it is off screen.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the margin is 4dp converted to pixels, for
            // example 8 on a 2.0-density screen, truncated by the int cast.
            int pageMargin = (int) TypedValue.applyDimension(1, 4F, getResources().getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);

            tabStrip.setColorResource(R.color.black);
            tabStrip.setIndicatorHeight(2);
            tabStrip.setViewPager(viewPager);
            // This listener is what keeps currentPosition in step with the selected tab.
            tabStrip.onPageChangeListener = new NewsPageChangeListener(this);
        }
        dataLoaded = true;
        return rootView;
    }
}
