/*
 * Sends debounced clicks on the query panel to AtyWareHouse.onViewClicked, which opens the stock
 * query screen for that view id.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WareHouseQueryClickListener extends DebouncingOnClickListener {

  final AtyWareHouse_ViewBinding binding;

  final AtyWareHouse house;

  WareHouseQueryClickListener(AtyWareHouse_ViewBinding binding,
      AtyWareHouse house) {
    this.binding = binding;
    this.house = house;
  }

  @Override
  public final void doClick(View view) {
    house.onViewClicked(view);
  }
}
