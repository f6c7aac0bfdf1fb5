/*
 * Plain holder for one list sort request: the adapter whose rows are sorted, the key column, ASC
 * or DESC in order, and the progress view shown while sorting.
 */
package com.quarilia.mit_atrade.trapattern.common.bean;

import android.view.View;

import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.Map;

/**
 * 列表排序参数
 */
public class SortInfo {
    public static final int ASC = 0;
    public static final int DESC = 1;

    public BaseListAdapter<Map<String, String>> adapter;
    public int order;
    public String sortKey;
    public View loadingView;
}
