package com.quarilia.mit_atrade.trapattern.xhbp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * Found by ButterKnife through its name. The ten assigned fields must stay in step with
 * XhbpAdapterHisYkQuery.ViewHolder.
 */
public class XhbpAdapterHisYkQuery$ViewHolder_ViewBinding implements Unbinder {
    private XhbpAdapterHisYkQuery.ViewHolder target;

    public XhbpAdapterHisYkQuery$ViewHolder_ViewBinding(XhbpAdapterHisYkQuery.ViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException if any id is missing from xhbp_his_yk_query_list_item or is
        // not a TextView.
        target.tvSp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tvSp'", TextView.class);
        target.tvMm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tvMm'", TextView.class);
        target.tvBcjj = Utils.findRequiredViewAsType(source, R.id.tv_bcjj, "field 'tvBcjj'", TextView.class);
        target.tvScjj = Utils.findRequiredViewAsType(source, R.id.tv_scjj, "field 'tvScjj'", TextView.class);
        target.tvBcjbm = Utils.findRequiredViewAsType(source, R.id.tv_bcjbm, "field 'tvBcjbm'", TextView.class);
        target.tvScjbm = Utils.findRequiredViewAsType(source, R.id.tv_scjbm, "field 'tvScjbm'", TextView.class);
        target.tvZrbh = Utils.findRequiredViewAsType(source, R.id.tv_zrbh, "field 'tvZrbh'", TextView.class);
        target.tvZrrq = Utils.findRequiredViewAsType(source, R.id.tv_zrrq, "field 'tvZrrq'", TextView.class);
        target.tvZrl = Utils.findRequiredViewAsType(source, R.id.tv_zrl, "field 'tvZrl'", TextView.class);
        target.tvZryk = Utils.findRequiredViewAsType(source, R.id.tv_zryk, "field 'tvZryk'", TextView.class);
    }

    @Override
    public void unbind() {
        XhbpAdapterHisYkQuery.ViewHolder target = this.target;
        // Unbind may run once only. A second call throws before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSp = null;
        target.tvMm = null;
        target.tvBcjj = null;
        target.tvScjj = null;
        target.tvBcjbm = null;
        target.tvScjbm = null;
        target.tvZrbh = null;
        target.tvZrrq = null;
        target.tvZrl = null;
        target.tvZryk = null;
    }
}
