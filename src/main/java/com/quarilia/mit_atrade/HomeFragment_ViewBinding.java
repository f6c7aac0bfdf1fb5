/*
 * Connects HomeFragment's annotated fields and click handler to an inflated layout. The
 * constructor looks up each required view by id, casts it and assigns it to the fragment; for the
 * four clickable views it also attaches a listener and keeps the view. unbind reverses this: it
 * sets every bound field to null and detaches the listeners. unbind can run only once, because a
 * second call finds target already cleared and throws IllegalStateException.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.XCircleIndicator;
import com.quarilia.mit_atrade.third.autoscrollviewpager.AutoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which marks these bindings as released.
   */
  private HomeFragment target;

  /**
   * These views are kept so unbind can detach their listeners after the fragment's fields are
   * cleared.
   */
  private View newsOneView;
  private View newsTwoView;
  private View noticeView;
  private View moreNewsView;

  public HomeFragment_ViewBinding(HomeFragment target, View source)
  {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_news1, "field 'tvNews1' and method 'onViewClicked'");
    target.tvNews1 = Utils.castView(view, R.id.tv_news1, "field 'tvNews1'", TextView.class);
    this.newsOneView = view;
    view.setOnClickListener(new HomeFragmentClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.tv_news2, "field 'tvNews2' and method 'onViewClicked'");
    target.tvNews2 = Utils.castView(view, R.id.tv_news2, "field 'tvNews2'", TextView.class);
    this.newsTwoView = view;
    view.setOnClickListener(new HomeFragmentSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    this.noticeView = view;
    view.setOnClickListener(new HomeFragmentClickListener(this, target));
    // Views that need no click handling are found and cast in one call.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.xCircleIndicator, "field 'indicator'", XCircleIndicator.class);
    target.flayoutAdNews = Utils.findRequiredViewAsType(source, R.id.flayout_ad_news, "field 'flayoutAdNews'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more_news, "field 'btnMoreNews' and method 'onViewClicked'");
    target.btnMoreNews = Utils.castView(view, R.id.btn_more_news, "field 'btnMoreNews'", ImageView.class);
    this.moreNewsView = view;
    view.setOnClickListener(new HomeFragmentClickListener2(this, target));
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before any other cleanup, so a repeated unbind fails immediately.
    this.target = null;

    target.tvNews1 = null;
    target.tvNews2 = null;
    target.tvNotice = null;
    target.viewPager = null;
    target.indicator = null;
    target.flayoutAdNews = null;
    target.btnMoreNews = null;
    target.llNotice = null;

    this.newsOneView.setOnClickListener(null);
    this.newsOneView = null;
    this.newsTwoView.setOnClickListener(null);
    this.newsTwoView = null;
    this.noticeView.setOnClickListener(null);
    this.noticeView = null;
    this.moreNewsView.setOnClickListener(null);
    this.moreNewsView = null;
  }
}
