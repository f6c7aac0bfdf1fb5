/*
 * Shows settlement contracts waiting for receipt, one row each. getView reuses the recycled
 * convertView and resets every text field from the item map, using "--" when a key is absent. It
 * computes the contract amount and labels the price-difference direction. The confirm button gets
 * a ReceiptClickListener, which passes the row's map to the shared handler.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 交收签收页面Adapter
 */
public final class AdapterBuyContractReceipt<T> extends BaseListAdapter<T> {

    /**
     * Provides the messages that ReceiptClickListener sends when a confirm button is pressed.
     */
    Handler handler;

    public AdapterBuyContractReceipt(Context context, ArrayList<T> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row views are reused by the list. Every field is therefore written on each bind,
        // either with a value or with "--", so a row never shows an earlier item's data.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.buy_dsh_contract_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map details = (Map) getItem(position);

        if (details != null) {
            setTextOrDash(holder.tvHtbh, details, "WSETNO");
            setTextOrDash(holder.tvRq, details, "WSETDATE");
            setTextOrDash(holder.tvSpbm, details, "WAREID");
            setTextOrDash(holder.tvSpmc, details, "WARENAME");
            setTextOrDash(holder.tvJsj, details, "SETPRICE");
            setTextOrDash(holder.tvJsl, details, "SETNUM");
            setTextOrDash(holder.tvSts, details, "PREMINUMFEE");
            setTextOrDash(holder.tvSjphl, details, "DIFF_NUM");

            // The contract amount is SETPRICE × SETNUM with 2 decimal places, e.g. 12.5 × 3 =
            // 37.5. A value that is not a number counts as 0.
            if (MapUtil.hasKey(details, "SETPRICE") && MapUtil.hasKey(details, "SETNUM")) {
                holder.tvHtje.setText(NumberParser.format(String.valueOf(
                        Arith.mul(NumberParser.toDouble((String) details.get("SETPRICE")),
                                NumberParser.toDouble((String) details.get("SETNUM")))), 2));
            } else {
                holder.tvHtje.setText("--");
            }

            setTextOrDash(holder.tvDyhkje, details, "PRICE_DIFF");

            // An empty code shows 无, 1 shows 付卖方货款 and 2 shows 退买方货款; a missing, null or other
            // value shows "--".
            holder.tvDyjg.setText("--");
            if (details.containsKey("DIFF_BUYORSAL")) {
                // This null check matters because switching on a null String throws
                // NullPointerException. A non-String value would throw ClassCastException.
                if (details.get("DIFF_BUYORSAL") != null) {
                    switch ((String) details.get("DIFF_BUYORSAL")) {
                        case "":
                            holder.tvDyjg.setText("无");
                            break;
                        case "1":
                            holder.tvDyjg.setText("付卖方货款");
                            break;
                        case "2":
                            holder.tvDyjg.setText("退买方货款");
                            break;
                    }
                }
            }

            // A fresh listener captures the current item's map, so a recycled row's button sends
            // the item it now shows.
            holder.btnConfirmSh.setOnClickListener(new ReceiptClickListener(this, details));

        }
        return convertView;
    }

    /**
     * When MapUtil.hasKey accepts the key, it shows the map's value; otherwise it shows "--". Both
     * branches overwrite the text, which recycled rows rely on. The raw Map from getView is passed
     * unchecked as Map<String, String>, so a value that is not a String fails only at this cast.
     */
    private static void setTextOrDash(TextView textView, Map<String, String> map, String key) {
        if (MapUtil.hasKey(map, key)) {
            textView.setText(map.get(key));
        } else {
            textView.setText("--");
        }
    }

    static class ViewHolder {

        @BindView(R.id.tv_htbh)
        TextView tvHtbh;
        @BindView(R.id.layout_contract_details)
        LinearLayout layoutContractDetails;
        @BindView(R.id.tv_rq)
        TextView tvRq;
        @BindView(R.id.tv_spbm)
        TextView tvSpbm;
        @BindView(R.id.tv_spmc)
        TextView tvSpmc;
        @BindView(R.id.tv_jsj)
        TextView tvJsj;
        @BindView(R.id.tv_jsl)
        TextView tvJsl;
        @BindView(R.id.tv_htje)
        TextView tvHtje;
        @BindView(R.id.tv_sjphl)
        TextView tvSjphl;
        @BindView(R.id.tv_dyjg)
        TextView tvDyjg;
        @BindView(R.id.tv_dyhkje)
        TextView tvDyhkje;
        @BindView(R.id.tv_sts)
        TextView tvSts;
        @BindView(R.id.btn_confirm_sh)
        Button btnConfirmSh;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
