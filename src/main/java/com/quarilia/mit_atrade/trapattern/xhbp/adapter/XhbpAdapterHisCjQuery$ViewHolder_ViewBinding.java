/*
 * Binds the ten TextView fields of XhbpAdapterHisCjQuery.ViewHolder, which includes tvZrf, tvSxf,
 * tvCjsj and tvDOrZ, to a row view, and releases them again. Construction does all the lookups at
 * once and remembers the holder. unbind clears every field and then refuses any further call.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpAdapterHisCjQuery$ViewHolder_ViewBinding implements Unbinder {
    private XhbpAdapterHisCjQuery.ViewHolder target;

    /**
     * Lookups go through Utils.findRequiredViewAsType. A missing id, or a view that is not a
     * TextView, therefore throws at bind time and names the field in the message.
     */
    public XhbpAdapterHisCjQuery$ViewHolder_ViewBinding(XhbpAdapterHisCjQuery.ViewHolder target, View source) {
        this.target = target;

        target.tvCjbh = Utils.findRequiredViewAsType(source, R.id.tv_cjbh, "field 'tvCjbh'", TextView.class);
        target.tvCjrq = Utils.findRequiredViewAsType(source, R.id.tv_cjrq, "field 'tvCjrq'", TextView.class);
        target.tvWareId = Utils.findRequiredViewAsType(source, R.id.tv_ware_id, "field 'tvWareId'", TextView.class);
        target.tvBuyOrSale = Utils.findRequiredViewAsType(source, R.id.tv_buy_or_sale, "field 'tvBuyOrSale'", TextView.class);
        target.tvCjj = Utils.findRequiredViewAsType(source, R.id.tv_cjj, "field 'tvCjj'", TextView.class);
        target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tvCjl'", TextView.class);
        target.tvZrf = Utils.findRequiredViewAsType(source, R.id.tv_zrf, "field 'tvZrf'", TextView.class);
        target.tvSxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
        target.tvCjsj = Utils.findRequiredViewAsType(source, R.id.tv_cjsj, "field 'tvCjsj'", TextView.class);
        target.tvDOrZ = Utils.findRequiredViewAsType(source, R.id.tv_d_or_z, "field 'tvDOrZ'", TextView.class);
    }

    @Override
    public void unbind() {
        XhbpAdapterHisCjQuery.ViewHolder target = this.target;
        // Calling unbind twice throws, because the holder reference is gone after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so this instance no longer holds the holder even while
        // its fields are still being set to null.
        this.target = null;

        target.tvCjbh = null;
        target.tvCjrq = null;
        target.tvWareId = null;
        target.tvBuyOrSale = null;
        target.tvCjj = null;
        target.tvCjl = null;
        target.tvZrf = null;
        target.tvSxf = null;
        target.tvCjsj = null;
        target.tvDOrZ = null;
    }
}
