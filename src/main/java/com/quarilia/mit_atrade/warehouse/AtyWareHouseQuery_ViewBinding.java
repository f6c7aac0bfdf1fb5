/*
 * Binds AtyWareHouseQuery's back button and list from the view tree into the activity's fields,
 * and routes back clicks through QueryBackClickListener. unbind clears those fields and the
 * listener.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class AtyWareHouseQuery_ViewBinding implements Unbinder {
  private AtyWareHouseQuery target;

  /**
   * Kept so that unbind can detach the listener even after the activity's field is nulled.
   */
  private View viewMyHoldIbtnBack;

  public AtyWareHouseQuery_ViewBinding(final AtyWareHouseQuery target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack' and method 'onViewClicked'");
    target.myHoldIbtnBack = butterknife.internal.Utils.castView(view, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack'", ImageButton.class);
    viewMyHoldIbtnBack = view;
    view.setOnClickListener(new QueryBackClickListener(this, target));
    target.lvWareHouse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_ware_house, "field 'lvWareHouse'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    AtyWareHouseQuery target = this.target;
    // Because target is nulled first, a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHoldIbtnBack = null;
    target.lvWareHouse = null;

    viewMyHoldIbtnBack.setOnClickListener(null);
    viewMyHoldIbtnBack = null;
  }
}
