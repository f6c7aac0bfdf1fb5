/*
 * Turns each trade query into a background request on a shared pool of four threads and posts the
 * response map to the caller's Handler under a fixed message number, so every result arrives on
 * the Handler's thread. Paged calls build BEGROW and ENDROW from an offset. The deal detail path
 * also learns the total count from its responses and uses it to stop requesting pages past the
 * end. The executor is static, so every presenter instance shares the same four threads.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.jq.JqApi;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 交易查询业务类：在线程池中发送交易请求（JqApi），应答Map作为消息obj回传给Handler。
 * 消息号：10006 当日委托（TFS2007）；10008 撤单（TFT2001，ORDNO为逗号分隔的委托单号）；
 * 10009 订货明细一页（TFS2008）、10004 订货汇总（TFS2009）；10010 成交明细一页（TFS2010）、
 * 10011 成交汇总（TFS2012）；10088 挂牌推荐（MTJQ1007，WAREID；转让市场的卖出推荐为 SL1001 该品种两边的挂牌，行带BS）；
 * 20001 成交明细已全部加载（偏移不小于总条数时不再请求）。分页按偏移，每页20条（BEGROW起、ENDROW止，不含）。
 */
public class DealPresenter {
    public static final int PAGE_SIZE = 20;
    /**
     * Up to four requests run at once, so responses can reach the Handler in a different order
     * than they were sent.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final Handler handler;
    // 订货明细当前页的偏移
    private int pageIndex = 0;
    // 成交明细总条数，首页应答后得知
    private volatile int dealCount = -1;

    public DealPresenter(Handler handler) {
        this.handler = handler;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** 订货明细（当前页）和汇总 */
    public void query() {
        // Both requests are queued back to back, and their messages 10009 and 10004 can arrive in
        // either order.
        queryPage(pageIndex);
        queryDetail();
    }

    /** 订货明细一页 */
    public void queryPage(int offset) {
        // Stored before sending so a later query() refreshes this same page.
        pageIndex = offset;
        send(10009, "TFS2008", page(offset));
    }

    public void loadPage(int offset) {
        queryPage(offset);
    }

    /** 汇总模式下的刷新：订货汇总 */
    public void queryDetail() {
        send(10004, "TFS2009", new HashMap<String, String>());
    }

    public void queryDealDetail(int offset) {
        // Offset 0 always sends, so a refresh works even after the end was reached. With dealCount
        // 45, offset 40 asks for rows 40 to 60, while offset 60 posts 20001 and sends nothing.
        // While dealCount is still -1, every offset sends.
        if (offset > 0 && dealCount >= 0 && offset >= dealCount) {
            handler.obtainMessage(20001).sendToTarget();
            return;
        }
        send(10010, "TFS2010", page(offset));
    }

    public void queryDealSummary() {
        send(10011, "TFS2012", new HashMap<String, String>());
    }

    public void queryPendingOrders() {
        send(10006, "TFS2007", new HashMap<String, String>());
    }

    /** ids: "ORDNO,WID" */
    public void revokeOrders(Set<String> ids) {
        StringBuilder orders = new StringBuilder();
        for (String id : ids) {
            // Keeps only the part before the first comma of each id, so ids "A1,W1" and "B2,W2"
            // give ORDNO "A1,B2" in the set's iteration order; an empty set sends an empty ORDNO.
            orders.append(orders.length() > 0 ? "," : "").append(id.split(",")[0]);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("ORDNO", orders.toString());
        send(10008, "TFT2001", params);
    }

    public void loadRecommend(String wareId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("WAREID", wareId);
        send(10088, "MTJQ1007", params);
    }

    public void refreshRecommend(String wareId) {
        loadRecommend(wareId);
    }

    public void queryByWareId(String wareId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("WAREID", wareId);
        // Uses the same message number as loadRecommend, so the Handler cannot tell the two
        // responses apart by message number.
        send(10088, "SL1001", params);
    }

    /** 排序参数：显示加载进度和本列的排序图标（降序向下） */
    public static void setupSortParams(SortInfo params, ImageButton sortIcon, int order, ProgressBar loadingView,
                                       String sortKey, BaseListAdapter<Map<String, String>> adapter) {
        params.adapter = adapter;
        params.order = order;
        params.sortKey = sortKey;
        params.loadingView = loadingView;
        // This method only shows the progress view; nothing here hides it again.
        loadingView.setVisibility(View.VISIBLE);
        // DESC leaves the icon unrotated; ASC, or any other value, turns it 180 degrees.
        sortIcon.setRotation(order == SortInfo.DESC ? 0 : 180);
        sortIcon.setVisibility(View.VISIBLE);
    }

    public static void fillSortParams(SortInfo params, ImageButton sortIcon, int order, ProgressBar loadingView,
                                      String sortKey, BaseListAdapter<Map<String, String>> adapter) {
        setupSortParams(params, sortIcon, order, loadingView, sortKey, adapter);
    }

    public void prepareSort(SortInfo params, ImageButton sortIcon, int order, ProgressBar loadingView,
                            String sortKey, BaseListAdapter<Map<String, String>> adapter) {
        setupSortParams(params, sortIcon, order, loadingView, sortKey, adapter);
    }

    private static Map<String, String> page(int offset) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("BEGROW", String.valueOf(offset));
        // Offset 20 gives BEGROW 20 and ENDROW 40, covering rows 20 to 39.
        params.put("ENDROW", String.valueOf(offset + PAGE_SIZE));
        return params;
    }

    private void send(final int what, final String code, final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as an empty map so that, if request throws, the Handler still receives a
                // non-null empty result.
                Map<String, Object> result = new HashMap<String, Object>();
                try {
                    result = request(new JqApi(), code, params);
                    // Only deal detail responses update dealCount. COUNT is read after parsing the
                    // string form of DATAS as a JSON object, and a missing COUNT yields 0 from
                    // getIntValue.
                    if (what == 10010 && result.get("DATAS") != null) {
                        dealCount = JSON.parseObject(result.get("DATAS").toString()).getIntValue("COUNT");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted on every path, failures included, so the caller gets exactly one message
                // per send.
                handler.obtainMessage(what, result).sendToTarget();
            }
        });
    }

    private static Map<String, Object> request(JqApi api, String code, Map<String, String> params) {
        // Any code not listed here, MTJQ1007 included, falls through to requestMtjq1007. SL1001 is
        // served by a new SaleApi instead of the JqApi passed in.
        switch (code) {
            case "TFS2007":
                return api.requestTfs2007(params);
            case "TFS2008":
                return api.requestTfs2008(params);
            case "TFS2009":
                return api.requestTfs2009(params);
            case "TFS2010":
                return api.requestTfs2010(params);
            case "TFS2012":
                return api.requestTfs2012(params);
            case "TFT2001":
                return api.requestTft2001(params);
            case "SL1001":
                return new SaleApi().requestListingDetails(params);
            default:
                return api.requestMtjq1007(params);
        }
    }
}
