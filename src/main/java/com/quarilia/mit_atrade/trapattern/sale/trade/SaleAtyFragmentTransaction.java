/*
 * Hosts the sale trading screen as a set of swipeable tab pages. The number of pages and their
 * titles come from the sale_trade_pages string array. TradePagerAdapter maps each position to a
 * new fragment, and the pager is attached to the tab strip. The buyorsale extra is read both when
 * the views are built and when a new Intent arrives; it selects page 0 for B and page 1 for
 * anything else. A new Intent also calls onVisible on each fragment the manager holds. Back always
 * starts AtyMain and closes this screen.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.jq.trade.ConcludeFragment;
import com.quarilia.mit_atrade.trapattern.jq.trade.EntrustFragment;
import com.quarilia.mit_atrade.trapattern.jq.trade.FragmentMore;
import com.quarilia.mit_atrade.trapattern.jq.trade.HoldingFragment;

public class SaleAtyFragmentTransaction extends AtyFragmentBaseMenu{
    private static final String TAG = LogHelper.AppLogger.getTag(SaleAtyFragmentTransaction.class);
    private TextView backView;

    public String[] pageTitles;

    private ViewPager viewPager;
    private TradePagerAdapter pagerAdapter;
    private NewWidgetPagerSlidingTabStrip tabStrip;

    /**
     * Set from the source extra in onNewIntent.
     */
    String source = "";
    /**
     * Defaults to B, so with no buyorsale extra the pager stays on page 0.
     */
    String buyOrSale = "B";
    private int currentIndex = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.sale_transaction;
    }

    @Override
    protected final void initViews() {
        // Must be loaded before the adapter is created, because getCount and getPageTitle read
        // this array.
        this.pageTitles = getResources().getStringArray(R.array.sale_trade_pages);

        backView = (TextView) this.findViewById(R.id.tv_back_closed);
        backView.setOnClickListener(new SaleTransactionBackClickListener(this));

        tabStrip = (NewWidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);
        pagerAdapter = new TradePagerAdapter(this.getSupportFragmentManager());

        // The limit equals the page count, so no created page is destroyed while swiping. Example:
        // with 6 titles the limit is 6, more than the 5 other pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);


        Intent intent = getIntent();
        // Extras may be absent, and then the default applies. Example: buyorsale S, or a null
        // stored under the key, fails the B check and selects page 1.
        if (intent.getExtras() != null && intent.getExtras().containsKey("buyorsale")) {
            this.buyOrSale = intent.getExtras().getString("buyorsale");
            if ("B".equals(this.buyOrSale)) {
                this.currentIndex = 0;
                viewPager.setCurrentItem(0);
            } else {
                this.currentIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }

        // Converts 4 dp to pixels for the current screen. At a density of 2.0 that gives 8 px,
        // truncated by the int cast.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setColorResource(R.color.white);
        tabStrip.setSelectedTextColor(R.color.white);
        tabStrip.setUnselectedTextColor(R.color.tab_unselected);

        // 将ViewPager与PagerSlidingTabStrip 关联起来
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void loadData() {}

    @Override
    public final int getMenuIndex() {
        return 1;
    }

    /*------------------------------------内部类-------------------------------------*/

    public final class TradePagerAdapter extends FragmentPagerAdapter {

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Every position below this count needs a case in getItem, and only 0 through 5 have
            // one.
            return pageTitles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            // A new fragment is made on each call. FragmentPagerAdapter calls getItem only when it
            // holds no fragment for that position yet.
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = SaleFragmentBuy.newInstance();
                    break;
                case 1:
                    fragment = SaleFragmentSale.newInstance();
                    break;
                case 2:
                    fragment = HoldingFragment.newInstance();
                    break;
                case 3:
                    fragment = EntrustFragment.newInstance();
                    break;
                case 4:
                    fragment = ConcludeFragment.newInstance();
                    break;
                case 5:
                    // The last page receives its own position, which is 5 here.
                    fragment = FragmentMore.newInstance(position);
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: AtyMain is started explicitly before this screen
        // finishes.
        Intent intent = new Intent();
        intent.setClass(this,AtyMain.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every fragment held by the manager must be a BaseFragment, or this cast throws. Each
        // fragment is told it is visible again before the new extras are read.
        for(Fragment fragment : this.getSupportFragmentManager().getFragments()){
            BaseFragment f = (BaseFragment)fragment;
            f.onVisible();
        }

        if(intent.getExtras() != null){
            if(intent.getExtras().containsKey("source")){
                this.source = intent.getExtras().getString("source");
            }
            // Uses the same mapping as initViews: B selects page 0, and any other value selects
            // page 1.
            if(intent.getExtras().containsKey("buyorsale")){
                this.buyOrSale = intent.getExtras().getString("buyorsale");
                if ("B".equals(this.buyOrSale)) {
                    this.currentIndex = 0;
                    viewPager.setCurrentItem(0);
                } else {
                    this.currentIndex = 1;
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }
}
