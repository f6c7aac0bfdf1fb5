/*
 * Lets the user transfer a position by entering a quantity and price and submitting an order built
 * from the record passed in the "map" extra. onCreate loads that record into wareMap and finds the
 * price step and the up and down limits for its WID in ATradeApp.au. onResume fills the order
 * details, and onClick handles price steps, the input/market price switch, picking a listing party
 * through XhbpBuyingRecommend, and submission. Submission goes through QueryLoader, which is built
 * with the handler. handleResult dismisses the progress dialog, then either reports success and
 * finishes or passes the response to the error handlers.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.DeviceInfo;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：指定转让
 */
public class XhbpAtyZhaipaiTurn extends AtyBase implements View.OnClickListener {

    private static final String TAG = AppLogger.getTag(XhbpAtyZhaipaiTurn.class);
    /**
     * Built in onCreate as XhbpZhaipaiTurnHandler and passed to QueryLoader, which receives the
     * submitted order.
     */
    private Handler handler;
    private QueryLoader presenter;
    /*
     * 顶部导航
     */
    private ImageButton backButton;
    private TextView titleView;
    /*
     *订单信息
     */
    private TextView orderView;
    private TextView timeView;
    private TextView wareNameView;
    private TextView typeView;
    private TextView dealPriceView;
    private TextView dealNumView;

    private Button gpButton;
    boolean flagSet = false;
    private TextView gpOrderView;
    private TextView gpPriceView;
    private TextView gpNumView;
    TextView zhaipaiWayView;
    private EditText zpNumEdit;
    private EditText priceEdit;
    private EditText numEdit;
    private ToggleButton wayToggle;
    private RadioButton makeRadio;
    private Button zhaipaiButton;
    private TextView numRangeView;
    private TextView priceRangeView;
    private Button priceAddButton;
    private Button priceReduceButton;
    private TextView noticeView;
    private Button priceTypeButton;
    private CheckBox agreeCheck;

    /** 选择的挂牌信息 */
    private Map<String, String> selectedMap;
    //价格浮动
    private String minPrice;
    /**
     * minPrice is the MINP step used by the add and reduce buttons; upPrice and downPrice are
     * two-decimal text for the range label. All three stay null when no entry in ATradeApp.au
     * matches the ware ID.
     */
    private String upPrice;
    private String downPrice;
    //价格类型：0 为输入价格，1 为市价
    private int priceType;
    /**
     * Replaced in onCreate by the caller's record. Its WID, NUM, PRICE, BS, DATE and CONTNO keys
     * drive both what is shown and what is submitted.
     */
    private Map wareMap = new HashMap();
    /** 进度提示 . */
    LoadingDialog2 progressDialog;

