/*
 * Connects XhbpBuyingRecommend's fields to views found under a root view, and undoes that on
 * unbind. The constructor looks up each required id, casts it to the field's type and assigns it
 * to the target. The return and switch buttons also get click listeners built from this binding
 * and the target. unbind clears every field and listener and may run only once per binding.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpBuyingRecommend_ViewBinding implements Unbinder {
  private XhbpBuyingRecommend target;

  /**
   * These hold the clickable views so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View returnImgBtnView;
  private View switchVideoView;

  public XhbpBuyingRecommend_ViewBinding(XhbpBuyingRecommend target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.tvFoods = Utils.findRequiredViewAsType(source, R.id.tv_foods, "field 'tvFoods'", TextView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", ListView.class);
    View view;
    // The view is fetched untyped first so the same reference can be cast into the target field
    // and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.returnImgBtn, "field 'returnImgBtn' and method 'onViewClicked'");
    target.returnImgBtn = Utils.castView(view, R.id.returnImgBtn, "field 'returnImgBtn'", ImageButton.class);
    returnImgBtnView = view;
    view.setOnClickListener(new XhbpBuyingRecommendFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ImgSwichVideo, "field 'ImgSwichVideo' and method 'onViewClicked'");
    target.ImgSwichVideo = Utils.castView(view, R.id.ImgSwichVideo, "field 'ImgSwichVideo'", ImageButton.class);
    switchVideoView = view;
    view.setOnClickListener(new XhbpBuyingRecommendSecondClickListener(this, target));
  }

  @Override
  public void unbind() {
    XhbpBuyingRecommend target = this.target;
    // A second unbind finds target already null and throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.titleName = null;
    target.tvFoods = null;
    target.lvRecommend = null;
    target.returnImgBtn = null;
    target.ImgSwichVideo = null;

    // Listeners are removed through the stored references because the target's button fields were
    // already set to null above.
    returnImgBtnView.setOnClickListener(null);
    returnImgBtnView = null;
    switchVideoView.setOnClickListener(null);
    switchVideoView = null;
  }
}
