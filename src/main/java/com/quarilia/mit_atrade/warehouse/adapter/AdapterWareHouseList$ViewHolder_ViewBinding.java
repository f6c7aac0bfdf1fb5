/*
 * Binds the thirteen text views and the one button of a warehouse in/out list row into a
 * ViewHolder's fields and clears them again on unbind. ButterKnife.bind in the ViewHolder
 * constructor finds this class by its name and calls the constructor once per inflated row.
 */
package com.quarilia.mit_atrade.warehouse.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AdapterWareHouseList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AdapterWareHouseList.ViewHolder target;

  public AdapterWareHouseList$ViewHolder_ViewBinding(AdapterWareHouseList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // layout and these fields must change together.
    target.tvTzdh = Utils.findRequiredViewAsType(source, R.id.tv_tzdh, "field 'tvTzdh'", TextView.class);
    target.tvCkbm = Utils.findRequiredViewAsType(source, R.id.tv_ckbm, "field 'tvCkbm'", TextView.class);
    target.tvCkmc = Utils.findRequiredViewAsType(source, R.id.tv_ckmc, "field 'tvCkmc'", TextView.class);
    target.tvDlbm = Utils.findRequiredViewAsType(source, R.id.tv_dlbm, "field 'tvDlbm'", TextView.class);
    target.tvDlmc = Utils.findRequiredViewAsType(source, R.id.tv_dlmc, "field 'tvDlmc'", TextView.class);
    target.tvZl = Utils.findRequiredViewAsType(source, R.id.tv_zl, "field 'tvZl'", TextView.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tv_sl, "field 'tvSl'", TextView.class);
    target.tvKyl = Utils.findRequiredViewAsType(source, R.id.tv_kyl, "field 'tvKyl'", TextView.class);
    target.tvCkl = Utils.findRequiredViewAsType(source, R.id.tv_ckl, "field 'tvCkl'", TextView.class);
    target.tvZyl = Utils.findRequiredViewAsType(source, R.id.tv_zyl, "field 'tvZyl'", TextView.class);
    target.tvCksl = Utils.findRequiredViewAsType(source, R.id.tv_cksl, "field 'tvCksl'", TextView.class);
    target.tvZldw = Utils.findRequiredViewAsType(source, R.id.tv_zldw, "field 'tvZldw'", TextView.class);
    target.tvSldw = Utils.findRequiredViewAsType(source, R.id.tv_sldw, "field 'tvSldw'", TextView.class);
    // This is the only lookup that is not a TextView, and the adapter later attaches the detail
    // click listener to this button.
    target.btnCkmx = Utils.findRequiredViewAsType(source, R.id.btn_ckmx, "field 'btnCkmx'", Button.class);
  }

  @Override
  public void unbind() {
    AdapterWareHouseList.ViewHolder target = this.target;
    // Fires on a second unbind, since the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the holder be kept without holding on to the row's views.
    target.tvTzdh = null;
    target.tvCkbm = null;
    target.tvCkmc = null;
    target.tvDlbm = null;
    target.tvDlmc = null;
    target.tvZl = null;
    target.tvSl = null;
    target.tvKyl = null;
    target.tvCkl = null;
    target.tvZyl = null;
    target.tvCksl = null;
    target.tvZldw = null;
    target.tvSldw = null;
    target.btnCkmx = null;
  }
}
