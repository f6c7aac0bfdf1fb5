/*
 * Sorts the rows held by a list adapter on a background thread, then refreshes the list on the UI
 * thread. doInBackground reads the adapter, sort key and order from the first SortInfo and
 * reorders the adapter's items in place with setItem. It returns that same SortInfo, so
 * onPostExecute can notify the adapter and hide its loading view. Values are read as doubles
 * through NumberParser, and two sort keys are mapped to other columns.
 */
package com.quarilia.mit_atrade.trapattern.common.sort;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;

import java.util.Map;

/**
 * 表格排序
 *
 */
public final class SortTask extends AsyncTask<SortInfo, Integer, SortInfo> {

    /**
     * 隐藏视图
     */
    public static void hideViews(View[] hideViews) {
        // Each view in the array is set to GONE; a null element would throw.
        for (int i = 0; i < hideViews.length; i++) {
            // 隐藏视图
            hideViews[i].setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected SortInfo doInBackground(SortInfo... sorts) {
        // 得到适配器
        BaseListAdapter<Map<String, String>> adapter = sorts[0].adapter;
        // 降序
        if (sorts[0].order == SortInfo.DESC) {
            // An exchange sort: item i is compared with every later item j, and they are swapped
            // whenever they are out of order, so after the inner loop position i holds the largest
            // remaining value; k always equals i. For example, descending [1,3,2] gives [3,1,2]
            // after i=0 and [3,2,1] after i=1.
            for (int i = 0, k = 0; i < adapter.getCount() - 1; i++, k++) {
                // 第一个项
                Map<String, String> basicMap = (Map<String, String>) adapter.getItem(i);
                double basicVal, anotherBasicVal;
                for (int j = k + 1; j < adapter.getCount(); j++) {
                    // 第二个项
                    Map<String, String> anotherMap = (Map<String, String>) adapter.getItem(j);
                    // The key "BAILMONEY" sorts by the sum of BBAILMONEY and SBAILMONEY, while
                    // "BAILMONEY2" sorts by the raw BAILMONEY column; any other key is read
                    // directly from the map.
                    if ("BAILMONEY".equals(sorts[0].sortKey)) {
                        basicVal = Arith.add(
                                NumberParser.toDouble(basicMap.get(
                                        "BBAILMONEY")),
                                NumberParser.toDouble(basicMap.get("SBAILMONEY")));
                        anotherBasicVal = Arith.add(
                                NumberParser.toDouble(anotherMap.get(
                                        "BBAILMONEY")),
                                NumberParser.toDouble(anotherMap.get("SBAILMONEY")));
                    } else if ("BAILMONEY2".equals(sorts[0].sortKey)) {
                        basicVal = NumberParser.toDouble(basicMap.get("BAILMONEY"));
                        anotherBasicVal = NumberParser.toDouble(anotherMap.get("BAILMONEY"));
                    }else {
                        basicVal = NumberParser.toDouble(basicMap.get(sorts[0].sortKey));
                        anotherBasicVal = NumberParser.toDouble(anotherMap.get(sorts[0].sortKey));
                    }
                    if (basicVal < anotherBasicVal) {
                        adapter.setItem(i, anotherMap);
                        adapter.setItem(j, basicMap);
                        // Item i is read again after a swap, so the following comparisons use the
                        // item now at i rather than the one moved to j; without this, later rows
                        // would be compared against a stale value.
                        basicMap = (Map<String, String>) adapter.getItem(i);
                    }
                }
            }
        }
        // 升序
        else {
            // Ascending mirrors the descending pass with the comparison reversed, so position i
            // ends up holding the smallest remaining value.
            for (int i = 0, k = 0; i < adapter.getCount() - 1; i++, k++) {
                // 第一个项
                Map<String, String> basicMap = (Map<String, String>) adapter.getItem(i);
                double basicVal, anotherBasicVal;
                for (int j = k + 1; j < adapter.getCount(); j++) {
                    Map<String, String> anotherMap = (Map<String, String>) adapter.getItem(j);
                    if ("BAILMONEY".equals(sorts[0].sortKey)) {
                        basicVal = Arith.add(
                                NumberParser.toDouble(basicMap.get(
                                        "BBAILMONEY")),
                                NumberParser.toDouble(basicMap.get("SBAILMONEY")));
                        anotherBasicVal = Arith.add(
                                NumberParser.toDouble(anotherMap.get(
                                        "BBAILMONEY")),
                                NumberParser.toDouble(anotherMap.get("SBAILMONEY")));
                    } else if ("BAILMONEY2".equals(sorts[0].sortKey)) {
                        basicVal = NumberParser.toDouble(basicMap.get("BAILMONEY"));
                        anotherBasicVal = NumberParser.toDouble(anotherMap.get("BAILMONEY"));
                    }else {
                        basicVal = NumberParser.toDouble(basicMap.get(sorts[0].sortKey));
                        anotherBasicVal = NumberParser.toDouble(anotherMap.get(sorts[0].sortKey));
                    }
                    if (basicVal > anotherBasicVal) {
                        adapter.setItem(i, anotherMap);
                        adapter.setItem(j, basicMap);
                        basicMap = (Map<String, String>) adapter.getItem(i);
                    }
                }
            }
        }
        // Only the first SortInfo is used; any further arguments are ignored.
        return sorts[0];
    }

    /**
     * This runs on the UI thread, which is where notifyDataSetChanged must be called after the
     * background reordering.
     */
    @Override
    protected void onPostExecute(SortInfo result) {
        // 同步
        synchronized (result.adapter) {
            // 重新绘制视图
            result.adapter.notifyDataSetChanged();
        }
        if (result.loadingView != null)
            // 隐藏视图
            hideViews(new View[]{result.loadingView});
    }


}
