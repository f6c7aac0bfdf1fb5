/*
 * Inherits all binding from NewsListAdapter and reads the same title and time keys.
 */
package com.quarilia.mit_atrade.news.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 公告列表：与资讯列表同样的行（标题、时间）。
 */
public class NoticeListAdapter<T extends Map<String, String>> extends NewsListAdapter<T> {

    public NoticeListAdapter(Context context, List<T> items) {
        super(context, items);
    }
}
