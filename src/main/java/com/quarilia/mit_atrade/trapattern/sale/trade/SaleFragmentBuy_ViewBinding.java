/*
 * Binds the views of a SaleFragmentBuy from its root view. Display and input views are looked up
 * and assigned. Seven clickable views each get their own listener object, and each is kept in a
 * view field so unbind can detach it. unbind clears the fragment's bound fields and those
 * listeners, and a second call throws because the target is cleared first. Every lookup is
 * required, so the layout passed in must contain all the ids with matching view types.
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

public class SaleFragmentBuy_ViewBinding implements Unbinder {
  private SaleFragmentBuy target;

  /**
   * The seven view fields hold the clickable views in binding order: conclude, transfer, price
   * reduce, price add, buy recommend, place order and price type.
   */
  private View view2131297204;

  private View view2131297208;

  private View view2131296494;

  private View view2131296504;

  private View view2131296392;

  private View view2131296446;

  private View view2131296440;

  /**
   * Views that are only shown or typed into, such as the spinner, price labels, limit texts,
   * inputs, dealer row and quantity range, are assigned without a listener.
   */
  public SaleFragmentBuy_ViewBinding(SaleFragmentBuy target, View source) {
    this.target = target;

    View view;
    target.spChooseBreed = Utils.findRequiredViewAsType(source, R.id.sp_choose_breed, "field 'spChooseBreed'", Spinner.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'", TextView.class);
    target.tvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvAmountOfIncrease = Utils.findRequiredViewAsType(source, R.id.tv_amount_of_increase, "field 'tvAmountOfIncrease'", TextView.class);
    target.tvLimitUpPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_up_price, "field 'tvLimitUpPrice'", TextView.class);
    target.limitDown = Utils.findRequiredViewAsType(source, R.id.limit_down, "field 'limitDown'", TextView.class);
    // For clickable views, the plain lookup and castView keep the untyped View, so the same object
    // is stored for unbind and also assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.rbtn_conclude, "field 'rbtnConclude' and method 'onViewClicked'");
    target.rbtnConclude = Utils.castView(view, R.id.rbtn_conclude, "field 'rbtnConclude'", RadioButton.class);
    view2131297204 = view;
    // Each button gets its own listener instance, built from this binding and the target fragment.
    view.setOnClickListener(new SaleBuyConcludeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rbtn_transfer, "field 'rbtnTransfer' and method 'onViewClicked'");
    target.rbtnTransfer = Utils.castView(view, R.id.rbtn_transfer, "field 'rbtnTransfer'", RadioButton.class);
    view2131297208 = view;
    view.setOnClickListener(new SaleBuyTransferClickListener(this, target));
    // Unlike the conclude and transfer radio buttons, this one is bound without a click listener.
    target.rbtnTurnOptimal = Utils.findRequiredViewAsType(source, R.id.rbtn_turn_optimal, "field 'rbtnTurnOptimal'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_price_reduce, "field 'btnPriceReduce' and method 'onViewClicked'");
    target.btnPriceReduce = Utils.castView(view, R.id.btn_price_reduce, "field 'btnPriceReduce'", Button.class);
    view2131296494 = view;
    view.setOnClickListener(new SaleBuyPriceReduceClickListener(this, target));
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_price_add, "field 'btnPriceAdd' and method 'onViewClicked'");
    target.btnPriceAdd = Utils.castView(view, R.id.btn_price_add, "field 'btnPriceAdd'", Button.class);
    view2131296504 = view;
    view.setOnClickListener(new SaleBuyPriceAddClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_buy_recommend, "field 'btnBuyRecommend' and method 'onViewClicked'");
    target.btnBuyRecommend = Utils.castView(view, R.id.btn_buy_recommend, "field 'btnBuyRecommend'", Button.class);
    view2131296392 = view;
    view.setOnClickListener(new SaleBuyRecommendClickListener(this, target));
    target.tvChoosedAgent = Utils.findRequiredViewAsType(source, R.id.tv_choosed_agent, "field 'tvChoosedAgent'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onViewClicked'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    view2131296446 = view;
    view.setOnClickListener(new SaleBuyPlaceOrderClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_price_type, "field 'btnPriceType' and method 'onViewClicked'");
    target.btnPriceType = Utils.castView(view, R.id.btn_price_type, "field 'btnPriceType'", Button.class);
    view2131296440 = view;
    view.setOnClickListener(new SaleBuyPriceTypeClickListener(this, target));
    target.llChooseDealer = Utils.findRequiredViewAsType(source, R.id.ll_choose_dealer, "field 'llChooseDealer'", LinearLayout.class);
    target.tvQuantityRange = Utils.findRequiredViewAsType(source, R.id.tv_quantity_range, "field 'tvQuantityRange'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleFragmentBuy target = this.target;
    // The check runs before anything is cleared, so a repeated call fails without touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no bound views after unbind.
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

    // Removing each listener stops clicks on these views from reaching the listener objects
    // created in the constructor; the stored view is dropped afterwards.
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
