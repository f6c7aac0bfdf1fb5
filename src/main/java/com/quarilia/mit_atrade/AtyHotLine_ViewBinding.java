/*
 * Binds the AtyHotLine screen's views. The constructor finds the personal-center image and the
 * call button in the source view, stores them in the target's fields and attaches a click listener
 * to each. unbind reverses all of this. Binding and unbinding must be paired one to one, because a
 * second unbind finds target null and throws.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AtyHotLine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already released.
   */
  private AtyHotLine target;

  private View imvPersonalCenterView;

  private View btnCallView;

  public AtyHotLine_ViewBinding(final AtyHotLine target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imv_personal_center, "field 'imvPersonalCenter' and method 'onViewClicked'");
    target.imvPersonalCenter = Utils.castView(view, R.id.imv_personal_center, "field 'imvPersonalCenter'", ImageView.class);
    imvPersonalCenterView = view;
    view.setOnClickListener(new HotLineClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new HotLineViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    AtyHotLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPersonalCenter = null;
    target.btnCall = null;

    // The listeners are detached so the views no longer reach the activity through them.
    imvPersonalCenterView.setOnClickListener(null);
    imvPersonalCenterView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}
