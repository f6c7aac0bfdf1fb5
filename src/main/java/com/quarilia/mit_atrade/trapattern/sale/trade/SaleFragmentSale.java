/*
 * Drives a sell-order screen made of a ware spinner, a live quote panel, a price field with limit,
 * market and dealer modes, a quantity range and an order button. The ware list and the server
 * replies arrive as handler messages that handleMessage processes. Pushed quotes arrive through
 * MarketBroadcastReceiver, are merged with ATradeApp.quoteCache by mergeQuote and are drawn by
 * showQuote. Picking a ware in onItemSelected shows its cached quote and subscribes to it through
 * MarketQuoteService, and an order runs PlaceOrderTask, which fetches a token off the UI thread
 * and then passes a trade map to quoteService.placeOrder. onCreate must build the handler and the
 * service before onCreateView and onResume use them, and onPause releases the receiver and the
 * service binding that onResume sets up.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易模块-卖出Fragment
 */
public class SaleFragmentSale extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    static final String TAG = AppLogger.getTag(SaleFragmentBuy.class);

    @BindView(R.id.limit_down)
    TextView limitDown;
    @BindView(R.id.tv_limit_up_price)
    TextView tvLimitUpPrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_purchase_price)
    TextView tvPurchasePrice;
    @BindView(R.id.tv_purchase_num)
    TextView tvPurchaseNum;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_amount_of_increase)
    TextView tvAmountOfIncrease;
    @BindView(R.id.rbtn_conclude)
    RadioButton rbtnConclude;
    @BindView(R.id.rbtn_transfer)
    RadioButton rbtnTransfer;
    @BindView(R.id.rbtn_turn_optimal)
    RadioButton rbtnTurnOptimal;
    @BindView(R.id.sp_choose_breed)
    Spinner spChooseBreed;
    @BindView(R.id.btn_price_reduce)
    Button btnPriceReduce;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.btn_price_type)
    Button btnPriceType;
    @BindView(R.id.btn_price_add)
    Button btnPriceAdd;
    @BindView(R.id.ll_choose_dealer)
    LinearLayout llChooseDealer;
    @BindView(R.id.tv_choosed_agent)
    TextView tvChoosedAgent;
    @BindView(R.id.tv_quantity_range)
    TextView tvQuantityRange;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_buy_recommend)
    Button btnBuyRecommend;
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;
    Unbinder unbinder;

    /**
     * Always gives the fragment an arguments bundle, which onCreateView needs because it calls
     * getArguments() with no null check.
     */
    public static SaleFragmentSale newInstance() {

        SaleFragmentSale fragment = new SaleFragmentSale();
        Bundle args = new Bundle();
        args.putInt("positon", 1);
        fragment.setArguments(args);
        return fragment;
    }
    private static String defaultBs = "S";

    private  int position = 0;

    /**
     * 级联品种列表
     */
    List<Map<String, String>> breedList = new ArrayList<Map<String, String>>();

    /**
     * Bound in onCreateView to the breedList object itself, so handleMessage refills that list in
     * place and then notifies the adapter; assigning a new list to breedList would leave the
     * spinner showing the old one.
     */
    SimpleAdapter breedAdapter;
    /**
     * 记录当前选中的品种，规定为Map
     */
    Map<String, String> selectedBreed;

    private boolean initialized = false;
    private IntentFilter receiverFilter;
    private Handler handler;
    private LocalBroadcastManager broadcastManager;
    private Intent serviceIntent;
    private MarketBroadcastReceiver marketReceiver;
    /**
     * Created in onCreate around this fragment's handler; loadData, onItemSelected, onResume and
     * PlaceOrderTask use it to read the current ware, subscribe, reconnect and place orders.
     */
    private MarketQuoteService quoteService;
    /**
     * Price step taken from the selected ware's MINPRICE and used by the add and reduce buttons;
     * while it is empty they step by 0.01.
     */
    private String minPriceStep = "";

    /**
     * Task for the latest order submission, created on the first order click and kept between
     * clicks.
     */
    private PlaceOrderTask orderTask;
    // 记录当前价格输入框的模式 市价 代理网点 限价
    int priceMode = 0;
    //第一次切换 需要记录限价的值
    private String savedPrice = "";

    //下单类型 A,B,E
    private String orderType ="A";
    //最大限制数量
    String maxQuantity = "";
    /**
     * Sellable amount from the SFNUM field of a 10110 reply, shown as the range in transfer mode;
     * it stays empty until such a reply arrives.
     */
    String sellableQuantity = "";
    CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeHandler(this);

    /**
     * Builds a quote with the keys of temp (the cached quote), taking each value from map2 (the
     * pushed update) where map2 has the key and from temp otherwise; keys found only in map2 are
     * left out, which is why the receiver copies the result back onto the pushed map. When map2
     * has NEWPRICE, RAISELOSE and ZDF are recomputed against the cached SETPRICE: NEWPRICE 10.5
     * and SETPRICE 10 give RAISELOSE 0.5 and ZDF 5.0 percent. A key that is present in map2 with a
     * null value throws at toString.
     */
    public static Map<String, String> mergeQuote(Map<String, String> temp, Map<String, String> map2) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> e : temp.entrySet()) {
            if (map2.containsKey(e.getKey())) {
                result.put(e.getKey().toString(), map2.get(e.getKey()).toString());
            } else {
                result.put(e.getKey().toString(), e.getValue().toString());
            }
        }
        if (map2.containsKey("NEWPRICE")) {
            result.put("RAISELOSE", Arith.sub(NumberParser.toDouble(map2.get("NEWPRICE")), NumberParser.toDouble(temp.get("SETPRICE"))) + "");
            AppLogger.info(TAG, "新行情：" + map2.toString());
            AppLogger.info(TAG, "本地行情：" + temp.toString());
            double zdf = Arith.mul(Arith.div(Arith.sub(NumberParser.toDouble(map2.get("NEWPRICE")), NumberParser.toDouble(temp.get("SETPRICE"))), NumberParser.toDouble(temp.get("SETPRICE"))), 100.0);
            result.put("ZDF", zdf + "");
        }
        return result;


    }
    /**
     * Both strings must parse as doubles, so "--", null or empty input throws. Text is red when
     * origin (the price) is above reference (the SETPRICE passed in), black when they are equal,
     * and green when it is below.
     */
    private static void setPriceColor(TextView textView, String origin, String reference) {
        if (Double.parseDouble(reference) < Double.parseDouble(origin)) {
            textView.setTextColor(Color.RED);
        } else if (Double.parseDouble(reference) == Double.parseDouble(origin)) {
            textView.setTextColor(Color.BLACK);
        } else if (Double.parseDouble(reference) > Double.parseDouble(origin)) {
            textView.setTextColor(Color.GREEN);
        }
    }

    /**
     * 处理行情服务返回的消息
     */
    static void handleMessage(SaleFragmentSale sale, Message message) {
        // Dispatches on message.what: 10002 carries the ware list, 10007 the order reply, 10010 a
        // second kind of request reply and 10110 the sellable quantity; every branch ignores a
        // null obj and codes not listed are dropped.
        switch (message.what) {
            case 10002:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            List list = (ArrayList) obj.get("DATAS");
                            if (list != null && list.size() > 0) {
                                // 只保留本地行情中存在的品种
                                ArrayList filtered = new ArrayList<>();
                                // A ware is kept only if some quoteCache entry has the same
                                // WAREID, because onItemSelected looks up its quote there; it is
                                // added once per matching entry, so two cache entries with one
                                // WAREID would list it twice.
                                for (int i = 0; i < list.size(); i++) {
                                    Map ware = (Map) list.get(i);
                                    for (String key : ATradeApp.quoteCache.keySet()) {
                                        if (ATradeApp.quoteCache.get(key).get("WAREID").equals(ware.get("WAREID"))) {
                                            filtered.add(ware);
                                        }
                                    }
                                }
                                // Clears and refills the same list the adapter holds before
                                // notifying it. A successful reply with an empty DATAS list only
                                // logs and leaves the spinner unchanged, without calling the error
                                // handler.
                                sale.breedList.clear();
                                sale.breedList.addAll(filtered);
                                synchronized (sale.breedAdapter) {
                                    sale.breedAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            AppLogger.debug(TAG, "解析品种列表发生失败" + obj);
                            break;
                        }
                        // Reached only when the reply is not a success; the error handler gets no
                        // callback in this case.
                        sale.errorHandler.handleResponse(null, sale.context, obj, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.debug(TAG, "解析品种列表发生异常");
                    }
                }
                break;
            case 10007:
                // Dismisses the dialog that PlaceOrderTask showed before any check on the reply,
                // so a null or malformed reply still closes it.
                sale.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        // An invalid reply goes to OrderErrorCallback and a valid but unsuccessful
                        // one to OrderFailedCallback; a success shows the server's MSG, or a
                        // default text when MSG is absent.
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                if (obj.containsKey("MSG") && obj.get("MSG") != null) {
                                    sale.showMessage(sale.getActivity(), obj.get("MSG").toString());
                                } else {
                                    sale.showMessage(sale.getActivity(), "操作成功");
                                }
                            } else {
                                sale.errorHandler.handleResponse(new OrderFailedCallback(sale), sale.getActivity(), obj, true);
                            }
                        } else {
                            sale.errorHandler.handleResponse(new OrderErrorCallback(sale), sale.getActivity(), obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10010:
                sale.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                // Unlike the 10007 branch, a MSG of one character or fewer is
                                // replaced here by the default text.
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && obj.get("MSG").toString().length() > 1) {
                                    sale.showMessage(sale.getActivity(), obj.get("MSG").toString());
                                } else {
                                    sale.showMessage(sale.getActivity(), "操作成功");
                                }
                            } else {
                                sale.errorHandler.handleResponse(new RequestFailedCallback(sale), sale.getActivity(), obj, true);
                            }
                        } else {
                            sale.errorHandler.handleResponse(new RequestErrorCallback(sale), sale.getActivity(), obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10110:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // Only the first DATAS entry is read. An empty or missing list throws,
                            // and the exception is caught and logged, leaving sellableQuantity at
                            // its previous value.
                            Map data = (Map) ((ArrayList) obj.get("DATAS")).get(0);
                            AppLogger.debug(TAG, data.toString() + "&&&&&&");
                            sale.sellableQuantity = (String) data.get("SFNUM");
                            sale.updateQuantityRange();
                        } else {
                            sale.errorHandler.handleResponse(null, sale.context, obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.debug(TAG, "解析数据异常");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the quote panel from a quote map, or puts "--" in every field when temp is null.
     * Prices equal to "0.00" or "0" show as "--", while the quantities show "--" only for "0".
     * BUYQTY1 becomes maxQuantity, the range shown in conclude mode, and the range text is
     * refreshed at the end in both cases.
     */
    private void showQuote(Map<String, String> temp) {
        if (temp == null) {
            tvSalePrice.setText("--");
            tvSaleNum.setText("--");
            tvPurchasePrice.setText("--");
            tvPurchaseNum.setText("--");
            tvNewPrice.setText("--");
            tvAmountOfIncrease.setText("--");
        } else {
            maxQuantity = temp.get("BUYQTY1");
            if (!"0.00".equals(temp.get("SALPRICE1")) && !"0".equals(temp.get("SALPRICE1")))
                tvSalePrice.setText(temp.get("SALPRICE1"));
            else
                tvSalePrice.setText("--");
            if (!"0.00".equals(temp.get("BUYPRICE1")) && !"0".equals(temp.get("BUYPRICE1")))
                tvPurchasePrice.setText(temp.get("BUYPRICE1"));
            else
                tvPurchasePrice.setText("--");
            if (!"0.00".equals(temp.get("NEWPRICE")) && !"0".equals(temp.get("NEWPRICE")))
                tvNewPrice.setText(temp.get("NEWPRICE"));
            else
                tvNewPrice.setText("--");
            if (!"0".equals(temp.get("SALQTY1"))) {
                tvSaleNum.setText(temp.get("SALQTY1"));
            } else {
                tvSaleNum.setText("--");
            }
            if (!"0".equals(temp.get("BUYQTY1"))) {
                tvPurchaseNum.setText(temp.get("BUYQTY1"));
            } else {
                tvPurchaseNum.setText("--");
            }

            // 默认填充一个值（只在限价模式且价格为空：选品种时清空；输入的价格、市价和所选挂牌方的价格不被行情覆盖）
            if (priceMode == 0 && "".equals(etPrice.getText().toString().trim())) {
                // Takes the first of NEWPRICE, SALPRICE1 and SETPRICE that is not zero and falls
                // back to the selected ware's DOWNPRICE; for example NEWPRICE "0" with SALPRICE1
                // "10.20" fills in 10.20.
                if (!"0.00".equals(temp.get("NEWPRICE")) && !"0".equals(temp.get("NEWPRICE"))) {
                    etPrice.setText(temp.get("NEWPRICE"));
                } else if (!"0.00".equals(temp.get("SALPRICE1")) && !"0".equals(temp.get("SALPRICE1"))) {
                    etPrice.setText(temp.get("SALPRICE1"));
                } else if (!"0.00".equals(temp.get("SETPRICE")) && !"0".equals(temp.get("SETPRICE"))) {
                    etPrice.setText(temp.get("SETPRICE"));
                } else {
                    etPrice.setText(selectedBreed.get("DOWNPRICE"));
                }
            }
            // ZDF is shown rounded to two places with a percent sign, so "4.567" appears as
            // "4.57%".
            if (!"--".equals(temp.get("ZDF")))
                tvAmountOfIncrease.setText(formatPercent(temp.get("ZDF")) + "%");
            else
                tvAmountOfIncrease.setText("--");

            // These calls run after the texts are set, so a quote whose SETPRICE or price is "--"
            // or missing throws only once the panel text is already updated.
            setPriceColor(tvSalePrice, temp.get("SALPRICE1"), temp.get("SETPRICE"));
            setPriceColor(tvPurchasePrice, temp.get("BUYPRICE1"), temp.get("SETPRICE"));
            setPriceColor(tvNewPrice, temp.get("NEWPRICE"), temp.get("SETPRICE"));

            // Colour follows the ZDF text rather than its value: a leading "-" gives green,
            // exactly "0" gives black and anything else red, so "0.0" shows red. A missing ZDF
            // throws here.
            if (temp.get("ZDF").startsWith("-")) {
                tvAmountOfIncrease.setTextColor(Color.GREEN);
            } else if (temp.get("ZDF").equals("0")) {
                tvAmountOfIncrease.setTextColor(Color.BLACK);
            } else {
                tvAmountOfIncrease.setTextColor(Color.RED);
            }

            // For a ZDF of "--", the leading "-" chose green above, so this check sets the colour
            // back to red.
            if ("--".equals(tvAmountOfIncrease.getText().toString())) {
                tvAmountOfIncrease.setTextColor(Color.RED);
            }

        }
        updateQuantityRange();

    }

    /**
     * 取两位小数格式为String
     */
    static String formatPercent(String data) {
        // BigDecimal.valueOf takes the double's decimal text, so half-up rounding acts on that
        // text: 1.005 becomes 1.01. String.valueOf then drops trailing zeros, so 5 shows as "5.0"
        // and 1.5 as "1.5", not "1.50".
        double d = NumberParser.toDouble(data);
        BigDecimal b = BigDecimal.valueOf(d);
        double d1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf(d1);
    }

    /**
     * 提交下单请求
     */
    private final class PlaceOrderTask extends AsyncTask {
        /**
         * Order quantity captured from etNum in onPreExecute on the UI thread, so the order uses
         * the value typed at the moment of submission.
         */
        private String num = "";

        @Override
        protected final Object doInBackground(Object[] objects) {
            return requestToken();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Runs on the UI thread. A null map, an invalid reply or a reply without TOKEN each
            // end in a toast, and an unsuccessful reply goes to the error handler; only a reply
            // with a token leads to placeOrder.
            Map<String, Object> map = (Map<String, Object>) result;

            if (map != null) {
                if (NetworkUtil.isValidResponse(map)) {
                    if (NetworkUtil.isSuccess(map)) { // 获取TOKEN成功
                        // Every successful token reply, even one lacking TOKEN, resets the form:
                        // the quantity is cleared, the limit icon restored, the dealer choice
                        // cleared and hidden and the step buttons re-enabled. The price field and
                        // priceMode are left as they are so the order map below can still read
                        // them.
                        etNum.setText("");
                        btnPriceType.setBackgroundResource(R.drawable.xian);
                        chosenDealerName = "";
                        chosenDealerPrice = "";
                        llChooseDealer.setVisibility(View.GONE);
                        btnPriceAdd.setEnabled(true);
                        btnPriceReduce.setEnabled(true);
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                        updateQuantityRange();
                        if (map.containsKey("TOKEN") && map.get("TOKEN") != null) {
                            String token = map.get("TOKEN").toString();
                            Map<String, String> tradeMap = new HashMap<String, String>();
                            UserSession userSession = ATradeApp.userSession;
                            tradeMap.put("TOKEN", token);
                            tradeMap.put("TRADERNO", userSession.getAccount());
                            tradeMap.put("TRADEPWD", userSession.getTradePwd());
                            tradeMap.put("WAREID", selectedBreed.get("WAREID"));
                            tradeMap.put("ORDNO", orderNo);
                            tradeMap.put("NUM", num);
                            tradeMap.put("TYPE", orderType);
                            tradeMap.put("FLAG", "0");
                            tradeMap.put("BS", "S");
                            // priceMode is read here before it is reset to 0 below. Market mode
                            // sends price "0", while limit and dealer modes send the field text,
                            // which in dealer mode holds the dealer price set in onResume.
                            if (priceMode == 1) {
                                tradeMap.put("PRICE", "0");
                                //市价下单
                            } else {
                                tradeMap.put("PRICE", etPrice.getText().toString().trim());
                                //限价或者代理网点卖出
                            }
                            // 下单后回到限价模式：市价时价格框恢复为切换前的限价
                            if (priceMode == 1) etPrice.setText(savedPrice);
                            // Limit mode is restored only after PRICE has been read; in market
                            // mode the line above has already put back the price saved when market
                            // mode was chosen.
                            priceMode = 0;
                            etPrice.setEnabled(true);
                            // The 10007 and 10010 branches of handleMessage dismiss this dialog.
                            loadingDialog.setTitleText("操作已经提交");
                            loadingDialog.setMessageText("请稍候……");
                            loadingDialog.show();
                            quoteService.placeOrder(tradeMap);
                        } else {
                            showToast("获取TOKEN失败" + map);
                        }
                    } else {
                        errorHandler.handleResponse(null, getActivity(), map, true);
                    }
                } else {
                    showToast("获取TOKEN发生异常" + map);
                }
            } else {
                showToast("获取TOKEN失败" + map);
            }
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            num = etNum.getText().toString().trim();
            // The order type follows the radio buttons: conclude gives "A", transfer "B" and the
            // third button "E". It is set here on the UI thread before the background step runs.
            if (rbtnConclude.isChecked())
                orderType = "A";
            else if (rbtnTransfer.isChecked())
                orderType = "B";
            else
                orderType = "E";
        }

        /**
         * 申请令牌
         */
        private Map<String, Object> requestToken() {
            // Runs off the UI thread. If getToken throws, the exception is printed and the empty
            // map is returned, which onPostExecute then treats through isValidResponse; a null
            // from getToken passes through as null.
            MarketRequestBuilder requestBuilder = new MarketRequestBuilder();
            Map<String, Object> resultMap = new HashMap<String, Object>();

            try {
                resultMap = requestBuilder.getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultMap;
        }
    }

    BackGoBinder serviceHelper;

    @Override
    public final void onHidden() {
        super.onHidden();
    }

    @Override
    protected final void loadData() {
        // Returns early until both userVisible and dataLoaded are set (onCreateView sets
        // dataLoaded) and a ware is selected. It then moves the spinner to the ware that
        // quoteService reports as current, if that ware is in the list, which in turn triggers
        // onItemSelected.
        if (!(userVisible && dataLoaded)) {
            return;
        }
        if (spChooseBreed == null || spChooseBreed.getSelectedItem() == null || breedList == null || selectedBreed == null) {
            return;
        }
        if (quoteService.getCurrentWare() != null && quoteService.getCurrentWare().getWareId() != null) {
            for (int i = 0; i < breedList.size(); i++) {
                if (quoteService.getCurrentWare().getWareId().equals(breedList.get(i).get("WAREID"))) {
                    if (spChooseBreed.getSelectedItemPosition() != i) {
                        spChooseBreed.setSelection(i, true);
                    }
                }
            }
        }

    }

    /**
     * Clicks on the bound views are dispatched by onViewClicked; this listener method does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * 下单时提交的订单号
     */
    public static String orderNo = "";
    /**
     * 进入代理网点页面选择的代理网点
     */
    public static String chosenDealerName = "";
    /**
     * Price that goes with chosenDealerName. Both fields are static, so they outlive this fragment
     * instance. onResume enters dealer mode when the name is not empty, and both a successful
     * token reply and leaving dealer mode clear them.
     */
    public static String chosenDealerPrice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        marketReceiver = new MarketBroadcastReceiver();
        serviceIntent = new Intent(context, BackGoService.class);
        // Heartbeat pushes match this filter, but MarketBroadcastReceiver ignores them; only data
        // pushes update the quote.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        receiverFilter.addAction("SOCKET_PUSH_DATA_ACTION");
        // The handler and the service built on it are created here, before onCreateView and
        // onResume run, so subscribe, reconnect and placeOrder find them ready.
        handler = new WorkerHandler(this);
        quoteService = new MarketQuoteService(handler);

    }

    LoadingDialog loadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the bundle set by newInstance; a fragment created without arguments throws here.
        position = getArguments().getInt("position");

        View v = inflater.inflate(R.layout.sale_fragment_sale, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The listeners are attached before setChecked(true), so the initial check of the conclude
        // button reaches checkedListener.
        rbtnConclude.setOnCheckedChangeListener(checkedListener);
        rbtnTransfer.setOnCheckedChangeListener(checkedListener);
        rbtnTurnOptimal.setOnCheckedChangeListener(checkedListener);
        rbtnConclude.setChecked(true);

        spChooseBreed.setOnItemSelectedListener(this);

        // 使用适配器级联证的商品编号和品种名称公用一个Adapter填充值
        breedAdapter = new SimpleAdapter(
                context,
                breedList,
                R.layout.drop_down_item,
                new String[] {"WAREID", "WARENAME"},
                new int[] {R.id.tv_spinner_list_item_ware_id, R.id.tv_spinner_list_item_ware_name});
        // Each drop-down row shows the WAREID and WARENAME values of one breedList map.
        spChooseBreed.setAdapter(breedAdapter);
        // Marks the views as ready so that loadData stops returning early.
        dataLoaded = true;


        loadingDialog = LoadingDialog.create(getActivity());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound view fields back to null here.
        unbinder.unbind();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the ware from the spinner rather than from the position argument. UPPRICE and
        // DOWNPRICE are shown to two places, so "12.345" appears as "12.35".
        selectedBreed = (Map<String, String>) spChooseBreed.getSelectedItem();
        tvLimitUpPrice.setText(formatPercent(selectedBreed.get("UPPRICE")));
        limitDown.setText(formatPercent(selectedBreed.get("DOWNPRICE")));
        minPriceStep = selectedBreed.get("MINPRICE");

        // Clears the price only in limit mode, so showQuote refills it from the new ware's quote;
        // market and dealer prices are kept.
        if (priceMode == 0) etPrice.setText("");
        // The quote is found through quoteKeyMap (prefix plus WAREID) → KEY → quoteCache. A ware with
        // no entry throws here.
        showQuote(ATradeApp.quoteCache.get(ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + (String) selectedBreed.get("WAREID")).get("KEY")));


        // Each selection starts one more PriceRefreshTask thread and subscribes the service to the
        // new ware.
        if (selectedBreed != null) {
            Thread quoteRefresh = new Thread(new PriceRefreshTask(this));
            quoteRefresh.start();
            quoteService.subscribe((String) selectedBreed.get("WAREID"));
            AppLogger.debug(TAG, "!!!!!当前选中的品种" + selectedBreed.toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases what onResume registered and bound. The three fields are set in onCreate and in
        // the field initialiser, so the check skips the release only if one of them is missing.
        if (quoteConnection != null && marketReceiver != null && broadcastManager != null) {
            context.unbindService(quoteConnection);
            broadcastManager.unregisterReceiver(marketReceiver);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // This registration and binding are undone in onPause, so each resume is paired with one
        // pause.
        broadcastManager.registerReceiver(marketReceiver, receiverFilter);
        context.bindService(serviceIntent, quoteConnection, Context.BIND_AUTO_CREATE);


        quoteService.reconnect();

        // 依据选择的品种的ID改变价格
        if ((selectedBreed != null) && (selectedBreed.size() > 0)) {
            // Subscribes again to the selected ware after the reconnect above.
            quoteService.subscribe((String) selectedBreed.get("WAREID"));
        }

        // 恢复页面状态
        if (rbtnConclude.isChecked()) {
            btnBuyRecommend.setVisibility(View.VISIBLE);

            // Dealer mode is restored only when conclude is checked. A non-empty chosenDealerName
            // locks the field to the dealer's price and disables manual editing and stepping.
            if (!"".equals(chosenDealerName)) { // 设置价格
                // Entering dealer mode this way does not update savedPrice, so leaving it later
                // puts back whatever price was last saved, which may be empty.
                priceMode = 2;
                tvChoosedAgent.setText(chosenDealerName);
                etPrice.setText(chosenDealerPrice);
                llChooseDealer.setVisibility(View.VISIBLE);
                etPrice.setEnabled(false);
                btnPriceAdd.setEnabled(false);
                btnPriceReduce.setEnabled(false);
                btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add1);
                btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                btnPriceType.setBackgroundResource(R.drawable.jian);
            } else {
                llChooseDealer.setVisibility(View.GONE);
            }

        } else {
            btnBuyRecommend.setVisibility(View.GONE);
            llChooseDealer.setVisibility(View.GONE);
        }
        btnBuyRecommend.setText("卖出推荐");
        btnPlaceOrder.setText("卖出下单");
    }

    @OnClick
    public void onViewClicked(View view) {
        // Dispatches on the view id; the two radio-button cases set the same range text that
        // updateQuantityRange shows for those modes.
        switch (view.getId()) {
            case R.id.rbtn_conclude:
                tvQuantityRange.setText("数量范围: 0-" + maxQuantity);
                break;
            case R.id.rbtn_transfer:
                // Shows the integer part of sellableQuantity: "1200.00" is split at the dot into
                // "1200". An empty value shows an open range.
                if (!"".equals(sellableQuantity))
                    tvQuantityRange.setText("数量范围：0-" + Integer.parseInt(sellableQuantity.split("\\.")[0]));
                else
                    tvQuantityRange.setText("数量范围: 0-");
                break;
            case R.id.btn_price_reduce:
                // An empty field is left as it is; other text must be a number. In market and
                // dealer modes both step buttons are disabled, so the "市价" text is never parsed
                // here. The step is taken only while the price is above zero.
                String reduceText = etPrice.getText().toString().trim();
                if ("".equals(reduceText)) break;
                double reducePriceDouble = Double.parseDouble(reduceText);
                double reducePriceDouble2;
                if (reducePriceDouble > 0) {
                    if (!"".equals(minPriceStep)) {
                        reducePriceDouble2 = reducePriceDouble - Double.parseDouble(minPriceStep);
                    } else {
                        reducePriceDouble2 = reducePriceDouble - 0.01;
                    }
                } else {
                    reducePriceDouble2 = reducePriceDouble;
                }

                // new BigDecimal takes the exact binary value, which is then rounded to three
                // places, so 10.0 less a 0.01 step shows 9.99. A positive price smaller than the
                // step ends below zero: 0.005 becomes -0.005.
                BigDecimal bd2 = new BigDecimal(reducePriceDouble2);
                double temp2 = bd2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                etPrice.setText(String.valueOf(temp2));
                break;
            case R.id.btn_price_type:
                // Each press moves limit (0) to market (1), market back to limit, and dealer (2)
                // to limit. Leaving limit mode stores the field text in savedPrice, and both ways
                // back into limit mode put that text back.
                switch (priceMode) {
                    case 0: // 当前限价模式，转市价模式
                        priceMode = 1;
                        etPrice.setEnabled(false);
                        savedPrice = etPrice.getText().toString().trim();
                        etPrice.setText("市价");
                        btnPriceType.setBackgroundResource(R.drawable.shi);
                        btnPriceAdd.setEnabled(false);
                        btnPriceReduce.setEnabled(false);
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add1);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                        break;
                    case 1: // 当前市价模式，转限价模式
                        priceMode = 0;
                        etPrice.setEnabled(true);
                        etPrice.setText(savedPrice);
                        btnPriceType.setBackgroundResource(R.drawable.xian);
                        btnPriceAdd.setEnabled(true);
                        btnPriceReduce.setEnabled(true);
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                        break;
                    case 2: // 当前代理网点模式，转限价模式
                        priceMode = 0;
                        // Clearing the static dealer choice keeps onResume from restoring dealer
                        // mode on the next resume.
                        chosenDealerName = "";
                        chosenDealerPrice = "";
                        etPrice.setEnabled(true);
                        etPrice.setText(savedPrice);
                        btnPriceType.setBackgroundResource(R.drawable.xian);
                        llChooseDealer.setVisibility(View.GONE);
                        btnPriceAdd.setEnabled(true);
                        btnPriceReduce.setEnabled(true);
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                        break;
                }
                break;
            case R.id.btn_price_add:
                String addText = etPrice.getText().toString().trim();
                if ("".equals(addText)) break;
                // Unlike reduce, there is no check that the price is above zero; text that is not
                // a number throws here.
                double price = Double.parseDouble(addText);
                double price1;
                if (!"".equals(minPriceStep)) {
                    price1 = price + Double.parseDouble(minPriceStep);
                } else {
                    price1 = price + 0.01;
                }
                // The sum is rounded to three places and printed by String.valueOf, so 9.99 plus a
                // 0.01 step shows as "10.0", not "10.000".
                BigDecimal b = new BigDecimal(price1);
                double temp = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                etPrice.setText(String.valueOf(temp));
                break;
            case R.id.btn_buy_recommend:
                if (selectedBreed != null) {
                    // Opens the recommendation screen for the selected ware, passing its id, its
                    // name and the side "s".
                    Intent intent = new Intent(getActivity(), BuyingRecommend.class);
                    intent.putExtra("wareId", selectedBreed.get("WAREID"));
                    intent.putExtra("wareName", selectedBreed.get("WARENAME"));
                    intent.putExtra("bs", "s");
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_place_order: // 卖出下单
                if (selectedBreed != null) {
                    if (orderTask == null) {
                        orderTask = new PlaceOrderTask();
                    }
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) { // 无网络可用
                        showToast(R.string.network_except);
                    } else {
                        // Without a network only a toast is shown. Otherwise a pending task is
                        // executed, a running one makes the click do nothing, and a finished one
                        // is replaced, because an AsyncTask instance can execute only once.
                        if (orderTask.getStatus() == AsyncTask.Status.PENDING) {
                            orderTask.execute();
                        } else if (orderTask.getStatus() == AsyncTask.Status.RUNNING) {
                        } else if (orderTask.getStatus() == AsyncTask.Status.FINISHED) {
                            orderTask = new PlaceOrderTask();
                            orderTask.execute();
                        }
                        // 申请TOKEN
                    }
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the range for the checked order type: conclude uses maxQuantity from the quote's
     * BUYQTY1 and transfer the integer part of sellableQuantity, while with the third button
     * checked the text stays as it was. It is called after each quote, each 10110 reply and each
     * successful token reply.
     */
    final void updateQuantityRange() {
        AppLogger.debug(TAG, maxQuantity + "....." + sellableQuantity);
        if (rbtnConclude.isChecked()) {
            tvQuantityRange.setText("数量范围: 0-" + maxQuantity);
        } else if (rbtnTransfer.isChecked()) {
            if (!"".equals(sellableQuantity))
                tvQuantityRange.setText("数量范围：0-" + Integer.parseInt(sellableQuantity.split("\\.")[0]));
            else
                tvQuantityRange.setText("数量范围: 0-");
        }
    }

    /**
     * Created with the fragment, bound in onResume and unbound in onPause.
     */
    private ServiceConnection quoteConnection = new QuoteServiceConnection(this);
    /**
     * 行情广播处理器
     */
    private final class MarketBroadcastReceiver extends BroadcastReceiver {
        private MarketBroadcastReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Heartbeat broadcasts fall through this check with no effect.
            if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) { // 接收到行情数据
                AppLogger.info(TAG, "UI端收到标准行情广播");

                List<SerializableMap> msg = (List<SerializableMap>) intent.getSerializableExtra("message");

                try {
                    if (ListUtil.isEmpty(msg)) {
                        AppLogger.warn(TAG, "收到标准行情数据为空");
                        return;
                    }

                    // Each pushed entry is compared with the ware selected at that moment, and
                    // others are logged and skipped. A matching entry is merged with its cached
                    // quote, and putAll then copies the merged values onto the pushed map, so keys
                    // found only in the push survive while showQuote draws the combined map.
                    for (int i = 0; i < msg.size(); i++) {
                        Map temp1 = msg.get(i).getMap();
                        String currentChecked = ((Map<String, String>) spChooseBreed.getSelectedItem()).get("WAREID");
                        if (currentChecked.equals(temp1.get("WAREID"))) {
                            Map temp = ATradeApp.quoteCache.get(ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + ((String) temp1.get("WAREID"))).get("KEY"));
                            Map<String, String> result = mergeQuote(temp, temp1);
                            temp1.putAll(result);
                            showQuote(temp1);
                        } else {
                            AppLogger.info(TAG, "接收数据不是当前查看品种");
                            continue;
                        }
                    }
                } catch (Exception e) {
                    // A failure, such as having no spinner selection or a ware missing from
                    // quoteKeyMap, is caught and logged, and any entries after the failing one are
                    // not processed.
                    e.printStackTrace();
                    AppLogger.debug(TAG, "解析标准行情响应发生异常：" + e.getMessage());
                }
            }
        }
    }



}