    /**
     * 处理提交结果
     */
    void handleResult(Message message) {
        // Only message code 10010 is handled; any other what value is ignored.
        switch (message.what) {
            case 10010:
                // The dialog is dismissed first, so it closes whatever the response holds.
                progressDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (NetworkUtil.isValidResponse(result)) {
                            if (NetworkUtil.isSuccess(result)) {
                                // A MSG longer than one character is shown; otherwise the fixed
                                // success text is shown. Either way the screen then finishes.
                                if (result.containsKey("MSG") && result.get("MSG") != null
                                        && result.get("MSG").toString().length() > 1) {
                                    myDialog(this, result.get("MSG").toString());
                                } else {
                                    myDialog(this, "操作成功");
                                }
                                finish();
                            } else {
                                // A valid but unsuccessful response and an invalid response both
                                // go to mUtilHandleErrorMsg, each with its own handler.
                                mUtilHandleErrorMsg.handleResponse(new XhbpZhaipaiTurnAlertHandler(this), this, result, true);
                            }
                        } else {
                            mUtilHandleErrorMsg.handleResponse(new XhbpZhaipaiTurnDialogHandler(this), this, result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the listing picker started in onClick; only result code 2 is
        // read, and it carries the chosen listing in the map extra.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getExtras();
            selectedMap = (Map) bundle.get("map");
            AppLogger.info(TAG, selectedMap.toString() + "*******");
            AppLogger.info(TAG, "data :" + selectedMap.toString());
            // The chosen listing's PRICE, NUM and CUSTID are shown, and the button text changes to
            // a prompt for changing the listing party.
            gpPriceView.setText(selectedMap.get("PRICE"));
            gpNumView.setText(selectedMap.get("NUM"));
            gpOrderView.setText(selectedMap.get("CUSTID"));
            gpButton.setText("更换挂牌方");

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_ibtn_back:
                finish();
                break;
            case R.id.btn_choose_gp:
                Intent intent = new Intent();
                intent.setClass(XhbpAtyZhaipaiTurn.this, XhbpBuyingRecommend.class);
                // The picker gets the ware ID, the ware name or -- when WNAME is absent, and
                // "turn" as both from and bs.
                intent.putExtra("wareId", "" + wareMap.get("WID"));
                if (wareMap.containsKey("WNAME")) {
                    intent.putExtra("wareName", "" + wareMap.get("WNAME"));
                } else {
                    intent.putExtra("wareName", "--");
                }
                intent.putExtra("from", "turn");
                intent.putExtra("bs", "turn");

                startActivityForResult(intent, 1);
                break;
            case R.id.btn_zhaipai:
                // Checks run in order: agreement ticked, quantity entered, quantity not above the
                // record's NUM. Entering 150 against a NUM of 100 only shows a toast.
                if (agreeCheck.isChecked()) {
                    if (!TextUtils.isEmpty(numEdit.getText().toString())) {
                        if (Double.parseDouble(numEdit.getText().toString()) > Double.parseDouble(wareMap.get("NUM").toString())) {
                            showToast("转让数量不能大于成交数量或挂牌数量");
                        } else {
                            Map map = new HashMap();
                            map.put("WAREID", wareMap.get("WID").toString());
                            map.put("NUM", numEdit.getText().toString());
                            map.put("TYPE", "C"); // 订单类型
                            // The direction is the opposite of the record's: S becomes B, and B or
                            // any other value becomes S.
                            map.put("BS", "S".equals(wareMap.get("BS")) ? "B" : "S"); // 买卖方向
                            map.put("FLAG", "0");
                            // Input price sends the typed value as a double; market price sends
                            // the string 0.
                            if (priceType == 0) {
                                double price = NumberParser.toDouble(priceEdit.getText().toString().trim());
                                map.put("PRICE", price);
                            } else {
                                map.put("PRICE", "0");
                            }
                            map.put("FDATE", "" + wareMap.get("DATE"));
                            map.put("CONTNO", "" + wareMap.get("CONTNO"));
                            map.put("TETYPE", "2");
                            map.put("ISSTD", "Y");
                            map.put("DEVID", DeviceInfo.getDeviceId(this));
                            // The progress dialog is shown before the request so that handleResult
                            // can dismiss it when the result arrives.
                            progressDialog.setTitleText("操作已经提交");
                            progressDialog.setMessageText("请稍候……");
                            progressDialog.show();
                            presenter.queryWithParams(map);
                            progressDialog.setTitleText("操作已经提交");
                            progressDialog.setMessageText("请稍候……");
                            progressDialog.show();
                        }
                    } else {
                        showToast("请输入转让数量");
                    }
                } else {
                    Toast.makeText(XhbpAtyZhaipaiTurn.this, "请同意购销委托合同书", Toast.LENGTH_SHORT).show();
                }
                break;
            //减少价格
            case R.id.btn_price_reduce:
                // Subtracts the MINP step from the current price and shows two decimals; 10.00
                // with a step of 0.05 gives 9.95.
                double num = NumberParser.toDouble(priceEdit.getText().toString().trim());
                double num2 = NumberParser.toDouble(minPrice);
                double price = Arith.sub(num, num2);
                priceEdit.setText(String.format("%.2f", price));
                break;
            //价格类型
            case R.id.btn_price_type:
                // Switching to market price (1) sets the price to 0 and disables the field and the
                // step buttons. Switching back to 0 restores the record's PRICE and re-enables
                // them.
                switch (priceType) {
                    case 0:
                        priceType = 1;
                        priceTypeButton.setBackgroundResource(R.drawable.shi);
                        priceEdit.setText("0");
                        priceEdit.setEnabled(false);
                        priceAddButton.setEnabled(false);
                        priceReduceButton.setEnabled(false);
                        break;
                    case 1:
                        priceType = 0;
                        priceTypeButton.setBackgroundResource(R.drawable.xian);
                        priceEdit.setText(wareMap.get("PRICE").toString());
                        priceEdit.setEnabled(true);
                        priceAddButton.setEnabled(true);
                        priceReduceButton.setEnabled(true);
                        break;
                }
                break;
            //增加价格
            case R.id.btn_price_add:
                // Adds the MINP step and shows two decimals; 10.00 plus 0.05 shows 10.05.
                double price2 = NumberParser.toDouble(priceEdit.getText().toString().trim());
                double num3 = NumberParser.toDouble(minPrice);
                double price3 = Arith.add(price2, num3);
                priceEdit.setText(String.format("%.2f", price3));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsjy_atu_zhaip_turn);
        handler = new XhbpZhaipaiTurnHandler(this);
        progressDialog = LoadingDialog2.create(this);
        presenter = new QueryLoader(handler);
        Bundle b = getIntent().getExtras();
        // The caller must supply a map extra holding at least WID, PRICE and NUM, because these
        // are read below without checks.
        wareMap = (Map) b.get("map");
        // 获取价格浮动范围
        if (ATradeApp.au.size() > 0) {
            // Scans every entry without stopping, so if several entries share the WID, the last
            // one's step and limits are kept.
            for (int i = 0; i < ATradeApp.au.size(); i++) {
                if (ATradeApp.au.get(i).get("WID").equals(wareMap.get("WID"))) {
                    Map<String, String> map = ATradeApp.au.get(i);
                    if (map != null) {
                        String up = map.get("UP");
                        String down = map.get("DOWN");
                        minPrice = map.get("MINP");
                        // UP and DOWN are formatted to two decimals for the price range label.
                        upPrice = String.format("%.2f", NumberParser.toDouble(up));
                        downPrice = String.format("%.2f", NumberParser.toDouble(down));
                    }
                }
            }
        }
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.trade_tv_title);
        titleView.setText("指定转让");
        orderView = (TextView) findViewById(R.id.tv_order);
        timeView = (TextView) findViewById(R.id.tv_time);
        wareNameView = (TextView) findViewById(R.id.tv_ware_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        dealPriceView = (TextView) findViewById(R.id.tv_deal_price);
        dealNumView = (TextView) findViewById(R.id.tv_deal_num);

        gpButton = (Button) findViewById(R.id.btn_choose_gp);
        gpButton.setOnClickListener(this);
        gpOrderView = (TextView) findViewById(R.id.tv_gp_order);
        gpPriceView = (TextView) findViewById(R.id.tv_gp_price);
        gpNumView = (TextView) findViewById(R.id.tv_gp_num);
        zpNumEdit = (EditText) findViewById(R.id.et_zp_num);
        wayToggle = (ToggleButton) findViewById(R.id.tgbtn_way);
        makeRadio = (RadioButton) findViewById(R.id.trade_rbtn_make);
        zhaipaiWayView = (TextView) findViewById(R.id.tv_zhaipai_way);
        agreeCheck = (CheckBox) findViewById(android.support.v7.appcompat.R.id.checkbox);
        priceEdit = (EditText) findViewById(R.id.et_price);
        numEdit = (EditText) findViewById(R.id.et_num);
        priceAddButton = (Button) findViewById(R.id.btn_price_add);
        priceReduceButton = (Button) findViewById(R.id.btn_price_reduce);
        priceAddButton.setOnClickListener(this);
        priceReduceButton.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        numRangeView = (TextView) findViewById(R.id.tv_num_range);
        priceRangeView = (TextView) findViewById(R.id.tv_price_range);
        noticeView = (TextView) findViewById(R.id.tv_zhuyi_content);
        // HTML lets the contract name in the agreement text be shown in red.
        noticeView.setText(Html.fromHtml("阅读同意现货购销委托《<font color='#FF0000'>购销委托合同</font>》"));
        priceTypeButton = (Button) findViewById(R.id.btn_price_type);
        priceTypeButton.setOnClickListener(this);
        priceEdit.setText(wareMap.get("PRICE").toString());
        // The quantity range runs from 0 to the record's NUM, and the price range from downPrice
        // to upPrice.
        numRangeView.setText("数量范围：0-" + wareMap.get("NUM"));
        priceRangeView.setText("价格范围：" + downPrice + "-" + upPrice);
        zhaipaiButton = (Button) findViewById(R.id.btn_zhaipai);
        zhaipaiButton.setOnClickListener(this);
        wayToggle.setOnCheckedChangeListener(new XhbpZhaipaiTurnAnonymousListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.info(TAG, wareMap.toString() + "^^^^^^^^");
        // Runs on every resume, including the return from the listing picker, so each time the
        // quantity field is reset to the full NUM.
        if (wareMap.containsKey("ORDNO")) {
            orderView.setText("" + wareMap.get("ORDNO"));
        }
        if (wareMap.containsKey("DATE")) {
            timeView.setText("" + wareMap.get("DATE"));
        }
        if (wareMap.containsKey("WID")) {
            wareNameView.setText("" + wareMap.get("WID"));
        }
        // BS of B shows buy and S shows sell; any other value leaves the type text unchanged.
        if ("B".equals(wareMap.get("BS"))) {
            typeView.setText("买");
        } else if ("S".equals(wareMap.get("BS"))) {
            typeView.setText("卖");
        }
        if (wareMap.containsKey("PRICE")) {
            // The price is shown with two decimals and the quantities with none.
            dealPriceView.setText("" + NumberParser.format(wareMap.get("PRICE").toString(), 2));
        }
        if (wareMap.containsKey("NUM")) {
            dealNumView.setText("" + NumberParser.format(wareMap.get("NUM").toString(), 0));
            numEdit.setText("" + NumberParser.format(wareMap.get("NUM").toString(), 0));
        }

    }
}
