/*
 * Makes a ListView exactly as tall as all its rows together, so it has no scrolling of its own.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 
 * 根据ListView的item总高度设定其高度
 * 
 * ListView嵌套在ScrollView中显示不正常的原因是，ListView的高度 永远是填充父容器高度
 * 
 * 去除ListView内部的滚动条，把它高度设置为足够容纳所有条目的高度就解决这个问题了 。
 * 
 * 
 */
public final class ListViewUtil {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter(); 
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int divHeight = listView.getDividerHeight();
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Each row is built without a recycled view and measured with unspecified specs, which
            // gives its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
 
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: three rows of 40 with a divider of 2 give 120 + 2 × 2 =
        // 124, while an empty adapter gives minus one divider height.
        params.height = totalHeight + (divHeight * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
