/*
 * Runs the buy side of the order page on the layout it shares with the sell page. Ware lists,
 * quantities and order results come from MarketQuoteService as Handler messages on the main
 * thread, and live quotes come through the bound push service and local broadcasts. Both paths end
 * in showQuote, which fills the quote panel, a default price and the quantity range. The price box
 * has three modes: limit, market, and a chosen dealer whose name, price and order number are held
 * in static fields. Placing an order fetches a token in an AsyncTask, then submits through
 * MarketQuoteService and resets the form to limit mode.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易模块-买入Fragment：SaleFragmentSale 的镜像（买方向 B，挂牌方从卖方挂牌中选，数量上限为卖一量）。
 */
public class SaleFragmentBuy extends BaseFragment implements AdapterView.OnItemSelectedListener {

    static final String TAG = AppLogger.getTag(SaleFragmentBuy.class);

    TextView limitDown;
    TextView tvLimitUpPrice;
    TextView tvSalePrice;
    TextView tvSaleNum;
    TextView tvPurchasePrice;
    TextView tvPurchaseNum;
    TextView tvNewPrice;
    TextView tvAmountOfIncrease;
    RadioButton rbtnConclude;
    RadioButton rbtnTransfer;
    RadioButton rbtnTurnOptimal;
    Spinner spChooseBreed;
    Button btnPriceReduce;
    EditText etPrice;
    Button btnPriceType;
    Button btnPriceAdd;
    LinearLayout llChooseDealer;
    TextView tvChoosedAgent;
    TextView tvQuantityRange;
    EditText etNum;
    Button btnBuyRecommend;
    Button btnPlaceOrder;
    private Unbinder unbinder;

    /** 下单时提交的订单号（所选挂牌） */
    public static String orderNo = "";
    /** 挂牌明细页选择的挂牌方及其价格 */
    public static String chosenDealerName = "";
    /**
     * Static like the dealer name, so a selection made elsewhere is still present when onResume
     * runs. backToLimitPrice empties all three fields, which keeps the next resume from
     * re-entering dealer mode.
     */
    public static String chosenDealerPrice = "";

    /**
     * Backs breedAdapter directly: it is refilled in place on 10002 and the adapter is told
     * afterwards, so the spinner and this list are always the same instance.
     */
    final List<Map<String, String>> breedList = new ArrayList<Map<String, String>>();
    private SimpleAdapter breedAdapter;
    /**
     * Null until the spinner first selects a row; loadData, subscribeQuote, the receiver and both
     * order buttons return early or warn while it is null.
     */
    Map<String, String> selectedBreed;

    private Handler handler;
    private LocalBroadcastManager broadcastManager;
    private Intent serviceIntent;
    private IntentFilter receiverFilter;
    private final BroadcastReceiver marketReceiver = new MarketBroadcastReceiver();
    private final ServiceConnection quoteConnection = new QuoteConnection();
    private MarketQuoteService quoteService;
    /**
     * Null before connection and after onServiceDisconnected; while it is null, subscribeQuote
     * sends nothing.
     */
    private BackGoBinder serviceHelper;
    private LoadingDialog loadingDialog;
    /**
     * Kept so that a second click is ignored until this task reaches FINISHED.
     */
    private PlaceOrderTask orderTask;

    /**
     * MINPRICE of the selected ware; while it is empty, stepPrice falls back to 0.01.
     */
    private String minPriceStep = "";
    // 价格输入框的模式：0 限价，1 市价，2 挂牌方
    int priceMode = 0;
    /**
     * Holds the limit price while the box shows 市价; it is restored when leaving market mode or
     * after an order.
     */
    private String savedPrice = "";
    /**
     * Set to A, B or E from the checked radio button in PlaceOrderTask.onPreExecute and sent as
     * TYPE.
     */
    private String orderType = "A";
    // 指定成交的数量上限（卖一量）
    String maxQuantity = "";
    // 委托转让的可买数量（10110 的 BFNUM）
    String purchasableQuantity = "";

