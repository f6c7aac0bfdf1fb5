/*
 * Reacts to the sell page's order type choice: the conclude type shows the buy recommend button,
 * any other type hides it along with the dealer chooser, and every change refreshes the quantity
 * range.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.CompoundButton;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * 卖出：下单类型切换。指定成交可选推荐的买方，其余类型不可；数量范围随类型刷新
 */
final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    final SaleFragmentSale sale;

    CheckedChangeHandler(SaleFragmentSale sale) {
        this.sale = sale;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A switch also fires for the button being unchecked; returning here lets only the newly
        // checked button act.
        if (!isChecked) {
            return;
        }
        if (button.getId() == R.id.rbtn_conclude) {
            sale.btnBuyRecommend.setVisibility(View.VISIBLE);
        } else {
            sale.btnBuyRecommend.setVisibility(View.GONE);
            sale.llChooseDealer.setVisibility(View.GONE);
        }
        sale.updateQuantityRange();
    }
}
