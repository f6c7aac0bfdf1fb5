/*
 * Butter Knife binding for the pre-orders fragment. The constructor looks up six required
 * TextViews in the given root view and stores them on the target. unbind sets them back to null,
 * so the fragment keeps no stale view references.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpFragmentPreOrders_ViewBinding implements Unbinder {
  private XhbpFragmentPreOrders target;

  public XhbpFragmentPreOrders_ViewBinding(XhbpFragmentPreOrders target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so the layout must contain all six.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCcyk = Utils.findRequiredViewAsType(source, R.id.tv_ccyk, "field 'tvCcyk'", TextView.class);
    target.tvFxl = Utils.findRequiredViewAsType(source, R.id.tv_fxl, "field 'tvFxl'", TextView.class);
    target.tvKyzj = Utils.findRequiredViewAsType(source, R.id.tv_kyzj, "field 'tvKyzj'", TextView.class);
    target.tvJzc = Utils.findRequiredViewAsType(source, R.id.tv_jzc, "field 'tvJzc'", TextView.class);
    target.tvKczj = Utils.findRequiredViewAsType(source, R.id.tv_kczj, "field 'tvKczj'", TextView.class);
  }

  @Override
  public void unbind() {
    XhbpFragmentPreOrders target = this.target;
    // A second call to unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvCcyk = null;
    target.tvFxl = null;
    target.tvKyzj = null;
    target.tvJzc = null;
    target.tvKczj = null;
  }
}
