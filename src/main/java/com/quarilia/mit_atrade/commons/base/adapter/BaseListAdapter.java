/*
 * A base for list adapters over a list the caller supplies. The count is 0 for a null list, the
 * item id is the position, and setItem writes into that same list, so the caller refreshes the
 * view afterwards. Subclasses still implement getView.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据列表，子类只实现getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public void setItem(int position, T item) {
        items.set(position, item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
