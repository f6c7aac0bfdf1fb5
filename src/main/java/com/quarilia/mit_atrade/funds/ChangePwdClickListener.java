/*
 * Validates the funds-password form before submitting it. Checks run in a fixed order: a space in
 * the new or repeated password, then any empty field, then a new password whose length is not six,
 * then a mismatch between the new and repeated entries. The first failing check shows its toast
 * and stops. Only when all of them pass and the network is up does it run the fragment's
 * submitTask: a pending task is executed, a second submit is refused while one runs, and a
 * finished task is replaced.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

/**
 * 修改密码页面按钮监听
 */
final class ChangePwdClickListener implements View.OnClickListener {
    final ChangeFundsPwdFragment fragment;

    ChangePwdClickListener(ChangeFundsPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {

            // 修改资金密码提交
            case R.id.trade_funds_change_pwd_btn_submit:
                // 提交修改资金密码请求
                String string1 = fragment.currentPwdEdit.getText().toString();
                String string2 = fragment.newPwdEdit.getText().toString();
                String string3 = fragment.repeatPwdEdit.getText().toString();
                // The space check comes first, so a new password "12 456" with an empty current
                // password reports the space, not the missing field.
                if ((string2.indexOf(" ") != -1) || (string3.indexOf(" ") != -1)) {
                    fragment.showToast("请不要在密码中包含空格");
                } else if (!StringUtil.isEmpty(string1)
                        && !StringUtil.isEmpty(string2)
                        && !StringUtil.isEmpty(string3)) {
                    // 参数非空
                    if (string2.length() != 6) {
                        fragment.showToast("密码长度限制在6位，且为数字！");
                    } else if (!string2.equals(string3)) {
                        fragment.showToast("新密码两次输入不一致");
                    } else {
                        // 判断网络是否正常
                        if (NetworkUtil.isNetworkAvailable(fragment.context2)) {
                            if (fragment.submitTask.getStatus() == AsyncTask.Status.PENDING) {
                                fragment.submitTask.execute();
                            } else if (fragment.submitTask.getStatus() == AsyncTask.Status.RUNNING) {
                                fragment.showToast("请稍后，正在请求...");
                            } else if (fragment.submitTask.getStatus() == AsyncTask.Status.FINISHED) {
                                // A finished AsyncTask cannot be executed again, so a new
                                // SubmitPwdTask is stored back on the fragment for later status
                                // checks.
                                fragment.submitTask = fragment.new SubmitPwdTask();
                                fragment.submitTask.execute();
                            }
                        } else {
                            fragment.showToast(R.string.network_except);
                        }
                    }
                } else {
                    fragment.showToast("输入信息不完整");
                }
                break;
        }
    }
}
