/*
 * Orders record maps newest first. It joins FDATE and FTIME into one string and compares the
 * strings in reverse, which follows time order only when both fields are fixed-width and
 * zero-padded.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

/**
 * 按日期时间倒序排列
 */
final class XhbpHisYkDateComparator implements Comparator
{
    final AtyXhbpHisYkQuery query;
    /**
     * 构造方法
     * @param query 盈亏查询
     */
    XhbpHisYkDateComparator(AtyXhbpHisYkQuery query)
    {
        this.query = query;
    }
    public int compare(Object lhs, Object rhs)
    {
        @SuppressWarnings("unchecked")
        Map<String, String> ccrec1 = (Map<String, String>) lhs;
        @SuppressWarnings("unchecked")
        Map<String, String> ccrec2 = (Map<String, String>) rhs;

        // A null FDATE or FTIME is joined as the text "null" rather than causing a failure.
        String ordtime1 = ccrec1.get("FDATE")+ccrec1.get("FTIME");
        String ordtime2 = ccrec2.get("FDATE")+ccrec2.get("FTIME");

        return ordtime2.compareTo(ordtime1);
    }
}
