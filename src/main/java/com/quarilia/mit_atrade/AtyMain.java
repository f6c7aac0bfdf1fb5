/*
 * Main screen built on a bottom-tab base activity. getTabs and getTabFragments return parallel
 * lists, so the tab at index i (home, quotes, mall, mine) pairs with the fragment at the same
 * index. Pressing back opens an exit dialog instead of closing the screen. Each resume tells every
 * attached fragment that it is visible again.
 */
package com.quarilia.mit_atrade;

import android.support.v4.app.Fragment;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.activity.BottomTabBaseActivity;
import com.quarilia.mit_atrade.commons.base.activity.BottomTabView;
import com.quarilia.mit_atrade.trapattern.common.ExitDialog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主页
 */
public class AtyMain extends BottomTabBaseActivity {

    @Override
    protected final List<BottomTabView.BottomTabItem> getTabs() {
        // The order must match getTabFragments entry by entry; adding a tab here without a
        // matching fragment there shifts every later pairing.
        List<BottomTabView.BottomTabItem> ts = new ArrayList<BottomTabView.BottomTabItem>();
        ts.add(new BottomTabView.BottomTabItem(this, "首页", R.drawable.tab_bar_home_normal, R.drawable.tab_bar_home_selected));
        ts.add(new BottomTabView.BottomTabItem(this, "行情", R.drawable.tab_bar_special_normal, R.drawable.tab_bar_special_selected));
        ts.add(new BottomTabView.BottomTabItem(this, "商城", R.drawable.tab_bar_new_normal, R.drawable.tab_bar_new_selected));
        ts.add(new BottomTabView.BottomTabItem(this, "我的", R.drawable.tab_bar_person_normal, R.drawable.tab_bar_person_selected));
        return ts;
    }

    @Override
    protected final List<Fragment> getTabFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new QuotationFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MineFragment());
        return fragments;
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; ExitDialog handles it
        // instead.
        ExitDialog.showExitDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger logger = LoggerFactory.getLogger("AtyMain");
        logger.error("onResume is called .");
        // Every fragment the support manager holds must be a BaseFragment, since each one is cast
        // to BaseFragment before onVisible is called.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            ((BaseFragment) fragment).onVisible();
        }
    }
}
