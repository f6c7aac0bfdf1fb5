/*
 * Runs a market-quote screen made of two row-aligned lists: a fixed left list and a horizontally
 * scrolled right list whose header columns carry sort tags. Data reach the inherited handler as
 * messages: 11001 rebuilds marketData from a snapshot response, 11006 merges pushed rows, 11007
 * applies a sorted push, 11002 restores row colours and 11003 may show a software-update dialog.
 * Each data path then refills leftData and rightData from marketData and re-sets the adapters. A
 * broadcast receiver, registered in onStart and removed in onStop, merges pushed quotes into
 * ATradeApp.quoteCache through mergeQuote and forwards sorted pushes as message 11007.
 * productType, set in getLayoutId, chooses between the JQ layout and adapter and the default ones.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.PageUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketData;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketDataSet;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.SortSpec;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.listview.JqListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.LeftListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.ListViewUtil;
import com.quarilia.mit_atrade.market.activity.listview.RightListAdapter;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;
import com.quarilia.mit_atrade.market.activity.pullscrollview.DrawableCenterTextView;
import com.quarilia.mit_atrade.market.activity.pullscrollview.PullToRefreshLayout;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item-click listener of both lists, so a tap on either side opens the same
 * row.
 */
public class NewAtyQuotation extends NewAtyQuotationBase implements
        AdapterView.OnItemClickListener {
    /** 日志标签 */
    protected static final String TAG = AppLogger.getTag(NewAtyQuotation.class);

    /** 左文字区域列表 */
    private ListView leftListView;
    /** 右边滑动区域列表 */
    ListView rightListView;
    /** 左边箭头 */
    ImageView leftArrow;
    /** 右边箭头 */
    ImageView rightArrow;
    /** 右边滑动区域标题栏 */
    private LinearLayout rightTitleMenu;
    /** 标题区域容器 */
    private SyncHorizontalScrollView titleScrollView;
    /** 刷新视图 */
    private PullToRefreshLayout refreshLayout;
    /** 内容区域容器 */
    SyncHorizontalScrollView contentScrollView;
    /** 行情自选列表适配器 */
    RightListAdapter rightAdapter;
    /** 商品id */
    private DrawableCenterTextView wareIdView;
    /** 首页 */
    private Button homeButton;
    /** 返回键 */
    private ImageButton backButton;
    /**
     * Only one of jqRightAdapter and rightAdapter is created in initViews, chosen by productType;
     * the other stays null and is never bound.
     */
    JqListAdapter jqRightAdapter;
    LeftListAdapter leftAdapter;
    /**
     * These two lists are the backing lists handed to the adapters, so the refresh methods clear
     * and refill them in place rather than replacing them.
     */
    private List<EntyMarket> leftData;
    private List<EntyMarket> rightData;
    /**
     * Created in initViews and registered and unregistered in the onStart/onStop pair.
     */
    protected MessageBackReciver receiver;
    /**
     * Stays empty unless getLayoutId finds the JQ platform; every adapter choice compares against
     * "JQ", so the empty value means the default adapter.
     */
    String productType = "";

    /**
     * 将推送的最新行情与原行情数据合并 <br/>
     * 原行情中的key若在新行情中存在则取新值，否则保留原值；必要时重新计算涨跌和涨跌幅
     */
    public static Map<String, String> mergeQuote(Map<String, String> oldQuote,
                                                 Map<String, String> newQuote) {
        AppLogger.debug(TAG, "aaaaaa:" + oldQuote.toString() + ",bbbbbb:"
                + newQuote.toString());
        // The result holds only the keys already in oldQuote, taking the new value where newQuote
        // has that key; keys that appear only in newQuote are dropped, apart from the RAISELOSE
        // and ZDF values computed below. oldQuote must be non-null, since its toString and
        // entrySet are called directly.
        Map<String, String> tempMap = new HashMap<String, String>();
        for (Map.Entry<String, String> t : oldQuote.entrySet()) {
            if (newQuote.containsKey(t.getKey())) {
                tempMap.put(t.getKey().toString(), newQuote.get(t.getKey())
                        .toString());
            } else {
                tempMap.put(t.getKey().toString(), t.getValue().toString());
            }
        }

        AppLogger.debug(TAG, "aaaaaacccccc:" + oldQuote.toString() + ",:"
                + newQuote.toString());
        // Recalculation runs only when the push carries NEWPRICE without RAISELOSE or ZDF and
        // NEWPRICE does not begin with the character '0'; otherwise the merged map keeps whatever
        // those two keys held.
        if ((!newQuote.containsKey("ZDF") && !newQuote.containsKey("RAISELOSE"))
                && newQuote.containsKey("NEWPRICE")
                && !newQuote.get("NEWPRICE").startsWith("0")) { // 重新计算涨跌和涨跌幅
            // A SETPRICE in the push takes priority over the cached one. Example: NEWPRICE 105 and
            // SETPRICE 100 give RAISELOSE 105 - 100 = 5 and ZDF (5 / 100) * 100 = 5, both stored
            // as strings.
            if (newQuote.containsKey("SETPRICE")
                    && newQuote.containsKey("NEWPRICE")
                    && !newQuote.get("NEWPRICE").startsWith("0")) {
                tempMap.put(
                        "RAISELOSE",
                        ""
                                + Arith.sub(
                                        NumberParser.toDouble(newQuote.get("NEWPRICE")),
                                        NumberParser.toDouble(newQuote.get("SETPRICE"))));
                tempMap.put(
                        "ZDF",
                        ""
                                + Arith.mul(
                                        Arith.div(
                                                Arith.sub(
                                                        NumberParser.toDouble(newQuote.get("NEWPRICE")),
                                                        NumberParser.toDouble(newQuote.get("SETPRICE"))),
                                                NumberParser.toDouble(newQuote.get("SETPRICE"))),
                                        100.00));
            } else if (oldQuote.containsKey("SETPRICE")
                    && newQuote.containsKey("NEWPRICE")
                    && !newQuote.get("NEWPRICE").startsWith("0")) {
                // Same formula, but the base price comes from the cached quote because the push
                // did not carry SETPRICE.
                tempMap.put(
                        "RAISELOSE",
                        ""
                                + Arith.sub(
                                        NumberParser.toDouble(newQuote.get("NEWPRICE")),
                                        NumberParser.toDouble(oldQuote.get("SETPRICE"))));
                tempMap.put(
                        "ZDF",
                        ""
                                + Arith.mul(
                                        Arith.div(
                                                Arith.sub(
                                                        NumberParser.toDouble(newQuote.get("NEWPRICE")),
                                                        NumberParser.toDouble(oldQuote.get("SETPRICE"))),
                                                NumberParser.toDouble(oldQuote.get("SETPRICE"))),
                                        100.00));
            } else {
                // With no base price anywhere, both change fields are set to the "--" placeholder
                // instead of a number.
                tempMap.put("RAISELOSE", "--");
                tempMap.put("ZDF", "--");
            }

        }
        AppLogger.debug(TAG, "aaaaaadddddd:" + tempMap.toString());
        return tempMap;
    }

    /**
     * 将自选商品移到列表最前面 <br/>
     *
     * @param list 行情数据
     * @return 排序后的行情数据
     */
    private static List<Map<String, String>> sortByPreferred(List<Map<String, String>> list) {
        // Each matching row is moved to index 0, so rows for later favorite keys end up ahead of
        // earlier ones. Example: favorites [A, B] and rows [x, A, B] give [A, x, B] after A, then
        // [B, A, x] after B. The list is modified in place and also returned.
        for (int i = 0; i < ATradeApp.favoriteKeys.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (ATradeApp.favoriteKeys.get(i).equals(list.get(j).get("KEY"))) {
                    Map<String, String> map = list.get(j);
                    list.remove(map);
                    list.add(0, map);
                }
            }
        }
        return list;
    }

    @Override
    public final int getLayoutId() {
        // Sets productType as a side effect; initViews and handleMessage read it afterwards, so on
        // the JQ platform this must run before initViews or the default adapter is built.
        if ("JQ".equals(AppTypes.getPlatformType())) {
            productType = "JQ";
        }
        return productType.equals("JQ") ? R.layout.jq_layout_tab_view
                : R.layout.layout_tab_view;
    }

    /**
     * 根据状态创建行情数据集对象 <br/>
     *
     * @param data 行情数据
     * @return 创建的行情数据集对象
     */
    @Override
    protected final MarketData createAdapter(List<Map<String, String>> data) {
        // Each call wraps the given rows in a new MarketDataSet, so handleMessage replaces
        // marketData wholesale rather than updating it.
        return new MarketDataSet(data);
    }

    /**
     * 消息处理函数 <br/>
     *
     * @param msg 消息体
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void handleMessage(Message msg) {
        Map<String, Object> dto = null;
        switch (msg.what) {
            case 11001: // 1、请求行情快照
                refreshLayout.finish(); // 关闭刷新或者加载更多
                // The subscribe thread is started before the response is checked, so subscription
                // is attempted even when the snapshot request failed.
                Thread t = new Thread(new SubscribeTask(this));
                t.start(); // 启动订阅或者重新订阅
                // 根据接口返回数据，刷新本地自选缓存数据（前提是正常接收数据）
                dto = (Map<String, Object>) msg.obj;
                // marketData is replaced only on a valid, successful response; on failure the
                // previous data and lists stay on screen.
                if (NetworkUtil.isValidResponse(dto) && NetworkUtil.isSuccess(dto)) {
                    try {
                        // The unchecked casts of DATAS and any parsing failure inside this block
                        // fall into the catch below, which only logs, leaving whatever state was
                        // reached so far.
                        marketData = createAdapter((List<Map<String, String>>) dto
                                .get("DATAS"));
                        refreshLeftData(); // 刷新左边列表数据
                        leftListView.setAdapter(leftAdapter); // 刷新左边列表
                        refreshRightData(); // 刷新右边列表数据
                        if (!productType.equals("JQ")) {
                            rightListView.setAdapter(rightAdapter); // 刷新右边列表
                        } else {
                            rightListView.setAdapter(jqRightAdapter);
                        }
                        // Heights are recomputed after both adapters are set so the two lists,
                        // placed inside outer scroll containers, show all rows and stay
                        // row-aligned.
                        ListViewUtil.setListViewHeightBasedOnChildren(leftListView);
                        ListViewUtil.setListViewHeightBasedOnChildren(rightListView);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        AppLogger.debug(TAG, "1、解析行情数据出错=======> " + e1.getMessage()
                                + ";" + dto);
                    }
                } else {
                    AppLogger.info(TAG, "1、请求行情数据出错=======> " + dto);
                }
                break;
            case 11002:
                String b = (String) msg.obj;
                if (!StringUtil.isEmpty(b)) {
                    try {
                        // The colour restore is applied to marketData even while refreshEnabled is
                        // false; only the redraw is skipped, so the lists catch up on the next
                        // refresh.
                        marketData.restoreColor(b);
                        // ATradeApp.refreshEnabled is the same flag the receiver checks, so both
                        // stop redrawing while it is false.
                        if (ATradeApp.refreshEnabled == true) {
                            refreshLeftData(); // 刷新左边列表数据
                            leftListView.setAdapter(leftAdapter); // 刷新左边列表
                            refreshRightData(); // 刷新右边列表数据
                            if (!productType.equals("JQ")) {

                                rightListView.setAdapter(rightAdapter); // 刷新右边列表
                            } else {
                                rightListView.setAdapter(jqRightAdapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.info(TAG, "3、恢复字体背景颜色异常============>" + b);
                    }
                } else {
                    AppLogger.info(TAG, "3、恢复字体背景颜色为空=======> " + b);
                }
                break;
            case 11003:// 软件更新
                if (msg.obj != null) {
                    Map<String, String> versionMap = (Map<String, String>) msg.obj;
                    if ((NetworkUtil.isSuccess(versionMap))
                            && (MapUtil.hasKey(versionMap, "UPDATEFLG"))) {
                        // No dialog is shown when UPDATEFLG is "A"; any other value shows it with
                        // the upgrade button.
                        if (!"A".equals(versionMap.get("UPDATEFLG").toString())) {
                            AlertDialogBuilder versionDialog = new AlertDialogBuilder(
                                    this);
                            LayoutInflater inflater = LayoutInflater
                                    .from(this);
                            View dialogView = inflater.inflate(
                                    R.layout.soft_update, null);
                            // 当前版本号
                            TextView txtCurrentVersionVal = (TextView) dialogView
                                    .findViewById(R.id.txtCurrentVersionVal);
                            txtCurrentVersionVal.setText(getResources()
                                    .getString(R.string.versionName));
                            // 最新版本号
                            TextView txtNewVersionVal = (TextView) dialogView
                                    .findViewById(R.id.txtNewVersionVal);
                            txtNewVersionVal.setText(versionMap.get("CURVER")
                                    .toString());
                            // 升级日期
                            TextView txtReleaseDateVal = (TextView) dialogView
                                    .findViewById(R.id.txtReleaseDateVal);
                            txtReleaseDateVal.setText(versionMap
                                    .get("RELEASEDATE").toString());
                            // 最新版本功能
                            TextView txtNewVersionFeatureVal = (TextView) dialogView
                                    .findViewById(R.id.txtNewVersionFeatureVal);
                            txtNewVersionFeatureVal
                                    .setText(Html.fromHtml(NetworkUtil.formatHtml(
                                            NetworkUtil.decodeText(versionMap.get(
                                                    "UPDATELOG").toString()))));
                            versionDialog.setContentView(dialogView);
                            versionDialog
                                    .setTitle("\u66f4\u65b0\u63d0\u793a");
                            versionDialog.setPositiveButton("立刻升级",
                                    new BaseDownloadClickListener(this,
                                            versionMap));
                            // The later-upgrade button is added only for "B"; for other non-"A"
                            // flags the dialog offers just the upgrade button.
                            if (("B").equals(versionMap.get("UPDATEFLG")
                                    .toString())) {
                                versionDialog.setNegativeButton("稍后升级",
                                        new DismissClickListener(this));
                            }
                            versionDialog.create().show();
                        }
                    }
                }
                break;
            case 11006:
                // A plain push is merged into the rows shown; a chosen sort stays, so paging goes on
                // through the sorted pushes. msg.obj is passed on unchecked.
                marketData.update((List) msg.obj);
                refreshLeftData(); // 刷新左边列表数据
                leftListView.setAdapter(leftAdapter); // 刷新左边列表
                refreshRightData(); // 刷新右边列表数据
                if (!productType.equals("JQ")) {
                    rightListView.setAdapter(rightAdapter); // 刷新右边列表
                } else {
                    rightListView.setAdapter(jqRightAdapter);
                }
                break;
            case 11007:
                refreshLayout.finish();
                if (msg.obj != null) {

                    // Entering sort mode here is what makes onLoadMore switch from PageQuoteTask
                    // to RetryOrderTask for later pages.
                    this.orderSortMode = true;
                    List<Map<String, String>> dto3 = (List<Map<String, String>>) msg.obj;
                    // 只留本界面列出的商品（自选界面只列自选，按排序的顺序，无需置顶）
                    List<String> shown = new ArrayList<String>();
                    // Rows are matched by WAREID against getWares(); the reverse loop removes from
                    // the end so remaining indexes do not shift while deleting.
                    for (Map<String, String> ware : getWares()) shown.add(ware.get("WAREID"));
                    for (int i = dto3.size() - 1; i >= 0; i--) if (!shown.contains(dto3.get(i).get("WAREID"))) dto3.remove(i);

                    // Favorites are moved to the top only when more wares are shown than there are
                    // favorite keys; when the screen shows favorites alone, the sorted order is
                    // kept as is.
                    if (shown.size() > ATradeApp.favoriteKeys.size()) sortByPreferred(dto3);
                    // A single SerializableMap wrapper is reused: each row is set into it and
                    // passed to update before the next setMap call overwrites it.
                    SerializableMap listSerMaps = new SerializableMap();
                    // orderSortLoaded splits the first sorted push, which rebuilds marketData and
                    // then pulls data, from later pushes, which only update rows and redraw.
                    if (!orderSortLoaded) {
                        orderSortLoaded = true;

                        marketData = createAdapter((List<Map<String, String>>) dto3); // 将最新的数据重新放到适配器里面
                        refreshLeftData(); // 刷新左边列表数据
                        leftListView.setAdapter(leftAdapter); // 刷新左边列表
                        refreshRightData(); // 刷新右边列表数据
                        if (!productType.equals("JQ")) {
                            rightListView.setAdapter(rightAdapter); // 刷新右边列表
                        } else {
                            rightListView.setAdapter(jqRightAdapter);
                        }

                        ListViewUtil.setListViewHeightBasedOnChildren(leftListView);
                        ListViewUtil.setListViewHeightBasedOnChildren(rightListView);

                        // After the rebuild, every row is also fed through update one at a time,
                        // then pullData is called to fetch further data.
                        for (int i = 0; i < dto3.size(); i++) {
                            List<SerializableMap> list2 = new ArrayList<SerializableMap>();
                            listSerMaps.setMap((Map<String, String>) dto3
                                    .get(i));
                            list2.add(listSerMaps);
                            marketData.update(list2);
                        }
                        // 拉取数据
                        pullData();
                    } else {

                        // Later pushes are applied row by row to the existing marketData without
                        // rebuilding it, so rows already loaded from earlier pages stay in place.
                        for (int i = 0; i < dto3.size(); i++) {
                            List<SerializableMap> list2 = new ArrayList<SerializableMap>();
                            listSerMaps.setMap((Map<String, String>) dto3
                                    .get(i));
                            list2.add(listSerMaps);
                            marketData.update(list2);
                        }

                        refreshLeftData(); // 刷新左边列表数据
                        leftListView.setAdapter(leftAdapter); // 刷新左边列表
                        refreshRightData(); // 刷新右边列表数据
                        if (!productType.equals("JQ")) {
                            rightListView.setAdapter(rightAdapter); // 刷新右边列表
                        } else {
                            rightListView.setAdapter(jqRightAdapter);
                        }
                    }
                } else {
                    showToast("数据为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPriceItemChanged(SortSpec sorter) {

    }

    /**
     * 初始化界面 <br/>
     */
    @Override
    protected final void initViews() {

        // The receiver is created here but only registered in onStart, so this must run before
        // onStart.
        receiver = new MessageBackReciver();

        titleView.setText("行情");

        leftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
        rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        rightTitleMenu = (LinearLayout) findViewById(R.id.right_title_menu);

        // Headers are matched by their displayed text. Each recognised header gets an integer tag
        // and this activity as click listener; headers with the other texts, including 订货量 and 均价,
        // keep no tag and no listener.
        for (int i = 0; i < rightTitleMenu.getChildCount(); i++) {
            String topicName = ((TextView) rightTitleMenu.getChildAt(i))
                    .getText().toString();
            if ("最新".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(1);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("涨跌".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(2);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("涨跌幅".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(3);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("成交量".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(14);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("开盘".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(4);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("最高".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(6);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("最低".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(7);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("订货量".equals(topicName)) {
                // 该列不设置排序
            } else if ("买价".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(9);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("买量".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(10);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("卖价".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(11);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("卖量".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(12);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            } else if ("均价".equals(topicName)) {
                // 该列不设置排序
            } else if ("昨结算".equals(topicName) || "昨收".equals(topicName)) {
                ((TextView) rightTitleMenu.getChildAt(i)).setTag(5);
                ((TextView) rightTitleMenu.getChildAt(i)).setOnClickListener(this);
            }
        }
        // 商品ID
        wareIdView = (DrawableCenterTextView) findViewById(R.id.tv_ware_id);
        // The ware-id header takes tag 0 and the same click listener as the other header columns.
        wareIdView.setTag(0);
        wareIdView.setOnClickListener(this);
        leftListView = (ListView) findViewById(R.id.left_container_listview);
        leftListView.setOnItemClickListener(this);
        homeButton = (Button) findViewById(R.id.ibtnHome);
        homeButton.setOnClickListener(this);
        rightListView = (ListView) findViewById(R.id.right_container_listview);
        rightListView.setOnItemClickListener(this);

        // 标题区域容器
        titleScrollView = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        // Both scroll views post to the same handler, and each gets its own ScrollStateListener
        // from createScrollListener.
        titleScrollView.setHandler(handler);
        titleScrollView.setScrollListener(createScrollListener());
        // 刷新视图
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new PullRefreshListener());
        // 右边滑动视图
        contentScrollView = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        contentScrollView.setHandler(handler);
        contentScrollView.setScrollListener(createScrollListener());

        // Each view is made the sync target of the other, so horizontal scrolling of the header
        // row and of the content moves both together.
        titleScrollView.setSyncView(contentScrollView);
        contentScrollView.setSyncView(titleScrollView);

        pageInfoView = (TextView) findViewById(R.id.tv_page_info);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // 初始化行情的各个列表数据
        leftData = new ArrayList<EntyMarket>();
        rightData = new ArrayList<EntyMarket>();
        // 根据平台类型加载对应的适配器
        if (!productType.equals("JQ")) {
            rightAdapter = new RightListAdapter(this, rightData);
        } else {
            jqRightAdapter = new JqListAdapter(this, rightData);
        }
        leftAdapter = new LeftListAdapter(this, leftData);
    }

    /**
     * 刷新右边的列表数据，从缓存中获取
     */
    private void refreshRightData() {
        // getMarkets is read before the null check; the list is cleared first so that stale rows
        // disappear even when there is no source data.
        List<EntyMarket> rightData1 = marketData.getMarkets();
        if (rightData != null) {
            rightData.clear();
        }
        // With null source data the right list is left empty, which the next setAdapter call then
        // shows.
        if (marketData.getSourceData() == null) {
            return;
        }
        for (int i = 0; i < rightData1.size(); i++) {
            rightData.add(rightData1.get(i));
        }
    }

    /**
     * 刷新左边的列表数据 <br/>
     */
    private void refreshLeftData() {
        if (leftData != null) {
            leftData.clear();
        }
        if (marketData.getSourceData() == null) {
            return;
        }
        // The copy count comes from getSourceData().size() while the rows come from getMarkets(),
        // so getMarkets must hold at least that many entries.
        for (int i = 0; i < marketData.getSourceData().size(); i++) {
            leftData.add((EntyMarket) marketData.getMarkets().get(i));
        }
    }

    /**
     * 创建监听 <br/>
     *
     * @return 监听
     */
    private SyncHorizontalScrollView.ScrollListener createScrollListener() {
        return new ScrollStateListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (marketData != null) {
            // The position is used directly as an index into getMarkets, which works for taps on
            // either list because both are filled from that same list in the same order.
            EntyMarket enty = (EntyMarket) marketData.getMarkets().get(
                    position);
            Intent intent = new Intent(NewAtyQuotation.this,
                    AtyTimesharingKLine.class);

            // The shared trade context is filled before the chart screen starts, with the tapped
            // index and the full id and name lists of the current marketData, so the next screen
            // can step between wares.
            ATradeApp.tradeContext.setTabIndex(0);
            ATradeApp.tradeContext.setWareIndex(position);
            ATradeApp.tradeContext.setKLineType("0");
            // The id and name lists are taken from marketData at tap time, so a later data
            // replacement does not change what the opened screen received.
            ATradeApp.tradeContext.setWareIdList(marketData.getWareIds());
            ATradeApp.tradeContext.setWareNameList(marketData.getWareNames());

            intent.putExtra("ListArray", enty);

            startActivity(intent);
        }

    }

    /**
     * 刷新类 <br/>
     */
    public final class PullRefreshListener implements PullToRefreshLayout.RefreshListener {
        final NewAtyQuotation owner = NewAtyQuotation.this;

        /**
         * 刷新回调函数 <br/>
         *
         * @param pullToRefreshLayout 下拉刷新的布局
         */
        @Override
        public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 延时1秒发送消息
            new RefreshHandler(this).sendEmptyMessageDelayed(0, 1000);
        }

        /**
         * 加载回调函数 <br/>
         *
         * @param pullToRefreshLayout 下拉刷新的布局
         */
        @Override
        public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Both branches advance currentPage first and roll it back when the computed range is
            // empty, so a failed pull leaves the page number unchanged for the next try.
            if (!orderSortMode) { // 非排序推送模式

                currentPage++; // 当前页数加1

                // 获取当前页对应的数据区间
                int[] range = PageUtil.computePageBounds(currentPage, ATradeApp.pageSize,
                        getWares().size());
                // An empty range (start not below end) means no wares lie beyond the current page;
                // the spinner is closed here because no task will close it.
                if (range[0] >= range[1]) {
                    showToast("没有更多数据了");
                    // Undoing the increment keeps currentPage pointing at the last page that
                    // actually has data.
                    currentPage--;
                    refreshLayout.finish(); // 关闭刷新或者加载更多
                } else {
                    // 通过线程池加载该页数据
                    executor.execute(NewAtyQuotation.this.new PageQuoteTask(currentPage));
                }
            } else { // 排序推送模式

                currentPage++; // 当前页数加1

                // 获取当前页对应的数据区间
                int[] range = PageUtil.computePageBounds(currentPage, ATradeApp.pageSize,
                        getWares().size());
                if (range[0] >= range[1]) {
                    showToast("没有更多数据了");
                    currentPage--;
                    refreshLayout.finish(); // 关闭刷新或者加载更多
                } else {
                    // In sort mode, RetryOrderTask loads from pageStart, so it is set to the
                    // new page's first index before the thread starts.
                    pageStart = range[0];
                    new Thread(new RetryOrderTask(this)).start();
                }
            }

        }
    }

    @Override
    protected void onStart() {
        // The receiver is registered before the service is bound, and onStop undoes both, so the
        // two steps stay paired per start/stop cycle.
        AppLogger.info(TAG, "2、注册Receiver和绑定Service=====>onStart");
        // 注册Receiver
        broadcastManager.registerReceiver(receiver, intentFilter);
        // 绑定Service
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    /**
     * 消息接收器 <br/>
     */

    protected class MessageBackReciver extends BroadcastReceiver {
        final NewAtyQuotation owner = NewAtyQuotation.this;

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            // When refreshEnabled is false the whole broadcast is dropped: the quote cache is not
            // merged and no message is sent.
            String action = intent.getAction();
            // 正在滑动行情，接受数据但不进行刷新界面
            if (ATradeApp.refreshEnabled) {
                // Pushed quote rows are merged with the cache before display, so rows carrying
                // only some fields still show full data.
                if (action.equals("SOCKET_PUSH_DATA_ACTION")) {
                    // 接收到行情推送数据
                    List<SerializableMap> listSerMaps = (List<SerializableMap>) intent
                            .getSerializableExtra("message");
                    AppLogger.debug(TAG, "UI层接收到行情推送记录数："
                            + "listSerMaps.size()：" + listSerMaps.size());

                    if (!ListUtil.isEmpty(listSerMaps)) {
                        for (int i = 0; i < listSerMaps.size(); i++) {

                            Map<String, String> maps = listSerMaps.get(i).getMap();
                            AppLogger.debug(TAG, "######" + maps.toString());

                            // Rows without WAREID skip the merge and are passed on unchanged.
                            if (maps.containsKey("WAREID")) {
                                Map<String, String> mapTemp = mergeQuote(
                                        ATradeApp.quoteCache.get(maps
                                                .get("KEY")), maps);
                                AppLogger.debug(TAG, "###@@@ddddd$$$@@@###");
                                // The merged map is written back both to the cache and into the
                                // pushed row, so the cache and the displayed data agree.
                                ATradeApp.quoteCache.put(
                                        maps.get("KEY"), mapTemp);
                                // 重新赋值,减少再次转换
                                listSerMaps.get(i).setMap(mapTemp);
                            }
                        }
                    }
                    // Rows are handed to PushDataThread only once marketData exists; pushes
                    // arriving earlier are logged and dropped.
                    if (marketData != null
                            && !ListUtil.isEmpty(listSerMaps)) {
                        new PushDataThread(this, listSerMaps).start();
                    } else {
                        AppLogger.info(TAG, "2、还没初始化列表数据对象=====>" + marketData);
                    }

                } else if (action.equals("com.quarilia.message_order_ACTION")) {
                    // 接收到排序推送数据
                    List<SerializableMap> listSerMaps = (List<SerializableMap>) intent
                            .getSerializableExtra("message");
                    AppLogger.debug(TAG,
                            "UI层接收到排序推送记录数："
                                    + "listSerMaps.size()："
                                    + listSerMaps.size() + "!!!&&&&"
                                    + listSerMaps.toString());
                    if (marketData != null
                            && !ListUtil.isEmpty(listSerMaps)) {
                        // The sorted rows are copied into plain maps and sent as message 11007, so
                        // the sorting logic in handleMessage runs on the handler's thread.
                        Message msg = handler.obtainMessage(11007);
                        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                        for (SerializableMap row : listSerMaps) {
                            rows.add(row.getMap());
                        }
                        msg.obj = rows;
                        msg.sendToTarget();
                    } else {
                        AppLogger.info(TAG, "2、排序数据=====>" + marketData);
                    }
                    AppLogger.info(TAG, "2、排序数据=====>" + intent);
                } else {
                    AppLogger.debug(TAG, "3、接受非正式数据=====>" + intent);

                    // Any other action closes the refresh spinner and, until subscribedAll is set,
                    // starts a full subscription task.
                    refreshLayout.finish(); // 关闭刷新或者加载更多
                    // subscribedAll is read here but not set in this class; while it stays false,
                    // every such broadcast starts another SubscribeAllTask thread.
                    if (!subscribedAll) {
                        Thread t = new Thread(new SubscribeAllTask(this));
                        t.start();
                    }
                }
            } else {
                // The debug message says the data is accepted, but nothing from the broadcast is
                // kept while scrolling.
                AppLogger.debug(TAG, "正在滑动，接受数据但是不进行刷新界面");
            }

        }
    }

    @Override
    protected void onStop() {

        AppLogger.info(TAG, "2、解除Service绑定和注销Receiver=====>onStop()");
        // 解除Service绑定
        unbindService(serviceConnection);

        // The receiver is unregistered after unbinding, the reverse of the order used in onStart.
        broadcastManager.unregisterReceiver(receiver);
        // The timer and its task are cancelled and set to null, so these checks are skipped on a
        // later stop when no new timer was made.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onStop();
    }
}
