/*
 * Menu page of the transfer trade section with four entries. My stock and history deal both open
 * AtyFragmentTransactionMore, passing the tapped view's id to choose the content and its tag as
 * the title. Trade query opens TradeQueryActivity, and logout hands off to LogoutDialog.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.common.LogoutDialog;
import com.quarilia.mit_atrade.trapattern.tzp.trade.TradeQueryActivity;

/**
 * 转让交易-更多：我的可转数量、历史成交（AtyFragmentTransactionMore 按点击的行承载）、委托查询、退出登录
 */
public class FragmentMore extends BaseFragment implements View.OnClickListener {

    public static FragmentMore newInstance(int type) {
        return new FragmentMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jq_trade_more, container, false);
        // Each of the four ids must exist in jq_trade_more; otherwise findViewById returns null
        // and setting the listener throws.
        for (int id : new int[]{R.id.jq_more_my_stock, R.id.jq_more_his_deal, R.id.jq_more_trade_query, R.id.jq_more_logout}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jq_more_my_stock:
            case R.id.jq_more_his_deal:
                Intent intent = new Intent(getActivity(), AtyFragmentTransactionMore.class);
                intent.putExtra("intent_key_which", view.getId());
                // The view's tag must be a String or null; any other tag type makes this cast
                // throw.
                intent.putExtra("intent_key_title", (String) view.getTag());
                startActivity(intent);
                break;
            case R.id.jq_more_trade_query:
                startActivity(new Intent(getActivity(), TradeQueryActivity.class));
                break;
            case R.id.jq_more_logout:
                // 经服务器确认的登出：成功后回到转让市场首页（AtyMarket）
                LogoutDialog.showLogoutDialog((Activity) getActivity());
                break;
        }
    }
}
