/*
 * Fragment that shows a paged, pull-to-refresh list of news items for one column. onCreateView
 * builds the list and an adapter over newsList, then calls loadData. loadData, pull-down refresh
 * and load-more each advance pageIndex and call loadPage, which runs at most one LoadNewsTask at a
 * time. The task fetches a page of up to 20 items in the background. On the main thread it
 * replaces the list for page 1 or appends later pages, and it rolls pageIndex back when a page
 * fails or comes back empty.
 */
package com.quarilia.mit_atrade.news;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.DialogHelper;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.news.adapter.NewsListAdapter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯fragment
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends BaseFragment {
    private static final String TAG4 = LogHelper.AppLogger.getTag(NewsListFragment.class);
    /**
     * Expected to contain "cno", the column id sent with every page request. The one-argument
     * constructor keeps it in the arguments, which onCreate reads, so it is set again when the
     * system recreates the fragment through the no-argument constructor.
     */
    Map<String, String> params;
    private PullToRefreshListView listView;
    /**
     * Rows shown by the adapter, which is given this same instance, so every change must be
     * followed by notifyDataSetChanged. It is created in onCreateView and is null until then.
     */
    ArrayList<Map<String, String>> newsList;
    private NewsListAdapter<Map<String, String>> adapter;
    private static int instanceCount = 0;
    /**
     * Current page task; an AsyncTask can run only once, so loadPage replaces a finished one.
     */
    private LoadNewsTask loadTask;
    /**
     * Number of the last page requested, counting from 1. It is raised before each request and
     * lowered when that page fails or is empty, so the next load-more asks for the same page
     * again.
     */
    int pageIndex = 0;
    PullToRefreshConfig.OnRefreshListener refreshListener = new NewsRefreshListener(this);
    /**
     * Whether an account was logged in at the last reload, compared with the session in loadData.
     */
    private boolean hasAccount;

    public NewsListFragment() {
    }

    /**
     * The params are copied into a HashMap so they can be stored as a Serializable argument.
     */
    public NewsListFragment(Map<String, String> params) {
        Bundle args = new Bundle();
        args.putSerializable("params", new HashMap<>(params));
        setArguments(args);
    }

    /**
     * A pending task is started, and a finished one is replaced and started. While a task is
     * running the call only logs, so a request made during a load is dropped.
     */
    void loadPage(String columnId, int pageNo) {
        if (null == loadTask) {
            loadTask = new LoadNewsTask();
        }
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            loadTask.execute(new String[]{columnId, String.valueOf(pageNo)});
        } else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            LogHelper.AppLogger.debug(TAG4, "正在查询资讯列表");
        } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadNewsTask();
            loadTask.execute(new String[]{columnId, String.valueOf(pageNo)});
        }
    }

    final class LoadNewsTask extends AsyncTask<String, Void, Map<String, Object>> {
        private LoadNewsTask() {
        }

        // 查询资讯数据
        private Map<String, Object> fetchNews(String... params) {
            // Starts as an empty map, so if the request throws, the map has no success key and
            // onPostExecute handles it as a failure.
            Map<String, Object> response = new HashMap<>();
            new NewsApi();
            Map<String, String> nvps = new HashMap<>();
            // The column id goes out as pcno and the page number as offset, and the page size is
            // fixed at 20.
            nvps.put("pcno", params[0]);
            nvps.put("offset", params[1]);
            nvps.put("limit", String.valueOf(20));
            try {
                new NewsApi();
                response = NewsApi.request("/controller/news/listData?", nvps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return fetchNews(params);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> result) {
            // Mirrors onPreExecute, which shows the dialog only while the list is empty.
            if (newsList.size() == 0) {
                DialogHelper.dismissProgressDialog();
            }
            try {
                // Anything other than a success value whose text is "true" counts as a failure,
                // including the empty map from a request that threw.
                if (!result.containsKey("success") || !"true".equals(result.get("success").toString())) {
                    Log.e(NewsListFragment.TAG4, "请求资讯列表失败：" + result.toString());
                    // A failed first page clears the list, while a failed later page keeps the
                    // rows already shown.
                    if (NewsListFragment.this.pageIndex == 1) {
                        LogHelper.AppLogger.debug(NewsListFragment.TAG4, "262 clear() is called.");
                        NewsListFragment.this.newsList.clear();
                        NewsListFragment.this.adapter.notifyDataSetChanged();
                    }
                    // E.g. a failed page 3 leaves pageIndex at 2, so the next load-more asks for
                    // page 3 again.
                    NewsListFragment.this.pageIndex--;
                    NewsListFragment.this.errorHandler.handleResponse(null, NewsListFragment.this.getActivity(), result, true);
                } else if (result.containsKey("data") && result.get("data").toString().length() > 0) {
                    // data holds a JSON array of string maps, and NewsListTypeRef carries the
                    // generic type that fastjson needs to build them.
                    List<Map<String, String>> t = JSON.parseObject(result.get("data").toString(), new NewsListTypeRef(this));
                    if (t != null && t.size() > 0) {
                        Log.e(NewsListFragment.TAG4, "请求资讯列表数量：" + t.size());
                        // Page 1 replaces the rows; any later page appends to them.
                        if (NewsListFragment.this.pageIndex == 1) {
                            LogHelper.AppLogger.debug(NewsListFragment.TAG4, "240 clear() is called.");
                            NewsListFragment.this.newsList.clear();
                        }
                        NewsListFragment.this.newsList.addAll(t);
                        NewsListFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        Log.e(NewsListFragment.TAG4, "请求资讯列表为空：" + result.toString());
                        // An empty first page clears the list, and an empty later page shows a
                        // no-more-data toast; in both cases pageIndex is rolled back.
                        if (NewsListFragment.this.pageIndex == 1) {
                            LogHelper.AppLogger.debug(NewsListFragment.TAG4, "248 clear() is called.");
                            NewsListFragment.this.newsList.clear();
                            NewsListFragment.this.adapter.notifyDataSetChanged();
                        } else {
                            NewsListFragment.this.showToast(R.string.no_more_data);
                        }
                        NewsListFragment newsListFragment = NewsListFragment.this;
                        newsListFragment.pageIndex--;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // Runs for every outcome, including a parse exception, so the pull-to-refresh
                // indicator stops.
                NewsListFragment.this.listView.onRefreshComplete();
            }
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            // The progress dialog appears only when an empty list is first filled; during a pull,
            // the list's own indicator shows instead.
            if (NewsListFragment.this.newsList.size() == 0 && !NewsListFragment.this.listView.isRefreshing()) {
                DialogHelper.showProgressDialog(NewsListFragment.this.context);
            }
        }
    }

    @Override
    protected final void loadData() {
        // Loads only once the view exists (dataLoaded) and while the fragment is visible to the
        // user; both flags are inherited from BaseFragment.
        if (this.userVisible && this.dataLoaded) {
            LogHelper.AppLogger.debug(TAG4, "lazyLoadData is called ." + this.params.get("cno") + "size:" + this.newsList.size());
            // The list is cleared first, so the size check below is true and each call reloads
            // from page 1.
            this.newsList.clear();
            if (this.newsList.size() == 0) {
                this.pageIndex = 0;
                int i = this.pageIndex + 1;
                this.pageIndex = i;
                loadPage(this.params.get("cno"), i);
            } else if (this.hasAccount != (ATradeApp.userSession.getAccount() != null)) {
                if (ATradeApp.userSession.getAccount() != null) {
                    this.hasAccount = true;
                } else {
                    this.hasAccount = false;
                }
                LogHelper.AppLogger.debug(TAG4, "155 clear() is called.");
                this.newsList.clear();
                this.pageIndex = 0;
                int i2 = this.pageIndex + 1;
                this.pageIndex = i2;
                loadPage(this.params.get("cno"), i2);
            }
            // Notifies right away, so the cleared list shows empty until the new page arrives.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (Map<String, String>) getArguments().getSerializable("params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tw_news_list, container, false);
        // errorHandler is an inherited field that onPostExecute uses to report failed responses.
        this.errorHandler = new ResponseHandler();
        this.listView = view.findViewById(R.id.tw_info_hot_list);
        this.newsList = new ArrayList<>();
        this.adapter = new NewsListAdapter<>(getActivity(), this.newsList);
        this.listView.setAdapter(this.adapter);
        // BOTH enables pull-down refresh and pull-up load-more, which the refresh listener maps to
        // page 1 and to the next page.
        this.listView.setMode(PullToRefreshConfig.RefreshMode.BOTH);
        this.listView.setOnRefreshListener(this.refreshListener);
        this.listView.setOnItemClickListener(new NewsItemClickListener(this));
        // Must be set before loadData, which returns early without it.
        this.dataLoaded = true;
        loadData();
        return view;
    }
}
