/*
 * Keeps FundsPayFragment.selectedProductId in step with the account-type spinner: on each
 * selection it takes the chosen row's map and copies its PRORET_ID value, and it does nothing when
 * the selection is cleared.
 */
package com.quarilia.mit_atrade.funds;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 选择账户类型事件监听。
 */
final class AccountTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final FundsPayFragment owner;

    AccountTypeSelectListener(FundsPayFragment fundsPayFragment) {
        owner = fundsPayFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
            long arg3) {
        Map<String, String> obj = (Map<String, String>) owner.accountTypeSpinner
                .getSelectedItem();
        owner.selectedProductId = obj.get(
                "PRORET_ID").toString();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
