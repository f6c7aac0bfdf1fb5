/*
 * Binds AtyMoreMenu's close area. The constructor finds the required rl_close view, stores it in
 * rlClose and attaches a click listener. unbind clears the field and the listener once and throws
 * IllegalStateException if called again.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AtyMoreMenu_ViewBinding implements Unbinder {
  private AtyMoreMenu target;

  /**
   * Kept so that unbind can detach the listener after the target's field has been set to null.
   */
  private View rlCloseView;

  public AtyMoreMenu_ViewBinding(final AtyMoreMenu target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onViewClicked'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new AtyMoreMenuClickListener(this, target));
  }

  @Override
  public void unbind() {
    AtyMoreMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClose = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
