/*
 * Reacts to a new choice in the funds-detail account spinner. It stores the chosen row's PRORET_ID
 * as the fragment's current account, then starts a detail load through the fragment's shared
 * loadTask. A pending task is executed, a running one is left alone, and a finished one is
 * replaced by a fresh FundsDetailLoadTask and executed. With no network, only a toast is shown.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;

import java.util.Map;

/**
 * 账户选择框的监听器
 */
final class AccountSelectListener implements AdapterView.OnItemSelectedListener {
    final FundsDetailFragment fragment;
    AccountSelectListener(FundsDetailFragment fragment) {
        this.fragment = fragment;
    }

    // 账户选择框监听
    @SuppressWarnings("unchecked")
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                     long id) {

        // 获取选中账户信息
        Map<String, String> selectedAccount = (Map<String, String>) (fragment.accountTypeSpinner
                .getSelectedItem());
        // 获取账户ID
        fragment.currentAccountId = selectedAccount.get("PRORET_ID").toString();
        // 判断网络是否畅通
        if (NetworkUtil.isNetworkAvailable(fragment.context3)) {
            // 开启异步任务加载数据
            if (fragment.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                fragment.loadTask.execute();
            } else if (fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // 正在请求中，不重复执行
            } else if (fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                // A finished AsyncTask cannot be executed again, so a new instance is stored on
                // the fragment, where RefreshHandler also reads and replaces it.
                fragment.loadTask = fragment.new FundsDetailLoadTask();
                fragment.loadTask.execute();
            }
        } else {
            fragment.showToast(R.string.network_except);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // 未选中账户ID
    }

}
