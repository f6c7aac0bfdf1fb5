/*
 * Fills each row of the warehouse in/out list from a map of string fields and passes taps on the
 * row's detail button to a Handler. getView inflates a row once, binds its views through the
 * ViewHolder and keeps the holder as the view tag for reuse. It then copies thirteen keys into
 * text views through bindText and attaches a new OutDetailClickListener for the row's map. That
 * listener reads this adapter's handler field and posts the map to it, so the Handler passed in
 * here is where the screen learns which row's details were requested.
 */
package com.quarilia.mit_atrade.warehouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 出入库情况一览适配器实现类。
 *
 */
public final class AdapterWareHouseList<T> extends BaseListAdapter<T> {

    // 消息控制
    Handler handler;

    /**
     * The handler is kept package-visible because OutDetailClickListener reads it directly when
     * the button is tapped.
     */
    public AdapterWareHouseList(Context context, ArrayList<T> list, Handler hand) {
        super(context, list);
        this.handler = hand;
    }

    /**
     * Caches the thirteen text views and the detail button of a row, so a recycled row needs no
     * new lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tzdh)
        TextView tvTzdh;                       // 通知单号
        @BindView(R.id.tv_ckbm)
        TextView tvCkbm;                       // 仓库编码
        @BindView(R.id.tv_ckmc)
        TextView tvCkmc;                       // 仓库名称
        @BindView(R.id.tv_dlbm)
        TextView tvDlbm;                       // 品种代码
        @BindView(R.id.tv_dlmc)
        TextView tvDlmc;                       // 品种名称
        @BindView(R.id.tv_zl)
        TextView tvZl;                         // 总量
        @BindView(R.id.tv_sl)
        TextView tvSl;                         // 数量
        @BindView(R.id.tv_kyl)
        TextView tvKyl;                        // 可用量_储单用
        @BindView(R.id.tv_ckl)
        TextView tvCkl;                        // 出库量_储单用
        @BindView(R.id.tv_zyl)
        TextView tvZyl;                        // 占用量_储单用
        @BindView(R.id.tv_cksl)
        TextView tvCksl;                       // 出库数量_储单用
        @BindView(R.id.tv_zldw)
        TextView tvZldw;                       // 总量单位
        @BindView(R.id.tv_sldw)
        TextView tvSldw;                       // 数量单位
        @BindView(R.id.btn_ckmx)
        Button btnCkmx;                       // 出库明细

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
     * Every call rewrites all thirteen views and replaces the button's listener, so a recycled row
     * never shows or sends the data of its previous item.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            // Requires the context to be an Activity for its inflater. With a null parent, the
            // root's layout_ attributes are not applied.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.ware_house_list_item, null);

            holder = new ViewHolder(view);
            // The tag lets a recycled view hand back its holder in the else branch without new
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each item must be a Map whose values are read as Strings, and the same map object is
        // given to the click listener.
        Map map = (Map) getItem(i);

        // For example, an item {INSTORECODE: "N1", UNITNAME: ""} shows "N1" as the notice number
        // and an empty unit view, and leaves the eleven views whose keys are absent empty.
        bindText(holder.tvTzdh, map, "INSTORECODE");                    // 通知单号
        bindText(holder.tvCkbm, map, "STOREID");                        // 仓库编码
        bindText(holder.tvCkmc, map, "STORENAME");                      // 仓库名称
        bindText(holder.tvDlbm, map, "WAREKINDID");                     // 品种代码
        bindText(holder.tvDlmc, map, "WAREKINDNAME");                   // 品种名称
        bindText(holder.tvZl, map, "DEPNUM");                           // 总量
        bindText(holder.tvSl, map, "PACKNUM");                          // 数量
        bindText(holder.tvKyl, map, "CANUSENUMCD");                     // 可用量_储单用
        bindText(holder.tvCkl, map, "OUTNUMCD");                        // 出库量_储单用
        bindText(holder.tvZyl, map, "LOCKNUMCD");                       // 占用量_储单用
        bindText(holder.tvCksl, map, "DEPCOUNTCD");                     // 出库数量_储单用
        bindText(holder.tvZldw, map, "UNITNAME");                       // 总量单位
        bindText(holder.tvSldw, map, "PACKUNITNAME");                   // 数量单位

        // 出库明细事件
        holder.btnCkmx.setOnClickListener(new OutDetailClickListener(this, map));

        return view;
    }
}
