/*
 * Shows the quote book for one chosen ware and turns the user's price, quantity and radio choices
 * into buy or sell orders. A 10002 reply in handleQueryMessage refills wareList, behind a hint
 * row, with wares that pass the ISCOMPER check and have a cached quote. Picking a ware in the
 * spinner looks up its quote through quoteKeyMap and quoteCache, draws it with showQuote, prefills
 * the price and queries by ware id. While the fragment is resumed, MarketReceiver merges pushed
 * quotes for the selected ware with the cached one through mergeQuote and redraws them, and a
 * 10110 reply stores the five orderable counts that refreshQuantityRange shows for each deal mode.
 * An order click sets tradeDirection, showOrderDialog validates the input and sets dockFlag, and
 * submitOrder packs the request and shows a loading dialog that the 10007 or 10010 branch
 * dismisses.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.DeviceInfo;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.PriceTextWatcher;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XhbpFragmentSale extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    static final String TAG = LogHelper.AppLogger.getTag(XhbpFragmentSale.class);
    /**
     * Mode 2 is entered only in onResume when a dealer has been chosen. submitOrder sends the
     * typed price only in mode 0 and sends "0" in both other modes.
     */
    int priceMode = 0;      //定价方式 0限价 1市价 2客户报价
    /**
     * Overwritten on every submitOrder call, so the initial value only matters before the first
     * order.
     */
    String tradeType = "A"; //交易类型，下单时按所选单选按钮设为 A、B 或 E
    /**
     * The five counters are filled from the 10110 reply (BORDN, SFLATN, DFLATN, SORDN, BFLATN) and
     * read only to build the range labels. They stay empty strings until that reply arrives.
     */
    String buyOrderNum = "";
    String sellFlatNum = ""; //卖平
    String dockFlatNum = "";//仓平
    String sellOrderNum = "";//卖委
    String buyFlatNum = "";//买平
    private static String defaultDirection = "S";
    /**
     * Static, so the choice is shared by every instance and outlives the fragment. onResume enters
     * customer-quote mode whenever this is non-empty under the conclude deal mode. Leaving mode 2
     * with the price-type button resets this and chosenPrice to empty.
     */
    public static String chosenDealer = ""; //选定的经纪公司
    public static String chosenPrice = "";  //选定的经纪公司报价
    public static String dealerId = "";

    private int position = 0;
    /**
     * The adapter built in onCreateView holds this same list object, so handleQueryMessage refills
     * it in place with clear and addAll instead of reassigning it. After each refill, index 0 is a
     * hint row with an empty WID.
     */
    List<Map<String, String>> wareList = new ArrayList<>();  //商品品种列表
    private boolean initialized = false;

    /**
     * Set in onItemSelected from the spinner. A non-empty WID marks a real ware, and the pricing,
     * recommendation and order actions check for it first.
     */
    Map<String, String> selectedWare; //当前选中的商品品种
    /**
     * Copied from the ware's MINP value. When it is null or empty, the price buttons fall back to
     * a 0.01 step.
     */
    private String minPriceStep = ""; //最小加减点
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.limit_down)
    TextView limitDown;
    private Handler handler;
    @BindView(R.id.tv_amount_of_increase)
    TextView tvAmountOfIncrease;
    @BindView(R.id.rbtn_conclude)
    RadioButton rbtnConclude;
    @BindView(R.id.rbtn_transfer)
    RadioButton rbtnTransfer;
    @BindView(R.id.rbtn_turn_optimal)
    RadioButton rbtnTurnOptimal;
    @BindView(R.id.btn_price_type)
    Button btnPriceType;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.btn_price_reduce)
    Button btnPriceReduce;
    @BindView(R.id.btn_price_add)
    Button btnPriceAdd;
    @BindView(R.id.tv_choosed_agent)
    TextView tvChoosedAgent;
    @BindView(R.id.ll_choose_dealer)
    LinearLayout llChooseDealer;
    @BindView(R.id.btn_buy_place_order)
    Button btnBuyPlaceOrder;
    @BindView(R.id.tv_limit_up_price)
    TextView tvLimitUpPrice;
    @BindView(R.id.sp_choose_breed)
    Spinner spChooseBreed;
    @BindView(R.id.btn_buy_recommend)
    Button btnBuyRecommend;
    @BindView(R.id.tv_sale3)
    TextView tvSale3;
    @BindView(R.id.tv_sale2)
    TextView tvSale2;
    @BindView(R.id.tv_sale1)
    TextView tvSale1;
    @BindView(R.id.tv_buy_num1)
    TextView tvBuyNum1;
    @BindView(R.id.tv_buy_num2)
    TextView tvBuyNum2;
    @BindView(R.id.tv_buy_num3)
    TextView tvBuyNum3;
    @BindView(R.id.tv_buy_quantity_range)
    TextView tvBuyQuantityRange;
    @BindView(R.id.ll_danbao)
    LinearLayout llDanbao;
    @BindView(R.id.tv_sale_num1)
    TextView tvSaleNum1;
    @BindView(R.id.tv_sale_num2)
    TextView tvSaleNum2;
    @BindView(R.id.tv_sale_num3)
    TextView tvSaleNum3;
    @BindView(R.id.tv_quantity_range)
    TextView tvQuantityRange;
    @BindView(R.id.tv_buy1)
    TextView tvBuy1;
    @BindView(R.id.tv_buy2)
    TextView tvBuy2;
    @BindView(R.id.tv_buy3)
    TextView tvBuy3;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.tv_purchase_price)
    TextView tvPurchasePrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_purchase_num)
    TextView tvPurchaseNum;
    @BindView(R.id.rbtn_cash) //现金交收
    RadioButton rbtnCash;
    @BindView(R.id.rbtn_dock) //仓单交收
    RadioButton rbtnDock;

    /**
     * Released in onDestroyView. The bound view fields are usable only between onCreateView and
     * that point.
     */
    Unbinder unbinder;

    /**
     * Created in onCreateView, shown by submitOrder, and dismissed in the 10007 and 10010 branches
     * of handleQueryMessage.
     */
    LoadingDialog2 loadingDialog;

    /**
     * Built in onCreate around the handler, so it exists before onCreateView and onResume use it.
     */
    QueryLoader queryLoader;
    /**
     * showOrderDialog sets this to "1" for warehouse-receipt delivery or "0" otherwise, and
     * submitOrder sends it as FLAG on sells. The dialog must therefore run before each sell
     * submission.
     */
    String dockFlag = ""; //仓单标志
    /**
     * Holds the typed limit price captured when the price-type button switches to market mode.
     */
    private String savedPrice = "";


    /**
     * Builds a new map over the keys of sourceQuote, taking each value from destinationQuote when
     * it has the key and from sourceQuote otherwise; keys found only in destinationQuote are left
     * out. If destinationQuote has NEWPRICE, RAISELOSE is set to NEWPRICE − SETPRICE and ZDF to
     * (NEWPRICE − SETPRICE) / SETPRICE × 100, with SETPRICE taken from sourceQuote. Example:
     * NEWPRICE 102 and SETPRICE 100 give RAISELOSE 2 and ZDF 2.
     */
    public static Map<String, String> mergeQuote(Map<String, String> sourceQuote, Map<String, String> destinationQuote) {
        Map<String, String> mergeMap = new HashMap<>();
        for (Map.Entry<String, String> entry : sourceQuote.entrySet()) {
            if (destinationQuote.containsKey(entry.getKey())) {
                mergeMap.put(entry.getKey().toString(), destinationQuote.get(entry.getKey()).toString());
            } else {
                mergeMap.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        // Change fields are recomputed only for pushes that carry NEWPRICE. Otherwise the merged
        // map keeps whatever RAISELOSE and ZDF values the two quotes already held.
        if (destinationQuote.containsKey("NEWPRICE")) {
            mergeMap.put("RAISELOSE",
                    Arith.sub(
                            NumberParser.toDouble(destinationQuote.get("NEWPRICE")),
                            NumberParser.toDouble(sourceQuote.get("SETPRICE")))
                            + "");
            LogHelper.AppLogger.info(TAG, "新行情：" + destinationQuote.toString());
            LogHelper.AppLogger.info(TAG, "本地行情：" + sourceQuote.toString());
            mergeMap.put("ZDF",
                    Arith.mul(
                            Arith.div(
                                    Arith.sub(
                                            NumberParser.toDouble(destinationQuote.get("NEWPRICE")),
                                            NumberParser.toDouble(sourceQuote.get("SETPRICE"))),
                                    NumberParser.toDouble(sourceQuote.get("SETPRICE")))
                            , 100.0)
                            + ""
            );
        }
        return mergeMap;
    }


    private MarketReceiver marketReceiver;

    /**
     * Registered in onResume and unregistered in onPause on the local broadcast manager, so pushes
     * reach the screen only while it is resumed. The filter also admits heartbeat broadcasts,
     * which fail the action check and are ignored.
     */
    private final class MarketReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) {
                LogHelper.AppLogger.debug(TAG, "UI端收到标准行情广播");
                // The extra is a list of SerializableMap objects; each one is unwrapped to a plain
                // map before matching.
                List<SerializableMap> message = (List<SerializableMap>) intent.getSerializableExtra("message");
                try {
                    if (!ListUtil.isEmpty(message)) {
                        for (int i = 0; i < message.size(); i++) {
                            Map<String, String> serMap = message.get(i).getMap();
                            // Matches against the spinner's current item. With no selection,
                            // getSelectedItem returns null; the resulting exception is caught
                            // below and logged, and no quote is drawn.
                            if (((Map<String, String>) spChooseBreed.getSelectedItem()).get("WID").equals(serMap.get("WAREID"))) {
                                Map<String, String> localQuote = ATradeApp.quoteCache.get(
                                        ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + serMap.get("WAREID")).get("KEY"));
                                // Merging into the pushed map keeps the pushed values, fills any
                                // key the push lacks from the cached local quote, and adds the
                                // recomputed change fields. Fields missing from a partial push
                                // therefore still show their cached values.
                                serMap.putAll(mergeQuote(localQuote, serMap));
                                showQuote(serMap);
                            } else {
                                LogHelper.AppLogger.debug(TAG, "接收数据不是当前查看品种");
                            }
                        }
                    } else {
                        LogHelper.AppLogger.debug(TAG, "收到标准行情数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.AppLogger.debug(TAG, "解析标准行情响应发生异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * Colors a price against the settlement price: lower is green, equal is white, higher is red.
     * Example: with SETPRICE 100, a price of 101 shows red and 99 shows green. Both strings must
     * parse as doubles.
     */
    private static void setPriceColor(TextView tvSale1, String salePrice, String setPrice) {
        if (Double.parseDouble(setPrice) > Double.parseDouble(salePrice)) {
            tvSale1.setTextColor(Color.GREEN);
        } else if (Double.parseDouble(setPrice) == Double.parseDouble(salePrice)) {
            tvSale1.setTextColor(Color.WHITE);
        } else if (Double.parseDouble(setPrice) < Double.parseDouble(salePrice)) {
            tvSale1.setTextColor(Color.RED);
        }
    }

    BackGoBinder backGoBinder;
    /**
     * Created once per fragment and reused for each bind and unbind pair in onResume and onPause.
     */
    private ServiceConnection serviceConnection = new SaleServiceConnection(this);


    /**
     * Prefills the price box with the latest price. It falls back to the settlement price when the
     * latest is "0.00" or "0", and empties the box when both are zero. Only those two literal
     * strings count as zero, so a value like "0.0" is written as is.
     */
    private void fillPriceFromQuote(Map<String, String> localMap) {
        //最新价
        if (!"0.00".equals(localMap.get("NEWPRICE")) && !"0".equals(localMap.get("NEWPRICE"))) {
            etPrice.setText(localMap.get("NEWPRICE"));
            //结算价
        } else if (!"0.00".equals(localMap.get("SETPRICE")) && !"0".equals(localMap.get("SETPRICE"))) {
            etPrice.setText(localMap.get("SETPRICE"));
        } else {
            etPrice.setText("");
        }
    }


    /**
     * Turns a JSON array string into a list of string maps, one per element, through
     * JsonFormatter. Empty input returns an empty list. A parse failure is logged and returns
     * whatever elements were converted before it, possibly none.
     */
    private static List<Map<String, String>> parseWareList(String message) {
        List<Map<String, String>> localDataSource = new ArrayList<>();
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONArray jsonArray = new JSONArray(message);
                for (int i = 0; i < jsonArray.length(); i++) {
                    localDataSource.add(JsonFormatter.toMap((String) jsonArray.get(i).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.AppLogger.debug(TAG, "非法JSON数组字符串======>" + message);
            }
        }
        return localDataSource;
    }

    /**
     * 处理查询和下单的返回消息
     */
    static void handleQueryMessage(XhbpFragmentSale sale, Message message) {
        // Dispatches on message.what: 10002 is the ware list, 10007 and 10010 are order results,
        // 10110 holds orderable quantities, and other codes are ignored. The method is static and
        // takes the fragment as a parameter, so every view and field access goes through sale.
        switch (message.what) {
            case 10002: //品种列表
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // The reply nests the array two levels deep: DATAS holds a JSON object
                            // string, and its DATA holds the array string.
                            List<Map<String, String>> list = parseWareList(
                                    new JSONObject(obj.get("DATAS").toString()).get("DATA").toString());
                            // The full, unfiltered list goes to the application-wide
                            // ATradeApp.wareList and au. Only the fragment's own spinner list is
                            // filtered below.
                            ATradeApp.wareList = list;
                            // 指定转让的价格范围（WID/UP/DOWN/MINP）取自同一商品列表
                            ATradeApp.au.clear();
                            ATradeApp.au.addAll(list);
                            if (list.size() > 0) {
                                List<Map<String, String>> filteredList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    Map<String, String> ware = list.get(i);
                                    // A ware is kept only when ISCOMPER equals compareFlag and
                                    // some cached quote has the ware's WID as its WAREID. It is
                                    // added once for each cached quote that matches.
                                    if (ATradeApp.compareFlag.equals(ware.get("ISCOMPER"))) {
                                        //只保留本地有行情的品种
                                        for (String key : ATradeApp.quoteCache.keySet()) {
                                            if (ATradeApp.quoteCache.get(key).get("WAREID").equals(ware.get("WID"))) {
                                                filteredList.add(ware);
                                            }
                                        }
                                    }
                                }
                                sale.wareList.clear();
                                sale.wareList.addAll(filteredList);
                                Map<String, String> hintItem = new HashMap<>();
                                hintItem.put("WID", "");
                                hintItem.put("WNAME", "请选择品种");
                                // The hint row goes in at index 0 after filtering, so real wares
                                // start at position 1. Selecting index 0 yields an empty WID,
                                // which onItemSelected treats as no ware.
                                sale.wareList.add(0, hintItem);
                                // Notifying the adapter makes the spinner pick up the in-place
                                // changes to wareList.
                                synchronized (sale.adapter) {
                                    sale.adapter.notifyDataSetChanged();
                                }
                            } else {
                                LogHelper.AppLogger.debug(TAG, "解析品种列表发生失败" + obj);
                            }
                        } else {
                            sale.errorHandler.handleResponse(null, sale.context, obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.AppLogger.debug(TAG, "解析品种列表发生异常");
                    }
                }
                // Runs even when the reply was null or failed. If the list controller holds a ware
                // id, the spinner moves to that ware's row, and the selection change triggers
                // onItemSelected for it. The position check avoids reselecting the row already
                // shown.
                if (sale.queryLoader.getListController() != null
                        && sale.queryLoader.getListController().getWareId() != null) {
                    sale.queryLoader.getListController();
                    for (int i = 0; i < sale.wareList.size(); i++) {
                        if (sale.queryLoader.getListController().getWareId().equals(sale.wareList.get(i).get("WID"))
                                && sale.spChooseBreed.getSelectedItemPosition() != i) {
                            sale.spChooseBreed.setSelection(i, true);
                        }
                    }
                }
                break;
            case 10007: //操作结果
                // The loading dialog from submitOrder is dismissed first, even when the reply is
                // null.
                sale.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        // A valid but unsuccessful reply goes to SaleErrorHandlerOne, and an
                        // invalid reply goes to SaleErrorHandlerTwo. On success, the server MSG is
                        // shown when present; otherwise a generic success text is shown.
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                if (obj.containsKey("MSG") && obj.get("MSG") != null) {
                                    sale.showMessage(sale.getActivity(), obj.get("MSG").toString());
                                } else {
                                    sale.showMessage(sale.getActivity(), "操作成功");
                                }
                            } else {
                                sale.errorHandler.handleResponse(new SaleErrorHandlerOne(sale), sale.getActivity(), obj, true);
                            }
                        } else {
                            sale.errorHandler.handleResponse(new SaleErrorHandlerTwo(sale), sale.getActivity(), obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10010: //操作结果
                sale.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                // Unlike 10007, a MSG of length 0 or 1 counts as absent here.
                                // Failed or invalid replies show MSG as a toast instead of going
                                // through the error handler.
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && obj.get("MSG").toString().length() > 1) {
                                    sale.showMessage(sale.getActivity(), obj.get("MSG").toString());
                                } else {
                                    sale.showMessage(sale.getActivity(), "操作成功");
                                }
                            } else {
                                sale.showToast(obj.get("MSG").toString());
                            }
                        } else {
                            sale.showToast(obj.get("MSG").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10110: //可下单量
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // Only the first element of DATA is read. An empty array throws inside
                            // the try and is logged, and the previous counts are kept.
                            Map map = (Map) parseWareList(
                                    new JSONObject(obj.get("DATAS").toString()).get("DATA").toString()).get(0);
                            LogHelper.AppLogger.debug(TAG, map.toString() + "&&&&&&");
                            sale.sellFlatNum = (String) map.get("SFLATN");
                            sale.buyOrderNum = (String) map.get("BORDN");
                            sale.buyFlatNum = (String) map.get("BFLATN");
                            sale.dockFlatNum = (String) map.get("DFLATN");
                            sale.sellOrderNum = (String) map.get("SORDN");
                            // The labels are rebuilt at once, so the new counts appear under the
                            // current deal mode.
                            sale.refreshQuantityRange();
                        } else {
                            sale.errorHandler.handleResponse(null, sale.context, obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.AppLogger.debug(TAG, "解析数据异常");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交委托
     */
    static void submitOrder(XhbpFragmentSale sale, String wareId, String num, String price) {
        // The deal-mode radios set TYPE: conclude gives "A", transfer gives "B", and anything else
        // (turn-optimal) gives "E". The fragment's tradeType field is updated as a side effect.
        if (sale.rbtnConclude.isChecked()) {
            sale.tradeType = "A";
        } else if (sale.rbtnTransfer.isChecked()) {
            sale.tradeType = "B";
        } else {
            sale.tradeType = "E";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("WAREID", wareId);
        map.put("NUM", num);
        map.put("TYPE", sale.tradeType);
        // Buys always send FLAG "0". Sells send dockFlag, which showOrderDialog set from the
        // delivery radios.
        if (sale.tradeDirection == 0) { //买入
            map.put("BS", "B");
            map.put("FLAG", "0");
        } else {
            map.put("BS", "S");
            map.put("FLAG", sale.dockFlag);
        }
        // Only limit mode sends the typed price; market and customer-quote modes both send "0".
        if (sale.priceMode == 0) {
            map.put("PRICE", price);
        } else {
            map.put("PRICE", "0");
        }
        map.put("TETYPE", "2");
        map.put("ISSTD", "Y");
        map.put("DEVID", DeviceInfo.getDeviceId(sale.getActivity()));
        sale.loadingDialog.setTitleText("操作已经提交");
        sale.loadingDialog.setMessageText("请稍候……");
        // The dialog stays up until a 10007 or 10010 reply reaches handleQueryMessage and
        // dismisses it.
        sale.loadingDialog.show();
        sale.queryLoader.queryWithParams(map);
    }

    /**
     * With null, every book, price and change field is reset to "--" and the range labels show
     * bare captions. Otherwise it fills three levels on each side, the best bid and ask summary
     * and the latest price, colors them against SETPRICE, and ends by rebuilding the
     * quantity-range labels.
     */
    private void showQuote(Map<String, String> map) {
        if (map == null) {
            tvBuy1.setText("--");
            tvBuy2.setText("--");
            tvBuy3.setText("--");

            tvBuyNum1.setText("--");
            tvBuyNum2.setText("--");
            tvBuyNum3.setText("--");

            tvSale1.setText("--");
            tvSale2.setText("--");
            tvSale3.setText("--");

            tvSaleNum1.setText("--");
            tvSaleNum2.setText("--");
            tvSaleNum3.setText("--");

            tvSalePrice.setText("--");
            tvSaleNum.setText("--");
            tvPurchasePrice.setText("--");
            tvPurchaseNum.setText("--");
            tvNewPrice.setText("--");
            tvAmountOfIncrease.setText("--");
            // Range captions are written without numbers while no quote is shown.
            if (rbtnConclude.isChecked()) {
                if (rbtnDock.isChecked()) { //仓单交收
                    tvQuantityRange.setText("卖下单量:");
                } else if (rbtnCash.isChecked()) { //现金交收
                    tvQuantityRange.setText("卖下单量:");
                }
                tvBuyQuantityRange.setText("买下单量:");
            } else if (rbtnTransfer.isChecked()) {
                tvQuantityRange.setText("卖下单量:");
                tvBuyQuantityRange.setText("买下单量:");
            } else if (rbtnTurnOptimal.isChecked()) {
                tvQuantityRange.setText("卖下单量:");
                tvBuyQuantityRange.setText("买下单量:");
            }
            tvLimitUpPrice.setText("--");
            limitDown.setText("--");
        } else {
            //买卖价格和量
            if (!"0.00".equals(map.get("SALPRICE1")) && !"0".equals(map.get("SALPRICE1"))) {
                // Prices equal to "0.00" or "0" mean an empty level and show "--". The quantity
                // checks below treat only the literal "0" as empty.
                tvSale1.setText(map.get("SALPRICE1")); //卖1价
            } else {
                tvSale1.setText("--");
            }
            if (!"0.00".equals(map.get("SALPRICE2")) && !"0".equals(map.get("SALPRICE2"))) {
                tvSale2.setText(map.get("SALPRICE2")); //卖2价
            } else {
                tvSale2.setText("--");
            }
            if (!"0.00".equals(map.get("SALPRICE3")) && !"0".equals(map.get("SALPRICE3"))) {
                tvSale3.setText(map.get("SALPRICE3")); //卖3价
            } else {
                tvSale3.setText("--");
            }

            if (!"0.00".equals(map.get("BUYPRICE1")) && !"0".equals(map.get("BUYPRICE1"))) {
                tvBuy1.setText(map.get("BUYPRICE1"));
            } else {
                tvBuy1.setText("--");
            }
            if (!"0.00".equals(map.get("BUYPRICE2")) && !"0".equals(map.get("BUYPRICE2"))) {
                tvBuy2.setText(map.get("BUYPRICE2"));
            } else {
                tvBuy2.setText("--");
            }
            if (!"0.00".equals(map.get("BUYPRICE3")) && !"0".equals(map.get("BUYPRICE3"))) {
                tvBuy3.setText(map.get("BUYPRICE3"));
            } else {
                tvBuy3.setText("--");
            }


            if (!"0".equals(map.get("SALQTY1"))) {
                tvSaleNum1.setText(map.get("SALQTY1"));
            } else {
                tvSaleNum1.setText("--");
            }
            if (!"0".equals(map.get("SALQTY2"))) {
                tvSaleNum2.setText(map.get("SALQTY2"));
            } else {
                tvSaleNum2.setText("--");
            }
            if (!"0".equals(map.get("SALQTY3"))) {
                tvSaleNum3.setText(map.get("SALQTY3"));
            } else {
                tvSaleNum3.setText("--");
            }

            if (!"0".equals(map.get("BUYQTY1"))) {
                tvBuyNum1.setText(map.get("BUYQTY1"));
            } else {
                tvBuyNum1.setText("--");
            }
            if (!"0".equals(map.get("BUYQTY2"))) {
                tvBuyNum2.setText(map.get("BUYQTY2"));
            } else {
                tvBuyNum2.setText("--");
            }
            if (!"0".equals(map.get("BUYQTY3"))) {
                tvBuyNum3.setText(map.get("BUYQTY3"));
            } else {
                tvBuyNum3.setText("--");
            }

            // Coloring runs after the texts are set, so a level shown as "--" is still colored by
            // its raw value. Example: SALPRICE2 "0" with SETPRICE 100 turns green.
            setPriceColor(tvSale1, map.get("SALPRICE1"), map.get("SETPRICE"));
            setPriceColor(tvSale2, map.get("SALPRICE2"), map.get("SETPRICE"));
            setPriceColor(tvSale3, map.get("SALPRICE3"), map.get("SETPRICE"));

            setPriceColor(tvBuy1, map.get("BUYPRICE1"), map.get("SETPRICE"));
            setPriceColor(tvBuy2, map.get("BUYPRICE2"), map.get("SETPRICE"));
            setPriceColor(tvBuy3, map.get("BUYPRICE3"), map.get("SETPRICE"));
            if (!"0.00".equals(map.get("SALPRICE1")) && !"0".equals(map.get("SALPRICE1"))) {
                tvSalePrice.setText(map.get("SALPRICE1"));
            } else {
                tvSalePrice.setText("--");
            }
            if (!"0.00".equals(map.get("BUYPRICE1")) && !"0".equals(map.get("BUYPRICE1"))) {
                tvPurchasePrice.setText(map.get("BUYPRICE1"));
            } else {
                tvPurchasePrice.setText("--");
            }
            if (!"0.00".equals(map.get("NEWPRICE")) && !"0".equals(map.get("NEWPRICE"))) {
                tvNewPrice.setText(map.get("NEWPRICE"));    //最新价
            } else {
                tvNewPrice.setText("--");
            }
            if (!"0".equals(map.get("SALQTY1"))) {
                tvSaleNum.setText(map.get("SALQTY1"));
            } else {
                tvSaleNum.setText("--");
            }
            if (!"0".equals(map.get("BUYQTY1"))) {
                tvPurchaseNum.setText(map.get("BUYQTY1"));
            } else {
                tvPurchaseNum.setText("--");
            }
            //涨跌幅
            if (!"--".equals(map.get("ZDF"))) {
                // ZDF is rounded half-up to two decimals for display; for example, 2.456 becomes
                // 2.46%.
                BigDecimal b = new BigDecimal(NumberParser.toDouble(map.get("ZDF")));
                double zdfRes = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvAmountOfIncrease.setText(String.valueOf(zdfRes) + "%");
            } else {
                tvAmountOfIncrease.setText("--");
            }
            setPriceColor(tvSalePrice, map.get("SALPRICE1"), map.get("SETPRICE"));
            setPriceColor(tvPurchasePrice, map.get("BUYPRICE1"), map.get("SETPRICE"));
            setPriceColor(tvNewPrice, map.get("NEWPRICE"), map.get("SETPRICE"));
            // The color is read from the raw ZDF string: a leading '-' is green, exactly "0" is
            // black, and anything else is red, so "0.0" shows red.
            if (map.get("ZDF").startsWith("-")) {
                tvAmountOfIncrease.setTextColor(Color.GREEN);
            } else if (map.get("ZDF").equals("0")) {
                tvAmountOfIncrease.setTextColor(Color.BLACK);
            } else {
                tvAmountOfIncrease.setTextColor(Color.RED);
            }

            //当获取不到品种行情时显示红色
            if ("--".equals(tvAmountOfIncrease.getText().toString())) {
                tvAmountOfIncrease.setTextColor(Color.RED);
            }
            //刷新下单量
            refreshQuantityRange();
        }
    }

    /**
     * Creates the fragment with an argument bundle attached. The bundle is needed because
     * onCreateView calls getArguments() without a null check.
     */
    public static XhbpFragmentSale newInstance() {
        XhbpFragmentSale fragment = new XhbpFragmentSale();
        Bundle args = new Bundle();
        args.putInt("positon", 1); //设置传递的参数
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新买卖下单量
     */
    final void refreshQuantityRange() {
        // Chooses which counts to show by deal mode. Conclude shows DFLATN (receipt delivery) or
        // SORDN (cash delivery) as the sell range and BORDN as the buy range. Transfer and
        // turn-optimal both show BFLATN as sell and SFLATN as buy. If neither delivery radio is
        // checked under conclude, the sell label keeps its previous text.
        if (rbtnConclude.isChecked()) { //成交
            if (rbtnDock.isChecked()) { //仓单交收
                tvQuantityRange.setText("卖下单量:" + dockFlatNum);

            } else if (rbtnCash.isChecked()) { //现金交收
                tvQuantityRange.setText("卖下单量:" + sellOrderNum);
            }
            tvBuyQuantityRange.setText("买下单量:" + buyOrderNum);
        } else if (rbtnTransfer.isChecked()) { //过户
            tvQuantityRange.setText("卖下单量:" + buyFlatNum);
            tvBuyQuantityRange.setText("买下单量:" + sellFlatNum);
        } else if (rbtnTurnOptimal.isChecked()) { //转最优
            tvQuantityRange.setText("卖下单量:" + buyFlatNum);
            tvBuyQuantityRange.setText("买下单量:" + sellFlatNum);
        }
    }

    //交收方式：现金交收或仓单交收
    CompoundButton.OnCheckedChangeListener payTypeListener = new PayTypeCheckListener(this);

    /**
     * Both listeners are attached to the radios in onCreateView before the default checks are set,
     * so those initial setChecked calls already reach them.
     */
    CompoundButton.OnCheckedChangeListener dealModeListener = new DealModeCheckListener(this);

    /**
     * Built in onCreateView over wareList, showing WID and WNAME on each row.
     */
    SimpleAdapter adapter;


    /**
     * 首次创建调用，主要初始化参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the objects that outlive the view: the broadcast manager, receiver, service
        // intent, filter, message handler, and the query loader built on that handler. onResume
        // uses all of them, so they must exist before the first resume.
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        marketReceiver = new MarketReceiver();
        serviceIntent = new Intent(context, BackGoService.class);
        intentFilter = new IntentFilter();
        intentFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        intentFilter.addAction("SOCKET_PUSH_DATA_ACTION");
        handler = new SaleMessageHandler(this);
        queryLoader = new QueryLoader(handler);
    }


    @Override
    protected final void loadData() {
        // Runs only when the page is visible and the view exists; dataLoaded is set at the end of
        // onCreateView, and both flags are inherited from BaseFragment. With a real ware selected,
        // it moves the spinner to the list controller's ware id if one is set; if none is set, it
        // clears the price and the selection instead.
        if (userVisible && dataLoaded) {
            if (spChooseBreed != null && spChooseBreed.getSelectedItem() != null
                    && wareList != null && selectedWare != null
                    && !TextUtils.isEmpty(selectedWare.get("WID"))) {
                if (queryLoader.getListController() != null &&
                        queryLoader.getListController().getWareId() != null) {
                    String wareId = queryLoader.getListController().getWareId();
                    for (int i = 0; i < wareList.size(); i++) {
                        if (wareId.equals(wareList.get(i).get("WID"))) {
                            if (spChooseBreed.getSelectedItemPosition() != i) {
                                spChooseBreed.setSelection(i, true);
                            }
                        }
                    }
                } else {
                    etPrice.setText("");
                    selectedWare = null;
                }
            }
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 下单确认框
     */
    private void showOrderDialog() {
        // Price is checked before quantity, so when both are empty only the price toast appears.
        // In market mode the box holds the market text, which passes this check, and the dialog
        // shows price 0. tradeDirection must already have been set by the clicked button.
        if (etPrice.getText() != null && !"".equals(etPrice.getText().toString().trim())) {
            if (etNum.getText() != null && !"".equals(etNum.getText().toString().trim())) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertDialog dialog = builder.create();
                View v = getActivity().getLayoutInflater().inflate(R.layout.place_order_dialog, null);
                dialog.setView(v);
                dialog.setTitle("下单信息确认");
                TextView tvId = (TextView) v.findViewById(R.id.tv_goods_code);
                TextView tvGoodsBuyOrSale = (TextView) v.findViewById(R.id.tv_goods_buyOrSale);
                TextView tvGoodsKind = (TextView) v.findViewById(R.id.tv_goods_kind);
                TextView tvPrice = (TextView) v.findViewById(R.id.tv_goods_price);
                TextView tvNum = (TextView) v.findViewById(R.id.tv_goods_num);
                TextView tvAlert = (TextView) v.findViewById(R.id.tv_zhuyi_content);
                TextView tvType = (TextView) v.findViewById(R.id.tv_dbfs);
                Button cancle = (Button) v.findViewById(R.id.btn_cancle);
                Button confirm = (Button) v.findViewById(R.id.btn_confirm);
                CheckBox cbAgree = (CheckBox) v.findViewById(android.support.v7.appcompat.R.id.checkbox);
                cancle.setOnClickListener(new CloseDialogListener(this, dialog));
                // Confirmation is handed to ConfirmAgreementListener2 along with the agreement
                // checkbox and the views showing id, price and quantity.
                confirm.setOnClickListener(new ConfirmAgreementListener2(this, cbAgree, tvPrice, tvId, tvNum, dialog));
                tvId.setText(selectedWare.get("WID"));
                if (tradeDirection == 0) {
                    tvGoodsBuyOrSale.setText("买入");
                } else {
                    tvGoodsBuyOrSale.setText("卖出");
                }
                //定价方式，0限价，其他按市价显示
                if (priceMode == 0) {
                    tvGoodsKind.setText("限价");
                    tvPrice.setText(etPrice.getText().toString().trim());
                } else {
                    tvGoodsKind.setText("市价");
                    tvPrice.setText("0");
                }

                // Besides the delivery label, this branch sets dockFlag for sells; buys leave
                // dockFlag unchanged.
                if (tradeDirection == 0) { //买入
                    tvType.setText("履约金");
                } else {
                    if (rbtnDock.isChecked()) { //仓单委托
                        tvType.setText("仓单");
                        dockFlag = "1";
                    } else {
                        tvType.setText("履约金"); //默认履约金
                        dockFlag = "0";
                    }
                }
                tvNum.setText(etNum.getText().toString().trim());
                tvAlert.setText(Html.fromHtml(
                        "阅读同意现货购销委托《<font color='#FF0000'>购销委托合同</font>》"));
                builder.setPositiveButton("ok", new ConfirmDealListener(this, tvId, tvNum, tvPrice, dialog));
                builder.setNegativeButton("cancel", new CancelDialogListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "数量不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "价格不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        View fragmentView = inflater.inflate(R.layout.xhbp_fragment_sale, container, false);
        // Views are bound before any listener or default is set; all @BindView fields stay null
        // until this call.
        unbinder = ButterKnife.bind(this, fragmentView);
        //单选监听
        rbtnConclude.setOnCheckedChangeListener(dealModeListener);
        rbtnTransfer.setOnCheckedChangeListener(dealModeListener);
        rbtnDock.setOnCheckedChangeListener(payTypeListener);
        rbtnCash.setOnCheckedChangeListener(payTypeListener);
        rbtnTurnOptimal.setOnCheckedChangeListener(dealModeListener);
        // The defaults are conclude mode with cash delivery. These calls fire the listeners
        // attached just above.
        rbtnConclude.setChecked(true);
        rbtnCash.setChecked(true);
        etPrice.addTextChangedListener(new PriceTextWatcher(etPrice)); //监听价格输入框
        etPrice.setOnFocusChangeListener(new PriceFocusListener(this));
        spChooseBreed.setOnItemSelectedListener(this);
        // The adapter shares wareList, which is filled in place by the 10002 branch of
        // handleQueryMessage.
        adapter = new SimpleAdapter(context, wareList, R.layout.drop_down_item,
                new String[]{"WID", "WNAME"},
                new int[]{R.id.tv_spinner_list_item_ware_id, R.id.tv_spinner_list_item_ware_name});
        spChooseBreed.setAdapter(adapter);
        // Marks the view as ready, which loadData requires.
        dataLoaded = true;
        loadingDialog = LoadingDialog2.create(getActivity());
        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view fields set by ButterKnife.
        unbinder.unbind();
    }


    /**
     * 0 means buy and 1 means sell. The two order buttons set it just before showOrderDialog, and
     * it is read there and in submitOrder.
     */
    int tradeDirection = 0;

    /**
     * Fires for every spinner change, including the hint row at index 0. Limit prices come from
     * the ware's UP and DOWN values and are shown with two decimals; for example, "12.5" becomes
     * 12.50. An empty value leaves the previous text in place.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //切换时候货品
        selectedWare = (Map<String, String>) spChooseBreed.getSelectedItem();
        if (!TextUtils.isEmpty(selectedWare.get("UP"))) {
            //涨停价
            tvLimitUpPrice.setText(String.format("%.2f", Double.parseDouble(selectedWare.get("UP"))));
        }
        if (!TextUtils.isEmpty(selectedWare.get("DOWN"))) {
            //limitDown
            limitDown.setText(String.format("%.2f", Double.parseDouble(selectedWare.get("DOWN"))));
        }
        minPriceStep = selectedWare.get("MINP");

        // For a real ware, the cached quote is found through quoteKeyMap (prefix + WID → KEY) and
        // then quoteCache. The book is drawn, and the price mode resets to limit with the price
        // prefilled. This lookup assumes quoteKeyMap has an entry for every listed ware id.
        if (!"".equals(selectedWare.get("WID"))) {
            Map<String, String> localQuote = ATradeApp.quoteCache.get(
                    ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + selectedWare.get("WID")).get("KEY"));
            showQuote(localQuote);
            priceMode = 0;
            btnPriceType.setBackgroundResource(R.drawable.xian);
            btnPriceAdd.setEnabled(true);
            btnPriceReduce.setEnabled(true);
            etPrice.setEnabled(true);
            btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
            btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
            //当前为限价，自动填充最新价或结算价
            fillPriceFromQuote(
                    ATradeApp.quoteCache.get(
                            ATradeApp.quoteKeyMap.get(
                                    ATradeApp.quoteKeyPrefix + selectedWare.get("WID")).get("KEY")));
        } else {
            // The hint row clears the book and the price box.
            showQuote(null);
            etPrice.setText("");
        }
        if (selectedWare != null && !TextUtils.isEmpty(selectedWare.get("WID"))) {
            // A background thread runs SubscribeWareRunnable for the new ware, and queryByWareId
            // is issued for the same id.
            new Thread(new SubscribeWareRunnable(this)).start();
            if (selectedWare.get("WID") != null && !"".equals(selectedWare.get("WID"))) {
                queryLoader.queryByWareId(selectedWare.get("WID"));
            }
            LogHelper.AppLogger.debug(TAG, "!!!!!当前选中的品种" + selectedWare.toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private LocalBroadcastManager localBroadcastManager;
    private Intent serviceIntent;
    private IntentFilter intentFilter;

    @Override
    public void onPause() {
        super.onPause();
        // Reverses what onResume set up. All three objects are created in onCreate, so the null
        // checks pass whenever onCreate has run.
        if (serviceConnection != null &&
                marketReceiver != null &&
                localBroadcastManager != null) {
            context.unbindService(serviceConnection);
            localBroadcastManager.unregisterReceiver(marketReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //订阅广播
        localBroadcastManager.registerReceiver(marketReceiver, intentFilter);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // queryDefault runs on every resume. When a real ware is already selected, it is also
        // queried again by id.
        queryLoader.queryDefault();

        if (selectedWare != null && selectedWare.size() > 0
                && selectedWare.get("WID") != null && !"".equals(selectedWare.get("WID"))) {
            queryLoader.queryByWareId(selectedWare.get("WID"));
        }

        // Under conclude mode, a chosen dealer switches the screen to customer-quote mode:
        // priceMode becomes 2, the dealer name and price are shown, and price editing and the step
        // buttons are disabled. Otherwise the dealer row is hidden. The recommend button is hidden
        // in every branch.
        if (rbtnConclude.isChecked()) {
            btnBuyRecommend.setVisibility(View.GONE);
            if (!"".equals(chosenDealer)) {
                priceMode = 2;
                tvChoosedAgent.setText(chosenDealer);
                etPrice.setText(chosenPrice);
                llChooseDealer.setVisibility(View.VISIBLE);
                btnPriceAdd.setEnabled(false);
                btnPriceReduce.setEnabled(false);
                etPrice.setEnabled(false);
                btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                btnPriceType.setBackgroundResource(R.drawable.jian);
            } else {
                llChooseDealer.setVisibility(View.GONE);
            }
        } else {
            btnBuyRecommend.setVisibility(View.GONE);
            llChooseDealer.setVisibility(View.GONE);
        }
        // The buttons are relabelled for the sell side on each resume.
        btnBuyRecommend.setText("卖出推荐");
        btnPlaceOrder.setText("卖出下单");
    }


    /**
     * Radio clicks redraw the range labels. The other ids handle price steps, price-mode cycling,
     * recommendation and the two order buttons.
     */
    @OnClick({R.id.rbtn_conclude, R.id.rbtn_transfer, R.id.rbtn_turn_optimal, R.id.rbtn_cash, R.id.rbtn_dock, R.id.btn_price_reduce, R.id.btn_price_type, R.id.btn_price_add, R.id.btn_buy_recommend, R.id.btn_place_order, R.id.btn_buy_place_order})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Conclude shows DFLATN or SORDN as the sell range depending on the delivery radio,
            // matching refreshQuantityRange.
            case R.id.rbtn_conclude:
                if (rbtnDock.isChecked()) {
                    tvQuantityRange.setText("卖下单量:" + dockFlatNum);
                } else {
                    tvQuantityRange.setText("卖下单量:" + sellOrderNum);
                }
                tvBuyQuantityRange.setText("买下单量:" + buyOrderNum);
                break;
            case R.id.rbtn_transfer:
                tvQuantityRange.setText("卖下单量:" + buyFlatNum);
                tvBuyQuantityRange.setText("买下单量:" + sellFlatNum);
                break;
            case R.id.rbtn_turn_optimal:
                tvQuantityRange.setText("卖下单量:" + buyFlatNum);
                tvBuyQuantityRange.setText("买下单量:" + sellFlatNum);
            case R.id.rbtn_cash:
                refreshQuantityRange();
            case R.id.rbtn_dock:
                refreshQuantityRange();
                break;
            case R.id.btn_price_reduce:
                //减价格
                if (!TextUtils.isEmpty(etPrice.getText())) {
                    // Steps down by MINP, or by 0.01 if there is none, but only when the price is
                    // above zero. The result is written back with two decimals; for example, 10.00
                    // with MINP 0.5 becomes 9.50. An empty box is prefilled from the quote instead
                    // of stepped.
                    double i = Double.parseDouble(etPrice.getText().toString().trim());
                    if (i > 0) {
                        if (minPriceStep != null && !"".equals(minPriceStep)) {
                            i = i - Double.parseDouble(minPriceStep);
                        } else {
                            i = i - 0.01;
                        }
                    }
                    etPrice.setText(String.format("%.2f", i));
                } else if (selectedWare != null && !TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Map<String, String> localQuote = ATradeApp.quoteCache.get(
                            ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + selectedWare.get("WID")).get("KEY"));
                    fillPriceFromQuote(localQuote);
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_price_type:
                if (selectedWare == null || TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                } else {
                    // Each click cycles limit (0) → market (1) → limit (0). From customer quote
                    // (2) it returns to limit and clears the shared dealer choice.
                    switch (priceMode) {
                        case 0:
                            priceMode = 1;
                            btnPriceType.setBackgroundResource(R.drawable.shi);
                            btnPriceAdd.setEnabled(false);
                            btnPriceReduce.setEnabled(false);
                            etPrice.setEnabled(false);
                            // The typed price is stored in savedPrice before the box shows the
                            // market text.
                            savedPrice = etPrice.getText().toString().trim();
                            etPrice.setText("市价");
                            btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add1);
                            btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                            break;
                        case 1:
                            priceMode = 0;
                            btnPriceType.setBackgroundResource(R.drawable.xian);
                            btnPriceAdd.setEnabled(true);
                            btnPriceReduce.setEnabled(true);
                            etPrice.setEnabled(true);
                            // Back in limit mode the box is emptied. The next press of a step
                            // button then prefills it from the quote.
                            etPrice.setText("");
                            btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                            btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                            break;
                        case 2: //取消客户报价
                            priceMode = 0;
                            //清空缓存值
                            chosenDealer = "";
                            chosenPrice = "";
                            btnPriceType.setBackgroundResource(R.drawable.xian);
                            llChooseDealer.setVisibility(View.GONE);
                            btnPriceAdd.setEnabled(true);
                            btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                            btnPriceReduce.setEnabled(true);
                            btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                            etPrice.setEnabled(true);
                            // The price is refilled from the cached quote, latest price first, so
                            // the dealer's price is replaced.
                            Map<String, String> localQuote = ATradeApp.quoteCache.get(
                                    ATradeApp.quoteKeyMap.get(
                                            ATradeApp.quoteKeyPrefix + selectedWare.get("WID")).get("KEY"));
                            fillPriceFromQuote(localQuote);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.btn_price_add:
                //加价格
                if (!TextUtils.isEmpty(etPrice.getText())) {
                    // Same stepping as the reduce case, but with no lower-bound check; for
                    // example, 10.00 with no MINP becomes 10.01.
                    double i = Double.parseDouble(etPrice.getText().toString().trim());
                    if (minPriceStep != null && !"".equals(minPriceStep)) {
                        i = i + Double.parseDouble(minPriceStep);
                    } else {
                        i = i + 0.01;
                    }
                    etPrice.setText(String.format("%.2f", i));
                } else if (selectedWare != null && !TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Map<String, String> localQuote = ATradeApp.quoteCache.get(
                            ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + selectedWare.get("WID")).get("KEY"));
                    fillPriceFromQuote(localQuote);
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_buy_recommend:
                if (selectedWare == null || TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens XhbpBuyingRecommend for the selected ware with bs "s", marking the
                    // sell side.
                    Intent intent = new Intent(getActivity(), XhbpBuyingRecommend.class);
                    intent.putExtra("wareId", selectedWare.get("WID"));
                    intent.putExtra("wareName", selectedWare.get("WNAME"));
                    intent.putExtra("bs", "s");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btn_place_order:
                // Sets the direction before validation, so showOrderDialog and submitOrder treat
                // the order as a sell.
                tradeDirection = 1;
                if (selectedWare == null || TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                } else {
                    showOrderDialog();
                }
                break;
            case R.id.btn_buy_place_order:
                // The buy order button reuses the same dialog with tradeDirection 0, so
                // submitOrder sends BS "B" and FLAG "0".
                tradeDirection = 0;
                if (selectedWare == null || TextUtils.isEmpty(selectedWare.get("WID"))) {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                } else {
                    showOrderDialog();
                }
                break;
            default:
                break;
        }
    }
}
