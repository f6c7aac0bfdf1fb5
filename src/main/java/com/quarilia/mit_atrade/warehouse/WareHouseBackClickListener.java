/*
 * Hands debounced back-button clicks to AtyWareHouse.onViewClicked, which finishes the activity
 * because the view id matches the back button.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WareHouseBackClickListener extends DebouncingOnClickListener {

  final AtyWareHouse_ViewBinding binding;

  final AtyWareHouse house;

  WareHouseBackClickListener(AtyWareHouse_ViewBinding binding,
      AtyWareHouse house) {
    this.binding = binding;
    this.house = house;
  }

  @Override
  public final void doClick(View view) {
    house.onViewClicked(view);
  }
}
