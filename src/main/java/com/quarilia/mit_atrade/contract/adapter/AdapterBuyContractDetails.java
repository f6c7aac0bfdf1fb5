/*
 * Shows one list row per settlement flow step. Each row can expand into a grid of fund lines.
 * getView keeps one inflated row per position and fills its name and checkbox from the item map.
 * It shows the grid only when checkedStates says the row is expanded. Toggling the checkbox runs a
 * CheckedChangeListener. That listener writes checkedStates and sends a message through the shared
 * handler. Whoever owns the handler decides what follows.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.widget.CusGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 交收进度Adapter
 */
public class AdapterBuyContractDetails<T> extends BaseListAdapter<T> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);

    private final static String TAG = AppLogger.getTag(AdapterBuyContractDetails.class);

    /**
     * Holds the view built for each position for as long as the adapter lives. Rows are never
     * reused across positions, so a row keeps its own checkbox state and grid.
     */
    private SparseArray<View> viewCache = new SparseArray<View>();

    private SimpleAdapter gridAdapter;
    Handler handler;
    /**
     * Maps a position to its expanded flag. Only CheckedChangeListener writes it, so a position is
     * present only after its checkbox has been toggled.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>(); // 记录状态

    public AdapterBuyContractDetails(Context context, ArrayList<T> items, Handler
                                     handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // The convertView passed in is ignored. A cached view is looked up by position, and a view
        // is inflated only the first time that position is shown. The context must be an Activity,
        // or the cast throws ClassCastException.
        if (viewCache.get(position) == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.buy_contract_details_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        Map details = (Map) getItem(position);
        if (details != null) {

            if (MapUtil.hasKey(details, "FLOWNAME")) {
                holder.tvFlowName.setText((CharSequence) details.get("FLOWNAME"));
            }
            if (MapUtil.hasKey(details, "SETNO")) {
                // The listener later reads SETNO back from this tag as the first field of its
                // message.
                holder.cbShowMore.setTag(details.get("SETNO"));
                // A new listener is set on every call, capturing this position and item map.
                holder.cbShowMore.setOnCheckedChangeListener(new CheckedChangeListener(this, position, details));
            }
            if (checkedStates.containsKey(position)) {
                // SUB_DATAS must be a list of maps with FUNDFIELDNAME and INOUTMONEY keys. These
                // fill the two text views of each grid cell.
                if (details.containsKey("SUB_DATAS")) {
                    // The field is replaced on every bind, so it only keeps the adapter made last.
                    gridAdapter = new SimpleAdapter
                            (context, (ArrayList<HashMap<String, String>>) details.get("SUB_DATAS")
                                    , R.layout.buy_contract_details_grid_list_item, new String[]{"FUNDFIELDNAME", "INOUTMONEY"}
                            ,
                                    new int[]{R.id.tv_fund_field_name, R.id.tv_inout_money});
                    holder.gvRunds.setAdapter(gridAdapter);
                    // The unboxing is fine here because the listener stores only true or false.
                    if (checkedStates.get(position))
                        holder.gvRunds.setVisibility(View.VISIBLE);
                    else
                        holder.gvRunds.setVisibility(View.GONE);
                } else {
                    holder.gvRunds.setVisibility(View.GONE);
                }
            } else {
                holder.gvRunds.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_flow_name)
        TextView tvFlowName;
        @BindView(R.id.gv_runds)
        CusGridView gvRunds;
        @BindView(R.id.cb_show_more)
        CheckBox cbShowMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
