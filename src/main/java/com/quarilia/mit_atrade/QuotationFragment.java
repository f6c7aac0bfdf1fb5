/*
 * Shows a paged quotation list with a fixed left column and a horizontally scrolling right part,
 * and keeps it current from socket pushes. On resume it either queues a QuotationLoader on
 * loadExecutor, which posts message 11001, and starts the 500 ms PriceSyncTask timer, or, once a
 * sort header has been chosen, starts a SubscribeAllRunnable thread. MessageBackReciver turns
 * local broadcasts into work: sorted rows become message 11007, and merged quote rows go to
 * MessageSendThread. handleMessage builds or updates the static marketData, copies its entries
 * into leftItems and rightItems, and re-sets the adapters. onStart and onStop pair receiver
 * registration with service binding, and onStop also cancels the timer.
 */
package com.quarilia.mit_atrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.PageUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.OnMarketItemClickListener;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.OnSortChangeListener;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.SortSpec;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketData;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketDataSet;
import com.quarilia.mit_atrade.market.MarketPageLoader;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.listview.JqListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.LeftListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.ListViewUtil;
import com.quarilia.mit_atrade.market.activity.listview.RightListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;
import com.quarilia.mit_atrade.market.activity.pullscrollview.DrawableCenterTextView;
import com.quarilia.mit_atrade.market.activity.pullscrollview.PullToRefreshLayout;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行情报价列表
 */
public class QuotationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnSortChangeListener, OnMarketItemClickListener {

    protected static final String LOG_TAG = AppLogger.getTag(QuotationFragment.class);

    /**
     * 当前页
     */
    protected int currentPage = 1;
    protected int sortMode = 0;
    /**
     * Toggled by onClick. A click on a header that was not the selected one resets it to false
     * before the toggle, so that click always ends ascending.
     */
    public boolean isAscending = false;
    /**
     * 起始索引
     */
    public int startIndex = 0;

    /**
     * Static, so it is shared by every instance of this fragment. It stays null until message
     * 11001 or the first 11007 builds it, and the click handlers and the receiver check for null
     * before using it.
     */
    protected static MarketData marketData;

    /**
     * 行情列表左侧数据容器
     */
    private List<EntyMarket> leftItems;
    /**
     * 行情列表右侧数据容器
     */
    private List<EntyMarket> rightItems;

    /**
     * Created in initViews instead of marketAdapter when marketType equals "JQ". Every later
     * setAdapter call makes the same choice.
     */
    JqListAdapter jqAdapter;

    /**
     * 行情列表左侧适配器
     */
    LeftListAdapter leftAdapter;
    /**
     * 行情列表右侧适配器
     */
    RightListAdapter marketAdapter;

    /** 标题菜单布局 */
    private LinearLayout titleMenu;
    /** 左侧ListView */
    private ListView leftListView;
    /** 右侧ListView */
    ListView rightListView;
    /** 标题栏横向滚动 */
    private SyncHorizontalScrollView titleScroll;
    /** 内容横向滚动 */
    SyncHorizontalScrollView contentScroll;
    /** 自定义的刷新View */
    private PullToRefreshLayout refreshLayout;
    ImageView leftArrow;
    ImageView rightArrow;

    /**
     * Read once in initViews to pick the adapter, and again at each setAdapter call, so it has to
     * hold its final value before onCreateView runs.
     */
    String marketType = "";

    /**
     * Static and shared by all instances. startRefreshTimer cancels any existing timer before it
     * creates a new one, so at most one schedule started here is running at a time.
     */
    protected static Timer refreshTimer;
    protected TimerTask refreshTask;

    /**
     * Copied from ATradeApp.userSession in onCreateView.
     */
    private UserSession tradeManager;

    private Button homeButton;
    private ImageButton backButton;
    // 商品号
    private DrawableCenterTextView wareIdView;
    /**
     * The header that currently shows the sort arrow. It is null until the first header click, and
     * onResume uses that null to choose between a plain page load and a full re-subscription.
     */
    public DrawableCenterTextView selectedView;
    // 当前页码
    protected TextView pageInfoView;

    protected ImageButton titleBackButton;
    protected TextView titleView;
    protected ImageButton settingButton;
    protected ProgressBar progressBar;
    /**
     * Created with SortSpec(0, true) only when it is still null, so it survives a rebuilt view.
     */
    protected SortSpec priceSettings;
    /**
     * A QuotationHandler built in onCreateView. The loader, the version check and the receiver all
     * post to it, and loadData returns early while it is null.
     */
    protected Handler uiHandler;

    /**
     * Set true by the first sorted push (message 11007). From then on onLoadMore pages by sorted
     * subscription instead of by QuotationLoader.
     */
    public boolean isRefreshing;
    /**
     * Lets only the first sorted push build marketData and start the timer; later pushes are
     * merged into the existing data.
     */
    public boolean hasInitList;
    Object pendingData;
    /** 当前排序列的标签（表头的 tag） */
    Object holder;

