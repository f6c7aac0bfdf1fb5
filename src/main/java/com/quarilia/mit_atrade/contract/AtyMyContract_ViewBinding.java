/*
 * Connects AtyMyContract to its layout. The constructor looks up six views, stores them in the
 * activity's fields and gives the four clickable ones a debounced listener that calls
 * onViewClicked(view). unbind reverses all of this, and only once.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AtyMyContract_ViewBinding implements Unbinder {
  private AtyMyContract target;

  /**
   * The four clickable views are kept here, apart from the activity fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View viewMyHoldIbtnBack;

  private View viewLayoutBuyDshContract;

  private View viewLayoutJsContract;

  private View viewLayoutXyContract;

  /**
   * Must run after the activity's content view is set, since source is searched by id.
   */
  public AtyMyContract_ViewBinding(final AtyMyContract target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if the id is absent or, for
    // castView, if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack' and method 'onViewClicked'");
    target.myHoldIbtnBack = Utils.castView(view, R.id.my_hold_ibtn_back, "field 'myHoldIbtnBack'", ImageButton.class);
    viewMyHoldIbtnBack = view;
    view.setOnClickListener(new MyContractBackAction(this, target));
    // Title and top layout get no listener, so no View is kept for them.
    target.myHoldTitle = Utils.findRequiredViewAsType(source, R.id.my_hold_title, "field 'myHoldTitle'", TextView.class);
    target.tradeMoreTopLayout = Utils.findRequiredViewAsType(source, R.id.trade_more_top_layout, "field 'tradeMoreTopLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_buy_dsh_contract, "field 'layoutBuyDshContract' and method 'onViewClicked'");
    target.layoutBuyDshContract = Utils.castView(view, R.id.layout_buy_dsh_contract, "field 'layoutBuyDshContract'", LinearLayout.class);
    viewLayoutBuyDshContract = view;
    view.setOnClickListener(new MyContractBuyDshAction(this, target));
    view = Utils.findRequiredView(source, R.id.layout_js_contract, "field 'layoutJsContract' and method 'onViewClicked'");
    target.layoutJsContract = Utils.castView(view, R.id.layout_js_contract, "field 'layoutJsContract'", LinearLayout.class);
    viewLayoutJsContract = view;
    view.setOnClickListener(new MyContractJsAction(this, target));
    view = Utils.findRequiredView(source, R.id.layout_xy_contract, "field 'layoutXyContract' and method 'onViewClicked'");
    target.layoutXyContract = Utils.castView(view, R.id.layout_xy_contract, "field 'layoutXyContract'", LinearLayout.class);
    viewLayoutXyContract = view;
    view.setOnClickListener(new MyContractXyAction(this, target));
  }

  @Override
  public void unbind() {
    AtyMyContract target = this.target;
    // A second unbind fails fast, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHoldIbtnBack = null;
    target.myHoldTitle = null;
    target.tradeMoreTopLayout = null;
    target.layoutBuyDshContract = null;
    target.layoutJsContract = null;
    target.layoutXyContract = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // alive.
    viewMyHoldIbtnBack.setOnClickListener(null);
    viewMyHoldIbtnBack = null;
    viewLayoutBuyDshContract.setOnClickListener(null);
    viewLayoutBuyDshContract = null;
    viewLayoutJsContract.setOnClickListener(null);
    viewLayoutJsContract = null;
    viewLayoutXyContract.setOnClickListener(null);
    viewLayoutXyContract = null;
  }
}
