/*
 * Binds the thirteen text views of a warehouse detail row into a ViewHolder's fields and clears
 * them again on unbind. ButterKnife.bind in the ViewHolder constructor finds this class by its
 * name and calls the constructor once per inflated row, and unbind may then be called once.
 */
package com.quarilia.mit_atrade.warehouse.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AdapterWareHouseDetails$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, and that null marks the bindings as
   * cleared.
   */
  private AdapterWareHouseDetails.ViewHolder target;

  public AdapterWareHouseDetails$ViewHolder_ViewBinding(AdapterWareHouseDetails.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view is not a TextView,
    // so the layout and these fields must change together.
    target.tvCdbh = Utils.findRequiredViewAsType(source, R.id.tv_cdbh, "field 'tvCdbh'", TextView.class);
    target.tvRkrq = Utils.findRequiredViewAsType(source, R.id.tv_rkrq, "field 'tvRkrq'", TextView.class);
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    target.tvCw = Utils.findRequiredViewAsType(source, R.id.tv_cw, "field 'tvCw'", TextView.class);
    target.tvPch = Utils.findRequiredViewAsType(source, R.id.tv_pch, "field 'tvPch'", TextView.class);
    target.tvZl = Utils.findRequiredViewAsType(source, R.id.tv_zl, "field 'tvZl'", TextView.class);
    target.tvKyl = Utils.findRequiredViewAsType(source, R.id.tv_kyl, "field 'tvKyl'", TextView.class);
    target.tvCkl = Utils.findRequiredViewAsType(source, R.id.tv_ckl, "field 'tvCkl'", TextView.class);
    target.tvZyl = Utils.findRequiredViewAsType(source, R.id.tv_zyl, "field 'tvZyl'", TextView.class);
    target.tvPp = Utils.findRequiredViewAsType(source, R.id.tv_pp, "field 'tvPp'", TextView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", TextView.class);
    target.tvQy = Utils.findRequiredViewAsType(source, R.id.tv_qy, "field 'tvQy'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterWareHouseDetails.ViewHolder target = this.target;
    // A second call to unbind reaches this throw, because the first call has already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the holder be kept without keeping the row's views alive.
    target.tvCdbh = null;
    target.tvRkrq = null;
    target.tvKf = null;
    target.tvCw = null;
    target.tvPch = null;
    target.tvZl = null;
    target.tvKyl = null;
    target.tvCkl = null;
    target.tvZyl = null;
    target.tvPp = null;
    target.tvGg = null;
    target.tvDj = null;
    target.tvQy = null;
  }
}
