/*
 * Screen for moving money from the user's bank account into the market account. onCreate prepares
 * the service client, session and loading dialog. onCreateView fills the account-type spinner from
 * ATradeApp.marketList and wires the submit button, and onActivityCreated settles the initial
 * selectedProductId and prefills the bank account and trade id. SubmitClickListener validates the
 * form and shows the confirmation dialog, and submitPayment starts SubmitTask, which posts the
 * transfer and reports the reply. selectedProductId is shared state: the spinner listener and both
 * setup methods write it, and SubmitTask reads it as COMPANY_ID.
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
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.ApiClient;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.widget.dialog.CommonDialog;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundsPayFragment extends BaseFragment {
    private static final String logTag = AppLogger.getTag(FundsPayFragment.class);
    Context context;
    private ApiClient tradeService;

    private LinearLayout accountTypeLayout;
    Spinner accountTypeSpinner;
    private SimpleAdapter accountTypeAdapter;

    private EditText bankAccountEdit, tradeIdEdit;
    EditText amountEdit;
    EditText passwordEdit;
    private LinearLayout passwordLayout;
    private TextView passwordLabel;
    private Button submitButton;

    /**
     * Both dialogs are created on first use and then reused; confirmDialog is package-visible
     * because SubmitClickListener builds and shows it.
     */
    private CommonDialog.MessageDialog resultDialog;
    CommonDialog.MessageDialog confirmDialog;

    /**
     * Backing list for the spinner adapter; each map needs the PRORET_ID and PRORET_NAME keys that
     * the adapter binds.
     */
    private List<Map<String, String>> accountList = new ArrayList<Map<String, String>>();
    /**
     * Starts empty and holds the PRORET_ID of the chosen account type, which SubmitTask sends as
     * COMPANY_ID.
     */
    String selectedProductId = "";
    private LoadingDialog progressDialog;
    private UserSession accountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        tradeService = new ApiClient();
        accountInfo = ATradeApp.userSession;

        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it after
        // the reply.
        progressDialog = LoadingDialog.create(this.context);
        progressDialog.setTitleText("操作已经提交");
        progressDialog.setMessageText("请稍候……");
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.trade_funds_pay, container, false);

        accountTypeLayout = (LinearLayout) root.findViewById(R.id.item_account_type);
        // ATradeApp.marketList must hold at least one entry, because onActivityCreated falls
        // back to index 0. With a single type the picker is hidden and its id is taken directly.
        if (ATradeApp.marketList.size() == 1) {
            accountTypeLayout.setVisibility(View.GONE);
            selectedProductId = ATradeApp.marketList.get(0).get(
                    "PRORET_ID").toString();
        }
        accountTypeSpinner = (Spinner) root.findViewById(R.id.sp_funds_account_type);
        // The listener is attached before the adapter, so the spinner's own first selection also
        // updates selectedProductId.
        accountTypeSpinner.setOnItemSelectedListener(new AccountTypeSelectListener(FundsPayFragment.this));
        accountList.addAll(ATradeApp.marketList);
        // Each row shows the map's PRORET_ID and PRORET_NAME values in the two text views of the
        // drop-down item layout.
        accountTypeAdapter = new SimpleAdapter(context, accountList,
                R.layout.drop_down_funds_type_item, new String[] {
                        "PRORET_ID", "PRORET_NAME" }, new int[] {
                        R.id.tv_spinner_list_item_ware_id,
                        R.id.tv_spinner_list_item_ware_name });
        accountTypeSpinner.setAdapter(accountTypeAdapter);

        bankAccountEdit = (EditText) root.findViewById(R.id.trade_funds_pay_edit_custbankacctno);
        tradeIdEdit = (EditText) root.findViewById(R.id.trade_funds_pay_edit_custtradeid);
        amountEdit = (EditText) root.findViewById(R.id.trade_funds_pay_edit_changemoney);
        passwordEdit = (EditText) root.findViewById(R.id.trade_funds_pay_edit_pwd);
        passwordLayout = (LinearLayout) root.findViewById(R.id.trade_funds_pay_layout_pwd);
        passwordLabel = (TextView) root.findViewById(R.id.trade_funds_pay_tv_pwd);
        submitButton = (Button) root.findViewById(R.id.trade_funds_pay_btn_submit);
        // submitClickListener is set by its field initializer, which runs when the fragment is
        // constructed, so it is already non-null here.
        submitButton.setOnClickListener(submitClickListener);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the spinner has not reported a selection yet, the first market entry is used instead.
        if (null != accountTypeSpinner.getSelectedItem()) {
            Map<String, String> obj = (Map<String, String>) accountTypeSpinner
                    .getSelectedItem();
            selectedProductId = obj.get(
                    "PRORET_ID").toString();
        } else {
            selectedProductId = ATradeApp.marketList.get(0).get(
                    "PRORET_ID").toString();
        }
        bankAccountEdit.setText(accountInfo.getBankAccountNo());
        tradeIdEdit.setText(ATradeApp.custTradeId);
    }

    /**
     * Left empty: the screen needs no loaded data, and its only request is the transfer sent by
     * SubmitTask.
     */
    @Override
    protected final void loadData() {
    }

    View.OnClickListener submitClickListener = new SubmitClickListener(this);

    // Sends the transfer request when the network is available.
    void submitPayment() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The empty array is passed only to satisfy execute; doInBackground reads its inputs
            // from the fields.
            new SubmitTask().execute(new Void[0]);
        } else {
            showToast(R.string.network_except);
        }
    }

    /**
     * Raw AsyncTask whose background result is the response map from transferIn, later cast back
     * in onPostExecute.
     */
    private final class SubmitTask extends AsyncTask {
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The check keeps a second submission from showing the loading dialog twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected final Object doInBackground(Object[] arg0) {
            Map<String, String> res = new HashMap<String, String>();
            Map<String, Object> params = new HashMap<String, Object>();
            // Fixed request fields sent with every transfer; only the password, COMPANY_ID and
            // CHANGEMONEY come from the screen.
            params.put("SYSID", "M00");
            params.put("CUSTMONEYPWD", passwordEdit.getText().toString());
            params.put("CUSTBANKPASS", "123456");
            params.put("MONEYSTY", "0");
            params.put("MONEYTYPE", "0");
            params.put("TRANSTYPE", "0");
            params.put("COMPANY_ID", selectedProductId);
            // 转入的金额
            long changeAmount = Math.round((NumberParser.toDouble(amountEdit
                    .getText().toString().trim())) * 100.0d);
            // The amount is sent in cents, e.g. 12.34 entered becomes 1234.
            params.put("CHANGEMONEY", changeAmount);
            // The service's map goes unchanged to onPostExecute, which checks it for STATE before
            // using it.
            res = tradeService.transferIn(params);
            return res;
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map<String, String> res = (Map<String, String>) result;
            super.onPostExecute(res);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty map, or one without STATE, counts as failure and only gets the generic
            // toast.
            if (res.size() > 0 && res.containsKey("STATE")) {
                AppLogger.debug(logTag, "入金响应结果：" + res.toString());
                // Only STATE "000000" opens the success dialog; any other state shows the reply's
                // MSG as a toast.
                if ("000000".equals(res.get("STATE"))) {
                    if (resultDialog == null) {
                        resultDialog = new CommonDialog.MessageDialog(getActivity());
                    }
                    resultDialog.setMessage("资金申请已成功发出，等待审核").setPositiveButton("确定",
                            new PayResultListener(FundsPayFragment.this));
                    resultDialog.create(false).show();
                } else {
                    Toast.makeText(context, res.get("MSG").toString(),
                            Toast.LENGTH_SHORT).show();
                }
                // The password is cleared after any reply that carries STATE, success or not, so
                // another submission needs it typed again.
                passwordEdit.setText("");
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
