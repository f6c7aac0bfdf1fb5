/*
 * Lists pending orders that can still be revoked, lets the user select rows and revokes the
 * selection in one request. DealPresenter is built around a RevokeHandler, which receives the
 * query and revoke results and the row check events from RevokeListAdapter. The handler rewrites
 * pendingOrders, the list the adapter shows, and updates selectedIds and the revoke button text.
 * The revoke button opens a confirmation whose positive action sends selectedIds, and the two
 * header buttons sort rows through SortTask. onCreate must run before onCreateView, because the
 * adapter and the presenter both take handler7.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.RevokeListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class RevokeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reset to 1 by RevokeRefreshListener before each load-more.
     */
    int pageIndex = 1;
    private Button btnBail;
    PullToRefreshListView listView;
    ProgressBar progressBar;
    Button revokeButton;
    private Button btnTrustNum;
    ImageButton ibtnTrustNum;
    ImageButton ibtnBail;

    /**
     * Sort direction shared by both column headers; each header click flips it between 0 and 1.
     */
    int sortFlag;
    View[] pendingViews; // 委托列表的按钮集合

    RevokeListAdapter<Map<String, String>> adapter;
    DealPresenter tradeModel; // 业务类

    /**
     * Zeroed before each full query; RevokeRefreshListener queries again only while this is below
     * totalCount.
     */
    int loadedCount = 0; // 已加载条数
    int totalCount = 0; // 总条数
    /**
     * The adapter displays this same list instance, so RevokeHandler edits it in place and then
     * notifies the adapter.
     */
    ArrayList<Map<String, String>> pendingOrders = new ArrayList<>();

    // 将要删除的苏有订单
    ArrayList<Map<String, String>> removedOrders = new ArrayList<>();

    // 用来存储所有被点击的委托单号
    Set<String> selectedIds = new HashSet<>();

    // 对话框
    LoadingDialog2 progressDialog;

    /**
     * Receives messages 10006, 10007, 10008 and 20001 from the presenter, the adapter and
     * RevokeRefreshListener.
     */
    Handler handler7;

    /**
     * Suppresses the no-data toast for an empty first response; RevokeHandler sets it to false
     * once the first query result arrives.
     */
    boolean firstLoad = true;

    /**
     * Created at field initialisation, so it already exists when onCreateView registers it.
     */
    PullToRefreshConfig.OnRefreshListener refreshListener = new RevokeRefreshListener(this);
    @Override
    protected final void loadData() {
        // dataLoaded is set only in onCreateView, so nothing runs until the views exist and the
        // fragment is visible.
        if (userVisible && dataLoaded) {
            // 清除已选委托
            selectedIds.clear();
            revokeButton.setText("确认撤单");
            revokeButton.setBackgroundResource(R.drawable.bg_btn_gray_xml);
            SortTask.hideViews(pendingViews);

            // 查询
            loadedCount = 0;
            // The result comes back as message 10006 in RevokeHandler.
            tradeModel.queryPendingOrders();
        }
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.jq_trade_btn_revoke: // 确认撤单
                // Disabled to block a second dialog. It is re-enabled by the cancel listener, by
                // the revoke response (10008), or right away when nothing is selected.
                revokeButton.setEnabled(false);
                if (selectedIds.size() > 0) {
                    MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(context);
                    builder.setMessage("确认撤销选中的委托单？");
                    builder.setTitle("信息提示");
                    builder.setPositiveButton("确定", new RevokeSubmitAltListener(this));
                    builder.setNegativeButton("取消", new EnableOnDismissListener(this));
                    builder.create().show();
                } else {
                    revokeButton.setEnabled(true);
                }
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is created first because both DealPresenter and the adapter are given it.
        handler7 = new RevokeHandler(this);
        tradeModel = new DealPresenter(handler7);
        progressDialog = LoadingDialog2.create(context);
        firstLoad = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.jq_trade_revoke, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.jq_trade_ptr_lv_revoke);
        progressBar = (ProgressBar) rootView.findViewById(R.id.jq_trade_pbar_revoke);
        revokeButton = (Button) rootView.findViewById(R.id.jq_trade_btn_revoke);
        btnTrustNum = (Button) rootView.findViewById(R.id.jq_trade_btn_trust_price_num);
        ibtnTrustNum = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_trust_price_num);
        btnBail = (Button) rootView.findViewById(R.id.jq_trade_btn_yk_bail);
        ibtnBail = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_yk_bail);

        // 设置加载模式
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(refreshListener);
        adapter = new RevokeListAdapter<>(context, pendingOrders, handler7);
        listView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
        revokeButton.setOnClickListener(this);

        ibtnTrustNum.setVisibility(View.GONE);
        ibtnBail.setVisibility(View.GONE);

        // Starting at 1 makes the first header click sort with flag 0.
        sortFlag = 1;

        // The array is allocated once, but its slots are refilled with the new image buttons each
        // time the view is created.
        if (pendingViews == null) {
            pendingViews = new View[2];
        }
        pendingViews[0] = ibtnTrustNum;
        pendingViews[1] = ibtnBail;

        btnTrustNum.setOnClickListener(new RevokeNumClickListener(this));

        btnBail.setOnClickListener(new RevokeBailClickListener(this));

        SortTask.hideViews(pendingViews);
        // Set before loadData so the first query can run as soon as the fragment is visible.
        dataLoaded = true;

        loadData();
        return rootView;
    }

    public static RevokeFragment newInstance() {

        RevokeFragment fragment = new RevokeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // 解析字符串
    static List<Map<String, String>> parseOrders(String strJsons) {
        // Empty input returns an empty list. Each array element is turned back into a JSON string
        // and converted to a map. On any failure the exception is logged and the entries converted
        // so far are returned.
        List<Map<String, String>> list = new ArrayList<>();

        if (!StringUtil.isEmpty(strJsons)) {

            JSONArray jsonArray;
            try {

                jsonArray = new JSONArray(strJsons);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(JsonFormatter.toMap(jsonArray.get(i).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();

                LogHelper.AppLogger.log("FragmentRevoke", "非法JSON数组字符串======>" + strJsons);
            }
        }

        return list;
    }


}
