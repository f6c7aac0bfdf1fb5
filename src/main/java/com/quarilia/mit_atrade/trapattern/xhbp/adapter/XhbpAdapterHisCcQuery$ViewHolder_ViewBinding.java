/*
 * Binds the eight TextView fields of XhbpAdapterHisCcQuery.ViewHolder to a row view and later
 * releases them. The constructor looks up each view by resource id and stores it on the holder,
 * and unbind sets those fields back to null. The holder is kept in one field between the two
 * calls, and unbind can run only once per instance.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpAdapterHisCcQuery$ViewHolder_ViewBinding implements Unbinder {
    private XhbpAdapterHisCcQuery.ViewHolder target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType. A row layout that lacks one of these
     * ids, or has a view of a different type under it, fails here with the quoted field name in
     * the error rather than later with a null TextView.
     */
    public XhbpAdapterHisCcQuery$ViewHolder_ViewBinding(XhbpAdapterHisCcQuery.ViewHolder target, View source) {
        this.target = target;

        target.tvCjbh = Utils.findRequiredViewAsType(source, R.id.tv_cjbh, "field 'tvCjbh'", TextView.class);
        target.tvCjrq = Utils.findRequiredViewAsType(source, R.id.tv_cjrq, "field 'tvCjrq'", TextView.class);
        target.tvWareId = Utils.findRequiredViewAsType(source, R.id.tv_ware_id, "field 'tvWareId'", TextView.class);
        target.tvBuyOrSale = Utils.findRequiredViewAsType(source, R.id.tv_buy_or_sale, "field 'tvBuyOrSale'", TextView.class);
        target.tvCjj = Utils.findRequiredViewAsType(source, R.id.tv_cjj, "field 'tvCjj'", TextView.class);
        target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tvCjl'", TextView.class);
        target.tvDhyk = Utils.findRequiredViewAsType(source, R.id.tv_dhyk, "field 'tvDhyk'", TextView.class);
        target.tvDhts = Utils.findRequiredViewAsType(source, R.id.tv_dhts, "field 'tvDhts'", TextView.class);
    }

    @Override
    public void unbind() {
        XhbpAdapterHisCcQuery.ViewHolder target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the holder's fields are cleared, so the check above
        // rejects any later call.
        this.target = null;

        target.tvCjbh = null;
        target.tvCjrq = null;
        target.tvWareId = null;
        target.tvBuyOrSale = null;
        target.tvCjj = null;
        target.tvCjl = null;
        target.tvDhyk = null;
        target.tvDhts = null;
    }
}
