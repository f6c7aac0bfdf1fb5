/*
 * Screen for changing the funds password. onCreate prepares the context, the first SubmitPwdTask
 * and a non-cancelable loading dialog. onCreateView binds the three password fields and wires the
 * submit button to ChangePwdClickListener, which validates the input and runs submitTask. The task
 * shows the dialog and sends the current and new passwords through ApiClient.changeFundsPwd off
 * the main thread. On return it hides the dialog, then either confirms success, clears the fields
 * and asks the hosting AtyFragmentFunds to refresh, or hands the response to errorHandler.
 */
package com.quarilia.mit_atrade.funds;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.ApiClient;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资金密码界面
 */
public class ChangeFundsPwdFragment extends BaseFragment {

    // log输出用标签
    private static final String LOG_TAG = LogHelper.AppLogger.getTag(ChangeFundsPwdFragment.class);

    /**
     * 当前界面context
     */
    Context context2;

    /**
     * 当前资金密码输入框
     */
    EditText currentPwdEdit;

    /**
     * 新资金密码输入框
     */
    EditText newPwdEdit;

    /**
     * 重复输入资金密码输入框框
     */
    EditText repeatPwdEdit;

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 修改密码异步请求任务
     */
    SubmitPwdTask submitTask;

    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;

    /**
     * 交易相关Service
     */
    private UserSession tradeService;

    /**
     * 按钮监听器
     */
    View.OnClickListener clickListener = new ChangePwdClickListener(this);

    /**
     * Nothing is loaded up front; all work here starts from the submit button.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context2 = getActivity();
        // A first task exists from the start so ChangePwdClickListener can check its status on the
        // first click; the listener replaces it once it has finished.
        submitTask = new SubmitPwdTask();
        // 获取服务
        tradeService = ATradeApp.userSession;
        // 加载动画构造
        loadingDialog = LoadingDialog.create(context2);
        loadingDialog.setTitleText("操作已经提交");
        loadingDialog.setMessageText("请稍候……");
        // Not cancelable, so the user cannot dismiss it while the request is in flight; only
        // onPostExecute closes it.
        loadingDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.trade_funds_change_pwd, container, false);

        // 显示输入
        currentPwdEdit = (EditText) view.findViewById(R.id.trade_funds_change_pwd_edit_current);
        newPwdEdit = (EditText) view.findViewById(R.id.trade_funds_change_pwd_edit_new);
        repeatPwdEdit = (EditText) view.findViewById(R.id.trade_funds_change_pwd_edit_repeat);
        // 提交按钮
        submitButton = (Button) view.findViewById(R.id.trade_funds_change_pwd_btn_submit);

        // 绑定事件
        submitButton.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Non-static inner class, so it reads the fragment's edit fields and dialog directly;
     * ChangePwdClickListener creates fresh instances through fragment.new.
     */
    final class SubmitPwdTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {

            // 构造请求对象
            Map<String, Object> map = new HashMap<String, Object>();

            // The request carries SYSID "M00", the current password under CUSTMONEYPWD and the new
            // one under NCUSTMONEYPWD; the repeated entry is compared only on the client before
            // submitting.
            map.put("SYSID", "M00");

            try {
                map.put("CUSTMONEYPWD", currentPwdEdit.getText().toString());
                map.put("NCUSTMONEYPWD", newPwdEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new ApiClient().changeFundsPwd(map);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {

            super.onPostExecute(map);

            LogHelper.AppLogger.debug(LOG_TAG, JsonFormatter.format(map.toString(), "  "));

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // On success the session is told the password changed, and all three fields are
            // emptied so a later submit needs fresh input; then the host activity refreshes.
            if (NetworkUtil.isSuccess(map)) {

                LogHelper.AppLogger.debug(LOG_TAG, "修改资金密码成功");
                showToast(getLoginErrorMessage(map, "修改资金密码成功"));
                ATradeApp.userSession.onFundsPwdChanged();
                currentPwdEdit.setText("");
                newPwdEdit.setText("");
                repeatPwdEdit.setText("");

                ((AtyFragmentFunds) getActivity()).refresh();
            } else {
                // Any non-success response, with the dialog already closed, goes to the shared
                // errorHandler with the screen's context.
                errorHandler.handleResponse(null, context2, map, true);
            }
        }
    }

}
