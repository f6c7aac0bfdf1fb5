/*
 * Shows a tip screen with a transparent top bar; its only button closes it.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.Bundle;
import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 交收协议风险提示：未签署交收协议（CSETPROTOCOL 为 N）时登录后显示，“我知道了”关闭
 */
public class AtyShowJiaoShouTip extends AtyBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_show_jiao_shou_tip);
        setTopBarTransparent();
        findViewById(R.id.btn_jiao_shou_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_jiao_shou_ok is registered with this listener, so any click finishes the
        // screen.
        finish();
    }
}
