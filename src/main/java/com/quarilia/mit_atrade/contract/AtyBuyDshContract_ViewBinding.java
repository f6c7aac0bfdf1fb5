/*
 * Binds the back button and the list of an AtyBuyDshContract. The back view is kept so that its
 * click listener, a BuyDshBindAction, can be removed later. unbind nulls both fields and detaches
 * that listener, and throws IllegalStateException if it is called twice.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class AtyBuyDshContract_ViewBinding implements Unbinder {
  private AtyBuyDshContract target;

  private View backView;

  public AtyBuyDshContract_ViewBinding(final AtyBuyDshContract target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, because the same view serves as a field and as the click target.
    view = Utils.findRequiredView(source, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack' and method 'onViewClicked'");
    target.myHoldIbtnBack = Utils.castView(view, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new BuyDshBindAction(this, target));
    target.lvBuyDshContract = Utils.findRequiredViewAsType(source, R.id.lv_buy_dsh_contract, "field 'lvBuyDshContract'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    AtyBuyDshContract target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHoldIbtnBack = null;
    target.lvBuyDshContract = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
