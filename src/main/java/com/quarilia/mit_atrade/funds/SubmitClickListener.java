/*
 * Validates the transfer form when the submit button is clicked, then asks the user to confirm.
 * The checks run in order (empty password, password with a space, amount missing or non-numeric or
 * not positive, amount not in money format), and the first one that fails shows a toast and stops.
 * If all pass, the owner's shared confirmation dialog is shown with the amount, a cancel button
 * that dismisses it and a confirm button bound to ConfirmPayListener.
 */
package com.quarilia.mit_atrade.funds;

import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.CommonDialog;

/**
 * <code>FundsPayFragment</code> 事件监听类。
 */
final class SubmitClickListener implements View.OnClickListener {
    final FundsPayFragment owner;

    SubmitClickListener(FundsPayFragment fundsPayFragment) {
        owner = fundsPayFragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the submit button's id is handled; clicks from any other view fall to default and
        // are ignored.
        switch (v.getId()) {
        case R.id.trade_funds_pay_btn_submit:
            String password = owner.passwordEdit.getText().toString();
            // 验证输入是否为空
            if ("".equals(password)) {
                owner.showToast("请输入密码信息");
                break;
            }

            // 验证是否有空格
            if (password.indexOf(" ") != -1) {
                owner.showToast("请不要在密码中包含空格");
                break;
            }
            String amount = owner.amountEdit.getText().toString();
            // 验证金额格式
            if ("".equals(amount) || !NumberUtil.isNumber(amount)
                    || Double.valueOf(amount) <= 0) {
                owner.showToast("请输入正确金额");
                break;
            }
            if (!NumberUtil.isMoneyFormat(amount)) {
                owner.showToast("资金格式不正确，最多有两位小数");
                break;
            }

            // The dialog is reused, and its message and both buttons are set again on every click.
            if (owner.confirmDialog == null) {
                owner.confirmDialog = new CommonDialog.MessageDialog(owner.getActivity());
            }
            owner.confirmDialog.setMessage(
                            "从您的银行账户向市场账户转入" + amount + "元");
            owner.confirmDialog.setNegativeButton("取消", new DismissDialogListener(owner));
            owner.confirmDialog.setPositiveButton("确定", new ConfirmPayListener(owner));
            owner.confirmDialog.create(true).show();
            break;
        default:
            break;
        }
    }
}