    /** 自定义接收消息广播 */
    protected MessageBackReciver messageReceiver;
    protected BackGoBinder socketClient;
    /**
     * Holds the three actions that MessageBackReciver dispatches on. It is built in onCreateView
     * and registered in onStart.
     */
    protected IntentFilter filter;
    protected Intent serviceIntent;
    protected LocalBroadcastManager broadcastManager;
    /**
     * Static single-thread executor, so page loads and the version check run one at a time in the
     * order they were submitted. A QuotationLoader that is waiting for the ware list therefore
     * also delays a queued version check.
     */
    public static ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Reset in onResume. While it is true the receiver does not start SubscribeWaresRunnable for
     * heartbeat or other pushes.
     */
    protected boolean isScrolling;

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        // Called from onCreateView after titleView, wareIdView and uiHandler are assigned; all
        // three are used directly here. A new receiver object is made each time the view is
        // created.
        messageReceiver = new MessageBackReciver();
        titleView.setText("行情");
        leftArrow = (ImageView) view.findViewById(R.id.iv_left_arrow);
        rightArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);

        titleMenu = (LinearLayout) view.findViewById(R.id.right_title_menu);
        // Header children are matched by their displayed text and tagged with a sort code, which
        // onClick passes on to TagSubscribeTask. For example, the 涨跌幅 header gets tag 3. Headers
        // for 订货量, 均价 and any unmatched text get no tag and no listener, so they cannot start a
        // sort. Every child must be a TextView, or the cast throws.
        for (int i = 0; i < titleMenu.getChildCount(); i++) {
            String viewTxt = ((TextView) titleMenu.getChildAt(i)).getText().toString();
            if ("最新".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(1);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("涨跌".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(2);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("涨跌幅".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(3);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("成交量".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(14);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("开盘".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(4);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("最高".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(6);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("最低".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(7);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("订货量".equals(viewTxt)) {
                // 不参与排序
            } else if ("买价".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(9);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("买量".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(10);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("卖价".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(11);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("卖量".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(12);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("均价".equals(viewTxt)) {
                // 不参与排序
            } else if ("昨结算".equals(viewTxt) || "昨收".equals(viewTxt)) {
                ((TextView) titleMenu.getChildAt(i)).setTag(5);
                ((TextView) titleMenu.getChildAt(i)).setOnClickListener(this);
            }
        }

        // 商品号
        wareIdView.setTag(0);
        // The ware id header gets tag 0 and also acts as a sortable column.
        wareIdView.setOnClickListener(this);

        // 左侧列表
        leftListView = (ListView) view.findViewById(R.id.left_container_listview);
        // A left-row click opens the same chart screen as a right-row click, because both lists
        // hold the same entries in the same order.
        leftListView.setOnItemClickListener(this);

        homeButton = (Button) view.findViewById(R.id.ibtnHome);
        // Home button is hidden, but it still has a listener.
        homeButton.setVisibility(View.GONE);
        homeButton.setOnClickListener(this);

        // 右侧数据
        rightListView = (ListView) view.findViewById(R.id.right_container_listview);
        rightListView.setOnItemClickListener(this);

        // 标题栏横向滚动条
        titleScroll = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        // Both scroll views share uiHandler, and each gets its own HorizontalScrollListener from
        // createScrollListener.
        titleScroll.setHandler(uiHandler);
        titleScroll.setScrollListener(createScrollListener());

        // 自定义刷新View
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new PullRefreshListener());

        // 内容部分的横向滚动组件
        contentScroll = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        contentScroll.setHandler(uiHandler);
        contentScroll.setScrollListener(createScrollListener());

        // 实现水平滚动 两个ScrollView之间
        titleScroll.setSyncView(contentScroll);
        // The links run both ways, so dragging either the header row or the content row scrolls
        // the other along with it.
        contentScroll.setSyncView(titleScroll);

        // 显示页码
        pageInfoView = (TextView) view.findViewById(R.id.tv_page_info);

        // 返回按钮
        backButton = (ImageButton) view.findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        // The adapters below wrap these exact list objects. That is why syncLeftItems and
        // syncRightItems clear and refill the lists rather than replacing them.
        leftItems = new ArrayList<EntyMarket>();
        rightItems = new ArrayList<EntyMarket>();

        // The adapter type is fixed here once per view creation.
        if (!"JQ".equals(marketType)) {
            // 行情报价显示适配器
            marketAdapter = new RightListAdapter(getActivity(), rightItems);
        } else {
            jqAdapter = new JqListAdapter(getActivity(), rightItems);
        }
        leftAdapter = new LeftListAdapter(getActivity(), leftItems);
    }

    /**
     * The single point where raw row maps become a MarketDataSet, used by both message 11001 and
     * message 11007.
     */
    private static MarketData createMarketData(List<Map<String, String>> records) {

        return new MarketDataSet(records);
    }

    /**
     * Reorders records in place and returns the same list; the caller in 11007 ignores the return
     * value. For each favorite key in order, the matching row is moved to index 0, so the last
     * favorite ends up on top. Trace: favorites [A,B] and rows [x,A,B] become [A,x,B] after A,
     * then [B,A,x] after B. A row without a KEY never matches.
     */
    private static List<Map<String, String>> moveFavoritesFirst(List<Map<String, String>> records) {
        for (int i = 0; i < ATradeApp.favoriteKeys.size(); i++) {
            for (int j = 0; j < records.size(); j++) {
                if (ATradeApp.favoriteKeys.get(i).equals(records.get(j).get("KEY"))) {
                    Map<String, String> temp = records.get(j);
                    records.remove(temp);
                    records.add(0, temp);
                }
            }
        }
        return records;
    }

    /**
     * 启动行情定时刷新器
     */
    private void startRefreshTimer() {
        // First run comes after one period, then the task repeats every 500 ms.
        final long REFRESH_PERIOD = 500;

        // Cancels any earlier timer so that repeated onResume calls do not stack schedules.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTask = new PriceSyncTask(this);
        // 每500毫秒刷新一次
        refreshTimer.schedule(refreshTask, REFRESH_PERIOD, REFRESH_PERIOD);
    }

    /**
     * 同步行情报价右侧容器数据
     */
    private void syncRightItems() {
        // Requires a non-null marketData. It refills rightItems from the market list only when
        // records exist; otherwise the list is left empty.
        List<EntyMarket> dataArray = marketData.getMarketList();
        if (rightItems != null) {
            rightItems.clear();
        }

        if (marketData.getRecords() != null) {
            for (int i = 0; i < dataArray.size(); i++) {
                rightItems.add(dataArray.get(i));
            }
        }
    }

    /**
     * 同步行情报价左侧容器数据
     */
    private void syncLeftItems() {
        // Loops to the size of the records but reads from the market list, so it relies on the
        // market list holding at least as many entries as there are records.
        if (leftItems != null) {
            leftItems.clear();
        }

        if (marketData.getRecords() != null) {
            for (int i = 0; i < marketData.getRecords().size(); i++) {
                leftItems.add(marketData.getMarketList().get(i));
            }
        }
    }

    /**
     * Returns a new listener on each call, so the two scroll views do not share one.
     */
    private SyncHorizontalScrollView.ScrollListener createScrollListener() {
        return new HorizontalScrollListener(this);
    }

    @Override
    public final void onSortChanged(SortSpec sortSpec) {
    }

    /** 已做过版本检查 */
    private boolean versionChecked;

    /**
     * Runs the update check at most once per fragment instance, and only when the fragment is
     * visible and uiHandler exists. versionChecked is set before the request is made, so a failed
     * request is not retried. The request runs on loadExecutor, and its response is posted to
     * uiHandler as message.obj.
     */
    @Override
    protected final void loadData() {
        // 第一次打开行情页时做版本检查（同 UpdateMarketTask），需要升级时 handleMessage(11003) 提示
        if (!userVisible || uiHandler == null || versionChecked) return;
        versionChecked = true;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("TYPE", getResources().getString(R.string.update_market));
        params.put("VERSION", getResources().getString(R.string.versionName));
        loadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = uiHandler.obtainMessage(11003);
                message.obj = new MarketRequestBuilder().request(params);
                message.sendToTarget();
            }
        });
    }

    @Override
    public final void onMarketItemClick(int listIndex) {
        // Stores the index and the full ware id and name lists in tradeContext before opening the
        // chart screen, so that screen can page through the wares. listIndex must be a valid index
        // into the market list.
        if ((marketData != null)) {
            EntyMarket data = (EntyMarket) marketData.getMarketList().get(listIndex);
            Intent intent = new Intent(getActivity(), AtyTimesharingKLine.class);
            ATradeApp.tradeContext.setTabIndex(0);
            ATradeApp.tradeContext.setWareIndex(listIndex);
            ATradeApp.tradeContext.setKLineType("0");
            ATradeApp.tradeContext.setWareIdList(marketData.getWareIds());
            ATradeApp.tradeContext.setWareNameList(marketData.getWareNames());
            intent.putExtra("ListArray", data);
            startActivity(intent);
        }
    }

    /**
     * Dispatches on msg.what. Each case that changes data refills both item lists and re-sets the
     * adapters so the lists redraw.
     */
    protected final void handleMessage(Message msg) {
        Map<String, Object> map;
        switch (msg.what) {
            case 11001: // 行情列表数据

                // Stops the pull indicator first, so it stops even when the response is bad.
                refreshLayout.finishRefresh();

                // Starts a subscription thread on every 11001 response, before parsing it and
                // whether or not it succeeded.
                new Thread(new SubscribeRunnable(this)).start();

                map = (Map<String, Object>) msg.obj;

                if (NetworkUtil.isValidResponse(map) && NetworkUtil.isSuccess(map)) {
                    try {
                        // If DATAS is missing or has the wrong type, the exception is caught below
                        // and marketData keeps its previous value.
                        marketData = createMarketData((List<Map<String, String>>) map.get("DATAS"));

                        // 同步行情报价左侧容器
                        syncLeftItems();
                        leftListView.setAdapter(leftAdapter);
                        // 同步行情报价右侧容器
                        syncRightItems();
                        if (!"JQ".equals(marketType)) {
                            rightListView.setAdapter(marketAdapter);
                        } else {
                            rightListView.setAdapter(jqAdapter);
                        }

                        // Sizes each list to the full height of its rows so the left and right
                        // columns stay the same height.
                        ListViewUtil.setListViewHeightBasedOnChildren(leftListView);
                        ListViewUtil.setListViewHeightBasedOnChildren(rightListView);
                        // 页码：当前页/总页数
                        pageInfoView.setText("" + currentPage + "/" + ((ATradeApp.wareList.size() + ATradeApp.pageSize - 1) / ATradeApp.pageSize));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        AppLogger.debug(LOG_TAG, "1、解析行情数据出错=======> " + e1.getMessage() + ";" + map);
                    }

                } else {
                    AppLogger.info(LOG_TAG, "1、请求行情数据出错=======> " + map);
                }
                break;
            case 11002: // 恢复字体背景颜色
                // msg.obj is a JSON string. When it is empty nothing is restored and only a log
                // line is written.
                String bgJson = (String) msg.obj;

                if (!StringUtil.isEmpty(bgJson)) {
                    try {
                        marketData.restoreColor(bgJson);

                        // Colors are applied to marketData either way, but the lists are refilled
                        // only while refresh is enabled.
                        if (ATradeApp.refreshEnabled) {

                            syncLeftItems();
                            leftListView.setAdapter(leftAdapter);

                            syncRightItems();
                            if (!"JQ".equals(marketType)) {
                                rightListView.setAdapter(marketAdapter);
                            } else {
                                rightListView.setAdapter(jqAdapter);
                            }
                        }
                    } catch (final Exception e2) {
                        e2.printStackTrace();
                        AppLogger.info(LOG_TAG, "3、恢复字体背景颜色异常============>" + bgJson);
                    }
                } else {
                    AppLogger.info(LOG_TAG, "3、恢复字体背景颜色为空=======> " + bgJson);
                }
                break;
            // No dialog is shown for a null response, a failure, a missing UPDATEFLG, or UPDATEFLG
            // equal to "A".
            case 11003: // 版本更新
                if (msg.obj != null) {
                    map = (Map<String, Object>) msg.obj;

                    boolean flag = NetworkUtil.isSuccess(map);

                    if (flag) {
                        flag = MapUtil.hasValue(map, "UPDATEFLG");
                        if (flag) {
                            String updateInfo = map.get("UPDATEFLG").toString();
                            if (!"A".equals(updateInfo)) {
                                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.soft_update, null);
                                TextView txtCurrentVersionVal = (TextView) view.findViewById(R.id.txtCurrentVersionVal);
                                String version = getResources().getString(R.string.versionName);
                                txtCurrentVersionVal.setText(version);
                                TextView txtNewVersionVal = (TextView) view.findViewById(R.id.txtNewVersionVal);
                                txtNewVersionVal.setText(map.get("CURVER").toString());
                                TextView txtReleaseDateVal = (TextView) view.findViewById(R.id.txtReleaseDateVal);
                                txtReleaseDateVal.setText(map.get("RELEASEDATE").toString());
                                TextView txtNewVersionFeatureVal = (TextView) view.findViewById(R.id.txtNewVersionFeatureVal);
                                // The log text is decoded, formatted, and then rendered as HTML in
                                // the dialog.
                                String feature = NetworkUtil.formatHtml(NetworkUtil.decodeText(map.get("UPDATELOG").toString()));
                                txtNewVersionFeatureVal.setText(Html.fromHtml(feature));
                                builder.setContentView(view);
                                builder.setTitle("更新提示");
                                builder.setPositiveButton("立刻升级", new UpdateDialogConfirmListener(this, map));
                                // Only "B" adds the later button; any other value that is not "A"
                                // leaves just the upgrade-now button.
                                if ("B".equals(map.get("UPDATEFLG").toString())) {
                                    builder.setNegativeButton("稍后升级", new DialogDismissListener(this));
                                }
                                builder.create().show();
                            }
                        }
                    }
                }
                break;
            case 11006: // 更新行情数据
                // A plain push is merged into the rows shown; the sorted-push mode set by message
                // 11007 stays, so paging goes on through the sorted pushes.
                marketData.updateQuotes((List<SerializableMap>) msg.obj);
                // After the merge, the lists are refilled and the adapters re-set so the merged
                // quotes appear.
                syncLeftItems();
                leftListView.setAdapter(leftAdapter);

                syncRightItems();
                if (!"JQ".equals(marketType)) {
                    rightListView.setAdapter(marketAdapter);
                } else {
                    rightListView.setAdapter(jqAdapter);
                }
                break;
            case 11007: // 排序推送数据

                // Stops the pull indicator for every sorted push, including a push with no rows.
                refreshLayout.finishRefresh();

                if (msg.obj != null) {

                    isRefreshing = true;
                    // The page count is a ceiling division. For example, 45 wares with pageSize 20
                    // gives (45+19)/20 = 3, so the label shows 1/3.
                    pageInfoView.setText("" + currentPage + "/" + ((ATradeApp.wareList.size() + ATradeApp.pageSize - 1) / ATradeApp.pageSize));

                    List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
                    // Moves favorite rows to the top of list in place before the list is used
                    // below.
                    moveFavoritesFirst(list);
                    // One SerializableMap is reused. Each iteration sets its map to the next row
                    // and wraps it in a one-element list, so rows are applied one at a time.
                    SerializableMap serializableMap = new SerializableMap();
                    // The first sorted batch replaces marketData, sizes the lists, applies each
                    // row as an update, and then starts the timer. Later batches only merge and
                    // refill.
                    if (!hasInitList) {
                        hasInitList = true;
                        marketData = createMarketData(list);
                        syncLeftItems();
                        leftListView.setAdapter(leftAdapter);

                        syncRightItems();
                        if (!"JQ".equals(marketType)) {
                            rightListView.setAdapter(marketAdapter);
                        } else {
                            rightListView.setAdapter(jqAdapter);
                        }
                        ListViewUtil.setListViewHeightBasedOnChildren(leftListView);
                        ListViewUtil.setListViewHeightBasedOnChildren(rightListView);

                        for (int i = 0; i < list.size(); i++) {
                            List<SerializableMap> serList = new ArrayList<SerializableMap>();
                            serializableMap.setMap(list.get(i));
                            serList.add(serializableMap);
                            marketData.updateQuotes(serList);
                        }
                        // Started only on the first batch; later batches leave the running timer
                        // alone.
                        startRefreshTimer();
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            List<SerializableMap> serList = new ArrayList<SerializableMap>();
                            serializableMap.setMap(list.get(i));
                            serList.add(serializableMap);
                            marketData.updateQuotes(serList);
                        }
                        // 同步行情报价左侧容器
                        syncLeftItems();
                        leftListView.setAdapter(leftAdapter);

                        syncRightItems();
                        if (!"JQ".equals(marketType)) {
                            rightListView.setAdapter(marketAdapter);
                        } else {
                            rightListView.setAdapter(jqAdapter);
                        }
                    }
                } else {
                    // A null payload shows a toast and changes no data.
                    showToast("数据为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Either list can call this with the same position, because both item lists hold the
        // entries of marketData in the same order.
        if ((marketData != null)) {
            EntyMarket data = (EntyMarket) marketData.getMarketList().get(position);
            Intent intent = new Intent(getActivity(), AtyTimesharingKLine.class);
            ATradeApp.tradeContext.setTabIndex(0);
            ATradeApp.tradeContext.setWareIndex(position);
            ATradeApp.tradeContext.setKLineType("0");
            ATradeApp.tradeContext.setWareIdList(marketData.getWareIds());
            ATradeApp.tradeContext.setWareNameList(marketData.getWareNames());
            intent.putExtra("ListArray", data);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // 设置按钮打开设置界面；其余是可排序的表头，都是 DrawableCenterTextView
        if (v.getId() == R.id.ibtnSet) {
            startActivity(new Intent(getActivity(), AtySet.class));
            return;
        }
        DrawableCenterTextView textView = (DrawableCenterTextView) v;

        // Removes the arrow from the previous header. Trace: the first click on 最新 goes from false
        // to true and shows the up arrow. A second click on it goes to false and shows the down
        // arrow. A click on 涨跌 resets to false, then toggles to true with the up arrow.
        if (selectedView != null) {

            selectedView.setCompoundDrawables(null, null, null, null);

            if (!selectedView.equals(textView)) {

                isAscending = false;
            }
        }

        Drawable drawable;

        if (isAscending) {

            isAscending = false;
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        } else {

            isAscending = true;
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        }

        // setCompoundDrawables uses the drawable's bounds, so without setBounds the arrow would be
        // drawn with no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);

        selectedView = textView;

        // 重置页码显示
        if (pageInfoView != null && ATradeApp.wareList.size() > 0) {

            // The page resets to 1 only when the ware list is already loaded.
            currentPage = 1;

            pageInfoView.setText("" + currentPage + "/" + ((ATradeApp.wareList.size() + ATradeApp.pageSize - 1) / ATradeApp.pageSize));
        }

        // Every new sort starts at the first row, and a TagSubscribeTask thread is given the
        // clicked header.
        startIndex = 0;

        // 重新订阅
        new Thread(new TagSubscribeTask(this, v)).start();
    }

    /**
     * Runs on loadExecutor. It waits for the ware list, loads one page through
     * MarketPageLoader.loadPage, and posts the result as message 11001.
     */
    protected final class QuotationLoader implements Runnable {

        private int page;

        public QuotationLoader(final int page) {
            this.page = page;
        }

        @Override
        public final void run() {
            // The message is taken up front and always sent. If loadPage throws, the handler gets
            // an empty map, which still stops the refresh indicator and starts a subscription.
            Message msg = uiHandler.obtainMessage(11001);

            Map<String, Object> dataMap = new HashMap<String, Object>();

            Map<String, String> condMap = new HashMap<String, String>();

            new MarketPageLoader();

            // Blocks this single loader thread, polling every 200 ms, until the start has loaded
            // the ware list. Any queued page loads wait behind it.
            while (ATradeApp.wareList.size() == 0){

                try {
                    Thread.currentThread().sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            condMap.put("SUBMARKET", getResources().getString(R.string.quotation_sub_market));

            try {
                // Page numbers are 1-based, since currentPage starts at 1.
                dataMap = (HashMap<String, Object>) MarketPageLoader.loadPage(ATradeApp.wareList, page);
            } catch (Exception e) {
                AppLogger.debug(LOG_TAG, "请求行情列表数据出错：" + e.getMessage());
                e.printStackTrace();
            }
            msg.obj = dataMap;
            msg.sendToTarget();
        }
    }

    public final class PullRefreshListener implements PullToRefreshLayout.RefreshListener {
        final QuotationFragment fragment = QuotationFragment.this;

        @Override
        public final void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down is answered after a 1000 ms delay through PageChangeHandler.
            new PageChangeHandler(this).sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public final void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Before any sorted push, the next page is loaded by QuotationLoader. After one, the
            // next page's start offset is stored and OrderSubscribeRunnable is started.
            if (!isRefreshing) {

                // The page is advanced first and checked afterwards. When the start returned by
                // computePageBounds is not below the end, there is nothing more to show, so the
                // page is rolled back and the counter stays on the last page that exists.
                currentPage = currentPage + 1;

                int[] range = PageUtil.computePageBounds(currentPage, ATradeApp.pageSize, ATradeApp.wareList.size());

                if (range[0] >= range[1]) {

                    showToast("没有更多数据了");
                    currentPage = currentPage - 1;

                    refreshLayout.finishRefresh();
                    return;
                }

                loadExecutor.execute(new QuotationLoader(currentPage));
            } else {
                currentPage = currentPage + 1;

                int[] range = PageUtil.computePageBounds(currentPage, ATradeApp.pageSize, ATradeApp.wareList.size());

                if (range[0] >= range[1]) {

                    showToast("没有更多数据了");
                    currentPage = currentPage - 1;

                    refreshLayout.finishRefresh();
                    return;
                }

                // The start of the page's row range becomes the offset for the sorted
                // subscription.
                startIndex = range[0];

                new Thread(new OrderSubscribeRunnable(this)).start();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Sets app-wide market type and code, builds the handler, broadcast manager, service
        // intent and filter, and looks up the title views. titleView, wareIdView and uiHandler
        // must be set before initViews, which uses them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab_view, null);

        // marketType and marketCode are shared app-wide state set whenever this view is created.
        ATradeApp.marketType = 2;
        ATradeApp.marketCode = "BP";

        tradeManager = ATradeApp.userSession;

        // Only the first view creation builds the sort spec.
        if (priceSettings == null) {
            priceSettings = new SortSpec(0, true);
        }

        uiHandler = new QuotationHandler(this);

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        serviceIntent = new Intent(getActivity(), BackGoService.class);

        // 实例化过滤器，并设置要过滤的广播
        filter = new IntentFilter();
        // The two socket push actions and the order action are each handled by their own branch in
        // the receiver.
        filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        filter.addAction("SOCKET_PUSH_DATA_ACTION");
        filter.addAction("com.quarilia.message_order_ACTION");

        titleBackButton = (ImageButton) view.findViewById(R.id.ibtnBack);
        titleBackButton.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.txtTitle);

        settingButton = (ImageButton) view.findViewById(R.id.ibtnSet);
        settingButton.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.proBar_quotation);

        wareIdView = (DrawableCenterTextView) view.findViewById(R.id.tv_ware_id);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With network, the progress bar is shown and paging restarts at offset 0. If a header is
        // selected, the page resets to 1 and everything is resubscribed; otherwise the current
        // page is reloaded and the timer restarted.
        isScrolling = false;

        final boolean isConnected = NetworkUtil.isNetworkAvailable(getActivity());

        if (isConnected) {

            if (progressBar != null) {

                progressBar.setVisibility(View.VISIBLE);
            }
            startIndex = 0;

            if (selectedView != null) {

                // 重置页码显示
                if (pageInfoView != null && ATradeApp.wareList.size() > 0) {

                    currentPage = 1;

                    pageInfoView.setText("" + currentPage + "/" + ((ATradeApp.wareList.size() + ATradeApp.pageSize - 1) / ATradeApp.pageSize));
                }

                new Thread(new SubscribeAllRunnable(this)).start();
            } else {
                // Queued behind any running load, so the page arrives after the ware list exists.
                loadExecutor.execute(new QuotationLoader(currentPage));
                startRefreshTimer();
            }
        } else {

            showToast(R.string.network_except);
        }

        final UserSession session = ATradeApp.userSession;

        // The selected code and name are cleared on every resume, with or without network.
        session.setSelectedCode("");
        session.setSelectedName("");
    }

    @Override
    public void onStart() {
        // Registration and binding here are undone in onStop, so each start has a matching stop.
        AppLogger.info(LOG_TAG, "2、注册Receiver和绑定Service=====>onStart");
        // 注册广播
        broadcastManager.registerReceiver(messageReceiver, filter);

        // 绑定Service
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        AppLogger.info(LOG_TAG, "2、解除Service绑定和注销Receiver=====>onStop()");
        // UnBind Service
        getActivity().unbindService(serviceConnection);

        broadcastManager.unregisterReceiver(messageReceiver);

        // The timer is nulled so that startRefreshTimer builds a fresh one. Because the field is
        // static, this also stops a timer started by another instance.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        super.onStop();
    }

    /**
     * Created once per fragment object and used for both binding and unbinding.
     */
    protected ServiceConnection serviceConnection = new BackgroundServiceConnection(this);

    /**
     * 行情推送广播接收器
     */
    protected class MessageBackReciver extends BroadcastReceiver {
        final QuotationFragment fragment = QuotationFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // While refresh is disabled, every broadcast is dropped without updating the list.
            if (ATradeApp.refreshEnabled) {

                if (action.equals("SOCKET_PUSH_DATA_ACTION")) {

                    // Each quote row that has a WAREID is merged onto the cached quote for its
                    // KEY. The cache and the row are then replaced with the merged map. Rows
                    // without a WAREID pass through unchanged.
                    List<SerializableMap> listSerMaps = (List<SerializableMap>) intent
                            .getSerializableExtra("message");

                    AppLogger.info(LOG_TAG, "UI层接收到行情推送记录数：listSerMaps.size()：" + listSerMaps.size());

                    if (!ListUtil.isEmpty(listSerMaps)) {

                        for (int i = 0; i < listSerMaps.size(); i++) {

                            Map<String, String> map = listSerMaps.get(i).getMap();
                            AppLogger.debug(LOG_TAG, "######" + map.toString());
                            if (!map.containsKey("WAREID")) {

                            } else {

                                Map<String, String> newMap = mergeQuoteFields(ATradeApp.quoteCache
                                        .get(map.get("KEY")), map);

                                AppLogger.debug(LOG_TAG, "###@@@ddddd$$$@@@###");
                                // Storing the merged map lets the next push for the same KEY build
                                // on it.
                                ATradeApp.quoteCache.put(map.get("KEY"), newMap);

                                listSerMaps.get(i).setMap(newMap);
                            }
                        }
                    }

                    // The rows are handed to MessageSendThread only when marketData exists and
                    // there are rows.
                    if (marketData == null || ListUtil.isEmpty(listSerMaps)) {

                        AppLogger.info(LOG_TAG,
                                "2、还没初始化列表数据对象=====>" + marketData);
                    }else{
                        Thread thread = new MessageSendThread(this,listSerMaps);
                        thread.start();
                    }

                } else if (action.equals("com.quarilia.message_order_ACTION")) {
                    List<SerializableMap> listSerMaps = (List<SerializableMap>) intent
                            .getSerializableExtra("message");

                    AppLogger.info(LOG_TAG, "UI层接收到排序推送记录数：listSerMaps.size()：" + listSerMaps.size() + "!!!&&&&"
                            + listSerMaps.toString());

                    // 排序数据直接刷新UI

                    if (marketData == null || ListUtil.isEmpty(listSerMaps)) {
                        AppLogger.info(LOG_TAG,
                                "2、排序数据=====>" + marketData);
                    } else {
                            // Sorted rows are unwrapped into plain maps and posted as message
                            // 11007, which builds or merges the list.
                            Message msg = uiHandler
                                    .obtainMessage(11007);
                            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                            for (SerializableMap row : listSerMaps) {
                                rows.add(row.getMap());
                            }
                            msg.obj = rows;
                            msg.sendToTarget();
                    }

                    AppLogger.info(LOG_TAG, "2、排序数据=====>" + intent);

                } else { // 非正式数据，直接更新UI
                    // Heartbeats and other actions stop the refresh indicator and resubscribe the
                    // wares, unless the list is being scrolled.
                    AppLogger.info(LOG_TAG, "3、接受非正式数据=====>" + intent);
                    refreshLayout.finishRefresh();
                    // 非滑动状态才订阅行情

                    if (!isScrolling)
                        new Thread(new SubscribeWaresRunnable(this)).start();
                }
            } else {
                AppLogger.debug(
                        LOG_TAG,
                        "正在滑动，接受数据但是不进行刷新界面");
            }
        }
    }

    /**
     * 将推送字段合并到本地行情；推送中没有涨跌和涨跌幅时按结算价计算
     */
    public static Map<String, String> mergeQuoteFields(Map<String, String> stocks,
                                                       Map<String, String> pushstocks) {

        // Builds a new map with the keys of stocks only; a pushed key that stocks does not have is
        // dropped. Pushed values override cached ones. If the push has neither ZDF nor RAISELOSE
        // but has a NEWPRICE that does not start with "0", both fields are computed. RAISELOSE is
        // Arith.sub(new, settle) and ZDF is that difference Arith.div by settle, then Arith.mul by
        // 100.0. stocks must not be null.
        AppLogger.debug(LOG_TAG, "aaaaaa:" + stocks.toString() + ",bbbbbb:" + pushstocks.toString());

        Map<String, String> newStocks = new HashMap<String, String>();

        Set<Map.Entry<String, String>> locals = stocks.entrySet();

        for (Map.Entry<String, String> mapEntry : locals) {

            if (pushstocks.containsKey(mapEntry.getKey())) {

                newStocks.put(mapEntry.getKey().toString(), pushstocks.get(mapEntry.getKey()).toString());
            } else {

                newStocks.put(mapEntry.getKey().toString(), mapEntry.getValue().toString());
            }
        }

        AppLogger.debug(LOG_TAG, "aaaaaacccccc:" + stocks.toString() + ",:" + pushstocks.toString());

        // Any price text beginning with "0" skips the calculation, so the values taken from stocks
        // and the push are kept.
        if (!pushstocks.containsKey("ZDF") && !pushstocks.containsKey("RAISELOSE") && pushstocks.containsKey("NEWPRICE") &&
                !pushstocks.get("NEWPRICE").startsWith("0")) {

            // The push's own SETPRICE is used first. For example, NEWPRICE 105 with SETPRICE 100
            // in the push ignores the cached SETPRICE.
            if (pushstocks.containsKey("SETPRICE") && pushstocks.containsKey("NEWPRICE") &&
                    !pushstocks.get("NEWPRICE").startsWith("0")) {

                newStocks.put("RAISELOSE", "" + Arith.sub(NumberParser.toDouble(pushstocks.get("NEWPRICE")),
                        NumberParser.toDouble(pushstocks.get("SETPRICE"))));
                newStocks.put("ZDF", "" + Arith.mul(Arith.div(Arith.sub(NumberParser.toDouble(pushstocks.get("NEWPRICE")),
                        NumberParser.toDouble(pushstocks.get("SETPRICE"))),
                        NumberParser.toDouble(pushstocks.get("SETPRICE"))), 100.0));
            } else if (stocks.containsKey("SETPRICE") && pushstocks.containsKey("NEWPRICE") &&
                    !pushstocks.get("NEWPRICE").startsWith("0")) {

                // Without a pushed SETPRICE, the cached settlement price is used instead.
                newStocks.put("RAISELOSE", "" + Arith.sub(NumberParser.toDouble(pushstocks.get("NEWPRICE")),
                        NumberParser.toDouble(stocks.get("SETPRICE"))));
                newStocks.put("ZDF", "" + Arith.mul(Arith.div(Arith.sub(NumberParser.toDouble(pushstocks.get("NEWPRICE")),
                        NumberParser.toDouble(stocks.get("SETPRICE"))),
                        NumberParser.toDouble(stocks.get("SETPRICE"))), 100.0));
            } else {

                // With no settlement price from either source, both fields show "--".
                newStocks.put("RAISELOSE", "--");
                newStocks.put("ZDF", "--");
            }
        }

        AppLogger.debug(LOG_TAG, "aaaaaadddddd:" + newStocks.toString());

        return newStocks;
    }
}
