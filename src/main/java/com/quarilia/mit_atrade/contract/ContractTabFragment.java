/*
 * Each ContractTabFragment instance shows one side's contracts in a pull-to-refresh list.
 * Pull-down calls onRefresh, which resets pageIndex and calls onLoadMore; pull-up calls onLoadMore
 * directly. Each of these starts a LoadListTask for the next page number. The task picks JS0017 or
 * JS0007 according to the host activity type. The task then fills the shared contracts list, which
 * the SimpleAdapter displays. Tapping a row sends that row's map to the matching detail screen.
 */
package com.quarilia.mit_atrade.contract;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同列表标签页：买方（0）或卖方（1）的合同，每页20条。
 * 交收合同（AtyContractAllFrag）用 JS0007，点击看交收流程详情；协议转让合同（AtyContractTransferFrag）
 * 用 JS0017，点击看合同流程时间轴。
 */
public class ContractTabFragment extends BaseFragment implements PullToRefreshConfig.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Backing list of the adapter; rows are added and cleared in place, so the adapter only shows
     * changes after notifyDataSetChanged.
     */
    private final ArrayList<Map<String, String>> contracts = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Last page requested; because onRefresh sets it to 0 and onLoadMore pre-increments it, the
     * first request is for page 1.
     */
    int pageIndex;

    /**
     * The side is stored in the arguments Bundle so that it survives fragment re-creation; 0
     * queries SEARCHTYPE "B", and any other value queries "S".
     */
    public static ContractTabFragment newInstance(int side) {
        ContractTabFragment fragment = new ContractTabFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("side", side);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The host activity type decides both the API call used and the detail screen that is opened.
     */
    private boolean isTransfer() {
        return getActivity() instanceof AtyContractTransferFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (PullToRefreshListView) inflater.inflate(R.layout.contract_tab_fragment, container, false);
        // Keys and view ids pair by position: WSETNO fills tv_htbh, WSETDATE fills tv_rq, and so
        // on through SETNUM to tv_jsl.
        adapter = new SimpleAdapter(getActivity(), contracts, R.layout.contract_tab_list_item,
                new String[]{"WSETNO", "WSETDATE", "WARENAME", "SETPRICE", "SETNUM"},
                new int[]{R.id.tv_htbh, R.id.tv_rq, R.id.tv_spmc, R.id.tv_jsj, R.id.tv_jsl});
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshConfig.RefreshMode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // dataLoaded must be set before loadData, because loadData does nothing while the flag is
        // false.
        dataLoaded = true;
        loadData();
        return listView;
    }

    /** 视图已建好时从第一页重新加载 */
    @Override
    protected void loadData() {
        if (dataLoaded) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The page number is passed as a parameter rather than read later by the task; for
        // example, after pages 1 and 2, a pull-up requests page 3.
        new LoadListTask().execute(++pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SerializableMap map = new SerializableMap();
        // Each list item is one of the row maps in contracts, so the cast matches the adapter's
        // data.
        map.setMap((Map<String, String>) parent.getItemAtPosition(position));
        Intent intent = new Intent(getActivity(), isTransfer() ? AtyNewContractFlowDetails.class : AtyContractFlowDetails.class);
        intent.putExtra("MAP", map);
        startActivity(intent);
    }

    private final class LoadListTask extends AsyncTask<Integer, Void, Map<String, Object>> {
        private int page;

        @Override
        protected Map<String, Object> doInBackground(Integer... params) {
            // The page is kept on the task so onPostExecute can tell a first page, which replaces
            // the list, from a later page, which appends to it.
            page = params[0];
            Map<String, Object> request = new HashMap<String, Object>();
            request.put("SEARCHTYPE", getArguments().getInt("side") == 0 ? "B" : "S");
            request.put("PAGEINDEX", String.valueOf(page));
            request.put("PAGESIZE", "20");
            ContractApi api = new ContractApi();
            return isTransfer() ? api.requestJs0017(request) : api.requestJs0007(request);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            // The refresh indicator stops before the result is checked, so it also stops when the
            // request fails.
            listView.onRefreshComplete();
            if (!NetworkUtil.isSuccess(map)) {
                errorHandler.handleResponse(null, getActivity(), map, true);
                return;
            }
            try {
                JSONArray rows = new JSONObject(map.get("DATAS").toString()).getJSONArray("DATA");
                // The list is cleared only after DATA parses, so a malformed first page keeps the
                // old rows on screen.
                if (page == 1) {
                    contracts.clear();
                }
                for (int i = 0; i < rows.length(); i++) {
                    contracts.add(JsonFormatter.toMap(rows.get(i).toString()));
                }
                adapter.notifyDataSetChanged();
                // An empty page gives "暂无数据" on page 1 and "没有更多数据了" on later pages.
                if (rows.length() == 0) {
                    showToast(page == 1 ? "暂无数据" : "没有更多数据了");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
