/*
 * Butter Knife binding for the sell fragment. The constructor finds each required widget in the
 * root view and writes it into the fragment's fields. Eleven of these widgets also get their own
 * click listener, SaleClickListenerA through K, and the raw View for each is kept in a private
 * field here. unbind reverses this: it nulls every fragment field, then detaches and drops each of
 * the eleven listeners, so it must run exactly once, after construction.
 */
package com.quarilia.mit_atrade.trapattern.history;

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
 * Each instance belongs to one fragment; target becomes null when unbind runs, and that is how a
 * repeat call is detected.
 */
public class XhbpFragmentSale_ViewBinding implements Unbinder {
  private XhbpFragmentSale target;

  /**
   * Kept only so that unbind can remove the click listener from the rbtn_conclude radio button;
   * the other ten View fields below do the same for their own widgets.
   */
  private View conclude;

  private View transfer;

  private View turnOptimal;

  private View priceReduce;

  private View priceAdd;

  private View buyRecommend;

  private View placeOrder;

  private View buyPlaceOrder;

  private View priceType;

  private View dock;

  private View cash;

  /**
   * source must be the inflated sell layout. Each Utils lookup throws if its id is missing, and
   * castView throws if the widget has a different type; the quoted field name appears in that
   * exception's message.
   */
  public XhbpFragmentSale_ViewBinding(final XhbpFragmentSale target, View source) {
    this.target = target;

    // Fields that have no listener are bound with findRequiredViewAsType, which finds and casts in
    // one call.
    target.spChooseBreed = Utils.findRequiredViewAsType(source, R.id.sp_choose_breed, "field 'spChooseBreed'", Spinner.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'", TextView.class);
    target.tvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvAmountOfIncrease = Utils.findRequiredViewAsType(source, R.id.tv_amount_of_increase, "field 'tvAmountOfIncrease'", TextView.class);
    target.tvLimitUpPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_up_price, "field 'tvLimitUpPrice'", TextView.class);
    target.limitDown = Utils.findRequiredViewAsType(source, R.id.limit_down, "field 'limitDown'", TextView.class);
    // view is reused for every clickable widget: it is found untyped, cast for the fragment field,
    // saved in the matching private field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rbtn_conclude, "field 'rbtnConclude' and method 'onViewClicked'");
    // castView checks that the found view is a RadioButton; the description string is used only in
    // the exception it may throw.
    target.rbtnConclude = Utils.castView(view, R.id.rbtn_conclude, "field 'rbtnConclude'", RadioButton.class);
    conclude = view;
    // Each clickable widget gets a new listener instance built with this binding and the fragment;
    // A through K follow the order of the widgets below.
    view.setOnClickListener(new SaleClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.rbtn_transfer, "field 'rbtnTransfer' and method 'onViewClicked'");
    target.rbtnTransfer = Utils.castView(view, R.id.rbtn_transfer, "field 'rbtnTransfer'", RadioButton.class);
    transfer = view;
    view.setOnClickListener(new SaleClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.rbtn_turn_optimal, "field 'rbtnTurnOptimal' and method 'onViewClicked'");
    target.rbtnTurnOptimal = Utils.castView(view, R.id.rbtn_turn_optimal, "field 'rbtnTurnOptimal'", RadioButton.class);
    turnOptimal = view;
    view.setOnClickListener(new SaleClickListenerC(this, target));
    // The price step buttons are bound on either side of etPrice, the editable price field, which
    // gets no listener itself.
    view = Utils.findRequiredView(source, R.id.btn_price_reduce, "field 'btnPriceReduce' and method 'onViewClicked'");
    target.btnPriceReduce = Utils.castView(view, R.id.btn_price_reduce, "field 'btnPriceReduce'", Button.class);
    priceReduce = view;
    view.setOnClickListener(new SaleClickListenerD(this, target));
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_price_add, "field 'btnPriceAdd' and method 'onViewClicked'");
    target.btnPriceAdd = Utils.castView(view, R.id.btn_price_add, "field 'btnPriceAdd'", Button.class);
    priceAdd = view;
    view.setOnClickListener(new SaleClickListenerE(this, target));
    // btnBuyRecommend has a listener; tvChoosedAgent and etNum, bound after it, are plain fields.
    view = Utils.findRequiredView(source, R.id.btn_buy_recommend, "field 'btnBuyRecommend' and method 'onViewClicked'");
    target.btnBuyRecommend = Utils.castView(view, R.id.btn_buy_recommend, "field 'btnBuyRecommend'", Button.class);
    buyRecommend = view;
    view.setOnClickListener(new SaleClickListenerF(this, target));
    target.tvChoosedAgent = Utils.findRequiredViewAsType(source, R.id.tv_choosed_agent, "field 'tvChoosedAgent'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    // The two order buttons, btnPlaceOrder and btnBuyPlaceOrder, are separate widgets with
    // separate listeners, G and H.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onViewClicked'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    placeOrder = view;
    view.setOnClickListener(new SaleClickListenerG(this, target));
    view = Utils.findRequiredView(source, R.id.btn_buy_place_order, "field 'btnBuyPlaceOrder' and method 'onViewClicked'");
    target.btnBuyPlaceOrder = Utils.castView(view, R.id.btn_buy_place_order, "field 'btnBuyPlaceOrder'", Button.class);
    buyPlaceOrder = view;
    view.setOnClickListener(new SaleClickListenerH(this, target));
    view = Utils.findRequiredView(source, R.id.btn_price_type, "field 'btnPriceType' and method 'onViewClicked'");
    target.btnPriceType = Utils.castView(view, R.id.btn_price_type, "field 'btnPriceType'", Button.class);
    priceType = view;
    view.setOnClickListener(new SaleClickListenerI(this, target));
    // These three views and llDanbao at the end are bound without listeners, so unbind only nulls
    // them.
    target.llChooseDealer = Utils.findRequiredViewAsType(source, R.id.ll_choose_dealer, "field 'llChooseDealer'", LinearLayout.class);
    target.tvBuyQuantityRange = Utils.findRequiredViewAsType(source, R.id.tv_buy_quantity_range, "field 'tvBuyQuantityRange'", TextView.class);
    target.tvQuantityRange = Utils.findRequiredViewAsType(source, R.id.tv_quantity_range, "field 'tvQuantityRange'", TextView.class);
    // rbtnDock and rbtnCash are radio buttons handled like the three near the top, with listeners
    // J and K.
    view = Utils.findRequiredView(source, R.id.rbtn_dock, "field 'rbtnDock' and method 'onViewClicked'");
    target.rbtnDock = Utils.castView(view, R.id.rbtn_dock, "field 'rbtnDock'", RadioButton.class);
    dock = view;
    view.setOnClickListener(new SaleClickListenerJ(this, target));
    // Six price and quantity pairs follow: tvSale3 down to tvSale1, then tvBuy1 up to tvBuy3, each
    // paired with the matching Num field.
    target.tvSale3 = Utils.findRequiredViewAsType(source, R.id.tv_sale3, "field 'tvSale3'", TextView.class);
    target.tvSaleNum3 = Utils.findRequiredViewAsType(source, R.id.tv_sale_num3, "field 'tvSaleNum3'", TextView.class);
    target.tvSale2 = Utils.findRequiredViewAsType(source, R.id.tv_sale2, "field 'tvSale2'", TextView.class);
    target.tvSaleNum2 = Utils.findRequiredViewAsType(source, R.id.tv_sale_num2, "field 'tvSaleNum2'", TextView.class);
    target.tvSale1 = Utils.findRequiredViewAsType(source, R.id.tv_sale1, "field 'tvSale1'", TextView.class);
    target.tvSaleNum1 = Utils.findRequiredViewAsType(source, R.id.tv_sale_num1, "field 'tvSaleNum1'", TextView.class);
    target.tvBuy1 = Utils.findRequiredViewAsType(source, R.id.tv_buy1, "field 'tvBuy1'", TextView.class);
    target.tvBuyNum1 = Utils.findRequiredViewAsType(source, R.id.tv_buy_num1, "field 'tvBuyNum1'", TextView.class);
    target.tvBuy2 = Utils.findRequiredViewAsType(source, R.id.tv_buy2, "field 'tvBuy2'", TextView.class);
    target.tvBuyNum2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_num2, "field 'tvBuyNum2'", TextView.class);
    target.tvBuy3 = Utils.findRequiredViewAsType(source, R.id.tv_buy3, "field 'tvBuy3'", TextView.class);
    target.tvBuyNum3 = Utils.findRequiredViewAsType(source, R.id.tv_buy_num3, "field 'tvBuyNum3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rbtn_cash, "field 'rbtnCash' and method 'onViewClicked'");
    target.rbtnCash = Utils.castView(view, R.id.rbtn_cash, "field 'rbtnCash'", RadioButton.class);
    cash = view;
    view.setOnClickListener(new SaleClickListenerK(this, target));
    target.llDanbao = Utils.findRequiredViewAsType(source, R.id.ll_danbao, "field 'llDanbao'", LinearLayout.class);
  }

