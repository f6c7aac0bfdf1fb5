/*
 * Hosts the trade screen: a ViewPager of tab fragments labelled by the xhbp_trade_pages string
 * array, with a sliding tab strip bound to it. initViews loads the titles first, because
 * TransactionPagerAdapter takes both its page count and its tab titles from pageTitles. It then
 * wires the adapter, the pager and the strip in that order. The home button, the back image
 * button, the text back control and the system back key all go through onBackPressed, which opens
 * AtyMain and finishes this activity. A new intent tells every held fragment it is visible,
 * records any "source" extra and returns to the first tab.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.history.RevokeFragment;
import com.quarilia.mit_atrade.trapattern.history.TradeDealFragment;
import com.quarilia.mit_atrade.trapattern.history.XhbpFragmentBuy;
import com.quarilia.mit_atrade.trapattern.history.XhbpFragmentMore;
import com.quarilia.mit_atrade.trapattern.history.XhbpFragmentPreOrders;
import com.quarilia.mit_atrade.trapattern.history.XhbpFragmentSale;

public class XhbpAtyFragmentTransaction extends AtyFragmentBaseMenu implements View.OnClickListener {
	private static final String logTag = AppLogger.getTag(XhbpAtyFragmentTransaction.class);

	/** tab的文字标题 **/
	public String[] pageTitles;

	/** 直接文字返回btn */
	private TextView closeText;

	/** tab容器 */
	private NewWidgetPagerSlidingTabStrip tabStrip;

	/** tab页面 */
	private ViewPager viewPager;

	/** 适配器 */
	private TransactionPagerAdapter pagerAdapter;

	/** 首页*/
	private Button homeButton;

	/** 返回键*/
	private ImageButton backButton;

	/** 启动来源 */
	String source = "";
	
	String direction = "B";
	
	private int position = 0;

	@Override
	public final int getLayoutId() {
		return R.layout.xhbp_transaction;
	}

	@Override
	protected final void initData() {
	}

	/**
	 * 组件处理
	 */
	@Override
	protected final void initViews() {
		// 文字标题获取
		pageTitles = getResources().getStringArray(R.array.xhbp_trade_pages);

		this.closeText = (TextView) findViewById(R.id.tv_back_closed);

		homeButton = (Button) findViewById(R.id.ibtnHome);
		homeButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		this.closeText.setOnClickListener(new BackClickListener(this));
		this.tabStrip = (NewWidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
		this.viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);

		this.pagerAdapter = new TransactionPagerAdapter(this.getSupportFragmentManager());

		// 预加载全部页面
		this.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		// With the offscreen limit equal to the page count, every page fragment stays created,
		// which lets onNewIntent reach all of them through the fragment manager.
		this.viewPager.setAdapter(pagerAdapter);

		getIntent();
		viewPager.setCurrentItem(0);
		// 设置ViewPager的页面之间的间隔
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		// The margin is 4 dip converted to pixels and truncated, e.g. 8 px at a density of 2.0.
		this.viewPager.setPageMargin(pageMargin);

		this.tabStrip.setSelectedTextColor(R.color.white);// 文字选中色
		this.tabStrip.setUnselectedTextColor(R.color.tab_unselected);
		this.tabStrip.setColorResource(R.color.white);
		this.tabStrip.setSpacing(1);// 设置间隔
		this.tabStrip.setViewPager(this.viewPager);// 取依附的viewpager

	}

	@Override
	protected final void loadData() {
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * Back never returns to a previous screen: it always starts AtyMain and closes this activity,
	 * so every close control leads to the main screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, AtyMain.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		// Home and the back image button behave the same; clicks from any other view are ignored.
		switch (view.getId()) {
			case R.id.ibtnHome: {
				this.onBackPressed();
				break;
			}
			case R.id.btn_back: {
				this.onBackPressed();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 通知所有的Fragment
		for(Fragment fragment : getSupportFragmentManager().getFragments()) {
			// Every fragment held by the manager must be a BaseFragment, or this cast throws
			// ClassCastException.
			BaseFragment basef = (BaseFragment) fragment;
			basef.onVisible();
		}

		// Only an intent that carries extras resets the pager to the first tab. source keeps its
		// previous value when no "source" key is present.
		if (intent.getExtras() != null) {
			if(intent.getExtras().containsKey("source")) {
				this.source = intent.getExtras().getString("source");
			}
			
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * 主页tab展示vp
	 */
	public final class TransactionPagerAdapter extends FragmentPagerAdapter {

		public TransactionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * tab页数展示
		 */
		@Override
		public final int getCount() {
			// The page count follows the titles array, so adding a title adds a page that getItem
			// must handle.
			return pageTitles.length;
		}

		/**
		 * 进行tab展示项装载并返回
		 */
		@Override
		public final Fragment getItem(int position) {
			// Positions 0 to 5 are handled and any other returns null, so pageTitles must not hold
			// more than six entries.
			BaseFragment fragmentItem = null;
			switch (position) {

			case 0: {
				fragmentItem = XhbpFragmentSale.newInstance();
				break;
			}
			case 1: {
				fragmentItem = RevokeFragment.newInstance();
				break;
			}
			case 2: {
				fragmentItem = XhbpFragmentPreOrders.newInstance();
				break;
			}
			case 3: {
				fragmentItem = TradeDealFragment.newInstance();
				break;
			}
			case 4: {
				// Page 4 passes its position, 4, to the factory.
				fragmentItem = XhbpFragmentMore.newInstance(position);
				break;
			}
			case 5: {
				// Page 5 is built directly and receives its position, 5, in the arguments bundle
				// under "position".
				fragmentItem = new XhbpFragmentBuy();
				Bundle args = new Bundle();
				args.putInt("position", position);
				fragmentItem.setArguments(args);
				break;
			}
			default: {
				break;
			}
			}

			return fragmentItem;
		}

		/**
		 * 获取相对应的title文字内容
		 */
		@Override
		public final CharSequence getPageTitle(int position) {
			// The index is always in range, because getCount uses the same array's length.
			return pageTitles[position];
		}

	}

}
