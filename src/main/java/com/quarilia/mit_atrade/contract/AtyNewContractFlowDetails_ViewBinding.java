/*
 * Fills the activity's back button, title and list fields from the layout. Only the back button
 * gets a debounced listener, NewFlowBindAction, which calls onViewClicked(). unbind clears all of
 * them, and only once.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class AtyNewContractFlowDetails_ViewBinding implements Unbinder {
  private AtyNewContractFlowDetails target;

  /**
   * Kept apart from the activity field so its listener can still be removed in unbind.
   */
  private View viewIbtnBack;

  public AtyNewContractFlowDetails_ViewBinding(final AtyNewContractFlowDetails target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = Utils.castView(view, R.id.ibtnBack, "field 'ibtnBack'", ImageButton.class);
    viewIbtnBack = view;
    view.setOnClickListener(new NewFlowBindAction(this, target));
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // Throws if the list view is missing or is not a PullToRefreshListView.
    target.listContractFlow = Utils.findRequiredViewAsType(source, R.id.list_contract_flow, "field 'listContractFlow'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    AtyNewContractFlowDetails target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.txtTitle = null;
    target.listContractFlow = null;

    viewIbtnBack.setOnClickListener(null);
    viewIbtnBack = null;
  }
}
