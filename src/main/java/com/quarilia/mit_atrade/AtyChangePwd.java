/*
 * The change-password screen. onCreate looks up the three inputs and gives the submit and back
 * buttons one ChangePwdClickListener that holds this activity. submitPwd starts a SubmitPwdTask,
 * which reads the old and new passwords, sends request MT1101 through RequestClient on a worker
 * thread, and reports the reply.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码：检查见 ChangePwdClickListener，提交 MT1101（OLDPWD、NEWPWD），应答 result、msg
 */
public class AtyChangePwd extends AtyBase {
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_pwd);
        setTopBarTransparent();
        oldPasswordInput = (EditText) findViewById(R.id.edt_old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.edt_new_pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.edt_confirm_pwd);
        ChangePwdClickListener listener = new ChangePwdClickListener(this);
        findViewById(R.id.trade_funds_change_pwd_btn_submit).setOnClickListener(listener);
        findViewById(R.id.imv_back).setOnClickListener(listener);
    }

    // 密码中含空格
    static boolean containsSpace(String pwd) {
        // Detects only the ordinary space character; for example, "ab c" gives true, while tabs
        // and other whitespace are not found.
        return pwd.indexOf(" ") != -1;
    }

    // 提交修改
    static void submitPwd(AtyChangePwd activity) {
        // SubmitPwdTask is an inner class, so it needs an enclosing activity; activity.new
        // supplies one from this static method.
        activity.new SubmitPwdTask().execute();
    }

    /**
     * 成功后提示并关闭本页；失败提示服务器的消息，输入保留。
     */
    final class SubmitPwdTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private final Map<String, String> params = new HashMap<String, String>();

        @Override
        protected void onPreExecute() {
            // The inputs are read in onPreExecute, which runs on the UI thread, because
            // doInBackground runs on a worker thread.
            params.put("OLDPWD", oldPasswordInput.getText().toString());
            params.put("NEWPWD", newPasswordInput.getText().toString());
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            return new RequestClient().request(params, "MT1101");
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            // The server message is shown whatever the result; if msg is missing, String.valueOf
            // shows the text "null".
            showToast(String.valueOf(map.get("msg")));
            // Only result "000000" closes the screen; any other result leaves the inputs as they
            // are.
            if ("000000".equals(map.get("result"))) {
                finish();
            }
        }
    }
}
