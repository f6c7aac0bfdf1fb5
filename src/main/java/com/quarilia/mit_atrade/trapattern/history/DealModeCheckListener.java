/*
 * Reacts when a deal-mode radio button becomes checked. It sets the visibility of the recommend
 * button, the dealer chooser row and the llDanbao row for that mode. It then clears the shared
 * static chosenDealer, enables both price step buttons with their normal backgrounds, and asks the
 * fragment to recompute the quantity range.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.CompoundButton;

import com.quarilia.mit_atrade.bp.F130.R;

final class DealModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final XhbpFragmentSale fragment;

    DealModeCheckListener(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback for the button that was unchecked is ignored, so each mode change updates
        // the layout once.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rbtn_conclude:
                    this.fragment.btnBuyRecommend.setVisibility(View.GONE);
                    // 选择交易商名称不为空加载交易商
                    if (!"".equals(XhbpFragmentSale.chosenDealer)) {
                        // chosenDealer is cleared after the switch, so this row is shown only if a
                        // dealer was chosen before this mode change. If none was chosen, the row
                        // keeps its current visibility.
                        this.fragment.llChooseDealer.setVisibility(View.VISIBLE);
                    }
                    this.fragment.llDanbao.setVisibility(View.VISIBLE);
                    break;
                // The transfer and turn_optimal modes hide all three views in the same way.
                case R.id.rbtn_transfer:
                    this.fragment.btnBuyRecommend.setVisibility(View.GONE);
                    this.fragment.llChooseDealer.setVisibility(View.GONE);
                    this.fragment.llDanbao.setVisibility(View.GONE);
                    break;
                case R.id.rbtn_turn_optimal:
                    this.fragment.btnBuyRecommend.setVisibility(View.GONE);
                    this.fragment.llChooseDealer.setVisibility(View.GONE);
                    this.fragment.llDanbao.setVisibility(View.GONE);
                    break;
            }
            // This runs for every id, including ids the switch does not list. A switch back to
            // conclude therefore finds no dealer until one is chosen again.
            XhbpFragmentSale.chosenDealer = "";
            this.fragment.btnPriceAdd.setEnabled(true);
            this.fragment.btnPriceReduce.setEnabled(true);
            this.fragment.btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
            this.fragment.btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
            this.fragment.refreshQuantityRange();
        }
    }

}
