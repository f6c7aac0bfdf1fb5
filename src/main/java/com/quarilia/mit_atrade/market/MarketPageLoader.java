/*
 * Builds the MT1023 query for one page. It joins the WAREIDs of that page's slice of wareList with
 * commas, or falls back to server-side paging when the slice is empty. It then returns
 * XhbpTradeRequest's reply map.
 */
package com.quarilia.mit_atrade.market;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.history.XhbpTradeRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情列表的一页（MT1023）：wareList 中第 page 页（从1起，每页 ATradeApp.pageSize 条）的商品；
 * 应答 STATE、DATAS（行情行的列表）。
 */
public final class MarketPageLoader {
    public static Map<String, Object> loadPage(List<Map<String, String>> wareList, int page) {
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder ids = new StringBuilder();
        // For example, with pageSize 20 and 45 wares, page 2 takes indices 20 to 39 and page 3
        // takes 40 to 44. For page 0 the start is -20, and the i >= 0 test stops the loop at once.
        for (int i = (page - 1) * ATradeApp.pageSize; i >= 0 && i < Math.min(page * ATradeApp.pageSize, wareList.size()); i++) {
            ids.append(ids.length() > 0 ? "," : "").append(wareList.get(i).get("WAREID"));
        }
        // No ids, because the list is empty or the page is past its end, means the server pages
        // the result itself through PAGE and PAGESIZE.
        if (ids.length() > 0) {
            params.put("WAREIDS", ids.toString());
        } else {
            params.put("PAGE", String.valueOf(page));
            params.put("PAGESIZE", String.valueOf(ATradeApp.pageSize));
        }
        return new XhbpTradeRequest().queryMarket(params);
    }
}
