/*
 * Wires AtyWareHouse to its layout. The back button and the query panel are each found by id, cast
 * to their types and given their own debounced listener. Both listeners call the same
 * onViewClicked. unbind clears the fields, removes both listeners and rejects a second call.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.quarilia.mit_atrade.bp.F130.R;

public class AtyWareHouse_ViewBinding implements Unbinder {
  private AtyWareHouse target;

  private View viewMyHoldIbtnBack;

  private View viewLayoutWareHouseQuery;

  public AtyWareHouse_ViewBinding(final AtyWareHouse target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack' and method 'onViewClicked'");
    target.myHoldIbtnBack = butterknife.internal.Utils.castView(view, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack'", ImageButton.class);
    viewMyHoldIbtnBack = view;
    view.setOnClickListener(new WareHouseBackClickListener(this, target));
    // The local view variable is reused. viewMyHoldIbtnBack already holds the back button, so it
    // is still reachable in unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layout_ware_house_query, "field 'layoutWareHouseQuery' and method 'onViewClicked'");
    // castView fails if the view with this id is not a LinearLayout, so the layout must keep that
    // type.
    target.layoutWareHouseQuery = butterknife.internal.Utils.castView(view, R.id.layout_ware_house_query, "field 'layoutWareHouseQuery'", LinearLayout.class);
    viewLayoutWareHouseQuery = view;
    view.setOnClickListener(new WareHouseQueryClickListener(this, target));
  }

  @Override
  public void unbind() {
    AtyWareHouse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHoldIbtnBack = null;
    target.layoutWareHouseQuery = null;

    viewMyHoldIbtnBack.setOnClickListener(null);
    viewMyHoldIbtnBack = null;
    viewLayoutWareHouseQuery.setOnClickListener(null);
    viewLayoutWareHouseQuery = null;
  }
}
