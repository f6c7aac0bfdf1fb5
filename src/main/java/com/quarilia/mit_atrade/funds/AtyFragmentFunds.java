/*
 * This activity shows one of four funds pages inside funds_fragment_container. initViews wires the
 * back button and the four menu items. initData opens the page named by the launching intent. Each
 * menu click then calls show with that item's id and its tag as the title. show records the id in
 * which, marks only that item selected, and replaces the container with a fresh fragment from
 * pageOf; refresh reuses show to rebuild the current page.
 */
package com.quarilia.mit_atrade.funds;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;

/**
 * 资金页面：资金明细、入金、修改资金密码、当日转账。
 * intent_key_which 为菜单项的 id，决定显示哪一页；intent_key_title 为标题。
 */
public class AtyFragmentFunds extends AtyFragmentBaseMenu implements View.OnClickListener {

    /** 菜单项 id，与 pageOf 中的页面一一对应 */
    private static final int[] MENU_IDS = {R.id.sd_menu_item_funds_detail_query, R.id.sd_menu_item_funds_pay,
            R.id.sd_menu_item_funds_change_pwd, R.id.sd_menu_item_funds_today_query};

    /**
     * Holds the page title; refresh reads it back so the title stays the same on reload.
     */
    private TextView titleText;

    /** 当前页的菜单项 id */
    int which;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_fragment_funds;
    }

    @Override
    public final int getMenuIndex() {
        return 3;
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) findViewById(R.id.my_hold_title);
        findViewById(R.id.my_hold_ibtn_back).setOnClickListener(this);
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected final void initData() {
        // A missing intent_key_which falls back to the funds detail page; a missing title is
        // passed on as null.
        show(getIntent().getIntExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query),
                getIntent().getStringExtra("intent_key_title"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.my_hold_ibtn_back) {
            finish();
        } else {
            // Each menu item carries its title in its view tag, which must be a String or the cast
            // throws.
            show(view.getId(), (String) view.getTag());
        }
    }

    /** 重新加载当前页 */
    public void refresh() {
        // Reloading means replacing the container with a new fragment instance, so the page starts
        // over rather than being updated in place.
        show(which, titleText.getText().toString());
    }

    /** 显示菜单项 menuId 的页面 */
    void show(int menuId, String title) {
        which = menuId;
        titleText.setText(title);
        for (int id : MENU_IDS) {
            findViewById(id).setSelected(id == menuId);
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved;
        // the replacement may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.funds_fragment_container, pageOf(menuId))
                .commitAllowingStateLoss();
    }

    private static Fragment pageOf(int menuId) {
        if (menuId == R.id.sd_menu_item_funds_pay) {
            return new FundsPayFragment();
        } else if (menuId == R.id.sd_menu_item_funds_change_pwd) {
            return new ChangeFundsPwdFragment();
        } else if (menuId == R.id.sd_menu_item_funds_today_query) {
            return new TodayDetailFragment();
        }
        // Any id not matched above, including the detail item and unknown ids, shows
        // FundsDetailFragment.
        return new FundsDetailFragment();
    }
}
