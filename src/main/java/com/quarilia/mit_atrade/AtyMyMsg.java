/*
 * Message list screen that sets its layout, makes the top bar transparent and binds the
 * personal-center image with ButterKnife; tapping that image finishes the screen.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class AtyMyMsg extends AtyBase {
    @BindView(R.id.imv_personal_center)
    ImageView imvPersonalCenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_list);
        setTopBarTransparent();
        // Must come after setContentView so that the image id exists in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.imv_personal_center)
    public void onViewClicked() {
        finish();
    }
}
