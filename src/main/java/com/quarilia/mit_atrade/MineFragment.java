/*
 * Shows the account page. When the user session holds an account, accountText shows the account
 * name or number, the button opens a logout dialog, and fund details are fetched on every resume;
 * otherwise account-only rows are hidden and the button opens LoginActivity. Views are inflated
 * once and cached in rootView, and initViews binds them and reads ATradeApp.userSession into
 * accountInfo. Two AsyncTasks query MidServiceApi.queryFundDetails in the background, tag each
 * response with the requested company id and parse it on the main thread, and only FundDetailTask
 * writes records into the shared ATradeApp.fundDetailList.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.LogoutDialog;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyMsgList;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MineFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * Runs one fund-detail query off the main thread and, on success, replaces the contents of
     * ATradeApp.fundDetailList with the parsed records. Because it uses raw AsyncTask types,
     * parameters arrive as Object[] and the result comes back as Object.
     */
    private final class FundDetailTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object aobj[]) {
            // The cast holds because onResume passes a String[], and the first element is the
            // company id.
            return fetchData((String[]) aobj);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Runs on the main thread with the map from fetchData, which is never null.
            Map map = (Map) obj;
            AppLogger.debug("MineFragment", (new StringBuilder("\u83B7\u53D6\u8D44\u91D1\u660E\u7EC6\u5217\u8868\u54CD\u5E94\uFF1A")).append(map.toString()).toString());
            // An empty map means queryFundDetails threw before returning, and a map holding only
            // COMPANY_ID means it returned null. Neither has STATE, so the response is only
            // logged.
            if (map.size() <= 0 || !map.containsKey("STATE")) {
                AppLogger.debug("MineFragment", (new StringBuilder("\u8D44\u91D1\u660E\u7EC6\u5217\u8868\u54CD\u5E94\u5F02\u5E38\uFF1A")).append(map.toString()).toString());
                return;
            }
            // Any STATE other than "000000" shows the response's MSG as a toast. The toast is
            // skipped when the fragment is no longer attached to an activity.
            if (!"000000".equals(map.get("STATE"))) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), map.get("MSG").toString(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                // DATAS holds JSON text whose DATA member is an array of record objects. A failure
                // parsing either one lands in the catch below.
                JSONObject datas = new JSONObject(map.get("DATAS").toString());
                JSONArray array = new JSONArray(datas.get("DATA").toString());
                // The list is cleared before records are added, so each successful response
                // replaces the earlier records rather than appending to them. A JSONException part
                // way through leaves only the records added so far.
                ATradeApp.fundDetailList.clear();
                for (int i = 0; i < array.length(); i++) {
                    HashMap hashmap = new HashMap();
                    JSONObject item = new JSONObject(array.get(i).toString());
                    Iterator iterator = item.keys();
                    while (iterator.hasNext()) {
                        String s = (String) iterator.next();
                        // Every value is flattened to its string form, so numbers and nested
                        // objects become text, keyed by their JSON member name.
                        hashmap.put(s, item.get(s).toString());
                    }

                    // records of the detail company go into the fund detail list
                    if ("10100".equals(map.get("COMPANY_ID"))) {
                        ATradeApp.fundDetailList.add(hashmap);
                    }
                }

            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                Toast.makeText(getActivity(), map.get("MSG").toString(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Always returns a non-null map: a null from the service becomes an empty map, and an
         * exception leaves whatever map was already held. COMPANY_ID is written into the result so
         * onPostExecute can tell which company the response belongs to.
         */
        private Map<String, Object> fetchData(String... as) {
            Map<String, Object> obj = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("COMPANY_ID", as[0]);
            try {
                obj = new MidServiceApi().queryFundDetails(params);
                if (obj == null) {
                    obj = new HashMap<>();
                }
                obj.put("COMPANY_ID", as[0]);

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return obj;
        }
    }


    @Override
    public final void onClick(View v) {
        // One Intent is built per click and pointed at a target activity according to the clicked
        // view id; ids that match no case start nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                // With an account in the session, the button opens the logout dialog instead of
                // the login screen.
                if (accountInfo.getAccount() != null) {
                    LogoutDialog.showLogoutDialog(getActivity());
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.rl_my_msg:
                intent.setClass(getActivity(), AtyMsgList.class);
                startActivity(intent);
                break;

            case R.id.rl_service_hotline:
                intent.setClass(getActivity(), AtyHotLine.class);
                startActivity(intent);
                break;

            case R.id.rl_reset_pwd:
                intent.setClass(getActivity(), AtyChangePwd.class);
                startActivity(intent);
                break;

            case R.id.rl_set:
                intent.setClass(getActivity(), AtySet.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors FundDetailTask's request, STATE checks and per-record parsing, but never touches
     * ATradeApp.fundDetailList.
     */
    private final class FundRecordTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object aobj[]) {
            return fetchData((String[]) aobj);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Map map = (Map) obj;
            AppLogger.debug("MineFragment", (new StringBuilder("\u83B7\u53D6\u8D44\u91D1\u660E\u7EC6\u5217\u8868\u54CD\u5E94\uFF1A")).append(map.toString()).toString());
            if (map.size() <= 0 || !map.containsKey("STATE")) {
                AppLogger.debug("MineFragment", (new StringBuilder("\u8D44\u91D1\u660E\u7EC6\u5217\u8868\u54CD\u5E94\u5F02\u5E38\uFF1A")).append(map.toString()).toString());
                return;
            }
            if (!"000000".equals(map.get("STATE"))) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), map.get("MSG").toString(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                JSONObject datas = new JSONObject(map.get("DATAS").toString());
                JSONArray array = new JSONArray(datas.get("DATA").toString());
                for (int i = 0; i < array.length(); i++) {
                    HashMap hashmap = new HashMap();
                    JSONObject item = new JSONObject(array.get(i).toString());
                    Iterator iterator = item.keys();
                    while (iterator.hasNext()) {
                        String s = (String) iterator.next();
                        hashmap.put(s, item.get(s).toString());
                    }

                    // result of the company check is not used
                    "20100".equals(map.get("COMPANY_ID"));
                }

            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                Toast.makeText(getActivity(), map.get("MSG").toString(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same as FundDetailTask.fetchData, so its result is also never null and carries
         * COMPANY_ID.
         */
        private Map<String, Object> fetchData(String... as) {
            Map<String, Object> obj = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("COMPANY_ID", as[0]);
            try {
                obj = new MidServiceApi().queryFundDetails(params);
                if (obj == null) {
                    obj = new HashMap<>();
                }
                obj.put("COMPANY_ID", as[0]);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Inflated once in onCreateView and returned again on later calls, which keeps the bindings
     * made by initViews valid.
     */
    private View rootView;

    TextView accountText;
    Button loginButton;
    RelativeLayout myMessageLayout;
    RelativeLayout serviceHotlineLayout;
    RelativeLayout resetPwdLayout;
    RelativeLayout settingsLayout;
    /**
     * Assigned from ATradeApp.userSession in initViews. onResume reads it and relies on
     * onCreateView having already run initViews.
     */
    UserSession accountInfo;

    public MineFragment() {
    }

    /**
     * Looks up the views in rootView and registers this fragment as their click listener. Calling
     * it again repeats the same lookups and bindings on the same views.
     */
    private void initViews() {
        accountInfo = ATradeApp.userSession;
        accountText = (TextView) rootView.findViewById(R.id.tv_account);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        myMessageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_msg);
        myMessageLayout.setOnClickListener(this);
        serviceHotlineLayout = (RelativeLayout) rootView.findViewById(R.id.rl_service_hotline);
        serviceHotlineLayout.setOnClickListener(this);
        resetPwdLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reset_pwd);
        resetPwdLayout.setOnClickListener(this);
        settingsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set);
        settingsLayout.setOnClickListener(this);
    }
    @Override
    protected final void loadData() {
        // userVisible and dataLoaded come from BaseFragment. dataLoaded is set in onCreateView, so
        // this does nothing before the view exists.
        if (userVisible && dataLoaded) {
            AppLogger.debug("MineFragment", "lazyLoadData is called .");
            initViews();
        }
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The view is inflated without a parent, so the layout root's own layout parameters are
        // not applied. Later calls return the cached view unchanged.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
            initViews();
        }
        // Set on every call so loadData knows the views exist.
        dataLoaded = true;
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the account display and both fund queries are refreshed each
        // time the page returns. A new pair of tasks starts each time, even while earlier ones are
        // still running.
        if (accountInfo.getAccount() != null) {
            // The account name is preferred, and the raw account is shown only when there is no
            // name.
            if (accountInfo.getAccountName() != null) {
                accountText.setText(new StringBuilder("\u4EA4\u6613\u8D26\u53F7\uFF1A").append(accountInfo.getAccountName()).toString());
            } else {
                accountText.setText(new StringBuilder("\u4EA4\u6613\u8D26\u53F7\uFF1A").append(accountInfo.getAccount()).toString());
            }
            accountText.setVisibility(View.VISIBLE);
            loginButton.setText("\u9000\u51FA\u767B\u5F55");
            // The message row is hidden in both branches; only the reset-password row depends on
            // the session having an account.
            myMessageLayout.setVisibility(View.GONE);
            resetPwdLayout.setVisibility(View.VISIBLE);
            // Logs the list size before the tasks below refresh it. FundDetailTask is given
            // "10100", the id its record check accepts.
            AppLogger.debug("MineFragment", (new StringBuilder("======")).append(ATradeApp.fundDetailList.size()).toString());
            (new FundDetailTask()).execute(new String[] {
                    "10100"
            });
            (new FundRecordTask()).execute(new String[] {
                    "20100"
            });
        } else {
            // Without an account, the account-only views are hidden, the button text is reset, and
            // no fund query runs.
            accountText.setVisibility(View.GONE);
            myMessageLayout.setVisibility(View.GONE);
            resetPwdLayout.setVisibility(View.GONE);
            loginButton.setText("\u8BF7\u767B\u5F55");
        }
    }
}
