/*
 * Binds the views of a BuyingRecommend screen from a given root view and sets click listeners on
 * its return and ImgSwichVideo buttons. It keeps those two views so that unbind can detach their
 * listeners. unbind clears every bound field and both listeners. A second call throws, because the
 * target reference is cleared first.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class BuyingRecommend_ViewBinding implements Unbinder {
  private BuyingRecommend target;

  /**
   * Kept only so unbind can remove the click listener from the return button.
   */
  private View view2131296667;

  /**
   * Kept only so unbind can remove the click listener from the ImgSwichVideo button.
   */
  private View view2131296587;

  public BuyingRecommend_ViewBinding(final BuyingRecommend target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If the layout lacks an id or the view has a different type, the
    // lookup fails with an exception naming the field.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.tvFoods = Utils.findRequiredViewAsType(source, R.id.tv_foods, "field 'tvFoods'", TextView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", ListView.class);
    // The plain lookup and the separate castView keep the untyped View, so the same object can be
    // stored for unbind and also assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.returnImgBtn, "field 'returnImgBtn' and method 'onViewClicked'");
    target.returnImgBtn = Utils.castView(view, R.id.returnImgBtn, "field 'returnImgBtn'", ImageButton.class);
    view2131296667 = view;
    view.setOnClickListener(new ListViewUtil(this, target));
    view = Utils.findRequiredView(source, R.id.ImgSwichVideo, "field 'ImgSwichVideo' and method 'onViewClicked'");
    target.ImgSwichVideo = Utils.castView(view, R.id.ImgSwichVideo, "field 'ImgSwichVideo'", ImageButton.class);
    view2131296587 = view;
    view.setOnClickListener(new BuyingRecommendSwitchClickListener(this, target));
  }

  @Override
  public void unbind() {
    BuyingRecommend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.titleName = null;
    target.tvFoods = null;
    target.lvRecommend = null;
    target.returnImgBtn = null;
    target.ImgSwichVideo = null;

    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
