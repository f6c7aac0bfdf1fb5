/*
 * Chooses one fragment from the int extra intent_key_which and places it in fl_more_content; the
 * title comes from the string extra intent_key_title. The base onCreate calls initViews, so this
 * choice happens once per launch. Any id not listed opens AtyChangePwd and closes this screen.
 */
package com.quarilia.mit_atrade.trapattern;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyChangePwd;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.trapattern.history.HistoryOrderFragment;
import com.quarilia.mit_atrade.trapattern.history.PagedOrderFragment;
import com.quarilia.mit_atrade.trapattern.history.RevokeQueryFragment;
import com.quarilia.mit_atrade.trapattern.sale.trade.HisDealFragment;
import com.quarilia.mit_atrade.trapattern.sale.trade.SaleFragmentMyStock;

/**
 * 交易“更多”菜单打开的查询页：按 intent_key_which（被点的菜单项 id）装载撤单查询、委托查询或转让查询，
 * 标题为 intent_key_title；修改密码转到 AtyChangePwd。
 */
public class AtyFragmentTransactionMore extends AtyFragmentBaseMenu implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.aty_fragment_transaction_more;
    }

    @Override
    public int getMenuIndex() {
        return 2;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.trade_tv_title)).setText(getIntent().getStringExtra("intent_key_title"));
        findViewById(R.id.trade_ibtn_back).setOnClickListener(this);
        Fragment fragment;
        // A missing extra reads as 0, which matches no case and so falls to the default branch.
        switch (getIntent().getIntExtra("intent_key_which", 0)) {
            case R.id.sd_menu_item_xhbp_revoke_query:
                fragment = new RevokeQueryFragment();
                break;
            case R.id.sd_menu_item_xhbp_order_query:
                fragment = new PagedOrderFragment();
                break;
            case R.id.sd_menu_item_transfer_query:
                fragment = new HistoryOrderFragment();
                break;
            case R.id.jq_more_my_stock: // 转让交易“更多”：我的可转数量
                fragment = new SaleFragmentMyStock();
                break;
            case R.id.jq_more_his_deal: // 转让交易“更多”：历史成交
                fragment = new HisDealFragment();
                break;
            default: // 修改密码
                // finish and return skip the fragment transaction, so this screen never shows its
                // own content in that case.
                startActivity(new Intent(this, AtyChangePwd.class));
                finish();
                return;
        }
        // replace swaps out anything already in the container. commit schedules the change rather
        // than applying it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_more_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the screen.
        finish();
    }
}
