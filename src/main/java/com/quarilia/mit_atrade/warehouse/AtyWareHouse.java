/*
 * Shows the warehouse entry screen. A back button closes it, and a query panel opens
 * AtyWareHouseQuery. Both clicks go through onViewClicked, which tells them apart by view id.
 */
package com.quarilia.mit_atrade.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 库位查询
 */
public class AtyWareHouse extends AtyBase {

    /**
     * Set by ButterKnife.bind in onCreate, so this field is null until that call returns.
     */
    @BindView(R.id.my_hold_ibtn_back)
    ImageButton myHoldIbtnBack;
    @BindView(R.id.layout_ware_house_query)
    LinearLayout layoutWareHouseQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house);
        ButterKnife.bind(this);
        setTopBarTransparent();
    }

    @OnClick({R.id.my_hold_ibtn_back, R.id.layout_ware_house_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_hold_ibtn_back:
                finish();
                break;
            case R.id.layout_ware_house_query:
                // This is an explicit intent to the stock query screen. This activity is not
                // finished here, so pressing back on the query screen returns to it.
                Intent intent = new Intent();
                intent.setClass(AtyWareHouse.this, AtyWareHouseQuery.class);
                startActivity(intent);
                break;
        }
    }
}