  /**
   * Fragment fields are nulled first, then each saved View loses its listener. Removing the
   * listeners needs the private View fields, because the fragment's own fields are already null by
   * that point.
   */
  @Override
  public void unbind() {
    XhbpFragmentSale target = this.target;
    // Throws on a second call, so unbind can run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.btnBuyPlaceOrder = null;
    target.btnPriceType = null;
    target.llChooseDealer = null;
    target.tvBuyQuantityRange = null;
    target.tvQuantityRange = null;
    target.rbtnDock = null;
    target.tvSale3 = null;
    target.tvSaleNum3 = null;
    target.tvSale2 = null;
    target.tvSaleNum2 = null;
    target.tvSale1 = null;
    target.tvSaleNum1 = null;
    target.tvBuy1 = null;
    target.tvBuyNum1 = null;
    target.tvBuy2 = null;
    target.tvBuyNum2 = null;
    target.tvBuy3 = null;
    target.tvBuyNum3 = null;
    target.rbtnCash = null;
    target.llDanbao = null;

    // setOnClickListener(null) detaches the listener that was built with this binding and the
    // fragment, so a view that outlives the fragment no longer holds it.
    conclude.setOnClickListener(null);
    // Dropping the saved reference lets this binding release the view as well.
    conclude = null;
    transfer.setOnClickListener(null);
    transfer = null;
    turnOptimal.setOnClickListener(null);
    turnOptimal = null;
    priceReduce.setOnClickListener(null);
    priceReduce = null;
    priceAdd.setOnClickListener(null);
    priceAdd = null;
    buyRecommend.setOnClickListener(null);
    buyRecommend = null;
    placeOrder.setOnClickListener(null);
    placeOrder = null;
    buyPlaceOrder.setOnClickListener(null);
    buyPlaceOrder = null;
    priceType.setOnClickListener(null);
    priceType = null;
    dock.setOnClickListener(null);
    dock = null;
    cash.setOnClickListener(null);
    cash = null;
  }
}
