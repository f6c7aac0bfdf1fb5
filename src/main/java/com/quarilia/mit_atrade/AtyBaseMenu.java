/*
 * A template for menu screens. onCreate sets the layout from getLayoutId, then calls initData
 * before findViews, so initData cannot use views that findViews looks up. onStart calls onInitTask
 * every time the screen starts, including each return from the background.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * 带菜单的行情页基类：onCreate中取布局、initData、findViews；每次onStart时onInitTask
 * （子类在onStop中撤销onInitTask里注册/绑定的内容）。
 */
public abstract class AtyBaseMenu extends AtyBase {

    /** 主布局 */
    public abstract int getLayoutId();

    /** 当前市场类型 */
    public abstract int getMarketType();

    protected abstract void initData();

    protected abstract void findViews();

    protected abstract void onInitTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        findViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onInitTask();
    }
}
