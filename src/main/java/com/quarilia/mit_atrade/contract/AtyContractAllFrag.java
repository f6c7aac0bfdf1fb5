/*
 * Hosts two tabbed pages, buyer and seller, each a ContractTabFragment created with index 0 or 1,
 * under a sliding tab strip bound to a ViewPager. initViews wires the views, the pager adapter and
 * the back button, while initData and loadData do nothing. On resume and on a new intent each
 * fragment held by the fragment manager gets onVisible, and on destroy each gets onHidden. These
 * loops cast each held fragment to BaseFragment.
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
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.widget.WidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;

import java.util.List;

public class AtyContractAllFrag
		extends AtyFragmentBaseMenu {

	private static final String logTag = AppLogger.getTag(AtyContractAllFrag.class);

	/**
	 * Tab labels. Their count sets both the page count and the offscreen limit, and getPageTitle
	 * indexes into them directly.
	 */
	public String[] titles = new String[] {"买方", "卖方"};

	private ViewPager viewPager;
	private ContractPagerAdapter pagerAdapter;
	private WidgetPagerSlidingTabStrip tabStrip;

	private ImageButton backButton;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_all_contract;
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initViews() {

		tabStrip = (WidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
		viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);

		backButton = (ImageButton) findViewById(R.id.my_hold_ibtn_back);
		backButton.setOnClickListener(new ContractAllBackListener(this));

		pagerAdapter = new ContractPagerAdapter(getSupportFragmentManager());
		// A limit equal to the page count, 2, keeps both fragments created and alive while the
		// user swipes.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);// 设置当前待打开标签项索引值
		//设定页面间的间隔
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, getResources().getDisplayMetrics());
		// The margin is 4 dp converted to pixels by screen density, for example 8 px at density 2.
		viewPager.setPageMargin(pageMargin);

		tabStrip.expandTabs(); //设置均等宽度
		tabStrip.setUnselectedTextColor(R.color.trans_tab_txt); //设置不被选中的标签文字颜色
		// Bound after setAdapter, so the strip can read the page count and titles from the
		// adapter.
		tabStrip.setViewPager(viewPager);
	}
	@Override
	protected final void loadData() {
	}

	@Override
	public final int getMenuIndex() {
		return 3;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public final class ContractPagerAdapter
			extends FragmentPagerAdapter {

		public ContractPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return titles.length;
		}

		@Override
		public final Fragment getItem(int position) {
			// Positions outside 0 and 1 would return null, but getCount keeps requests within that
			// range.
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

		@Override
		public final CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();

		// A null entry passes the cast and is skipped by the check. A fragment that is not a
		// BaseFragment throws ClassCastException.
		for (Fragment afragment : fragmentList) {
			BaseFragment baseFragment = (BaseFragment) afragment;
			if (baseFragment != null) {
				baseFragment.onHidden();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		AppLogger.log(logTag, "onNewIntent IS CALLED.");

		// Tells each held fragment it is visible again, in the same way onResume does.
		List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
		for (Fragment afragment : fragmentList) {
			if (afragment != null) {
				((BaseFragment) afragment).onVisible();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.log(logTag, "onResume IS CALLED.");

		List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
		for (Fragment afragment : fragmentList) {
			if (afragment != null) {
				((BaseFragment) afragment).onVisible();
			}
		}
	}
}
