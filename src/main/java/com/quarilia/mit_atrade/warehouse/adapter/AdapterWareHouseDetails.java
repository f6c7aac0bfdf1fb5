/*
 * Fills each row of a warehouse detail list from a map of string fields. getView inflates a row
 * once and attaches a ViewHolder, whose constructor binds thirteen TextViews through the generated
 * binding class. It stores the holder as the view tag and reuses it when the list hands back a
 * recycled row. The item for the position is read as a Map, and thirteen fixed keys are copied
 * into the views through bindText, so the list given to the constructor must hold Map items keyed
 * by those names.
 */
package com.quarilia.mit_atrade.warehouse.adapter;

import android.app.Activity;
import android.content.Context;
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
 * 信息情况适配器实现类。
 *
 */
public final class AdapterWareHouseDetails<T> extends BaseListAdapter<T> {

    public AdapterWareHouseDetails(Context context, ArrayList<T> list) {
        super(context, list);
    }

    /**
     * Caches the row's views so that a recycled row skips the lookups; the binding class sets
     * these fields and clears them in its unbind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_cdbh)
        TextView tvCdbh;                       // 仓单编号_储货用
        @BindView(R.id.tv_rkrq)
        TextView tvRkrq;                       // 入库日期
        @BindView(R.id.tv_kf)
        TextView tvKf;                         // 库房
        @BindView(R.id.tv_cw)
        TextView tvCw;                         // 仓位
        @BindView(R.id.tv_pch)
        TextView tvPch;                        // 批次号
        @BindView(R.id.tv_zl)
        TextView tvZl;                         // 重量
        @BindView(R.id.tv_kyl)
        TextView tvKyl;                        // 可用量
        @BindView(R.id.tv_ckl)
        TextView tvCkl;                        // 出库量
        @BindView(R.id.tv_zyl)
        TextView tvZyl;                        // 占用量
        @BindView(R.id.tv_pp)
        TextView tvPp;                         // 品牌
        @BindView(R.id.tv_gg)
        TextView tvGg;                         // 规格
        @BindView(R.id.tv_dj)
        TextView tvDj;                         // 等级
        @BindView(R.id.tv_qy)
        TextView tvQy;                         // 区域

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 键存在且值非空时显示文本
     */
    private static void bindText(TextView textView, Map<String, String> map, String key) {

        // A missing key or an empty string clears the view's text. A key mapped
        // to null is not filtered here.
        if (map.containsKey(key) && ((!"".equals(map.get(key))))) {
            textView.setText(map.get(key));
        } else {
            textView.setText("");
        }
    }

    /**
     * Every call writes all thirteen views, either with the value or with an empty string, so a
     * recycled row never keeps text from the item it showed before.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity. With a null parent, the root's layout_ attributes are not applied.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.ware_house_details_list_item, null);

            holder = new ViewHolder(view);
            // The tag is what lets the else branch find the holder again when this view comes back
            // for reuse.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This is a raw cast, so each item must be a Map whose values are passed on as Strings.
        Map map = (Map) getItem(i);

        // For example, an item {DEPID: "A1", BATCHNO: ""} shows "A1" in the number view and an
        // empty batch view, and leaves the eleven views whose keys are absent empty.
        bindText(holder.tvCdbh, map, "DEPID");            // 仓单编号_储货用
        bindText(holder.tvRkrq, map, "INSTOREDATE");     // 入库日期
        bindText(holder.tvKf, map, "STORESPACE");        // 库房
        bindText(holder.tvCw, map, "DEPSPACE");          // 仓位
        bindText(holder.tvPch, map, "BATCHNO");          // 批次号
        bindText(holder.tvZl, map, "AWEIGHT");           // 重量
        bindText(holder.tvKyl, map, "CANUSENUM");        // 可用量
        bindText(holder.tvCkl, map, "OUTNUM");           // 出库量
        bindText(holder.tvZyl, map, "LOCKNUM");          // 占用量
        bindText(holder.tvPp, map, "PINPAI");            // 品牌
        bindText(holder.tvGg, map, "GUIGE");             // 规格
        bindText(holder.tvDj, map, "GRADE");             // 等级
        bindText(holder.tvQy, map, "AREANAME");          // 区域

        return view;
    }
}
