/*
 * onCreate fixes the order of setup. The layout is set first so findViewById works in initViews,
 * followed by initData and loadData, which do nothing unless overridden. getMenuIndex is declared
 * for subclasses and is not called here.
 */
package com.quarilia.mit_atrade.trapattern;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 交易菜单下各页面的基类：布局、菜单序号，以及按序调用的初始化钩子
 * initViews → initData → loadData。
 */
public abstract class AtyFragmentBaseMenu extends FragmentActivity {

    /** 主布局 */
    public abstract int getLayoutId();

    /** 本页在交易菜单中的序号 */
    public abstract int getMenuIndex();

    /** 查找控件、设置监听 */
    protected abstract void initViews();

    /** 初始化数据 */
    protected void initData() {
    }

    /** 加载数据 */
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initData();
        loadData();
    }
}
