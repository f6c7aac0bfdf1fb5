/*
 * Menu screen for contracts: a back button closes it, and each of three rows opens another screen
 * (AtyBuyDshContract, AtyContractAllFrag, AtyContractTransferFrag). AtyMyContract_ViewBinding
 * fills in the views and attaches the click listeners when ButterKnife.bind runs. Every click ends
 * in onViewClicked, which branches on the clicked view's id.
 */
package com.quarilia.mit_atrade.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

/**
 * <p>
 * Title:我的合同
 * </p>
 */
public class AtyMyContract extends AtyBase {

    private static final String TAG = AppLogger
            .getTag(AtyMyContract.class);

    /**
     * Bound fields are package-private so the binding class can assign them; they are null before
     * bind and after unbind.
     */
    @BindView(R.id.my_hold_ibtn_back)
    ImageButton myHoldIbtnBack;
    @BindView(R.id.my_hold_title)
    TextView myHoldTitle;
    @BindView(R.id.trade_more_top_layout)
    RelativeLayout tradeMoreTopLayout;
    @BindView(R.id.layout_buy_dsh_contract)
    LinearLayout layoutBuyDshContract;
    @BindView(R.id.layout_js_contract)
    LinearLayout layoutJsContract;
    @BindView(R.id.layout_xy_contract)
    LinearLayout layoutXyContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks each id up in it and throws
        // if one is missing.
        setContentView(R.layout.activity_my_contract);
        ButterKnife.bind(this);
        setTopBarTransparent();
    }

    @OnClick({R.id.my_hold_ibtn_back, R.id.layout_buy_dsh_contract, R.id.layout_js_contract, R.id.layout_xy_contract})
    public void onViewClicked(View view) {
        // One Intent serves every branch; only its target class changes.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_hold_ibtn_back:
                finish();
                break;
            case R.id.layout_buy_dsh_contract:
                intent.setClass(this, AtyBuyDshContract.class);
                startActivity(intent);
                break;
            case R.id.layout_js_contract:
                intent.setClass(this, AtyContractAllFrag.class);
                startActivity(intent);
                break;
            case R.id.layout_xy_contract:
                intent.setClass(this, AtyContractTransferFrag.class);
                startActivity(intent);
                break;
        }
    }


}