    public static SaleFragmentBuy newInstance() {
        SaleFragmentBuy fragment = new SaleFragmentBuy();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        serviceIntent = new Intent(context, BackGoService.class);
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        receiverFilter.addAction("SOCKET_PUSH_DATA_ACTION");
        // A no-arg Handler binds to the calling thread's looper, here the main thread, so results
        // posted from pool threads may update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleBuyMessage(msg);
            }
        };
        quoteService = new MarketQuoteService(handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the sell page's layout; onResume relabels its two buttons for buying.
        View v = inflater.inflate(R.layout.sale_fragment_sale, container, false);
        // ButterKnife fills the view fields and attaches the SaleBuy click listeners; unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // A radio button also reports the button being unchecked, so only the newly
                // checked one changes visibility and range.
                if (isChecked) {
                    btnBuyRecommend.setVisibility(button == rbtnConclude ? View.VISIBLE : View.GONE);
                    if (button != rbtnConclude) llChooseDealer.setVisibility(View.GONE);
                    updateQuantityRange();
                }
            }
        };
        rbtnConclude.setOnCheckedChangeListener(checkedListener);
        rbtnTransfer.setOnCheckedChangeListener(checkedListener);
        rbtnTurnOptimal.setOnCheckedChangeListener(checkedListener);
        // Checked after the listeners are attached, so the listener runs once and sets the initial
        // button visibility and range text.
        rbtnConclude.setChecked(true);
        spChooseBreed.setOnItemSelectedListener(this);
        breedAdapter = new SimpleAdapter(context, breedList, R.layout.drop_down_item,
                new String[]{"WAREID", "WARENAME"},
                new int[]{R.id.tv_spinner_list_item_ware_id, R.id.tv_spinner_list_item_ware_name});
        spChooseBreed.setAdapter(breedAdapter);
        dataLoaded = true;
        loadingDialog = LoadingDialog.create(getActivity());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected final void loadData() {
        // Acts only when the page is visible, its views exist and a ware is already selected.
        if (!(userVisible && dataLoaded) || selectedBreed == null) {
            return;
        }
        // Moves the spinner to the ware held in the session. setSelection triggers onItemSelected,
        // which reloads the quote, the subscription and the quantity. The current index is skipped
        // so nothing reloads twice, and a null or unmatched id changes nothing.
        String wareId = quoteService.getCurrentWare().getWareId();
        for (int i = 0; wareId != null && i < breedList.size(); i++) {
            if (wareId.equals(breedList.get(i).get("WAREID")) && spChooseBreed.getSelectedItemPosition() != i) {
                spChooseBreed.setSelection(i, true);
            }
        }
    }

    /** 品种列表 10002、下单结果 10010、可下单量 10110 */
    void handleBuyMessage(Message message) {
        Map obj = (Map) message.obj;
        switch (message.what) {
            case 10002:
                // Keeps only wares that also have an entry in ATradeApp.quoteCache, so a listed
                // ware without a cached quote never reaches the spinner. A success whose DATAS is
                // not a list leaves the old rows.
                if (NetworkUtil.isSuccess(obj) && obj.get("DATAS") instanceof List) {
                    breedList.clear();
                    for (Object ware : (List) obj.get("DATAS")) {
                        for (Map<String, String> quote : ATradeApp.quoteCache.values()) {
                            if (quote.get("WAREID").equals(((Map) ware).get("WAREID"))) {
                                breedList.add((Map<String, String>) ware);
                            }
                        }
                    }
                    breedAdapter.notifyDataSetChanged();
                } else if (!NetworkUtil.isSuccess(obj)) {
                    // A failure goes to errorHandler without a callback, and the list keeps its
                    // old rows.
                    errorHandler.handleResponse(null, context, obj, true);
                }
                break;
            case 10010:
                // Dismissed before the branch, so the dialog shown by PlaceOrderTask closes on
                // success and failure alike.
                loadingDialog.dismiss();
                if (NetworkUtil.isSuccess(obj)) {
                    showMessage(getActivity(), messageOf(obj, "操作成功"));
                } else {
                    errorHandler.handleResponse(new ResponseHandler.ResponseCallback() {
                        @Override
                        public void handle(int code, String msg) {
                            showMessage(getActivity(), msg);
                        }
                    }, getActivity(), obj, true);
                }
                break;
            case 10110:
                // BFNUM of the first row becomes the transfer quantity limit; a success with no
                // rows keeps the previous value.
                if (NetworkUtil.isSuccess(obj) && !ListUtil.isEmpty((List) obj.get("DATAS"))) {
                    purchasableQuantity = (String) ((Map) ((List) obj.get("DATAS")).get(0)).get("BFNUM");
                    updateQuantityRange();
                } else if (!NetworkUtil.isSuccess(obj)) {
                    errorHandler.handleResponse(null, context, obj, true);
                }
                break;
            default:
                break;
        }
    }

    private static String messageOf(Map obj, String defaultMsg) {
        // MSG is used only when it is longer than one character, so a null, empty or one-character
        // MSG falls back to defaultMsg; for example, an empty MSG gives 操作成功.
        return obj.get("MSG") != null && obj.get("MSG").toString().length() > 1 ? obj.get("MSG").toString() : defaultMsg;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedBreed = (Map<String, String>) spChooseBreed.getSelectedItem();
        tvLimitUpPrice.setText(SaleFragmentSale.formatPercent(selectedBreed.get("UPPRICE")));
        limitDown.setText(SaleFragmentSale.formatPercent(selectedBreed.get("DOWNPRICE")));
        minPriceStep = selectedBreed.get("MINPRICE");
        // Clears a limit price so that showQuote fills in the new ware's default; market and
        // dealer prices are left as they are.
        if (priceMode == 0) etPrice.setText("");
        // Shows the cached quote at once, before any push arrives, using the KEY that quoteKeyMap
        // holds for quoteKeyPrefix plus WAREID.
        showQuote(ATradeApp.quoteCache.get(ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + selectedBreed.get("WAREID")).get("KEY")));
        // Subscribes pushes for this ware and requests its buyable quantity (10110).
        subscribeQuote();
        quoteService.subscribe(selectedBreed.get("WAREID"));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void subscribeQuote() {
        // The binder call runs on a new thread so a blocking call does not hold the main thread;
        // serviceHelper and selectedBreed are read when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (serviceHelper == null || selectedBreed == null) return;
                try {
                    serviceHelper.sendMessage(ATradeApp.wareSubscribeMap.get(ATradeApp.quoteKeyPrefix + selectedBreed.get("WAREID")));
                } catch (RemoteException e) {
                    AppLogger.error(TAG, "行情订阅品种异常");
                }
            }
        }).start();
    }

    private void showQuote(Map<String, String> temp) {
        // With no quote, the six quote fields show --, while maxQuantity keeps its last value.
        if (temp == null) {
            for (TextView t : new TextView[]{tvSalePrice, tvSaleNum, tvPurchasePrice, tvPurchaseNum, tvNewPrice, tvAmountOfIncrease}) {
                t.setText("--");
            }
        } else {
            // 买入以卖一量为上限
            maxQuantity = temp.get("SALQTY1");
            tvSalePrice.setText(orDash(temp.get("SALPRICE1")));
            tvPurchasePrice.setText(orDash(temp.get("BUYPRICE1")));
            tvNewPrice.setText(orDash(temp.get("NEWPRICE")));
            // Only a quantity of exactly "0" is shown as --.
            tvSaleNum.setText("0".equals(temp.get("SALQTY1")) ? "--" : temp.get("SALQTY1"));
            tvPurchaseNum.setText("0".equals(temp.get("BUYQTY1")) ? "--" : temp.get("BUYQTY1"));
            // 默认价格：只在限价模式且价格为空时填充（选品种时清空），输入的价格不被行情覆盖
            if (priceMode == 0 && "".equals(etPrice.getText().toString().trim())) {
                // Fallback order is ask price 1, then the latest price, then SETPRICE, then the
                // ware's UPPRICE, skipping any price that orDash turns into --. For example,
                // SALPRICE1 "0.00" with NEWPRICE "12.30" fills 12.30.
                if (!"--".equals(orDash(temp.get("SALPRICE1")))) etPrice.setText(temp.get("SALPRICE1"));
                else if (!"--".equals(orDash(temp.get("NEWPRICE")))) etPrice.setText(temp.get("NEWPRICE"));
                else if (!"--".equals(orDash(temp.get("SETPRICE")))) etPrice.setText(temp.get("SETPRICE"));
                else etPrice.setText(selectedBreed.get("UPPRICE"));
            }
            tvAmountOfIncrease.setText(SaleFragmentSale.formatPercent(temp.get("ZDF")) + "%");
            setPriceColor(tvSalePrice, temp.get("SALPRICE1"), temp.get("SETPRICE"));
            setPriceColor(tvPurchasePrice, temp.get("BUYPRICE1"), temp.get("SETPRICE"));
            setPriceColor(tvNewPrice, temp.get("NEWPRICE"), temp.get("SETPRICE"));
            String zdf = String.valueOf(temp.get("ZDF"));
            // A ZDF with a leading minus is green, one parsing to 0 is black, and anything else is
            // red.
            tvAmountOfIncrease.setTextColor(zdf.startsWith("-") ? Color.GREEN : NumberParser.toDouble(zdf) == 0 ? Color.BLACK : Color.RED);
        }
        // Always runs, so the range text follows maxQuantity even when no quote is shown.
        updateQuantityRange();
    }

    private static String orDash(String price) {
        // Only null, "0.00" and "0" become --; other zero spellings such as "0.000" pass through.
        return price == null || "0.00".equals(price) || "0".equals(price) ? "--" : price;
    }

    /** 高于昨结红，等于黑，低于绿 */
    private static void setPriceColor(TextView textView, String price, String setPrice) {
        double p = NumberParser.toDouble(price), s = NumberParser.toDouble(setPrice);
        // Compared against SETPRICE; for example, a price of 10.2 against 10.0 is red.
        textView.setTextColor(p > s ? Color.RED : p == s ? Color.BLACK : Color.GREEN);
    }

    final void updateQuantityRange() {
        // Conclude caps at the ask-1 quantity. Transfer shows BFNUM cut at the decimal point, so
        // "1500.00" gives 0-1500, and an empty value leaves 0-. With the third button checked, the
        // text stays as it was.
        if (rbtnConclude.isChecked()) {
            tvQuantityRange.setText("数量范围: 0-" + maxQuantity);
        } else if (rbtnTransfer.isChecked()) {
            tvQuantityRange.setText("数量范围: 0-" + ("".equals(purchasableQuantity) ? "" : purchasableQuantity.split("\\.")[0]));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered and bound on every resume and released in onPause, so the two calls must stay
        // paired; while paused, no pushes reach the page.
        broadcastManager.registerReceiver(marketReceiver, receiverFilter);
        context.bindService(serviceIntent, quoteConnection, Context.BIND_AUTO_CREATE);
        // Reloads the ware list (10002) and, for a selected ware, its quantity (10110) each time
        // the page returns.
        quoteService.reconnect();
        if (selectedBreed != null) {
            quoteService.subscribe(selectedBreed.get("WAREID"));
        }
        if (rbtnConclude.isChecked()) {
            btnBuyRecommend.setVisibility(View.VISIBLE);
            // A dealer chosen while paused switches the page to dealer mode and shows its name and
            // price. priceMode is set to 2 before setPriceStepping, so the price box is disabled
            // too.
            if (!"".equals(chosenDealerName)) {
                priceMode = 2;
                tvChoosedAgent.setText(chosenDealerName);
                etPrice.setText(chosenDealerPrice);
                llChooseDealer.setVisibility(View.VISIBLE);
                setPriceStepping(false);
                btnPriceType.setBackgroundResource(R.drawable.jian);
            } else {
                llChooseDealer.setVisibility(View.GONE);
            }
        } else {
            btnBuyRecommend.setVisibility(View.GONE);
            llChooseDealer.setVisibility(View.GONE);
        }
        // The layout is shared with the sell page, so the button labels are set here for buying.
        btnBuyRecommend.setText("选择挂牌方");
        btnPlaceOrder.setText("买入下单");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A later resume binds a fresh connection, and onServiceConnected subscribes again.
        context.unbindService(quoteConnection);
        broadcastManager.unregisterReceiver(marketReceiver);
    }

    private void setPriceStepping(boolean enabled) {
        // The price box stays editable in limit mode even when stepping is off; in market or
        // dealer mode it follows enabled.
        etPrice.setEnabled(enabled || priceMode == 0);
        btnPriceAdd.setEnabled(enabled);
        btnPriceReduce.setEnabled(enabled);
        btnPriceAdd.setBackgroundResource(enabled ? R.drawable.bg_btn_sale_fragmet_add : R.drawable.bg_btn_sale_fragmet_add1);
        btnPriceReduce.setBackgroundResource(enabled ? R.drawable.bg_btn_sale_fragmet_reduce : R.drawable.bg_btn_sale_fragmet_reduce1);
    }

    /** 回到限价模式，清掉所选挂牌方 */
    private void backToLimitPrice() {
        // Emptying the static dealer fields and orderNo keeps onResume out of dealer mode and
        // keeps the next order from carrying the old order number. priceMode is reset before
        // setPriceStepping, so the price box is enabled again.
        priceMode = 0;
        chosenDealerName = "";
        chosenDealerPrice = "";
        orderNo = "";
        llChooseDealer.setVisibility(View.GONE);
        btnPriceType.setBackgroundResource(R.drawable.xian);
        setPriceStepping(true);
    }

    private void stepPrice(int sign) {
        String text = etPrice.getText().toString().trim();
        if ("".equals(text)) {
            return;
        }
        // The text must be numeric here; the step buttons are disabled in market mode, where the
        // box holds 市价.
        double price = Double.parseDouble(text);
        double step = "".equals(minPriceStep) ? 0.01 : Double.parseDouble(minPriceStep);
        // An increase always steps; a decrease only applies when the price is above zero, so 0
        // stays 0.
        if (sign > 0 || price > 0) {
            price += sign * step;
        }
        // Rounded half-up to three places to drop binary tails: 0.2 plus a step of 0.1 sums to
        // 0.30000000000000004 and is written back as 0.3.
        etPrice.setText(String.valueOf(new BigDecimal(price).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue()));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbtn_conclude:
            case R.id.rbtn_transfer:
                // Radio clicks only refresh the range; the check listener has already set
                // visibility.
                updateQuantityRange();
                break;
            case R.id.btn_price_reduce:
                stepPrice(-1);
                break;
            case R.id.btn_price_add:
                stepPrice(1);
                break;
            case R.id.btn_price_type:
                if (priceMode == 0) { // 限价转市价
                    // The typed limit price is kept so that switching back can restore it.
                    savedPrice = etPrice.getText().toString().trim();
                    priceMode = 1;
                    etPrice.setText("市价");
                    btnPriceType.setBackgroundResource(R.drawable.shi);
                    setPriceStepping(false);
                } else { // 市价或挂牌方转限价
                    // From market or dealer mode, the last saved limit price returns first, and
                    // then the dealer data is cleared.
                    etPrice.setText(savedPrice);
                    backToLimitPrice();
                }
                break;
            case R.id.btn_buy_recommend:
                if (selectedBreed != null) {
                    // Needs a selected ware; its id and name go to AtyChooseSaleGp along with type
                    // 0.
                    Intent intent = new Intent(getActivity(), AtyChooseSaleGp.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("ware_id", selectedBreed.get("WAREID"));
                    intent.putExtra("ware_name", selectedBreed.get("WARENAME"));
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_place_order:
                if (selectedBreed == null) {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    showToast(R.string.network_except);
                } else if (orderTask == null || orderTask.getStatus() == AsyncTask.Status.FINISHED) {
                    orderTask = new PlaceOrderTask();
                    orderTask.execute();
                }
                break;
        }
    }

    /** 先取令牌，再下买单 */
    private final class PlaceOrderTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private String num = "";
        private String price = "";

        @Override
        protected void onPreExecute() {
            // Captured on the main thread before the request, because onPostExecute clears these
            // views before building nothing more from them.
            num = etNum.getText().toString().trim();
            // Market mode sends a price of 0 instead of the 市价 text; otherwise the box text is
            // sent as typed.
            price = priceMode == 1 ? "0" : etPrice.getText().toString().trim();
            orderType = rbtnConclude.isChecked() ? "A" : rbtnTransfer.isChecked() ? "B" : "E";
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // Only the token request runs here; the order itself goes through MarketQuoteService
            // and comes back as 10010.
            return new MarketRequestBuilder().getToken();
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            // Without a successful response carrying TOKEN, no order is sent and the form is left
            // as the user filled it.
            if (!NetworkUtil.isSuccess(map) || map.get("TOKEN") == null) {
                errorHandler.handleResponse(null, getActivity(), map, true);
                return;
            }
            UserSession userSession = ATradeApp.userSession;
            Map<String, String> tradeMap = new HashMap<String, String>();
            tradeMap.put("TOKEN", map.get("TOKEN").toString());
            tradeMap.put("TRADERNO", userSession.getAccount());
            tradeMap.put("TRADEPWD", userSession.getTradePwd());
            tradeMap.put("WAREID", selectedBreed.get("WAREID"));
            // orderNo is copied into the map here, before backToLimitPrice below empties it;
            // reversing these steps would send an empty ORDNO for a dealer order.
            tradeMap.put("ORDNO", orderNo);
            tradeMap.put("NUM", num);
            tradeMap.put("TYPE", orderType);
            tradeMap.put("FLAG", "0");
            // BS is always B on this page, and FLAG is always 0.
            tradeMap.put("BS", "B");
            tradeMap.put("PRICE", price);
            // The form is reset before the result is known: quantity cleared, the saved limit
            // price restored after market mode, and dealer mode left.
            etNum.setText("");
            if (priceMode == 1) {
                etPrice.setText(savedPrice);
            }
            backToLimitPrice();
            loadingDialog.setTitleText("操作已经提交");
            loadingDialog.setMessageText("请稍候……");
            // Stays open until the 10010 message dismisses it.
            loadingDialog.show();
            quoteService.placeOrder(tradeMap);
        }
    }

    /** 行情推送服务连接：连上后订阅当前品种 */
    private final class QuoteConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceHelper = BackGoBinder.Stub.asInterface(service);
            // Subscribes as soon as the binder exists, because subscribeQuote calls made before
            // connection return without sending.
            subscribeQuote();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceHelper = null;
        }
    }

    /** 行情推送：所选品种的推送并入本地行情后显示 */
    private final class MarketBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Heart-beat broadcasts, and pushes that arrive before a ware is chosen, are ignored.
            if (!"SOCKET_PUSH_DATA_ACTION".equals(intent.getAction()) || selectedBreed == null) {
                return;
            }
            List<SerializableMap> msg = (List<SerializableMap>) intent.getSerializableExtra("message");
            for (int i = 0; msg != null && i < msg.size(); i++) {
                Map<String, String> pushed = msg.get(i).getMap();
                // Each push for the selected ware is merged with the cached quote by
                // SaleFragmentSale.mergeQuote before display, so several matches in one broadcast
                // redraw in list order.
                if (selectedBreed.get("WAREID").equals(pushed.get("WAREID"))) {
                    Map<String, String> local = ATradeApp.quoteCache.get(ATradeApp.quoteKeyMap.get(
                            ATradeApp.quoteKeyPrefix + pushed.get("WAREID")).get("KEY"));
                    showQuote(SaleFragmentSale.mergeQuote(local, pushed));
                }
            }
        }
    }
}
