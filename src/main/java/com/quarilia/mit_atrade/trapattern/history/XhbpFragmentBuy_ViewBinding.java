/*
 * Connects XhbpFragmentBuy's order-entry widgets to views found under a root view, and releases
 * them on unbind. The constructor resolves each required id, casts it to the field's type and
 * stores it in the target. The seven clickable views (the conclude and transfer radio buttons, the
 * price reduce and add buttons, the buy-recommend, place-order and price-type buttons) are also
 * kept in this binding. Each of them gets its own listener object built from this binding and the
 * target. unbind nulls every target field, detaches those seven listeners, and may be called only
 * once.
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

public class XhbpFragmentBuy_ViewBinding implements Unbinder {
  private XhbpFragmentBuy target;

  /**
   * Each of these seven fields mirrors one clickable target field, so unbind can still reach the
   * view to remove its listener after the target's reference is cleared.
   */
  private View rbtnConcludeView;
  private View rbtnTransferView;
  private View btnPriceReduceView;
  private View btnPriceAddView;
  private View btnBuyRecommendView;
  private View btnPlaceOrderView;
  private View btnPriceTypeView;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view has another type, and
   * the quoted description names the field in that error, so the layout must contain every id
   * bound here.
   */
  public XhbpFragmentBuy_ViewBinding(XhbpFragmentBuy target, View source) {
    this.target = target;

    // These first views are display-only fields for the spinner and the price and quantity
    // readouts, and none gets a listener.
    target.spChooseBreed = Utils.findRequiredViewAsType(source, R.id.sp_choose_breed, "field 'spChooseBreed'", Spinner.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'", TextView.class);
    target.tvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvAmountOfIncrease = Utils.findRequiredViewAsType(source, R.id.tv_amount_of_increase, "field 'tvAmountOfIncrease'", TextView.class);
    target.tvLimitUpPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_up_price, "field 'tvLimitUpPrice'", TextView.class);
    target.limitDown = Utils.findRequiredViewAsType(source, R.id.limit_down, "field 'limitDown'", TextView.class);
    // view is reused as a scratch reference for each clickable lookup. findRequiredView fetches it
    // untyped, castView stores the typed form in the target, and the untyped reference is kept
    // here and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rbtn_conclude, "field 'rbtnConclude' and method 'onViewClicked'");
    target.rbtnConclude = Utils.castView(view, R.id.rbtn_conclude, "field 'rbtnConclude'", RadioButton.class);
    rbtnConcludeView = view;
    // Each clickable view gets a separate listener class, so changing the handler for one button
    // means changing only its own class.
    view.setOnClickListener(new ViewClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.rbtn_transfer, "field 'rbtnTransfer' and method 'onViewClicked'");
    target.rbtnTransfer = Utils.castView(view, R.id.rbtn_transfer, "field 'rbtnTransfer'", RadioButton.class);
    rbtnTransferView = view;
    view.setOnClickListener(new ViewClickAction2(this, target));
    // rbtnTurnOptimal is bound as a field only, with no listener, unlike the two radio buttons
    // before it.
    target.rbtnTurnOptimal = Utils.findRequiredViewAsType(source, R.id.rbtn_turn_optimal, "field 'rbtnTurnOptimal'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_price_reduce, "field 'btnPriceReduce' and method 'onViewClicked'");
    target.btnPriceReduce = Utils.castView(view, R.id.btn_price_reduce, "field 'btnPriceReduce'", Button.class);
    btnPriceReduceView = view;
    view.setOnClickListener(new ViewClickAction3(this, target));
    // etPrice sits between the reduce and add buttons in binding order but is looked up as a plain
    // typed field.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_price_add, "field 'btnPriceAdd' and method 'onViewClicked'");
    target.btnPriceAdd = Utils.castView(view, R.id.btn_price_add, "field 'btnPriceAdd'", Button.class);
    btnPriceAddView = view;
    view.setOnClickListener(new ViewClickAction4(this, target));
    view = Utils.findRequiredView(source, R.id.btn_buy_recommend, "field 'btnBuyRecommend' and method 'onViewClicked'");
    target.btnBuyRecommend = Utils.castView(view, R.id.btn_buy_recommend, "field 'btnBuyRecommend'", Button.class);
    btnBuyRecommendView = view;
    view.setOnClickListener(new ViewClickAction5(this, target));
    // tvChoosedAgent and etNum are plain fields, while btnPlaceOrder and btnPriceType below get
    // listeners.
    target.tvChoosedAgent = Utils.findRequiredViewAsType(source, R.id.tv_choosed_agent, "field 'tvChoosedAgent'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'onViewClicked'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    btnPlaceOrderView = view;
    view.setOnClickListener(new ViewClickAction6(this, target));
    view = Utils.findRequiredView(source, R.id.btn_price_type, "field 'btnPriceType' and method 'onViewClicked'");
    target.btnPriceType = Utils.castView(view, R.id.btn_price_type, "field 'btnPriceType'", Button.class);
    btnPriceTypeView = view;
    view.setOnClickListener(new ViewClickAction7(this, target));
    // The dealer row and quantity-range text are bound without click handling.
    target.llChooseDealer = Utils.findRequiredViewAsType(source, R.id.ll_choose_dealer, "field 'llChooseDealer'", LinearLayout.class);
    target.tvQuantityRange = Utils.findRequiredViewAsType(source, R.id.tv_quantity_range, "field 'tvQuantityRange'", TextView.class);
    // The depth rows are bound from sale 3 down to sale 1, then buy 1 up to buy 3, each price view
    // followed by its matching quantity view.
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
  }

  @Override
  public void unbind() {
    XhbpFragmentBuy target = this.target;
    // The guard makes a repeated unbind throw instead of clearing already-released state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field assigned in the constructor is nulled here, including those without
    // listeners, so the fragment holds no view references after unbind.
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

    // Listeners are detached first through the stored views, then the stored references are
    // dropped, in the same order as the constructor's listener wiring.
    rbtnConcludeView.setOnClickListener(null);
    rbtnConcludeView = null;
    rbtnTransferView.setOnClickListener(null);
    rbtnTransferView = null;
    btnPriceReduceView.setOnClickListener(null);
    btnPriceReduceView = null;
    btnPriceAddView.setOnClickListener(null);
    btnPriceAddView = null;
    btnBuyRecommendView.setOnClickListener(null);
    btnBuyRecommendView = null;
    btnPlaceOrderView.setOnClickListener(null);
    btnPlaceOrderView = null;
    btnPriceTypeView.setOnClickListener(null);
    btnPriceTypeView = null;
  }
}
