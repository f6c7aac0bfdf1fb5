/*
 * Binds AtyMyMsg's personal-center image. The constructor requires the view, casts it to ImageView
 * into the target's field and attaches a click listener. unbind sets the field to null, detaches
 * the listener and throws IllegalStateException on a second call.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AtyMyMsg_ViewBinding implements Unbinder {
  private AtyMyMsg target;

  private View imvPersonalCenterView;

  public AtyMyMsg_ViewBinding(final AtyMyMsg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_personal_center, "field 'imvPersonalCenter' and method 'onViewClicked'");
    target.imvPersonalCenter = Utils.castView(view, R.id.imv_personal_center, "field 'imvPersonalCenter'", ImageView.class);
    imvPersonalCenterView = view;
    view.setOnClickListener(new AtyMyMsgClickListener(this, target));
  }

  @Override
  public void unbind() {
    AtyMyMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any later unbind sees null and
    // throws.
    this.target = null;

    target.imvPersonalCenter = null;

    imvPersonalCenterView.setOnClickListener(null);
    imvPersonalCenterView = null;
  }
}
