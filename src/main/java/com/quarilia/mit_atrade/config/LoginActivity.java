/*
 * Login screen for the trading client. onResume restores the saved accounts for the current
 * trading mode and starts LoginConfigThread when the network is up. The login button checks the
 * input and then runs LoginRunnable on a new thread. handleMsg handles LOGIN_SYSTEM and
 * UPDATE_SIGNATURE messages. On a successful login it fills ATradeApp.userSession, rewrites the
 * saved account list and starts GetAllWares, LoginStorageTask and LoginConfirmTask. GetAllWares
 * chains into GetSubAccountAsyncTask, which loads the market list and then opens the screen chosen
 * by click_schema, while GetCaptchaTokenTask and GetSmsTask share captcha_token and the check-code
 * view fields.
 */
package com.quarilia.mit_atrade.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.DeviceInfo;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.CustomDialog;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;
import com.quarilia.mit_atrade.contract.AtyMyContract;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.market.activity.quotation.DuoAtyQuotation;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyShowJiaoShouTip;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.common.bean.MarketPriceAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.jq.adapter.AccountListAdapter;
import com.quarilia.mit_atrade.warehouse.AtyWareHouseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends AtyBase implements View.OnClickListener {

    /**
     * Log tag shared with the login helper classes in this package.
     */
    static final String TAG = AppLogger.getTag(LoginActivity.class);
    // 标记是否风险提示
    private boolean isPopupRiskTip = false;
    // 标记只提示一次
    private Boolean isOncePopupRiskTip = false;
    // 当前交易模式
    private String mStrCurrentPattern;

    private CheckBox mCbShowLoginPswd;

    private ImageButton mIbtnBack;
    private TextView mTvTitle;
    EditText mEditLoginPswd;
    AutoCompleteTextView mAutoEditLoginAccount;
    EditText mEditCheckCode;

    /**
     * SMS code input. It is read as the verification code at login when the configured type is not
     * IMAGE, and it is cleared after a failed login.
     */
    @BindView(R.id.edt_sms_code)
    EditText mEdtSmsCode;
    /**
     * Set on each login click from either the image-code field or the SMS-code field, depending on
     * loginConfig. An empty value stops the login before any request is made.
     */
    String mVerifyCode;

    private ImageView mBtnCheckCode;
    private ProgressBar mPbarRefreshCheckCode;

    private Button mBtnLogin;

    private Button mBtnSignUp;


    private CheckBox mCbSaveAccount;
    private TextView mTvSaveAccount;


    /**
     * Client shared by GetSmsTask for MT1301 requests; every other task here builds its own
     * RequestClient.
     */
    RequestClient mLoginAdapter;


    private String mStrSID;

    /**
     * Created in onCreate; GetCaptchaTokenTask hands it the check-code image view together with
     * the captcha URL built from captcha_token.
     */
    private com.b.a.a_2 mBitmapUtils;

    /**
     * LoginMsgHandler created in onCreate around this activity; handleMsg switches on the message
     * codes declared below.
     */
    Handler mHandler;


    private static final int GET_CHECK_CODE = 0;
    /**
     * Message code whose handling in handleMsg first dismisses the progress dialog and then
     * processes the login response map carried in msg.obj.
     */
    static final int LOGIN_SYSTEM = 1;

    /**
     * Message code for a signature-update response; handleMsg stores the returned flags and the
     * signature when the response is a success.
     */
    static final int UPDATE_SIGNATURE = 2;

    /**
     * Rebuilt with device and app details by updateSignCode just before UpdateSignatureRunnable
     * starts; it is package-visible.
     */
    MarketPriceAdapter entyPhoneInfo;    //手机信息实体类
    private TelephonyManager mTm;        //手机信息管理类
    private DisplayMetrics metric;
    private String appVersion;


    /**
     * Shown while a login request is running and dismissed as soon as a LOGIN_SYSTEM message
     * arrives, whatever the outcome.
     */
    private LoadingDialog2 mDialogPro;


    // 系统配置字段
    LoginConfig loginConfig;

    /**
     * Disabled each time getSmsCode runs; GetSmsTask turns it back on after a failed or null
     * response, or hands it to TimeoutCount after a successful send.
     */
    @BindView(R.id.btn_get_sms)
    Button mBtnGetSms;


    @BindView(R.id.ll_captcha)
    LinearLayout mLlCaptcha;
    @BindView(R.id.ll_sms)
    LinearLayout mLlSms;

    /**
     * Latest token from MT1002. It stays empty until the first GetCaptchaTokenTask succeeds, and
     * it is sent with the typed image code in the SMS request.
     */
    String captcha_token = "";
    /**
     * Replaced by a new countdown after each successful SMS send.
     */
    TimeoutCount timeoutCount;

    /**
     * Overwritten from the "position" extra when that extra is present, otherwise stays 1.
     */
    int index = 1;

    /**
     * Decides which screen GetSubAccountAsyncTask opens after login; the empty default and any
     * unrecognised value lead to AtyMain.
     */
    private String click_schema = "";


    /**
     * Binds the views, creates the handler, loading dialog and request client, and points the
     * click listeners at onClick; no configuration or login request starts here, that waits for
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ATradeApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        // ButterKnife.bind has to follow setContentView, so that the @BindView fields (SMS code
        // field, SMS button, captcha and SMS layouts) resolve against the inflated layout.
        ButterKnife.bind(this);
        setTopBarTransparent();
        if (getIntent().hasExtra("click_schema")) {
            click_schema = getIntent().getStringExtra("click_schema");
        }

        mBitmapUtils = new com.b.a.a_2(this);
        mHandler = new LoginMsgHandler(this);
        mDialogPro = LoadingDialog2.create(this);

        // 返回
        mIbtnBack = (ImageButton) findViewById(R.id.trade_ibtn_back);
        mIbtnBack.setOnClickListener(this);
        // 标题
        mTvTitle = (TextView) findViewById(R.id.trade_tv_title);
        // JQ mode, and any mode other than OTC, uses title index 4 from the system info titles;
        // OTC uses index 7.
        if (AppTypes.AppType.JQ.equals(ATradeApp.currentPattern)) {
            mTvTitle.setText((CharSequence) ATradeApp.sysInfo.getTitles().get(4));
        } else {
            if (AppTypes.AppType.OTC.equals(ATradeApp.currentPattern)) {
                mTvTitle.setText((CharSequence) ATradeApp.sysInfo.getTitles().get(7));
            } else {
                mTvTitle.setText((CharSequence) ATradeApp.sysInfo.getTitles().get(4));
            }
        }

        // 用户名
        mAutoEditLoginAccount = findViewById(R.id.trade_edit_login_account);
        // 登录密码
        mEditLoginPswd = findViewById(R.id.trade_edit_login_pswd);
        // 显示登录密码
        mCbShowLoginPswd = (CheckBox) findViewById(R.id.trade_cb_show_login_pswd);
        mCbShowLoginPswd.setOnClickListener(this);
        // 验证码
        mEditCheckCode = findViewById(R.id.trade_edit_login_check_code);
        // 验证码
        mBtnCheckCode = (ImageView) findViewById(R.id.trade_btn_check_code);
        mBtnCheckCode.setOnClickListener(this);
        // The check-code image stays hidden until GetCaptchaTokenTask finishes, on either success
        // or failure.
        mBtnCheckCode.setVisibility(View.GONE);
        // 登录
        mBtnLogin = (Button) findViewById(R.id.trade_btn_login);
        mBtnLogin.setOnClickListener(this);
        // 注册
        mBtnSignUp = (Button) findViewById(R.id.trade_btn_sign_up);
        mBtnSignUp.setOnClickListener(this);

        mCbSaveAccount = (CheckBox) findViewById(R.id.trade_cb_save_account);
        // Saving the account is on by default, so a successful login adds the account to the
        // stored list unless the user unticks the box.
        mCbSaveAccount.setChecked(true);
        mPbarRefreshCheckCode = (ProgressBar) findViewById(R.id.trade_pbar_refresh_check_code);
        // 保存帐号
        mTvSaveAccount = findViewById(R.id.trade_tv_save_account);
        mTvSaveAccount.setOnClickListener(this);

        // The extra is cast straight to int, so it must be stored as an Integer.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("position")) {
            index = (int) getIntent().getExtras().get("position");
        }


        mLoginAdapter = new RequestClient();
        // Version name kept for updateSignCode, which sends it as the app version.
        appVersion = getResources().getString(R.string.versionName);

        mBtnGetSms.setOnClickListener(this);
    }

    /**
     * Runs on every return to the screen. It clears the password and code fields, rebuilds the
     * account suggestions and reloads the configuration, so each login attempt starts with empty
     * secret fields.
     */
    @Override
    protected void onResume() {

        super.onResume();

        mEditLoginPswd.setText("");
        mEditCheckCode.setText("");
        mEditCheckCode.setText("");
        // Each trading mode keeps its own comma-separated account list under its own preference
        // key. NFXG mode also makes the sign-up button visible.
        if (AppTypes.AppType.JQ.equals(ATradeApp.currentPattern)) {
            mStrCurrentPattern = "jq_user_list";
        } else if (AppTypes.AppType.TZP.equals(ATradeApp.currentPattern)) {
            mStrCurrentPattern = "tzp_user_list";
        } else if (AppTypes.AppType.OTC.equals(ATradeApp.currentPattern)) {
            mStrCurrentPattern = "otc_user_list";
        } else if (AppTypes.AppType.NFXG.equals(ATradeApp.currentPattern)) {
            mBtnSignUp.setVisibility(View.VISIBLE);
            mStrCurrentPattern = "nfxg_user_list";
        } else if (AppTypes.AppType.SALE.equals(ATradeApp.currentPattern)) {
            mStrCurrentPattern = "sale_user_list";
        }
        // The last stored entry is filled in because a successful login with saving on moves its
        // account to the end. For example, a stored "a,b,c" pre-fills "c" and moves focus to the
        // password field.
        if (PreferenceUtil.contains(LoginActivity.this,
                mStrCurrentPattern)) {
            ArrayList<String> list = new ArrayList<String>();
            String[] strPresList = (PreferenceUtil.getString(LoginActivity.this,
                    mStrCurrentPattern).split(","));
            for (int i = 0; i < strPresList.length; i++) {
                list.add(strPresList[i]);
            }

            AccountListAdapter adapter = new AccountListAdapter(
                    this, list, mStrCurrentPattern);
            mAutoEditLoginAccount.setAdapter(adapter);
            mAutoEditLoginAccount.setText(strPresList[strPresList.length - 1]);
            mEditLoginPswd.requestFocus();
            showWindowSoftInput(mEditLoginPswd);
        } else {
            showWindowSoftInput(mAutoEditLoginAccount);
        }

        // 赋值数字签名
        if (ATradeApp.sysInfo.getSignature() == null) {
            ATradeApp.sysInfo.setSignature(PreferenceUtil.getString(this,
                    "SIGNATURE"));
        }

        // Without a network the configuration thread is not started, and loginConfig may stay
        // null; the login click then reports a network error.
        if (isNetworkAvailable(this)) {
            // 已联网
            initLoginConfig();
        } else {
            showToast(R.string.network_except);
        }
    }

    /**
     * Starts a new LoginConfigThread on every call, so each onResume while online launches a fresh
     * one.
     */
    private void initLoginConfig() {
        new LoginConfigThread(this).start();
    }

    /**
     * 处理网络返回的消息内容
     */
    final void handleMsg(Message msg) {

        Map map;
        // For both handled codes msg.obj carries the response map; any other code is ignored.
        switch (msg.what) {
            case LOGIN_SYSTEM:
                mDialogPro.dismiss();

                if (msg.obj != null) {
                    map = (Map) msg.obj;
                    AppLogger.log(TAG, "login result :" + map.get("result"));
                    // Only the exact code "000000", after trimming, counts as success; anything
                    // else, including a map without "result", takes the failure branch.
                    if (map.containsKey("result") && "000000".equals(map.get("result").toString().trim())) {
                        AppLogger.log(TAG, "登录成功：" + map.get("result"));
                        //刷新服务器时间
                        ATradeApp.sysInfo.setServerTime(System.currentTimeMillis());
                        //获取超时时间
                        ATradeApp.sysInfo.setTimeout(Integer.valueOf(getResources().getString(R.string.timeout)));

                        UserSession userSession = ATradeApp.userSession;
                        // 解析用户信息
                        if (map.containsKey("data") && 0 != map.get("data").toString().length()) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(map.get("data").toString());
                                // A JSONException at any field stops the fields after it from
                                // being set. The catch only prints the error, and the account
                                // saving and follow-up tasks below still run.
                                userSession.setAuthToken(json.get("AUTH_TOKEN").toString().trim());

                                userSession.setToken(json.get("token").toString().trim());
                                if (json.get("FIRMID") != null)
                                    ATradeApp.firmId = json.get("FIRMID").toString().trim();
                                if (json.get("userId") != null) {
                                    userSession.setUserId(json.get("userId").toString().trim());
                                    userSession.setAccount(json.get("userId").toString().trim());
                                    // userId is used as both the user id and the account, and
                                    // custTradeId mirrors the account.
                                    ATradeApp.custTradeId = userSession.getAccount();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 判断是否勾选保存账号
                            if (mCbSaveAccount.isChecked()) {
                                // 已勾选保存账号
                                // 判断之前有没有保存账号
                                if (PreferenceUtil.contains(LoginActivity.this,
                                        mStrCurrentPattern)) {
                                    // 之前保存过账号

                                    // 判断是否保存过本次登录账号
                                    if (PreferenceUtil.getString(this,
                                            mStrCurrentPattern).contains(
                                            mAutoEditLoginAccount.getText()
                                                    .toString().trim())) {
                                        // 之前保存过本次登录账号
                                        // 将当前帐号移到列表末尾
                                        ArrayList<String> list = new ArrayList<String>();
                                        // The contains test above matches any substring of the
                                        // whole stored string, so the account "12" with "123"
                                        // stored also lands here. This rebuild compares whole
                                        // entries, giving [123,12]; for "a,b,c" and account "b" it
                                        // gives [a,c,b].
                                        String strPres = PreferenceUtil.getString(
                                                this,
                                                mStrCurrentPattern);
                                        String[] presList = strPres.split(",");
                                        for (int i = 0; i < presList.length; i++) {
                                            if (!presList[i]
                                                    .equals(mAutoEditLoginAccount
                                                            .getText()
                                                            .toString()
                                                            .trim())) {
                                                list.add(presList[i]);
                                            }
                                        }
                                        list.add(mAutoEditLoginAccount.getText()
                                                .toString().trim());
                                        StringBuilder buider = new StringBuilder(
                                                "");
                                        for (int i = 0; i < list.size(); i++) {
                                            buider.append(list.get(i) + ",");
                                        }
                                        String finalStr = buider.toString();
                                        // The builder ends with a trailing comma, so dropping its
                                        // last character stores "a,c,b".
                                        PreferenceUtil.putString(
                                                this,
                                                mStrCurrentPattern,
                                                finalStr.substring(
                                                        0,
                                                        buider.length() - 1));
                                    } else {
                                        // 之前未保存过本次登录账号
                                        // 将当前帐号保到列表末尾
                                        PreferenceUtil
                                                .putString(this,
                                                        mStrCurrentPattern,
                                                        PreferenceUtil
                                                                .getString(
                                                                        this,
                                                                        mStrCurrentPattern)
                                                                + ","
                                                                + mAutoEditLoginAccount
                                                                .getText()
                                                                .toString()
                                                                .trim());
                                    }
                                } else {
                                    // 之前未保存过账号
                                    // 保存本次登录账号
                                    PreferenceUtil.putString(this,
                                            mStrCurrentPattern, mAutoEditLoginAccount
                                                    .getText().toString()
                                                    .trim());
                                }
                            } else {
                                // 未勾选保存账号

                                // 判断是否保存过此账号
                                ArrayList<String> list = new ArrayList<String>();

                                // With saving unticked, the account is taken out of the stored
                                // list if present; "a,b,c" minus "b" is stored as "a,c".
                                if (PreferenceUtil.contains(
                                        LoginActivity.this,
                                        mStrCurrentPattern)) {
                                    String strPres = PreferenceUtil.getString(
                                            LoginActivity.this,
                                            mStrCurrentPattern);
                                    String[] presList = strPres.split(",");
                                    for (int i = 0; i < presList.length; i++) {
                                        if (!presList[i]
                                                .equals(mAutoEditLoginAccount
                                                        .getText()
                                                        .toString()
                                                        .trim()))
                                            list.add(presList[i]);
                                    }

                                    StringBuilder buider = new StringBuilder(
                                            "");
                                    for (int i = 0; i < list.size(); i++) {
                                        buider.append(list.get(i) + ",");
                                    }
                                    String finalStr = buider
                                            .toString();
                                    // With no account left the key goes, so no empty entry is offered.
                                    if (list.isEmpty()) {
                                        PreferenceUtil.remove(this, mStrCurrentPattern);
                                    } else {
                                        PreferenceUtil.putString(this,
                                                mStrCurrentPattern, finalStr
                                                        .substring(0,
                                                                buider.length() - 1));
                                    }
                                }
                            }

                            // 提前获取品种
                            new GetAllWares().execute();
                            // These three tasks start together. Only GetAllWares leads on to
                            // navigation, through GetSubAccountAsyncTask, and nothing here reads
                            // the results of LoginStorageTask or LoginConfirmTask.
                            new LoginStorageTask().execute();
                            new LoginConfirmTask().execute();
                            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // 登录失败
                        showToast(map.get("msg").toString());
                        // A failed login clears the password and both code fields, then starts
                        // GetCaptchaTokenTask so that a new captcha token and image are fetched
                        // for the next attempt.
                        mEditLoginPswd.setText("");
                        mEditCheckCode.setText("");
                        mEdtSmsCode.setText("");

                        showToast((String) map.get("msg"));
                        new GetCaptchaTokenTask().execute();
                    }

                } else {
                    // 登录失败
                    showToast("登录系统失败");
                }
                break;
            case UPDATE_SIGNATURE:
                // RISKFLAG, AGREEFLAG and SIGNATURE are each stored only when MapUtil reports a
                // value for them. SIGNATURE is also set in memory, so onResume no longer reads it
                // from preferences.
                if (msg.obj != null) {
                    map = (Map) msg.obj;
                    if (NetworkUtil.isSuccess(map)) {
                        if (MapUtil.hasValue(map, "RISKFLAG"))
                            PreferenceUtil.putString(
                                    this,
                                    "RISKFLAG",
                                    map.get("RISKFLAG").toString());
                        if (MapUtil.hasValue(map, "AGREEFLAG"))
                            PreferenceUtil.putString(
                                    this,
                                    "AGREEFLAG",
                                    map.get("AGREEFLAG").toString());
                        if (MapUtil.hasValue(map, "SIGNATURE")) {
                            PreferenceUtil.putString(
                                    this,
                                    "SIGNATURE",
                                    map.get("SIGNATURE").toString());
                            // 赋值数字签名
                            ATradeApp.sysInfo.setSignature(map.get("SIGNATURE").toString());
                        }
                    } else {
                        // Error responses go to the inherited error handler, together with a
                        // SignatureUpdateCallback built around this activity.
                        mUtilHandleErrorMsg.handleResponse(new SignatureUpdateCallback(this), this, map, true);
                    }
                } else {
                    // A null response object only shows a toast; nothing stored is changed.
                    showToast("更新签名失败");
                }
                break;
            default:
                break;
        }// switch(msg.what)
    }

    /**
     * Only a trimmed CSETPROTOCOL of "N" opens AtyShowJiaoShouTip and closes this screen; a
     * missing key or any other value forwards to AtyMain.
     */
    private void checkSignJiaoShou(Map<String, String> map) {
        if (map.containsKey("CSETPROTOCOL") && "N".equals(map.get("CSETPROTOCOL").toString().trim())) {
            Intent intent = new Intent();
            intent.setClass(this, AtyShowJiaoShouTip.class);
            startActivity(intent);
            finish();
        } else {
            forward(AtyMain.class, true);
        }
    }

    /**
     * Null or empty content gives an empty list. On a parse error the list keeps the elements
     * converted before the failure. For example, [{"A":"1"},{"B":"2"}] gives two maps, each built
     * by JsonFormatter.toMap from that element's JSON text.
     */
    private List<Map<String, String>> getJson2ListMap(String content) {
        List<Map<String, String>> list = new ArrayList<>();
        if (!StringUtil.isEmpty(content)) {
            try {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    list.add(JsonFormatter.toMap(array.get(i).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log(TAG, "非法JSON数组字符串======>" + content);
            }
        }
        return list;
    }


    /**
     * 更新签名
     */
    final void updateSignCode() {

        // Builds a new device-info object on every call. Screen size is written as width x height
        // in pixels, for example 1080x1920, and density as its decimal string, for example "3.0".
        entyPhoneInfo = new MarketPriceAdapter();
        mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        //手机品牌
        entyPhoneInfo.setBrand(Build.BRAND);
        //手机型号
        entyPhoneInfo.setModel(Build.MODEL);
        //android固定值
        entyPhoneInfo.setOsName("Android");
        //android系统版本
        entyPhoneInfo.setOsVersion(Build.VERSION.RELEASE);
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        //屏幕分辨率
        entyPhoneInfo.setResolution((metric.widthPixels + "x" + metric.heightPixels));
        //像素密度
        entyPhoneInfo.setDensity(metric.density + "");
        //唯一标识
        entyPhoneInfo.setDeviceId(mTm.getDeviceId());
        //系统构建号
        entyPhoneInfo.setBuildId(Build.ID);
        //系统内核
        entyPhoneInfo.setKernelVersion("4.7");
        //客户端版本号
        entyPhoneInfo.setAppVersion(appVersion);
        // Client type and kernel version are fixed strings here, not read from the device.
        entyPhoneInfo.setClientType("A");
        // The signature request runs on its own thread only when the network is available;
        // otherwise only a toast is shown.
        if (isNetworkAvailable(this)) {
            // 已联网
            new Thread(new UpdateSignatureRunnable(this)).start();
        } else {
            showToast(R.string.network_except);
        }
    }

    /**
     * Back always finishes this screen and starts AtyMain, instead of returning to whichever
     * screen opened login.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, AtyMain.class));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The back button, captcha image, SMS code button, save-account
        // label, show-password box and login button each have a case; any other id does nothing.
        switch (v.getId()) {
            case R.id.trade_ibtn_back:
                hideWindowSoftInput();
                onBackPressed();
                break;
            case R.id.trade_btn_check_code:
                // Tapping the captcha image fetches a new token, and with it a new image.
                new GetCaptchaTokenTask().execute();

                break;
            case R.id.trade_btn_sms_code:
                getSmsCode();
                break;
            case R.id.trade_tv_save_account:
                // The label beside the checkbox toggles the box, so both act as one control.
                boolean temp = !mCbSaveAccount.isChecked();
                mCbSaveAccount.setChecked(temp);
                break;
            case R.id.trade_cb_show_login_pswd:
                // Ticked shows the password as visible text, and unticked restores password
                // masking.
                if (mCbShowLoginPswd.isChecked()) {
                    // 显示登录密码
                    mEditLoginPswd
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    // Changing the input type can move the cursor, so it is put back after the
                    // last character.
                    mEditLoginPswd.setSelection(mEditLoginPswd.getText()
                            .toString().length());
                } else {
                    // 隐藏登录密码
                    mEditLoginPswd
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditLoginPswd.setSelection(mEditLoginPswd.getText()
                            .toString().length());
                }
                break;
            case R.id.trade_btn_login:
                hideWindowSoftInput();

                // loginConfig is null until the configuration has loaded. Without it the
                // verification-code rules are unknown, so the click reports a network error and
                // stops.
                if (loginConfig == null) {
                    showToast(R.string.network_except);
                    return;
                }
                // The verification code is checked before the account and password. The IMAGE type
                // reads the image-code field, and every other type reads the SMS field.
                if (loginConfig.isVerifyCodeEnable()) {
                    if (loginConfig.getVerifyCodeType() == VerifyCodeType.IMAGE)
                        mVerifyCode = mEditCheckCode.getText().toString().trim();
                    else {
                        mVerifyCode = mEdtSmsCode.getText().toString().trim();
                    }
                    if (mVerifyCode.isEmpty()) {
                        showToast("请输入验证码！");
                        return;
                    }
                }

                // Whitespace-only input counts as empty for both the account and the password.
                if (mAutoEditLoginAccount.getText().toString().trim().equals("") || mEditLoginPswd.getText().toString().trim().equals("")) {
                    showToast("账号或密码输入不完整！");
                    return;
                }


                if (isNetworkAvailable(this)) {
                    // 已联网
                    mDialogPro.setTitleText("正在登录系统");
                    mDialogPro.setMessageText("请稍候……");
                    mDialogPro.show();
                    // The dialog shown just above is dismissed by handleMsg when a LOGIN_SYSTEM
                    // message arrives.
                    new Thread(new LoginRunnable(this)).start();
                } else {
                    showToast(R.string.network_except);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 提示设备绑定
     */
    private void bindMobile() {
        // Both buttons get listeners built around this activity; the dialog itself only shows the
        // fixed text and title.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.single_text, null);
        ((TextView) layout.findViewById(R.id.tv_content))
                .setText("    设备绑定信息发生变动或第一次登录交易，为了确保资金和交易安全，请点击确定进行必要的安全验证和绑定。");
        builder.setView(layout);
        builder.setTitle("提示信息");
        builder.setPositiveButton("确定", new BindDeviceConfirmListener(this));
        builder.setNegativeButton("取消", new BindDeviceCancelListener(this));
        builder.create().show();
    }


    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // The account field is also used as the phone number, so it must not be empty.
        if (StringUtil.isEmpty(mAutoEditLoginAccount.getText().toString().trim())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With SMS captcha enabled, a dialog first asks for an image code; otherwise GetSmsTask
        // starts at once, without any captcha fields.
        if (loginConfig.isSmsCaptchaEnable()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_get_captcha, null);
            // These fields are pointed at the dialog's views while it is open, so GetCaptchaTokenTask
            // and GetSmsTask read and update the dialog; closing it points them back at the form.
            mEditCheckCode = layout.findViewById(R.id.trade_edit_login_check_code);
            mPbarRefreshCheckCode = layout.findViewById(R.id.trade_pbar_refresh_check_code);
            mPbarRefreshCheckCode.setVisibility(View.VISIBLE);
            mBtnCheckCode = (ImageView) layout.findViewById(R.id.trade_btn_check_code);

            mBtnCheckCode.setOnClickListener(new CaptchaRefreshListener(this));
            builder.setView(layout);
            builder.setNegativeButton("取消", new SmsDialogCancelButtonListener(this));
            builder.setPositiveButton("确定", new SmsDialogConfirmListener(this));
            Dialog dialog = builder.create(false);
            dialog.setOnCancelListener(new SmsDialogCancelListener(this));
            dialog.setOnDismissListener(d -> {
                mEditCheckCode = findViewById(R.id.trade_edit_login_check_code);
                mPbarRefreshCheckCode = (ProgressBar) findViewById(R.id.trade_pbar_refresh_check_code);
                mBtnCheckCode = (ImageView) findViewById(R.id.trade_btn_check_code);
            });
            dialog.show();

            // The token is fetched after the dialog is shown, so its result goes to the dialog's
            // image view and spinner, which the fields now point at.
            new GetCaptchaTokenTask().execute();
        } else {
            new GetSmsTask().execute();
        }

        // The button is disabled in both branches; GetSmsTask turns it back on only after a failed
        // or null response.
        mBtnGetSms.setClickable(false);
    }

    /**
     * Requests MT1002 with no parameters. A thrown exception leaves an empty map, which
     * onPostExecute treats as a failure because it has no "data".
     */
    class GetCaptchaTokenTask extends AsyncTask<Void, Void, Map<String, Object>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            RequestClient client = new RequestClient();
            Map<String, String> params = new HashMap<>();
            Map<String, Object> result = new HashMap<>();
            try {
                result = client.request(params, "MT1002");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            super.onPostExecute(map);
            // Success needs a "data" JSON string that holds CAPTCHA_TOKEN. The token is stored in
            // captcha_token and used in the captcha URL, and then the spinner hides and the image
            // view shows.
            if (map != null && map.get("data") != null) {
                String token_result = (String) map.get("data");
                AppLogger.log("token_result", token_result + "-------->");

                try {
                    JSONObject object = new JSONObject(token_result);
                    captcha_token = object.getString("CAPTCHA_TOKEN");


                    mBitmapUtils
                            .a(mBtnCheckCode, ATradeApp.baseUrl + "/midservice/captcha?value=" + captcha_token);
                    mPbarRefreshCheckCode.setVisibility(View.GONE);
                    mBtnCheckCode.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // On a JSON error only the stack trace is printed; the spinner and image
                    // visibility stay as they were.
                    e.printStackTrace();
                }


            } else {
                // Failure still hides the spinner and shows the image view, so the user can tap it
                // to try again.
                mPbarRefreshCheckCode.setVisibility(View.GONE);
                mBtnCheckCode.setVisibility(View.VISIBLE);
                showToast("获取验证码失败");
            }
        }
    }

    class GetSmsTask extends AsyncTask<Void, Void, Map<String, Object>> {
        // Read on the main thread, before the captcha dialog closes.
        private String imgCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            imgCode = mEditCheckCode.getText().toString().trim();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            Map<String, String> params = new HashMap<>();
            Map<String, Object> result = new HashMap<>();
            String phoneNum = mAutoEditLoginAccount.getText().toString().trim();
            // phoneNumber is the trimmed account text and TPLID is always "140001"; the CAPTCHA
            // fields are added only when SMS captcha is enabled.
            params.put("phoneNumber", phoneNum);
            if (loginConfig.isSmsCaptchaEnable()) {

                params.put("CAPTCHA", imgCode);
                params.put("CAPTCHA_TOKEN", captcha_token);
                params.put("CAPTCHA_ACTION", "RANDOMCODE");//短信
            }

            params.put("TPLID", "140001");
            try {
                result = mLoginAdapter.request(params, "MT1301");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> s) {
            super.onPostExecute(s);
            if (s != null) {
                // Only the exact result "000000" counts as sent. TimeoutCount gets 60000, 1000 and
                // the button, the SMS field is enabled, and the button stays unclickable.
                if ("000000".equals((String) s.get("result"))) {
                    timeoutCount = new TimeoutCount(60000, 1000, mBtnGetSms);
                    timeoutCount.start();  //开始计时
                    mBtnGetSms.setClickable(false);

                    mEdtSmsCode.setEnabled(true);
                } else {
                    // 发送失败
                    mBtnGetSms.setClickable(true);
                    showToast((String) s.get("msg"));

                }
            } else {

                // A null response changes the button text to a retry prompt and makes it clickable
                // again.
                mBtnGetSms.setText("请重试");
                mBtnGetSms.setClickable(true);
            }
        }


    }

    /**
     * 登录确认请求:BP2251
     */
    private class LoginConfirmTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... arg0) {
            // Sends BP2251 with the version name, the MAC address from DeviceInfo and TETYPE "2";
            // onPostExecute does nothing with the response.
            RequestClient loginClient = new RequestClient();
            Map<String, String> paraMap = new HashMap<String, String>();// 请求参数
            Map<String, Object> resultMap = new HashMap<String, Object>();// 返回参数

            paraMap.put("VERID", getResources().getString(
                    R.string.versionName));// 客户端版本号

            paraMap.put("MACID", DeviceInfo.getMacAddress(LoginActivity.this));

            paraMap.put("TETYPE", "2");
            try {
                resultMap = loginClient.request(paraMap, "BP2251");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
        }
    }

    private class GetAllWares extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... arg0) {
            // Requests all wares through MidServiceApi with an empty parameter map; an exception
            // leaves an empty result map.
            MidServiceApi api = new MidServiceApi();
            HashMap<String, Object> paraMap = new HashMap<String, Object>();// 请求参数
            Map<String, Object> resultMap = new HashMap<String, Object>();// 返回参数

            try {
                resultMap = api.requestAllWares(paraMap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);

            // On success DATAS is parsed as a JSON object, and its DATA array becomes
            // ATradeApp.wareList; other responses go to the inherited error handler.
            if (result != null) {
                try {
                    if (NetworkUtil.isSuccess(result)) {
                        JSONObject json = new JSONObject(result.get("DATAS").toString());
                        ATradeApp.wareList = getJson2ListMap(json.get("DATA").toString());
                    } else {
                        mUtilHandleErrorMsg.handleResponse(null, LoginActivity.this, result, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.log(TAG, "解析品种列表发生异常");
                }
            }
            // Runs whatever happened above, even for a null result, so GetAllWares always leads on
            // to GetSubAccountAsyncTask and its navigation.
            new GetSubAccountAsyncTask().execute();
        }
    }

    private class LoginStorageTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... arg0) {
            // Sends CD9000 with no parameters; the response is returned but never read.
            RequestClient loginClient = new RequestClient();
            Map<String, String> paraMap = new HashMap<String, String>();// 请求参数
            Map<String, Object> resultMap = new HashMap<String, Object>();// 返回参数

            try {
                resultMap = loginClient.request(paraMap, "CD9000");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
        }
    }

    private class GetSubAccountAsyncTask extends AsyncTask<String, Void, Map<String, Object>> {
        @Override
        protected Map<String, Object> doInBackground(String... arg0) {
            // Never returns null: an exception keeps the empty starting map, and a null response
            // is swapped for an empty one, so onPostExecute can call toString and size without a
            // null check.
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> result = new HashMap<>();
            try {
                MidServiceApi api = new MidServiceApi();
                result=api.requestZb0103(result);
                if (result != null) {
                    map = result;
                } else {
                    map = new HashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            AppLogger.log(TAG, "获取子账号响应：" + result.toString());
            // Unlike the login response, this reply marks success with STATE "000000" rather than
            // result.
            if (result.size() > 0 && result.containsKey("STATE")) {
                if ("000000".equals(result.get("STATE"))) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result
                                .get("DATAS").toString());
                        JSONArray jsonAry = new JSONArray(json.get("DATA").toString());

                        // marketList is cleared before parsing, so a JSON error part way through
                        // leaves only the markets read so far. marketNames is not cleared and
                        // keeps its earlier entries.
                        ATradeApp.marketList.clear();
                        for (int i = 0; i < jsonAry.length(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            org.json.JSONObject itemJsonVo = new org.json.JSONObject(jsonAry
                                    .get(i).toString());
                            Iterator<?> itemiter = itemJsonVo.keys();
                            String key;
                            while (itemiter.hasNext()) {
                                key = (String) itemiter.next();
                                map.put(key, itemJsonVo.get(key).toString());
                            }
                            // An item with MKNO "01" and MKNAME "X" adds {PRORET_ID=01,
                            // PRORET_NAME=X} to marketList and maps 01 to X in marketNames; an
                            // item missing either key is skipped.
                            if (map.containsKey("MKNAME") & map.containsKey("MKNO")) {
                                Map<String, String> mTemp = new HashMap<String, String>();
                                mTemp.put("PRORET_ID", map.get("MKNO"));
                                mTemp.put("PRORET_NAME", map.get("MKNAME"));
                                ((Map<String, String>) ATradeApp.marketNames).put(map.get("MKNO"),
                                        map.get("MKNAME"));

                                ATradeApp.marketList.add(mTemp);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mUtilHandleErrorMsg.handleResponse(null, LoginActivity.this, result, true);
                    }
                } else {
                    mUtilHandleErrorMsg.handleResponse(null, LoginActivity.this, result, true);
                }
            } else {
                AppLogger.log(TAG, "资金明细列表响应异常：" + result.toString());
            }

            // The values "2003", "1033" and "1007" open their screens and finish this one. "FUNDS"
            // opens the funds detail query, and the default opens AtyMain; neither of these two
            // calls finish, so this activity stays in the back stack.
            Intent intent = new Intent();
            if ("2003".equals(click_schema)) {
                intent.setClass(LoginActivity.this, DuoAtyQuotation.class);
                startActivity(intent);
                finish();
            } else if ("FUNDS".equals(click_schema)) {
                intent.setClass(LoginActivity.this, AtyFragmentFunds.class);
                intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                intent.putExtra("intent_key_title", "资金明细");
                startActivity(intent);

            } else if ("1033".equals(click_schema)) {
                intent.setClass(LoginActivity.this, AtyMyContract.class);
                startActivity(intent);
                finish();
            } else if ("1007".equals(click_schema)) {
                intent.setClass(LoginActivity.this, AtyWareHouseQuery.class);
                startActivity(intent);
                finish();
            } else {
                intent.setClass(LoginActivity.this, AtyMain.class);
                startActivity(intent);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
