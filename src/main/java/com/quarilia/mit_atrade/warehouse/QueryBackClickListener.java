/*
 * Passes debounced back clicks to AtyWareHouseQuery.onViewClicked, which finishes the query
 * screen. The base class drops quick repeat taps, and the view argument is ignored.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class QueryBackClickListener extends DebouncingOnClickListener {

  final AtyWareHouseQuery_ViewBinding binding;

  final AtyWareHouseQuery query;

  QueryBackClickListener(AtyWareHouseQuery_ViewBinding binding,
      AtyWareHouseQuery query) {
    this.binding = binding;
    this.query = query;
  }

  @Override
  public final void doClick(View view) {
    query.onViewClicked();
  }
}
