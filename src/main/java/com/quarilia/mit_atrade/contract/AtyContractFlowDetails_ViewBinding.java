/*
 * Connects AtyContractFlowDetails to its layout. The constructor looks up each required view by id
 * in the source view and stores it, cast to its declared type, in the activity's fields. The back
 * button also gets a ContractFlowBindAction click listener. unbind reverses this by nulling every
 * field and removing the listener, so the activity no longer holds the views. The binding works
 * once only: a second unbind throws IllegalStateException.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class AtyContractFlowDetails_ViewBinding implements Unbinder {
  private AtyContractFlowDetails target;

  /**
   * Kept apart from target.ibtnBack so that unbind can still detach the listener after that field
   * has been nulled.
   */
  private View viewIbtnBack;

  public AtyContractFlowDetails_ViewBinding(final AtyContractFlowDetails target, View source) {
    this.target = target;

    View view;
    // Butterknife throws an exception that quotes this text if the id is absent from the layout,
    // so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = Utils.castView(view, R.id.ibtnBack, "field 'ibtnBack'", ImageButton.class);
    viewIbtnBack = view;
    view.setOnClickListener(new ContractFlowBindAction(this, target));
    target.imgMarketLogo = Utils.findRequiredViewAsType(source, R.id.imgMarket_logo, "field 'imgMarketLogo'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.topRlyt = Utils.findRequiredViewAsType(source, R.id.top_rlyt, "field 'topRlyt'", RelativeLayout.class);
    target.listContractFlow = Utils.findRequiredViewAsType(source, R.id.list_contract_flow, "field 'listContractFlow'", PullToRefreshListView.class);
    target.llKpxx = Utils.findRequiredViewAsType(source, R.id.ll_kpxx, "field 'llKpxx'", LinearLayout.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'tvInfo3'", TextView.class);
    target.tvInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_info4, "field 'tvInfo4'", TextView.class);
    target.tvInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_info5, "field 'tvInfo5'", TextView.class);
    target.tvInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_info6, "field 'tvInfo6'", TextView.class);
    target.tvInfo7 = Utils.findRequiredViewAsType(source, R.id.tv_info7, "field 'tvInfo7'", TextView.class);
    target.tvInfo8 = Utils.findRequiredViewAsType(source, R.id.tv_info8, "field 'tvInfo8'", TextView.class);
    target.tvInfo9 = Utils.findRequiredViewAsType(source, R.id.tv_info9, "field 'tvInfo9'", TextView.class);
  }

  @Override
  public void unbind() {
    AtyContractFlowDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.ibtnBack = null;
    target.imgMarketLogo = null;
    target.txtTitle = null;
    target.topRlyt = null;
    target.listContractFlow = null;
    target.llKpxx = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.tvInfo5 = null;
    target.tvInfo6 = null;
    target.tvInfo7 = null;
    target.tvInfo8 = null;
    target.tvInfo9 = null;

    viewIbtnBack.setOnClickListener(null);
    viewIbtnBack = null;
  }
}
