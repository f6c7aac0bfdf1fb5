/*
 * Validates the change-password form of AtyChangePwd, and closes the screen when the back icon is
 * pressed. On submit it reads the old, new and confirmation fields. It shows a toast and returns
 * at the first failed check, and calls AtyChangePwd.submitPwd only when every check passes.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

final class ChangePwdClickListener implements View.OnClickListener {

    ChangePwdClickListener(AtyChangePwd activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_funds_change_pwd_btn_submit:
                String s = activity.oldPasswordInput.getText().toString();
                String s1 = activity.newPasswordInput.getText().toString();
                String s2 = activity.confirmPasswordInput.getText().toString();
                // The checks run in a fixed order and stop at the first failure, so a new password
                // containing a space gets the space message even when the old-password field is
                // empty.
                if (AtyChangePwd.containsSpace(s1) || AtyChangePwd.containsSpace(s2)) {
                    activity.showToast("\u8BF7\u4E0D\u8981\u5728\u5BC6\u7801\u4E2D\u5305\u542B\u7A7A\u683C");
                    return;
                }
                if (StringUtil.isEmpty(s) || StringUtil.isEmpty(s1) || StringUtil.isEmpty(s2)) {
                    activity.showToast("\u8F93\u5165\u4FE1\u606F\u4E0D\u5B8C\u6574");
                    return;
                }
                // Only the new password's length is checked, and the equality check below bounds
                // the confirmation too. Example: "abc12" has length 5 and is rejected, while
                // "abc123" passes.
                if (s1.length() < 6 || s1.length() > 15) {
                    activity.showToast("\u5BC6\u7801\u957F\u5EA6\u9650\u5236\u57286\u523015\u4E4B\u95F4");
                    return;
                }
                if (!s1.equals(s2)) {
                    activity.showToast("\u65B0\u5BC6\u7801\u4E24\u6B21\u8F93\u5165\u4E0D\u4E00\u81F4");
                    return;
                } else {
                    // Submission is reached only after the space, completeness, length and match
                    // checks have all passed.
                    AtyChangePwd.submitPwd(activity);
                    return;
                }

            case R.id.imv_back:
                activity.finish();
                return;

            // Clicks from any other view id are ignored.
            default:
                return;
        }
    }

    private final AtyChangePwd activity;
}
