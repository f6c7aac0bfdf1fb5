/*
 * Hosts two pages in a ViewPager, titled from tabTitles and each a ContractTabFragment created
 * with index 0 or 1, and links them to a sliding tab strip. initViews does all the setup, while
 * initData and loadData are empty. Fragment visibility follows the activity lifecycle: each resume
 * or new intent calls onVisible on every attached fragment, and destroy calls onHidden. Because of
 * this, every fragment in the support fragment manager must be a BaseFragment.
 */
package com.quarilia.mit_atrade.contract;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.widget.WidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;

import java.util.List;

/**
 * 合同转让页面，包含买方、卖方两个标签
 */

public class AtyContractTransferFrag extends AtyFragmentBaseMenu {
  private static final String logTag = LogHelper.AppLogger.getTag(AtyContractTransferFrag.class);

  private WidgetPagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private TransferPagerAdapter pagerAdapter;
  private ImageButton backButton;
  /**
   * 标签页标题
   */
  public String[] tabTitles = new String[]{"买方", "卖方"};

  @Override
  protected final void initViews() {
    tabStrip = (WidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
    viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);
    backButton = (ImageButton) findViewById(R.id.my_hold_ibtn_back);
    backButton.setOnClickListener(new ContractTransferBackListener(this));
    pagerAdapter = new TransferPagerAdapter(getSupportFragmentManager());
    // The offscreen limit equals the page count of 2, so both fragments stay created while the
    // user switches tabs.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    // The 4 dp margin is converted to pixels and truncated: density 1.5 gives 6 px, and density
    // 2.625 gives 10.5, which is stored as 10.
    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    viewPager.setPageMargin(pageMargin);
    tabStrip.expandTabs();
    tabStrip.setUnselectedTextColor(R.color.trans_tab_txt);
    tabStrip.setViewPager(viewPager);
  }

  @Override
  protected final void initData() {
  }

  @Override
  protected final void loadData() {

  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_transfer_contract;
  }

  @Override
  public final int getMenuIndex() {
    return 3;
  }

  public final class TransferPagerAdapter extends FragmentPagerAdapter {

    public TransferPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      // Titles and page count both come from tabTitles, so changing that array changes how many
      // pages exist.
      return tabTitles[position];
    }

    @Override
    public final int getCount() {
      return tabTitles.length;
    }

    @Override
    public final Fragment getItem(int position) {
      // Positions other than 0 and 1 return null; getCount keeps the pager within that range.
      Fragment fragment = null;
      switch (position) {
        case 0:
          fragment = ContractTabFragment.newInstance(0);
          break;
        case 1:
          fragment = ContractTabFragment.newInstance(1);
          break;
      }
      return fragment;
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes the activity directly, without the inherited back handling.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    for (Fragment f : fragmentList) {
      BaseFragment bf = (BaseFragment) f;
      // Null entries in the fragment list are skipped here before onHidden is called.
      if (bf != null) {
        bf.onHidden();
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogHelper.AppLogger.debug(logTag, "onNewIntent IS CALLED.");
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    for (Fragment f : fragmentList) {
      BaseFragment bf = (BaseFragment) f;
      bf.onVisible();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogHelper.AppLogger.debug(logTag, "onResume IS CALLED.");
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    for (Fragment f : fragmentList) {
      BaseFragment bf = (BaseFragment) f;
      bf.onVisible();
    }
  }
}
