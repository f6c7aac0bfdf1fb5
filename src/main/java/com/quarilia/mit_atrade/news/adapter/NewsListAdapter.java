/*
 * Generic over any string map, so subclasses such as NoticeListAdapter reuse the same row binding
 * unchanged.
 */
package com.quarilia.mit_atrade.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 资讯列表：每行标题（title）和发布时间（time）。
 */
public class NewsListAdapter<T extends Map<String, String>> extends BaseListAdapter<T> {

    public NewsListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are rebound in full, so no text from an earlier row is left behind.
        if (convertView == null) {
            // Inflating against parent with attachToRoot set to false keeps the item's layout
            // params without adding the view to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(items.get(position).get("title"));
        ((TextView) convertView.findViewById(R.id.tv_news_time)).setText(items.get(position).get("time"));
        return convertView;
    }
}
