/*
 * Binds SaleFragmentSale's views from the inflated layout, wires click listeners on seven of them,
 * and undoes both on unbind. The constructor writes each found view into a field of the fragment.
 * Views that also get a listener are looked up once with findRequiredView, cast into the field,
 * and kept in this binding. unbind clears the fragment's 22 fields, then uses the kept references
 * to remove the listeners, so it still works after the fragment's fields are null. Each listener
 * is given both this binding and the fragment.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * Desc 转卖交易
 */

public class SaleFragmentSale_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is what makes a second unbind throw.
     */
    private SaleFragmentSale target;

    /**
     * Views that carry a listener are kept here rather than read back from the fragment, because
     * unbind nulls the fragment's fields before it detaches the listeners.
     */
    private View viewRbtnTransfer;
    private View viewRbtnConclude;
    private View viewBtnPlaceOrder;
    private View viewBtnPriceAdd;
    private View viewBtnPriceReduce;
    private View viewBtnBuyRecommend;
    private View viewBtnPriceType;

    /**
     * source is the root view searched for every id; target is the fragment whose fields are
     * filled.
     */
    public SaleFragmentSale_ViewBinding(final SaleFragmentSale target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is of
        // another type; the string names the field in that error.
        target.spChooseBreed = (Spinner) Utils.findRequiredViewAsType(source, R.id.sp_choose_breed, "field 'spChooseBreed'", Spinner.class);
        target.tvSalePrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        target.tvSaleNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
        target.tvPurchasePrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'", TextView.class);
        target.tvPurchaseNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'", TextView.class);
        target.tvNewPrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
        target.tvAmountOfIncrease = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_amount_of_increase, "field 'tvAmountOfIncrease'", TextView.class);
        target.tvLimitUpPrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_limit_up_price, "field 'tvLimitUpPrice'", TextView.class);
        target.limitDown = (TextView) Utils.findRequiredViewAsType(source, R.id.limit_down, "field 'limitDown'", TextView.class);
        // One local is reused for each clickable view: it is found, cast into the fragment's
        // field, remembered here, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rbtn_conclude, "field 'rbtnConclude' and method 'onViewClicked'");
        // castView checks the type of a view already found, so one lookup serves both the field
        // and the listener.
        target.rbtnConclude = (RadioButton) Utils.castView(view, R.id.rbtn_conclude, "field 'rbtnConclude'", RadioButton.class);
        viewRbtnConclude = view;
        view.setOnClickListener(new ConcludeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rbtn_transfer, "field 'rbtnTransfer' and method 'onViewClicked'");
        target.rbtnTransfer = (RadioButton) Utils.castView(view, R.id.rbtn_transfer, "field 'rbtnTransfer'", RadioButton.class);
        viewRbtnTransfer = view;
        view.setOnClickListener(new TransferClickListener(this, target));
        // rbtnTurnOptimal gets no listener here, unlike the other two radio buttons.
        target.rbtnTurnOptimal = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rbtn_turn_optimal, "field 'rbtnTurnOptimal'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_price_reduce, "field 'btnPriceReduce' and method 'onViewClicked'");
        target.btnPriceReduce = (Button) Utils.castView(view, R.id.btn_price_reduce, "field 'btnPriceReduce'", Button.class);
        viewBtnPriceReduce = view;
        view.setOnClickListener(new PriceReduceClickListener(this, target));
        target.etPrice = (EditText) Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_price_add, "field 'btnPriceAdd' and method 'onViewClicked'");
        target.btnPriceAdd = (Button) Utils.castView(view, R.id.btn_price_add, "field 'btnPriceAdd'", Button.class);
        viewBtnPriceAdd = view;
        view.setOnClickListener(new PriceAddClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_buy_recommend, "field 'btnBuyRecommend' and method 'onViewClicked'");
        target.btnBuyRecommend = (Button) Utils.castView(view, R.id.btn_buy_recommend, "field 'btnBuyRecommend'", Button.class);
        viewBtnBuyRecommend = view;
        view.setOnClickListener(new BuyRecommendClickListener(this, target));
        // tvChoosedAgent, etNum, llChooseDealer and tvQuantityRange are plain lookups without
        // listeners.
        target.tvChoosedAgent = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_choosed_agent, "field 'tvChoosedAgent'", TextView.class);
        target.etNum = (EditText) Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onViewClicked'");
        // castView throws if btn_place_order is not a Button, and its message names the field.
        target.btnPlaceOrder = (Button) Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
        viewBtnPlaceOrder = view;
        view.setOnClickListener(new PlaceOrderClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_price_type, "field 'btnPriceType' and method 'onViewClicked'");
        target.btnPriceType = (Button) Utils.castView(view, R.id.btn_price_type, "field 'btnPriceType'", Button.class);
        viewBtnPriceType = view;
        view.setOnClickListener(new PriceTypeClickListener(this, target));
        target.llChooseDealer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_choose_dealer, "field 'llChooseDealer'", LinearLayout.class);
        target.tvQuantityRange = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_quantity_range, "field 'tvQuantityRange'", TextView.class);
    }

    @Override
    public void unbind() {
        SaleFragmentSale target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above holds even if a later step fails.
        this.target = null;

        // All 22 bound fields are nulled, so the fragment holds no views after unbind.
        target.spChooseBreed = null;
        target.tvSalePrice = null;
        target.tvSaleNum = null;
        target.tvPurchasePrice = null;
        target.tvPurchaseNum = null;
        target.tvNewPrice = null;
        target.tvAmountOfIncrease = null;
        target.tvLimitUpPrice = null;
        target.limitDown = null;
        target.rbtnConclude = null;
        target.rbtnTransfer = null;
        target.rbtnTurnOptimal = null;
        target.btnPriceReduce = null;
        target.etPrice = null;
        target.btnPriceAdd = null;
        target.btnBuyRecommend = null;
        target.tvChoosedAgent = null;
        target.etNum = null;
        target.btnPlaceOrder = null;
        target.btnPriceType = null;
        target.llChooseDealer = null;
        target.tvQuantityRange = null;

        // Removing each listener lets the views drop their references to this binding and the
        // fragment; the kept view fields are then nulled too.
        viewRbtnConclude.setOnClickListener(null);
        viewRbtnConclude = null;
        viewRbtnTransfer.setOnClickListener(null);
        viewRbtnTransfer = null;
        viewBtnPriceReduce.setOnClickListener(null);
        viewBtnPriceReduce = null;
        viewBtnPriceAdd.setOnClickListener(null);
        viewBtnPriceAdd = null;
        viewBtnBuyRecommend.setOnClickListener(null);
        viewBtnBuyRecommend = null;
        viewBtnPlaceOrder.setOnClickListener(null);
        viewBtnPlaceOrder = null;
        viewBtnPriceType.setOnClickListener(null);
        viewBtnPriceType = null;
    }
}
