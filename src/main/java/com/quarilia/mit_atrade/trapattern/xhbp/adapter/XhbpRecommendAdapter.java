/*
 * Shows a list of recommended quotes built from maps of PRICE, NUM and CUSTNAME. Instead of using
 * the list's convertView, getView keeps its own cache of one row view per position, each with a
 * tagged ViewHolder, and refills that view's TextViews on every call.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 推荐报价列表适配器
 *
 */
public final class XhbpRecommendAdapter extends BaseListAdapter<Map<String,String>> {

    /**
     * Position-to-view cache. Entries are added but never removed here, so each position keeps its
     * first view while this adapter lives.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    public XhbpRecommendAdapter(Context context, ArrayList<Map<String, String>> datas) {
        super(context, datas);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 界面控件缓存
        ViewHolder holder;

        // 获取列表项目视图和缓存的View Holder
        if (viewCache.get(position) == null) {
            // A row is inflated only for a position with no cached view. It uses the Activity's
            // inflater with no parent, so context must be an Activity or this cast throws.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.recommend_item, null);
            holder = new ViewHolder(convertView);
            viewCache.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = viewCache.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        // 数据填充至控件
        Map<String, String> item = items.get(position);
        if (item != null) {
            // Only key presence is tested. A present key with an empty or null value blanks the
            // field, unlike setTextIfPresent in the history adapters.
            if (item.containsKey("PRICE"))
                holder.recommendPrice.setText(item.get("PRICE"));
            if (item.containsKey("NUM"))
                holder.recommendNum.setText(item.get("NUM"));
            if (item.containsKey("CUSTNAME"))
                holder.recommendDealer.setText(item.get("CUSTNAME"));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.recommend_price)
        TextView recommendPrice;
        @BindView(R.id.recommend_num)
        TextView recommendNum;
        @BindView(R.id.recommend_dealer)
        TextView recommendDealer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
