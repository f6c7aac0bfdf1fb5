/*
 * Binds the three TextView fields of XhbpAdapterHisRecommendAdapter.ViewHolder (recommendPrice,
 * recommendNum, recommendDealer) to a row view by resource id, and clears them in unbind. unbind
 * throws if it is called a second time.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private XhbpRecommendAdapter.ViewHolder target;

    /**
     * A required lookup throws, naming the field, if the layout lacks the id or holds another view
     * type there.
     */
    public XhbpRecommendAdapter$ViewHolder_ViewBinding(XhbpRecommendAdapter.ViewHolder target, View source) {
        this.target = target;

        target.recommendPrice = Utils.findRequiredViewAsType(source, R.id.recommend_price, "field 'recommendPrice'", TextView.class);
        target.recommendNum = Utils.findRequiredViewAsType(source, R.id.recommend_num, "field 'recommendNum'", TextView.class);
        target.recommendDealer = Utils.findRequiredViewAsType(source, R.id.recommend_dealer, "field 'recommendDealer'", TextView.class);
    }

    @Override
    public void unbind() {
        XhbpRecommendAdapter.ViewHolder target = this.target;
        // The holder reference is dropped before the fields are cleared, so a repeated call is
        // caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendPrice = null;
        target.recommendNum = null;
        target.recommendDealer = null;
    }
}
