/*
 * A main screen with bottom tabs. onCreate inflates bottom_tab_base, puts the subclass's fragments
 * into a ViewPager, then fills the BottomTabView and links it to the pager. getTabs and
 * getTabFragments must return lists of the same length in the same order, because tab i switches
 * to page i.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quarilia.mit_atrade.bp.F130.R;

import java.util.List;

/**
 * 底部标签页主界面：子类给出标签和对应的Fragment。
 */
public abstract class BottomTabBaseActivity extends FragmentActivity {

    public ViewPager viewPager;
    protected BottomTabView bottomTabView;

    protected abstract List<BottomTabView.BottomTabItem> getTabs();

    protected abstract List<Fragment> getTabFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_tab_base);
        final List<Fragment> fragments = getTabFragments();
        viewPager = (ViewPager) findViewById(R.id.bottom_tab_pager);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // never destroys a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        bottomTabView = (BottomTabView) findViewById(R.id.bottom_tab_view);
        // setTabItems must come before setUpWithViewPager, because the latter loops over the items
        // stored here.
        bottomTabView.setTabItems(getTabs());
        bottomTabView.setUpWithViewPager(viewPager);
    }
}
