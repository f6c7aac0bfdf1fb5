/*
 * Binds each deal-detail row of a list to a reused item view. getView inflates the row layout only
 * when it is not handed a recycled view. It caches the eight TextViews in a DealDetailHolder
 * stored as the view's tag. On every call it reads the item at the position as a string map and
 * copies the keys it finds into those views. Prices get two decimals, volumes and amounts go
 * through NumberParser.format, and the direction text combines the BS and OPENFLAT codes.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 成交单明细 适配器
 * 
 */
public final class DealDetailAdapter<T> extends BaseListAdapter<T> {

    /**
     * Hands the context and backing list to BaseListAdapter. getView later casts this context to
     * Activity to reach its layout inflater, so a context that is not an Activity throws
     * ClassCastException on the first new row.
     */
    public DealDetailAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DealDetailHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its views looked up once, and later calls reuse the holder from the tag without calling
        // findViewById again.
        if (convertView == null) {
            holder = new DealDetailHolder();
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // resolved against the list.
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.xhbp_trade_deal_detail_list_item, null);

            // 合同号
            holder.contNo = (TextView) convertView
                    .findViewById(R.id.tv_cont_no);
            // 成交时间
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // 品种代码
            holder.wareId = (TextView) convertView
                    .findViewById(R.id.tv_ware_id);
            // 买/卖
            holder.buyOrSal = (TextView) convertView
                    .findViewById(R.id.tv_buy_or_sal);
            // 成交价
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            // 成交量
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            // 成交金额
            holder.commMoney = (TextView) convertView
                    .findViewById(R.id.tv_comm_money);
            // 保证金
            holder.bzj = (TextView) convertView.findViewById(R.id.tv_bzj);

            // Storing the holder as the tag is what lets the else branch below recover the same
            // TextViews for a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (DealDetailHolder) convertView.getTag();
        }

        // The item is cast to a string map, so an item that is not a Map throws ClassCastException
        // here. Each view below is written only when its key is present, so for any absent key a
        // recycled row keeps the text it already had.
        Map<String, String> data = (Map<String, String>) getItem(position);
        if (data != null) {
            if (MapUtil.hasKey(data, "CONTNO"))
                // 处理合同号
                holder.contNo.setText(data.get("CONTNO"));

            if (MapUtil.hasKey(data, "TIME"))
                // 处理成交时间
                NetworkUtil.setStyledText(holder.time, NetworkUtil.COLOR_TIME, data.get("TIME"),
                        NetworkUtil.STYLE_TIME);

            if (MapUtil.hasKey(data, "WID"))
                // 处理品种代码
                holder.wareId.setText(data.get("WID"));

            // 处理买/卖
            if (MapUtil.hasKey(data, "BS") && MapUtil.hasKey(data, "OPENFLAT"))
                if ("B".equals(data.get("BS"))) {
                    // The direction needs both BS and OPENFLAT. For BS "B", OPENFLAT A gives 买订, B
                    // gives 买转, E gives 买转今, and any other code gives plain 买, all in the buy
                    // colour. For example, BS "B" with OPENFLAT "E" shows 买转今.
                    if (data.get("OPENFLAT").equals("A")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_BUY, "买订",
                                NetworkUtil.STYLE_DIRECTION);
                    } else if (data.get("OPENFLAT").equals("B")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_BUY, "买转",
                                NetworkUtil.STYLE_DIRECTION);
                    } else if (data.get("OPENFLAT").equals("E")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_BUY, "买转今",
                                NetworkUtil.STYLE_DIRECTION);
                    } else {
                        NetworkUtil
                                .setStyledText(holder.buyOrSal, NetworkUtil.COLOR_BUY, "买",
                                        NetworkUtil.STYLE_DIRECTION);
                    }
                } else if ("S".equals(data.get("BS"))) {
                    // The sell branch mirrors the buy branch in the sell colour: A gives 卖订, B
                    // gives 卖转, E gives 卖转今, and anything else gives 卖. A BS value other than B or
                    // S writes nothing, so the view stays as it was.
                    if (data.get("OPENFLAT").equals("A")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_SELL, "卖订",
                                NetworkUtil.STYLE_DIRECTION);
                    } else if (data.get("OPENFLAT").equals("B")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_SELL, "卖转",
                                NetworkUtil.STYLE_DIRECTION);
                    } else if (data.get("OPENFLAT").equals("E")) {
                        NetworkUtil.setStyledText(holder.buyOrSal, NetworkUtil.COLOR_SELL, "卖转今",
                                NetworkUtil.STYLE_DIRECTION);
                    } else {
                        NetworkUtil
                                .setStyledText(holder.buyOrSal, NetworkUtil.COLOR_SELL, "卖",
                                        NetworkUtil.STYLE_DIRECTION);
                    }
                }

            // The price is parsed to a double and printed with %.2f, so "3.14159" shows as 3.14.
            // The decimal separator follows the default locale.
            if (MapUtil.hasKey(data, "PRICE"))// 处理成交价
                holder.price.setText(String.format("%.2f",
                        NumberParser.toDouble(data.get("PRICE"))));

            // Volume, turnover and margin are not formatted with String.format. They go through
            // NumberParser.format with 2 as its second argument, so their look depends on that
            // helper.
            if (MapUtil.hasKey(data, "NUM"))// 处理成交量
                holder.num.setText(NumberParser.format(data.get("NUM"),
                        2));

            if (MapUtil.hasKey(data, "COMM"))// 成交金额
                holder.commMoney.setText(NumberParser.format(
                        data.get("COMM"), 2));

            if (MapUtil.hasKey(data, "BAIL"))// 处理保证金
                holder.bzj.setText(NumberParser.format(data.get("BAIL"), 2));
        }

        // The same view is returned whether it is new or recycled, now carrying the current item's
        // values.
        return convertView;
    }

    /**
     * 放置View组件
     */
    private static final class DealDetailHolder {
        // 1.合同号
        TextView contNo;
        // 2.成交时间
        TextView time;
        // 3.品种代码
        TextView wareId;
        // 4.买/卖
        TextView buyOrSal;
        // 5.成交价
        TextView price;
        // 6.成交量
        TextView num;
        // 7.成交金额
        TextView commMoney;
        // 8.保证金
        TextView bzj;
    }

}
