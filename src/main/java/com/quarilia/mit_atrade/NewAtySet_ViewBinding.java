/*
 * Binds NewAtySet's three views from a source layout and routes their clicks through debouncing
 * listeners to NewAtySet.onViewClicked. The constructor fills the activity's fields. unbind clears
 * them exactly once and detaches the listeners, so the views stop holding the activity.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class NewAtySet_ViewBinding implements Unbinder {
  private NewAtySet target;

  private View viewPersonalCenter;

  private View viewAboutUs;

  private View viewVersionCheck;

  /**
   * Utils.findRequiredView throws when an id is missing from source, so construction fails if the
   * layout lacks any of the three views. Each found view is kept so that unbind can detach its
   * listener.
   */
  public NewAtySet_ViewBinding(final NewAtySet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_personal_center, "field 'imvPersonalCenter' and method 'onViewClicked'");
    target.imvPersonalCenter = Utils.castView(view, R.id.imv_personal_center, "field 'imvPersonalCenter'", ImageView.class);
    viewPersonalCenter = view;
    view.setOnClickListener(new PersonalCenterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_version_check, "field 'rlVersionCheck' and method 'onViewClicked'");
    target.rlVersionCheck = Utils.castView(view, R.id.rl_version_check, "field 'rlVersionCheck'", RelativeLayout.class);
    viewVersionCheck = view;
    view.setOnClickListener(new VersionCheckClickListener(this, target));
  }

  @Override
  public void unbind() {
    NewAtySet target = this.target;
    // target is nulled first, so a second unbind fails with IllegalStateException instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPersonalCenter = null;
    target.rlAboutUs = null;
    target.rlVersionCheck = null;

    // Removing the listeners drops the references they hold to this binding and to the activity.
    viewPersonalCenter.setOnClickListener(null);
    viewPersonalCenter = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewVersionCheck.setOnClickListener(null);
    viewVersionCheck = null;
  }
}
