/*
 * Connects an AdapterNewBuyContractDetails.ViewHolder to the views of one timeline row and
 * releases them again. The constructor looks up each of the seven ids in the source view and
 * throws if one is absent.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AdapterNewBuyContractDetails$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNewBuyContractDetails.ViewHolder target;

  public AdapterNewBuyContractDetails$ViewHolder_ViewBinding(AdapterNewBuyContractDetails.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The two line views use plain View fields, so they are found without a type cast, unlike the
    // text and image fields.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterNewBuyContractDetails.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.vLine1 = null;
    target.ivCircle = null;
    target.vLine2 = null;
    target.tvState = null;
    target.tvName = null;
  }
}
