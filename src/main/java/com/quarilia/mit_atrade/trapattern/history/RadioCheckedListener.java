/*
 * Reacts to the buy fragment's bid-type radio buttons. When one becomes checked, it sets the
 * recommend button and dealer row visibility for that type. It then clears the price and sets the
 * price type back to the limit drawable. Finally it empties the chosen agent and price, restores
 * the price step buttons and recomputes the quantity range.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.CompoundButton;

import com.quarilia.mit_atrade.bp.F130.R;

final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

    //外部的Fragment
    final XhbpFragmentBuy fragment;

    RadioCheckedListener(XhbpFragmentBuy xhbpFragmentBuy) {
        this.fragment = xhbpFragmentBuy;
    }

    /**
     * 입찰구분 이벤트
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked button runs the switch and the
        // reset below.
        if (isChecked) {
            switch (button.getId()) {
                //指定成交
                case R.id.rbtn_conclude: {
                    fragment.btnBuyRecommend.setVisibility(View.GONE);
                    // chosenAgent is read here, before it is cleared further down, so the dealer
                    // row is shown again only when an agent was already chosen.
                    if (!"".equals(XhbpFragmentBuy.chosenAgent)) {
                        fragment.llChooseDealer.setVisibility(View.VISIBLE);
                    }
                }
                break;
                //委托转让
                case R.id.rbtn_transfer: {
                    fragment.btnBuyRecommend.setVisibility(View.GONE);
                    fragment.llChooseDealer.setVisibility(View.GONE);
                }
                break;
                //轮入最佳
                case R.id.rbtn_turn_optimal: {
                    fragment.btnBuyRecommend.setVisibility(View.GONE);
                    fragment.llChooseDealer.setVisibility(View.GONE);
                }
                break;
                // An unknown button id changes no visibility but still goes through the whole
                // reset below.
                default:
                    break;
            }
            //清除价格
            fragment.clearPrice();
            //设置action为限价
            fragment.btnPriceType.setBackgroundResource(R.drawable.xian);
            //重置代理商、价格
            XhbpFragmentBuy.chosenAgent = "";
            // chosenAgent and chosenPrice are static, so clearing them affects every
            // XhbpFragmentBuy instance, not only this fragment.
            XhbpFragmentBuy.chosenPrice = "";
            //重置价格加减按钮
            fragment.btnPriceAdd.setEnabled(true);
            fragment.btnPriceReduce.setEnabled(true);
            // Restoring the default backgrounds undoes whatever look the step buttons had before.
            fragment.btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
            fragment.btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
            //刷新输入数据范围限制
            fragment.refreshQuantityRange();
        }
    }
}
