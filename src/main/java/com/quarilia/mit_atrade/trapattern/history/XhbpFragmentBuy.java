/*
 * Runs a spot buy-order screen with a spinner of wares, a live order-book panel, price and
 * quantity inputs and an order button. A ware-list answer (code 10002) fills breedList, keeping
 * only wares that have an entry in ATradeApp.quoteCache. Picking a ware shows its cached quote,
 * starts a subscription thread and queries QueryLoader for that ware. While the fragment is
 * resumed, QuoteReceiver takes pushed quotes for the selected ware, merges them onto the cached
 * quote with mergeQuotes and redraws through showQuote, which also refills the price box.
 * startTokenTask runs TokenTask, which fetches a token off the main thread, sends the order
 * through QueryLoader and shows loadingDialog; handleQueryResult dismisses that dialog for codes
 * 10007 and 10010. priceMode is shared by the price-type button, the confirmation dialog and
 * TokenTask, and decides whether the typed price or 0 is sent.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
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
import android.text.Html;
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

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 现货买入下单<br>
 * <p/>
 * 首次显示时自动获取第一个品种的行情<br>
 * 并且开始请求实时行情的推送<br>
 */
public class XhbpFragmentBuy extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    static final String LOG_TAG = AppLogger.getTag(XhbpFragmentBuy.class);

    /** 买卖标识 */
    private static String bsFlag = "B";

    Unbinder unbinder;

    /**
     * Static, so every instance of this fragment shares these values and they outlive its
     * recreation. A non-empty chosenAgent makes onResume switch the price box to negotiated mode 2
     * and show chosenPrice; switching the price type out of mode 2 resets both to empty strings.
     */
    public static String chosenAgent = "";
    public static String chosenPrice = "";
    public static String pendingValue = "";
    @BindView(R.id.tv_quantity_range)
    TextView tvQuantityRange;
    @BindView(R.id.tv_limit_up_price)
    TextView tvLimitUpPrice;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_amount_of_increase)
    TextView tvAmountOfIncrease;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_purchase_num)
    TextView tvPurchaseNum;
    @BindView(R.id.tv_purchase_price)
    TextView tvPurchasePrice;
    @BindView(R.id.tv_sale_num3)
    TextView tvSaleNum3;
    @BindView(R.id.tv_sale_num2)
    TextView tvSaleNum2;
    @BindView(R.id.tv_sale_num1)
    TextView tvSaleNum1;
    @BindView(R.id.tv_sale3)
    TextView tvSale3;
    @BindView(R.id.tv_sale2)
    TextView tvSale2;
    @BindView(R.id.tv_sale1)
    TextView tvSale1;
    @BindView(R.id.tv_buy3)
    TextView tvBuy3;
    @BindView(R.id.tv_buy2)
    TextView tvBuy2;
    @BindView(R.id.tv_buy1)
    TextView tvBuy1;
    @BindView(R.id.tv_buy_num3)
    TextView tvBuyNum3;
    @BindView(R.id.tv_buy_num2)
    TextView tvBuyNum2;
    @BindView(R.id.tv_buy_num1)
    TextView tvBuyNum1;
    BackGoBinder socketClient;

    /**
     * Registered with broadcastManager in onResume and unregistered in onPause, so pushed quotes
     * update the screen only while the fragment is resumed.
     */
    private QuoteReceiver receiver;

    private Intent serviceIntent;
    /**
     * Matches both the heartbeat and the data action, but QuoteReceiver acts on the data action
     * alone, so heartbeat broadcasts arrive and change nothing.
     */
    private IntentFilter filter;
    private LocalBroadcastManager broadcastManager;

    /** 正在加载的对话框 */
    LoadingDialog2 loadingDialog;

    // 本地网络请求服务
    private QueryLoader quoteService;

    /** 买入-买入下单按钮 */
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;

    /** 买入-价格类型按钮 */
    @BindView(R.id.btn_price_type)
    Button btnPriceType;

    /** 买入-实际选择的经纪商 */
    @BindView(R.id.ll_choose_dealer)
    LinearLayout llChooseDealer;

    /** 买入-经纪商 */
    @BindView(R.id.tv_choosed_agent)
    TextView tvChoosedAgent;

    /** 品种选择下拉框 */
    @BindView(R.id.sp_choose_breed)
    Spinner spChooseBreed;

    @BindView(R.id.limit_down)
    TextView limitDown;
    /** 买入-价格输入框 */
    @BindView(R.id.et_price)
    EditText etPrice;

    /** 买入-数量输入框 */
    @BindView(R.id.et_num)
    EditText etNum;

    /** 买入推荐按钮 */
    @BindView(R.id.btn_buy_recommend)
    Button btnBuyRecommend;

    @BindView(R.id.rbtn_transfer)
    RadioButton rbtnTransfer;

    /** 品种下拉框适配器 */
    SimpleAdapter breedAdapter;

    /**
     * Built in onCreate around this fragment and handed to QueryLoader as its only handler.
     */
    private Handler handler4;
    @BindView(R.id.btn_price_add)
    Button btnPriceAdd;
    @BindView(R.id.btn_price_reduce)
    Button btnPriceReduce;

    /** 询价成交 */
    @BindView(R.id.rbtn_turn_optimal)
    RadioButton rbtnTurnOptimal;

    /** 买入-令牌获取WebService */
    TokenTask tokenTask;

    @BindView(R.id.rbtn_conclude)
    RadioButton rbtnConclude;

    /** 价格模式：0-限价，1-市价，2-协商 */
    int priceMode = 0;
    /** 买入-已选中的品种详情 */
    Map<String, String> selectedBreed;

    /**
     * Shared by the three order-type radio buttons; it is attached in onCreateView before
     * rbtnConclude is checked.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new RadioCheckedListener(this);

    /**
     * Sent as TYPE; TokenTask.onPreExecute overwrites it from the checked radio button (A, B or E)
     * just before each order.
     */
    private String orderType = "A";
    /**
     * Orderable quantities from the last 10110 answer: concludeQuantity comes from BORDN and
     * transferQuantity from SFLATN. Both start empty, so the range label shows only its prefix
     * until the first answer arrives.
     */
    String concludeQuantity = "";
    String transferQuantity = "";

    // 传递过来的fragment的位置
    private int position = 0;
    // 品种列表
    List<Map<String, String>> breedList = new ArrayList<>();
    // 行情是否已经加载
    private boolean loaded = false;
    /**
     * Price step taken from the selected ware's MINP field. The +/- buttons fall back to 0.01
     * while it is empty and otherwise parse it as a double.
     */
    private String minPrice = "";
    /**
     * Put back into the price box when leaving negotiated mode 2; it is written only on the switch
     * to market mode.
     */
    private String savedPrice = "";
    /**
     * Bound in onResume with BIND_AUTO_CREATE and unbound in onPause, in step with the receiver
     * registration.
     */
    private ServiceConnection serviceConnection = new XhbpFragmentBuyServiceConnection(this);

    /**
     * 取集合两个copy地并保留两个集合中相同地字段<br>
     * 目的，快速行情地修改推送信息只包含部分字段<br>
     * 而本地化地行情需要使用地字段很多，所以需要合并修改和本地行情<br>
     */
    public static Map<String, String> mergeQuotes(Map<String, String> local,
                                                 Map<String, String> incoming) {
        // The result holds exactly the keys of local. For each key the incoming value wins when
        // present, otherwise the local value is kept, and keys that only incoming has are dropped.
        // toString is called on every local key and value and on each incoming value for a shared
        // key, so none of them may be null. Neither input map is modified.
        Map<String, String> merged = new HashMap<String, String>();
        for (Entry<String, String> obj : local.entrySet()) {
            if (incoming.containsKey(obj.getKey())) {
                merged.put(obj.getKey().toString(), incoming.get(obj.getKey()).toString());
            } else {
                merged.put(obj.getKey().toString(), obj.getValue().toString());
            }
        }
        // A pushed NEWPRICE also rebuilds two derived fields through Arith: RAISELOSE from
        // sub(NEWPRICE, SETPRICE) and ZDF from mul(div(that difference, SETPRICE), 100.0), each
        // stored as the text of a Double. The SETPRICE used is always local's, even when incoming
        // carries its own. Without NEWPRICE, both fields keep whatever value the loop chose.
        if (incoming.containsKey("NEWPRICE")) {
            merged.put("RAISELOSE", (Double.valueOf(Arith
                    .sub(NumberParser.toDouble(incoming.get("NEWPRICE")),
                            NumberParser.toDouble(local.get("SETPRICE")))) + ""));
            AppLogger.info(LOG_TAG, "新行情：" + incoming.toString());
            AppLogger.info(LOG_TAG, "本地行情：" + local.toString());
            merged.put(
                    "ZDF",
                    (Double.valueOf(Arith.mul(
                            Arith.div(
                                    Arith.sub(NumberParser.toDouble(incoming.get("NEWPRICE")),
                                            NumberParser.toDouble(local.get("SETPRICE"))),
                                    NumberParser.toDouble(local.get("SETPRICE"))), 100.0)) + ""));
        }
        return merged;
    }

    /**
     * 若传入的数2大于数1，则设置文本颜色为红色；若数值相等，则设置文本颜色为白色；<br>
     * 若数2小于数1，则设置文本颜色为绿色；表示各行情数据的涨跌<br>
     */
    private static void setPriceColor(TextView label, String num1, String num2) {
        // Compares the two values as doubles: red when num2 is greater, white when they are equal,
        // green when num2 is smaller. Callers pass the shown price as num1 and SETPRICE as num2,
        // so with SETPRICE 10 a price of 9.8 turns red and 10.2 turns green. Double.parseDouble
        // throws for null, empty or "--" text. If either side is NaN, no branch matches and the
        // label keeps its old color.
        if (Double.parseDouble(num2) > Double.parseDouble(num1)) {
            label.setTextColor(Color.RED);
        } else if (Double.parseDouble(num2) == Double.parseDouble(num1)) {
            label.setTextColor(Color.WHITE);
        } else if (Double.parseDouble(num2) < Double.parseDouble(num1)) {
            label.setTextColor(Color.GREEN);
        }
    }

    /**
     * 处理品种列表、下单结果及可下单量的查询结果<br>
     */
    final void handleQueryResult(Message message) {
        // Dispatches on message.what. Each case ignores a null message.obj and otherwise expects a
        // Map response; unknown codes reach default and do nothing.
        switch (message.what) {
            // 品种列表
            case 10002:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // DATAS holds JSON text whose DATA array is the ware list; a missing
                            // key or malformed text throws, and the catch below logs it.
                            List list = JSON.parseObject(obj.get("DATAS").toString()).getJSONArray("DATA");
                            // The unfiltered list is stored app-wide before any filtering happens.
                            ATradeApp.wareList = list;
                            if (list != null && list.size() > 0) {
                                // 只保留有本地行情的品种
                                ArrayList filtered = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    Map ware = (Map) list.get(i);
                                    // A ware is added once for each cache entry whose WAREID
                                    // equals its WID, so two cache entries for one ware list it
                                    // twice. A cache entry without WAREID throws on equals.
                                    for (String key : ATradeApp.quoteCache.keySet()) {
                                        if (ATradeApp.quoteCache.get(key).get("WAREID").equals(ware.get("WID"))) {
                                            filtered.add(ware);
                                        }
                                    }
                                }
                                // breedList is the same list object the adapter was built on in
                                // onCreateView, so it is refilled in place rather than replaced,
                                // and notifyDataSetChanged then redraws the spinner. If the filter
                                // keeps nothing, the spinner is emptied.
                                breedList.clear();
                                breedList.addAll(filtered);
                                synchronized (breedAdapter) {
                                    breedAdapter.notifyDataSetChanged();
                                }
                            } else {
                                AppLogger.error(LOG_TAG, "解析品种列表发生失败" + obj);
                            }
                        } else {
                            // An unsuccessful answer goes to the inherited errorHandler with no
                            // callback.
                            errorHandler.handleResponse(null, context, obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.error(LOG_TAG, "解析品种列表发生异常");
                    }
                }
                break;
            case 10007:
                // Dismissed before the null check and parsing, so the dialog shown by
                // TokenTask.onPostExecute closes even when obj is null or parsing throws.
                loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        // An invalid response and a valid but unsuccessful one reach errorHandler
                        // with different callbacks. A success shows MSG when present, otherwise a
                        // fixed success text.
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                if (obj.containsKey("MSG") && obj.get("MSG") != null) {
                                    showMessage(getActivity(), obj.get("MSG").toString());
                                } else {
                                    showMessage(getActivity(), "操作成功");
                                }
                            } else {
                                errorHandler.handleResponse(new ShowPromptCallback(this), getActivity(), obj, true);
                            }
                        } else {
                            errorHandler.handleResponse(new ShowPromptCallback2(this), getActivity(), obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10010:
                loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isValidResponse(obj)) {
                            if (NetworkUtil.isSuccess(obj)) {
                                // Unlike 10007, a MSG of one character or less counts as absent
                                // here, and the fixed success text is shown instead.
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && obj.get("MSG").toString().length() > 1) {
                                    showMessage(getActivity(), obj.get("MSG").toString());
                                } else {
                                    showMessage(getActivity(), "操作成功");
                                }
                            } else {
                                errorHandler.handleResponse(new ShowPromptCallback3(this), getActivity(), obj, true);
                            }
                        } else {
                            errorHandler.handleResponse(new ShowPromptCallback4(this), getActivity(), obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 可下单量
            case 10110:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // Only the first DATA row is read; an empty list throws, and the
                            // catch below logs it. SFLATN feeds the transfer figure and BORDN the
                            // conclude figure.
                            Map data = JSON.parseObject(obj.get("DATAS").toString()).getJSONArray("DATA").getJSONObject(0);
                            AppLogger.error(LOG_TAG, data.toString() + "&&&&&&");
                            transferQuantity = (String) data.get("SFLATN");
                            concludeQuantity = (String) data.get("BORDN");
                            // Redraws the range label for whichever of the conclude and transfer
                            // buttons is checked.
                            refreshQuantityRange();
                        } else {
                            errorHandler.handleResponse(null, context, obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.error(LOG_TAG, "解析数据异常");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化买入价格输入框<br>
     * <p/>
     */
    private void fillDefaultPrice(Map<String, String> quote) {
        // Fills the price box from the first non-zero field, in this order: NEWPRICE, then
        // SALQTY1, then SETPRICE, and finally selectedBreed's DOWNPRICE. Only the exact texts
        // "0.00" and "0" count as zero, so "0.0" or a missing key (null) stops the chain at that
        // step. showQuote calls this on every redraw, including each pushed quote, so the box is
        // overwritten whatever priceMode holds. quote must not be null.
        if (!"0.00".equals(quote.get("NEWPRICE")) && !"0".equals(quote.get("NEWPRICE"))) {
            etPrice.setText(quote.get("NEWPRICE"));
        } else if (!"0.00".equals(quote.get("SALQTY1")) && !"0".equals(quote.get("SALQTY1"))) {
            etPrice.setText(quote.get("SALQTY1"));
        } else if (!"0.00".equals(quote.get("SETPRICE")) && !"0".equals(quote.get("SETPRICE"))) {
            etPrice.setText(quote.get("SETPRICE"));
        } else {
            etPrice.setText(selectedBreed.get("DOWNPRICE"));
        }
    }

    /**
     * 方法：格式化浮点数除不尽保留的小数点位数<br>
     */
    private static String formatPrice(String str) {
        double d = NumberParser.toDouble(str);
        // BigDecimal.valueOf takes the double's decimal text, so half-up rounding acts on that
        // text. 3.14159 gives "3.14", 2.675 gives "2.68", and 12.5 gives "12.5" because
        // doubleValue drops trailing zeros.
        BigDecimal bd = BigDecimal.valueOf(d);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bd.doubleValue());
    }

    /**
     * 显示行情，注意行情不一定全有数据，部分数值可能是空白的<br>
     */
    private void showQuote(Map<String, String> quote) {
        // A null quote blanks every order-book and price label to "--" and leaves the price box,
        // colors and range label untouched. Otherwise each label shows its field, or "--" when the
        // field is zero. Prices count "0.00" and "0" as zero, but quantities count only "0", so a
        // SALQTY1 of "0.00" is shown as it is.
        if (quote == null) {
            tvSalePrice.setText("--");
            tvSaleNum.setText("--");
            tvPurchasePrice.setText("--");
            tvPurchaseNum.setText("--");
            tvNewPrice.setText("--");
            tvAmountOfIncrease.setText("--");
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

        } else {
            // 卖出价格1-3
            if (!"0.00".equals(quote.get("SALPRICE1")) && !"0".equals(quote.get("SALPRICE1"))) {
                tvSale1.setText(quote.get("SALPRICE1"));
            } else {
                tvSale1.setText("--");
            }
            if (!"0.00".equals(quote.get("SALPRICE2")) && !"0".equals(quote.get("SALPRICE2"))) {
                tvSale2.setText(quote.get("SALPRICE2"));
            } else {
                tvSale2.setText("--");
            }
            if (!"0.00".equals(quote.get("SALPRICE3")) && !"0".equals(quote.get("SALPRICE3"))) {
                tvSale3.setText(quote.get("SALPRICE3"));
            } else {
                tvSale3.setText("--");
            }

            // 买入价格1-3
            if (!"0.00".equals(quote.get("BUYPRICE1")) && !"0".equals(quote.get("BUYPRICE1"))) {
                tvBuy1.setText(quote.get("BUYPRICE1"));
            } else {
                tvBuy1.setText("--");
            }
            if (!"0.00".equals(quote.get("BUYPRICE2")) && !"0".equals(quote.get("BUYPRICE2"))) {
                tvBuy2.setText(quote.get("BUYPRICE2"));
            } else {
                tvBuy2.setText("--");
            }
            if (!"0.00".equals(quote.get("BUYPRICE3")) && !"0".equals(quote.get("BUYPRICE3"))) {
                tvBuy3.setText(quote.get("BUYPRICE3"));
            } else {
                tvBuy3.setText("--");
            }

            // 卖出数量1-3
            if (!"0".equals(quote.get("SALQTY1"))) {
                tvSaleNum1.setText(quote.get("SALQTY1"));
            } else {
                tvSaleNum1.setText("--");
            }
            if (!"0".equals(quote.get("SALQTY2"))) {
                tvSaleNum2.setText(quote.get("SALQTY2"));
            } else {
                tvSaleNum2.setText("--");
            }
            if (!"0".equals(quote.get("SALQTY3"))) {
                tvSaleNum3.setText(quote.get("SALQTY3"));
            } else {
                tvSaleNum3.setText("--");
            }

            // 买入数量1-3
            if (!"0".equals(quote.get("BUYQTY1"))) {
                tvBuyNum1.setText(quote.get("BUYQTY1"));
            } else {
                tvBuyNum1.setText("--");
            }
            if (!"0".equals(quote.get("BUYQTY2"))) {
                tvBuyNum2.setText(quote.get("BUYQTY2"));
            } else {
                tvBuyNum2.setText("--");
            }
            if (!"0".equals(quote.get("BUYQTY3"))) {
                tvBuyNum3.setText(quote.get("BUYQTY3"));
            } else {
                tvBuyNum3.setText("--");
            }

            // 显示各行中文字的颜色
            // 卖出价格1-3
            setPriceColor(tvSale1, quote.get("SALPRICE1"), quote.get("SETPRICE"));
            // setPriceColor parses the raw fields even where a label shows "--". SALPRICE1-3,
            // BUYPRICE1-3, NEWPRICE and SETPRICE must therefore all be numeric text; otherwise the
            // exception leaves showQuote with the later labels not yet updated.
            setPriceColor(tvSale2, quote.get("SALPRICE2"), quote.get("SETPRICE"));
            setPriceColor(tvSale3, quote.get("SALPRICE3"), quote.get("SETPRICE"));

            // 买入价格1-3
            setPriceColor(tvBuy1, quote.get("BUYPRICE1"), quote.get("SETPRICE"));
            setPriceColor(tvBuy2, quote.get("BUYPRICE2"), quote.get("SETPRICE"));
            setPriceColor(tvBuy3, quote.get("BUYPRICE3"), quote.get("SETPRICE"));

            // 显示卖出价格
            if (!"0.00".equals(quote.get("SALPRICE1")) && !"0".equals(quote.get("SALPRICE1"))) {
                tvSalePrice.setText(quote.get("SALPRICE1"));
            } else {
                tvSalePrice.setText("--");
            }

            // 显示买入价格
            if (!"0.00".equals(quote.get("BUYPRICE1")) && !"0".equals(quote.get("BUYPRICE1"))) {
                tvPurchasePrice.setText(quote.get("BUYPRICE1"));
            } else {
                tvPurchasePrice.setText("--");
            }

            // 显示最新价
            if (!"0.00".equals(quote.get("NEWPRICE")) && !"0".equals(quote.get("NEWPRICE"))) {
                tvNewPrice.setText(quote.get("NEWPRICE"));
            } else {
                tvNewPrice.setText("--");
            }

            // 显示卖出数量
            if (!"0".equals(quote.get("SALQTY1"))) {
                tvSaleNum.setText(quote.get("SALQTY1"));
            } else {
                tvSaleNum.setText("--");
            }

            // 显示买入数量
            if (!"0".equals(quote.get("BUYQTY1"))) {
                tvPurchaseNum.setText(quote.get("BUYQTY1"));
            } else {
                tvPurchaseNum.setText("--");
            }

            // 默认设置买入价格
            fillDefaultPrice(quote);

            // 显示涨跌幅
            if (!"--".equals(quote.get("ZDF"))) {
                // formatPrice rounds ZDF to two decimals before the percent sign is added, so
                // "4.16666" shows as "4.17%". Only the exact text "--" skips formatting. ZDF must
                // not be null here or below, where startsWith is called on it.
                tvAmountOfIncrease.setText(formatPrice(quote.get("ZDF")) + "%");
            } else {
                tvAmountOfIncrease.setText("--");
            }

            // 设置最新价、买入价格、卖出价格的文字颜色
            setPriceColor(tvSalePrice, quote.get("SALPRICE1"), quote.get("SETPRICE"));
            setPriceColor(tvPurchasePrice, quote.get("BUYPRICE1"), quote.get("SETPRICE"));
            setPriceColor(tvNewPrice, quote.get("NEWPRICE"), quote.get("SETPRICE"));

            // 显示涨跌幅的前景色
            if (quote.get("ZDF").startsWith("-")) {
                // The color follows the raw ZDF text, not the formatted label: "-1.2" gives green,
                // exactly "0" gives black, and anything else, including "0.0", gives red.
                tvAmountOfIncrease.setTextColor(Color.GREEN);
            } else if (quote.get("ZDF").equals("0")) {
                tvAmountOfIncrease.setTextColor(Color.BLACK);
            } else {
                tvAmountOfIncrease.setTextColor(Color.RED);
            }

            // 设置数据默认值字体颜色
            if ("--".equals(tvAmountOfIncrease.getText().toString())) {
                // A "--" label is forced to red last, overriding the choice made above.
                tvAmountOfIncrease.setTextColor(Color.RED);
            }
            // Brings the orderable-quantity label in line with the checked radio button after
            // every redraw.
            refreshQuantityRange();
        }

    }

    /**
     * Shows concludeQuantity when rbtnConclude is checked and transferQuantity when rbtnTransfer
     * is. With rbtnTurnOptimal checked, the label keeps its previous text.
     */
    final void refreshQuantityRange() {
        if (rbtnConclude.isChecked()) {
            tvQuantityRange.setText("可下单量:" + concludeQuantity);
        } else if (rbtnTransfer.isChecked()) {
            tvQuantityRange.setText("可下单量:" + transferQuantity);
        }
    }

    /**
     * 清除价格，回到限价
     */
    final void clearPrice() {
        // Resets only the mode and the text; the price-type button background, the step buttons
        // and the box's enabled state are left as they are.
        priceMode = 0;
        etPrice.setText("");
    }

    /**
     * 获取令牌，成功后提交下单请求<br>
     */
    final void startTokenTask() {
        // An AsyncTask can run only once, so the existing TokenTask is reused only while it is
        // PENDING, and a FINISHED one is replaced by a new instance. A task still RUNNING matches
        // neither branch, so a repeat call during a request starts nothing. Without a network, a
        // toast is shown and no task is started.
        if (tokenTask == null) {
            tokenTask = new TokenTask();
        }
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (tokenTask.getStatus() == AsyncTask.Status.PENDING) {
                tokenTask.execute();
            } else if (tokenTask.getStatus() != AsyncTask.Status.RUNNING
                    && tokenTask.getStatus() == AsyncTask.Status.FINISHED) {
                tokenTask = new TokenTask();
                tokenTask.execute();
            }
        } else {
            showToast(R.string.network_except);
        }
    }

    @Override
    protected final void loadData() {
        // Acts only after onCreateView has set dataLoaded, while userVisible is set and a ware is
        // already selected. If QueryLoader's list controller holds a ware id, the spinner moves to
        // the matching breedList row unless it is already there.
        if (userVisible && dataLoaded && spChooseBreed != null
                && spChooseBreed.getSelectedItem() != null && breedList != null
                && selectedBreed != null && quoteService.getListController() != null
                && quoteService.getListController().getWareId() != null) {
            for (int i = 0; i < breedList.size(); i++) {
                if (quoteService.getListController().getWareId().equals(breedList.get(i).get("WID"))
                        && spChooseBreed.getSelectedItemPosition() != i) {
                    // setSelection fires onItemSelected, which redraws the quote and queries again
                    // for the new ware.
                    spChooseBreed.setSelection(i, true);
                }
            }
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything that the receiver registration and service binding in onResume and onPause
        // need is built once here, before any view exists.
        broadcastManager = LocalBroadcastManager.getInstance(context);

        receiver = new QuoteReceiver();

        serviceIntent = new Intent(context, BackGoService.class);
        filter = new IntentFilter();
        filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        filter.addAction("SOCKET_PUSH_DATA_ACTION");

        handler4 = new XhbpFragmentBuyHandler(this);

        // QueryLoader gets handler4, the handler built on this fragment. onResume and
        // onItemSelected issue its ware queries, and TokenTask sends orders through it.
        quoteService = new QueryLoader(handler4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must return a non-null bundle; a missing position entry gives getInt's
        // default of 0.
        position = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.xhbp_fragment_buy, container, false);

        unbinder = ButterKnife.bind(this, view);

        // 绑定RadioButton状态监听器
        rbtnConclude.setOnCheckedChangeListener(checkedListener);
        rbtnTransfer.setOnCheckedChangeListener(checkedListener);
        rbtnTurnOptimal.setOnCheckedChangeListener(checkedListener);
        // Checked only after the listeners are attached, so a state change here reaches
        // checkedListener.
        rbtnConclude.setChecked(true);

        // 初始化品种选择器
        spChooseBreed.setOnItemSelectedListener(this);
        // Rows show WID and WNAME from each breedList map, and getSelectedItem later returns that
        // same map.
        breedAdapter = new SimpleAdapter(context, breedList, R.layout.drop_down_item,
                new String[]{"WID", "WNAME"}, new int[]{R.id.tv_spinner_list_item_ware_id,
                R.id.tv_spinner_list_item_ware_name});
        spChooseBreed.setAdapter(breedAdapter);

        // Setting dataLoaded lets loadData act from now on. The loading dialog is created here,
        // and TokenTask shows it later.
        dataLoaded = true;
        loadingDialog = LoadingDialog2.create(getActivity());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // Runs for each new selection, including one forced by loadData. UP and DOWN are shown
        // rounded by formatPrice, and MINP becomes the step for the price buttons.
        selectedBreed = (Map<String, String>) spChooseBreed.getSelectedItem();

        tvLimitUpPrice.setText(formatPrice(selectedBreed.get("UP")));
        limitDown.setText(formatPrice(selectedBreed.get("DOWN")));

        // 选中过后显示最小变动金额
        minPrice = selectedBreed.get("MINP");

        // 如果有缓存直接取缓存
        String key = ATradeApp.quoteKeyPrefix + selectedBreed.get("WID");
        // The cached quote is found in two steps: quoteKeyMap maps quoteKeyPrefix plus WID to an
        // entry whose KEY names the quoteCache entry. The first lookup must succeed, since
        // target.get is called on its result. A missing quoteCache entry only yields null, which
        // showQuote draws as dashes.
        Map<String, String> target = ATradeApp.quoteKeyMap.get(key);
        Map<String, String> cacher =
                ATradeApp.quoteCache.get(target.get("KEY"));
        showQuote(cacher);

        // 开始预先请求系统行情推送
        if (selectedBreed != null) {
            // The subscription task runs on its own thread, and the ware's data is then queried
            // through QueryLoader; both use the newly selected ware.
            new Thread(new XhbpFragmentBuyQuoteSubscribeTask(this)).start();
            quoteService.queryByWareId(selectedBreed.get("WID"));
            AppLogger.error(LOG_TAG, "!!!!!当前选中的品种" + selectedBreed.toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration and binding done in onResume; all three fields checked here are
        // set in onCreate.
        if (serviceConnection != null && receiver != null && broadcastManager != null) {
            context.unbindService(serviceConnection);
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration and binding here are undone in onPause. Default data is requested each
        // time, and the selected ware's data too when a ware is selected, so values refresh after
        // returning from another screen.
        broadcastManager.registerReceiver(receiver, filter);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        quoteService.queryDefault();
        if (selectedBreed != null && selectedBreed.size() > 0) {
            quoteService.queryByWareId(selectedBreed.get("WID"));
        }

        // 恢复选中的经纪商的显示状态
        if (rbtnConclude.isChecked()) {
            btnBuyRecommend.setVisibility(View.GONE);
            // With conclude checked and a negotiated agent set, mode 2 is restored: the agent row
            // is shown, and the price box holds chosenPrice and is locked together with the step
            // buttons. The recommend button is hidden in both branches.
            if (!"".equals(chosenAgent)) {//如果选中了经济商
                priceMode = 2;//价格模式设置为2

                // 更新“已经协商的经纪商编号”
                tvChoosedAgent.setText(chosenAgent);
                etPrice.setText(chosenPrice);
                // 显示“已经协商的经纪商编号”栏
                llChooseDealer.setVisibility(View.VISIBLE);
                btnPriceAdd.setEnabled(false);
                btnPriceReduce.setEnabled(false);
                etPrice.setEnabled(false);

                btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                btnPriceType.setBackgroundResource(R.drawable.jian);

                // 隐藏“已经协商的经纪商编号”栏
            } else {
                llChooseDealer.setVisibility(View.GONE);
            }
        } else {
            btnBuyRecommend.setVisibility(View.GONE);
            llChooseDealer.setVisibility(View.GONE);
        }
        btnBuyRecommend.setText("买入推荐");
        btnPlaceOrder.setText("买入下单");
    }

    @OnClick({R.id.rbtn_conclude, R.id.rbtn_transfer, R.id.btn_price_reduce,
            R.id.btn_price_type, R.id.btn_price_add, R.id.btn_buy_recommend,
            R.id.btn_place_order})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // 库存销售
            case R.id.rbtn_conclude:
                // These set the label directly on click; refreshQuantityRange applies the same
                // choice after data or quote updates.
                tvQuantityRange.setText("可下单量:" + concludeQuantity);
                break;
            //转让销售
            case R.id.rbtn_transfer:
                tvQuantityRange.setText("可下单量:" + transferQuantity);
                break;
            // 减少买入价格
            case R.id.btn_price_reduce:
                // An empty box is left as it is; parsing throws for non-numeric text. The step
                // buttons are disabled while the box shows "市价".
                String reduceText = etPrice.getText().toString().trim();
                if ("".equals(reduceText)) break;
                // Subtracts MINP, or 0.01 when MINP is empty, only when the price is above zero; a
                // zero or negative value is kept. Text that is not a number makes parseDouble
                // throw.
                Double d = Double.parseDouble(reduceText);
                if (d > 0) {
                    if (!"".equals(minPrice)) {
                        d -= Double.parseDouble(minPrice);
                    } else {
                        d -= 0.01;
                    }
                }
                // new BigDecimal(d) takes the exact binary value of the double, not its decimal
                // text as formatPrice does, and rounds it half up to three places. So 10.0 - 0.01
                // becomes 9.99 and is shown as "9.99".
                BigDecimal bd = new BigDecimal(d).setScale(3, BigDecimal.ROUND_HALF_UP);// 保留3位小数
                d = bd.doubleValue();
                etPrice.setText(d + "");// 对买入价进行累减
                break;
            // 修改买入价格类型
            case R.id.btn_price_type:
                switch (priceMode) {
                    // 目前为限价，修改为市价
                    case 0:
                        // Market mode locks the price box and both step buttons and shows the
                        // market text; the order dialog and TokenTask then use price 0.
                        priceMode = 1;
                        btnPriceType.setBackgroundResource(R.drawable.shi);// 实际显示为市的
                        btnPriceAdd.setEnabled(false);
                        btnPriceReduce.setEnabled(false);
                        etPrice.setEnabled(false);// 禁用输入框
                        etPrice.setText("市价");
                        // Read after setText, so savedPrice holds the market text rather than the
                        // earlier typed price, and case 2 puts that value back into the box.
                        savedPrice = etPrice.getText().toString().trim();//保存原来的价格
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add1);//设置为灰色
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce1);
                        break;
                    //目前为市价 修改为限价
                    case 1:
                        priceMode = 0;
                        btnPriceType.setBackgroundResource(R.drawable.xian);// 显示为限
                        btnPriceAdd.setEnabled(true);
                        btnPriceReduce.setEnabled(true);
                        etPrice.setEnabled(true);
                        // Back in limit mode, the box is refilled through fillDefaultPrice from
                        // the selected ware's cached quote. The two-step lookup used in
                        // onItemSelected must find an entry, and the quote must exist.
                        String key = ATradeApp.quoteKeyPrefix
                                + selectedBreed.get("WID");//获取自选行情

                        Map<String, String> target = ATradeApp.quoteKeyMap.get(key);
                        Map<String, String> quote =
                                ATradeApp.quoteCache.get(target
                                        .get("KEY"));
                        fillDefaultPrice(quote);
                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                        break;
                    //目前为协商 修改为限价
                    case 2:
                        // Leaving negotiated mode clears the static agent and price, so onResume
                        // will not restore mode 2.
                        priceMode = 0;
                        chosenAgent = "";
                        chosenPrice = "";
                        btnPriceType.setBackgroundResource(R.drawable.xian);
                        llChooseDealer.setVisibility(View.GONE);

                        btnPriceAdd.setEnabled(true);
                        btnPriceReduce.setEnabled(true);
                        etPrice.setEnabled(true);
                        etPrice.setText(savedPrice);

                        btnPriceAdd.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_add);
                        btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_sale_fragmet_reduce);
                        break;
                    default:
                        break;
                }
                break;
            // 增大买入价格
            case R.id.btn_price_add:
                String addText = etPrice.getText().toString().trim();
                if ("".equals(addText)) break;
                // Adds MINP, or 0.01 when MINP is empty, with no upper bound, then rounds like the
                // reduce step: 10 with a MINP of "0.05" becomes 10.05.
                double d1 = Double.parseDouble(addText);
                if (!"".equals(minPrice)) {
                    d1 = d1 + Double.parseDouble(minPrice);

                } else {
                    d1 += 0.01;

                }

                BigDecimal bd1 = new BigDecimal(d1).setScale(3, BigDecimal.ROUND_HALF_UP);// 保留3位小数
                d1 = bd1.doubleValue();
                etPrice.setText(d1 + "");// 对买入价进行累加
                break;
            //买入推荐
            case R.id.btn_buy_recommend:
                // Opens the recommendation screen for the selected ware with bs set to "b";
                // without a selection only a toast appears.
                if (selectedBreed != null) {
                    intent = new Intent(getActivity(), XhbpBuyingRecommend.class);
                    intent.putExtra("wareId", selectedBreed.get("WID"));
                    intent.putExtra("wareName", selectedBreed.get("WNAME"));
                    intent.putExtra("bs", "b");
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
            //买入下单
            case R.id.btn_place_order:
                // Checks in order that a ware is selected, the price box is not blank and the
                // quantity box is not blank. The first failing check shows its toast and no dialog
                // opens. Neither value is parsed here.
                if (selectedBreed != null) {
                    if (etPrice.getText() != null && !"".equals(etPrice.getText().toString().trim())) {
                        if (etNum.getText() != null && !"".equals(etNum.getText().toString().trim())) {
                            final AlertDialog confirmDialog = new AlertDialog.Builder(getActivity()).create();
                            View confirmView = getActivity().getLayoutInflater().inflate(R.layout.place_order_dialog, null);

                            confirmDialog.setView(confirmView);
                            confirmDialog.setTitle("下单信息确认");
                            TextView tvGoodsCode = (TextView) confirmView.findViewById(R.id.tv_goods_code);
                            TextView tvGoodsBuyOrSale = (TextView) confirmView.findViewById(R.id.tv_goods_buyOrSale);
                            TextView tvGoodsKind = (TextView) confirmView.findViewById(R.id.tv_goods_kind);
                            TextView tvGoodsPrice = (TextView) confirmView.findViewById(R.id.tv_goods_price);
                            TextView tvGoodsNum = (TextView) confirmView.findViewById(R.id.tv_goods_num);
                            TextView tvZhuyiContent = (TextView) confirmView.findViewById(R.id.tv_zhuyi_content);
                            Button btnCancle = (Button) confirmView.findViewById(R.id.btn_cancle);
                            Button btnConfirm = (Button) confirmView.findViewById(R.id.btn_confirm);
                            // The checkbox is found by the appcompat library's checkbox id, so
                            // place_order_dialog must contain a view with that id.
                            CheckBox cbFinished = (CheckBox) confirmView.findViewById(android.support.v7.appcompat.R.id.checkbox);
                            // Both handlers receive the dialog; the confirm handler also receives
                            // the checkbox.
                            btnCancle.setOnClickListener(new DismissDialogListener(this, confirmDialog));
                            btnConfirm.setOnClickListener(new ConfirmAgreementListener(this, cbFinished, confirmDialog));
                            tvGoodsCode.setText(selectedBreed.get("WID"));
                            tvGoodsBuyOrSale.setText("买入");
                            // Only limit mode shows the typed price. Market mode 1 and negotiated
                            // mode 2 both show the market label and 0, matching the PRICE that
                            // TokenTask sends.
                            if (priceMode == 0) {
                                tvGoodsKind.setText("限价");
                                tvGoodsPrice.setText(etPrice.getText().toString().trim());
                            } else {
                                tvGoodsKind.setText("市价");
                                tvGoodsPrice.setText("0");
                            }
                            tvGoodsNum.setText(etNum.getText().toString().trim());
                            tvZhuyiContent.setText(Html.fromHtml("阅读同意现货购销委托《<font color='#FF0000'>" +
                                    "购销委托合同</font>》"));
                            confirmDialog.show();
                        } else {
                            Toast.makeText(getActivity(), "数量不能为空", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "价格不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请选择品种", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 实时行情推送接收器<br>
     * 接收 {@link com.quarilia.mit_atrade.commons.socket.service.BackGoService} 发送的行情广播<br>
     * <p/>
     * 推送的行情与本地行情合并后再显示，而不是直接覆盖行情对象<br>
     */
    private final class QuoteReceiver extends BroadcastReceiver {
        private QuoteReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the data action is handled, and its message extra is read as a list of
            // SerializableMap.
            if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) {
                AppLogger.info(LOG_TAG, "UI端收到标准行情广播");
                List<SerializableMap> data =
                        (List<SerializableMap>) intent.getSerializableExtra("message");
                try {
                    if (!ListUtil.isEmpty(data)) {
                        // Each pushed map is compared with the spinner's current WID. A matching
                        // map is changed in place: putAll of mergeQuotes(cached, pushed) fills in
                        // cached fields the push lacks and adds the recomputed RAISELOSE and ZDF,
                        // while fields that only the push carries stay. The cache itself is not
                        // written, so every push is merged against the same cached base.
                        for (int i = 0; i < data.size(); i++) {
                            // 推送过来的行情
                            Map<String, String> obj = data.get(i).getMap();

                            //当获取的选中品种标号等于此时行情的标号，开始更新行情
                            if (((String) ((Map<String, String>) spChooseBreed.getSelectedItem()).get("WID"))
                                    .equals(obj.get("WAREID"))) {
                                // 合并本地和新的行情，保留本地和最新的行情的共有字段
                                obj.putAll(
                                        mergeQuotes(
                                                ATradeApp.quoteCache
                                                        .get(ATradeApp.quoteKeyMap
                                                                .get(ATradeApp.quoteKeyPrefix + obj.get("WAREID"))
                                                                .get("KEY")), obj));
                                showQuote(obj);

                            } else {
                                AppLogger.info(LOG_TAG, "接收数据不是当前查看品种");
                            }
                        }
                    }  else {
                        AppLogger.warn(LOG_TAG, "收到标准行情数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure ends the whole batch here and skips the later maps in the list,
                    // for example no selected spinner item, a missing cache entry, or non-numeric
                    // price text thrown from showQuote.
                    AppLogger.error(LOG_TAG, "解析标准行情响应发生异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取令牌<br>
     * <p/>
     * 获取令牌后提交下单请求<br>
     */
    private final class TokenTask extends AsyncTask<Object, Object, Object> {

        /**
         * Copied from etNum in onPreExecute on the main thread, so edits made during the token
         * request do not change the quantity sent.
         */
        private String quantity = "";

        private TokenTask() {
        }

        /**
         * An exception from getToken is printed and the empty map is returned instead; a null from
         * getToken is returned as null.
         */
        private Map<String, Object> fetchToken() {
            XhbpTradeRequest original = new XhbpTradeRequest();
            Map<String, Object> data = new HashMap<String, Object>();
            try {
                data = original.getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // The token request is the only work done off the main thread.
            return fetchToken();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void onPostExecute(Object result) {

            Map<String, Object> convert = (Map<String, Object>) result;


            // A null result or a success without TOKEN shows a failure toast, an invalid response
            // shows an error toast, and an unsuccessful one goes to errorHandler. Only a non-null
            // TOKEN sends the order.
            if (convert != null) {

                if (NetworkUtil.isValidResponse(convert)) {
                    if (NetworkUtil.isSuccess(convert)) {
                        if (convert.containsKey("TOKEN") && convert.get("TOKEN") != null) {

                            String token = convert.get("TOKEN").toString();

                            @SuppressWarnings("rawtypes")
                            Map params = new HashMap();

                            // Account and trade password come from the app-wide session, which
                            // must be set. The ware comes from selectedBreed at send time.
                            UserSession param0 = ATradeApp.userSession;

                            params.put("TOKEN", token);
                            params.put("TRADERNO", param0.getAccount());
                            params.put("TRADEPWD", param0.getTradePwd());

                            params.put("WAREID", selectedBreed.get("WID"));
                            params.put("NUM", quantity);
                            params.put("TYPE", orderType);
                            // BS takes the class constant "B", and FLAG is always "0" in this
                            // code.
                            params.put("FLAG", "0");

                            params.put("BS", bsFlag);

                            // The price box is read now, after the token arrives, so any change
                            // made in the meantime is what gets sent; modes 1 and 2 send 0.
                            if (priceMode == 0) {
                                params.put("PRICE", etPrice.getText().toString().trim());
                            } else {
                                params.put("PRICE", "0");// 市价
                            }

                            // 显示正在加载
                            loadingDialog.setTitleText("操作已经提交");
                            loadingDialog.setMessageText("请稍候……");

                            // The dialog is shown before the order goes out, and handleQueryResult
                            // dismisses it for codes 10007 and 10010.
                            loadingDialog.show();
                            // 发起请求
                            quoteService.queryWithParams(params);
                        } else {
                            showToast("获取TOKEN失败" + convert);
                        }
                    }else{
                        errorHandler.handleResponse(null, getActivity(), convert, true);
                    }

                } else {
                    showToast("获取TOKEN发生异常" + convert);
                }
            } else {
                showToast("获取TOKEN失败" + convert);
            }
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            quantity = etNum.getText().toString().trim();
            // TYPE comes from the checked radio button: A for conclude, B for transfer, and E in
            // any other case, which covers rbtnTurnOptimal.
            if (rbtnConclude.isChecked()) {
                orderType = "A";
            } else if (rbtnTransfer.isChecked()) {
                orderType = "B";
            } else {
                orderType = "E";
            }
        }
    }
}
