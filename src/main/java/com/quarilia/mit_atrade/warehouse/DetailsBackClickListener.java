/*
 * Forwards debounced back-button clicks to AtyWareHouseDetails.onViewClicked, which closes the
 * screen. The binding reference is stored but not read here.
 */
package com.quarilia.mit_atrade.warehouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DetailsBackClickListener extends DebouncingOnClickListener {

  final AtyWareHouseDetails_ViewBinding binding;

  final AtyWareHouseDetails details;

  DetailsBackClickListener(AtyWareHouseDetails_ViewBinding binding,
      AtyWareHouseDetails details) {
    this.binding = binding;
    this.details = details;
  }

  @Override
  public final void doClick(View view) {
    details.onViewClicked();
  }
}
