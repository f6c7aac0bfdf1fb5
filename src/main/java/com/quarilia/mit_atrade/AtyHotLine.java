/*
 * The customer hotline screen. ButterKnife binds the two views after the layout is set, and one
 * click handler either closes the screen or opens the dialer.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 客服热线
 */
public class AtyHotLine extends AtyBase {
    @BindView(R.id.imv_personal_center)
    ImageView imvPersonalCenter;
    @BindView(R.id.btn_call)
    Button btnCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hot_line);
        setTopBarTransparent();
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imv_personal_center, R.id.btn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_personal_center:
                finish();
                break;
            // 拨号界面，号码已填好
            case R.id.btn_call:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to press call. The number is the service_hotline string with "tel:" put in
                // front.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_hotline))));
                break;
            default:
                break;
        }
    }
}
