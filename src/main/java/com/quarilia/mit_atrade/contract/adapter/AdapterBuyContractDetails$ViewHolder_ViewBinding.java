/*
 * Connects an AdapterBuyContractDetails.ViewHolder to its row view and later disconnects it. The
 * constructor finds each of the three ids in the source view and casts it to the field's type, and
 * fails if a view is absent or has a different type. unbind sets the fields back to null.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.CusGridView;

public class AdapterBuyContractDetails$ViewHolder_ViewBinding implements Unbinder {
  private AdapterBuyContractDetails.ViewHolder target;

  public AdapterBuyContractDetails$ViewHolder_ViewBinding(AdapterBuyContractDetails.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFlowName = Utils.findRequiredViewAsType(source, R.id.tv_flow_name, "field 'tvFlowName'", TextView.class);
    target.gvRunds = Utils.findRequiredViewAsType(source, R.id.gv_runds, "field 'gvRunds'", CusGridView.class);
    target.cbShowMore = Utils.findRequiredViewAsType(source, R.id.cb_show_more, "field 'cbShowMore'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AdapterBuyContractDetails.ViewHolder target = this.target;
    // The first unbind sets target to null, so each binding can be released only once and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlowName = null;
    target.gvRunds = null;
    target.cbShowMore = null;
  }
}
