/*
 * Registers the device with a trade back end chosen by a type string of zzbj or xhbp, then logs
 * in. registerDevice collects build, display and device-id details into fields and preferences,
 * and SignatureTask sends them off the main thread. A successful reply stores the signature and
 * flags, then chains into LoginTask. LoginTask sends the session token with the stored signature;
 * on success with DATAS it fills the shared UserSession and opens NewAtyQuotation. Errors end
 * either in a dialog whose button finishes the activity or in a toast.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.history.XhbpTradeRequest;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoginHelper {

    private static final String TAG = AppLogger.getTag(LoginHelper.class);
    /**
     * Package-visible so that DialogDismissListener2 can finish it. It also serves as the context
     * for preferences, resources and starting the next activity.
     */
    Activity activity;
    /**
     * registerDevice fills these fields before it starts SignatureTask, which reads them to build
     * DeviceInfo.
     */
    private String brand; // 品牌
    private String model; // 型号
    private String osId;//安卓系统ID
    private String os; // 系统
    private String osVersion; // 系统版本
    private String resolution; // 分辨率
    private String density; // 密度
    private String deviceId; // 设备ID
    private String versionName; // 版本

    private DisplayMetrics displayMetrics; // 手机显示器
    private TelephonyManager telephonyManager; // 手机管理器
    /**
     * Read from ATradeApp.userSession when the helper is built. LoginTask takes the token from it
     * and writes the login results back into it.
     */
    private UserSession session;

    public LoginHelper(Activity activity) {
        this.activity = activity;
        session = ATradeApp.userSession;
    }

    /**
     * The only button dismisses the dialog and finishes the activity, so every error reported here
     * ends the screen.
     */
    private void showErrorDialog(String message) {
        AlertDialogBuilder errorDialog = new AlertDialogBuilder(this.activity);
        errorDialog.setMessage(message);
        errorDialog.setTitle("信息提示");
        errorDialog.setPositiveButton("确定", new DialogDismissListener2(this));
        errorDialog.create().show();
    }

    /**
     * type selects the back end: zzbj or xhbp. Any other value registers with neither back end.
     */
    public final void registerDevice(String type) {
        this.versionName = this.activity.getResources().getString(R.string.versionName);

        this.telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
        boolean networkState = NetworkUtil.isNetworkAvailable(this.activity);
        // Without a network, only the dialog is shown and no task is started.
        if (!networkState) {
            showErrorDialog(this.activity.getString(R.string.network_not_available));
        } else {
            this.brand = Build.BRAND;
            // Each value goes into a field for DeviceInfo and is also saved in preferences under
            // its own key.
            PreferenceUtil.putString(this.activity, "mBrand", this.brand);
            this.model = Build.MODEL;
            PreferenceUtil.putString(this.activity, "mModel", this.model);
            this.os = "Android";
            PreferenceUtil.putString(this.activity, "mOs", this.os);
            this.osVersion = Build.VERSION.RELEASE;
            PreferenceUtil.putString(this.activity, "mOsVersion", this.osVersion);
            this.displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
            // Width and height in pixels, joined by x, e.g. 1080x1920.
            this.resolution = this.displayMetrics.widthPixels + "x" + this.displayMetrics.heightPixels;
            PreferenceUtil.putString(this.activity, "mResolution", this.resolution);
            this.density = "" + this.displayMetrics.density;
            PreferenceUtil.putString(this.activity, "mMidu", this.density);
            this.deviceId = this.telephonyManager.getDeviceId();
            // The id is taken from the first available source: the telephony id if it is not
            // blank, else the saved mUqid, else the brand followed by a random UUID. The result is
            // always saved back, so a generated id is reused on later runs.
            if (this.deviceId == null || "".equals(this.deviceId.trim())) {
                boolean b = PreferenceUtil.contains(this.activity, "mUqid");
                if (b)//存在
                {
                    this.deviceId = PreferenceUtil.getString(this.activity, "mUqid");
                } else {
                    this.deviceId = this.brand + UUID.randomUUID().toString();
                }
            }
            PreferenceUtil.putString(this.activity, "mUqid", this.deviceId);
            this.osId = Build.ID;
            PreferenceUtil.putString(this.activity, "mOsid", this.osId);

            // The network call runs on the AsyncTask. Its result returns to onPostExecute on the
            // main thread.
            new SignatureTask(type).execute();
        }
    }

    /**
     * Skips registration and logs in directly with the signature already held in
     * ATradeApp.sysInfo.
     */
    public final void login(String type) {
        new LoginTask(type).execute(new String[0]);
    }

    /**
     * A raw AsyncTask: doInBackground returns the reply map as an Object, and onPostExecute casts
     * it back to a Map.
     */
    final class LoginTask extends AsyncTask {
        private String type;

        public LoginTask(String type) {
            this.type = type;
        }

        protected final Object doInBackground(Object[] params) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("TOKEN", session.getToken());
            // Any type other than zzbj uses the xhbp signature here.
            if ("zzbj".equals(type)) {
                parameters.put("SIGNATURE", ATradeApp.sysInfo.getZzbjSignature());
            } else {
                parameters.put("SIGNATURE", ATradeApp.sysInfo.getXhbpSignature());
            }

            // Only zzbj and xhbp reach a back end; any other type returns null.
            return "zzbj".equals(type) ? new SaleApi().login(parameters) : "xhbp".equals(type) ? new XhbpTradeRequest().login(parameters) : null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map resultMap = (Map) result;
            super.onPostExecute(resultMap);
            // The reply counts as success if NetworkUtil.isSuccess accepts it, or if its STATE,
            // trimmed, equals 102.
            if (NetworkUtil.isSuccess(resultMap) || "102".equals(resultMap.get("STATE").toString().trim())) {
                AppLogger.debug(TAG, "登录成功：" + resultMap.toString());
                // Server time is set from the device clock at the moment the reply is handled.
                ATradeApp.sysInfo.setServerTime(System.currentTimeMillis());
                // The timeout resource must be an integer string, otherwise Integer.valueOf throws
                // NumberFormatException.
                ATradeApp.sysInfo.setTimeout(Integer.valueOf(activity.getResources().getString(R.string.timeout)));
                // Without DATAS, the session is not updated and the login screen stays open with
                // no message.
                if (MapUtil.hasKey(resultMap, "DATAS")) {
                    // 解析DATAS为列表
                    List<Map<String, String>> returnLists = JSON.parseObject(resultMap.get("DATAS").toString(), new LoginResultTypeReference(this));
                    // Only the first entry is read. An empty list skips the session fields but
                    // still opens the quotation screen.
                    if(returnLists.size() > 0) {
                        Map<String, String> context = returnLists.get(0);
                        AppLogger.debug(TAG, "登录响应结果：" + context.toString());
                        if(context.containsKey("SYSDATE")){
                            session.setSysDate((context.get("SYSDATE")).toString());
                        }
                        // PWDINDEX is read from the top-level reply, while SYSDATE and BFIRMID
                        // come from the first DATAS entry.
                        if (resultMap.containsKey("PWDINDEX")) {
                            if ("zzbj".equals(type)) {
                                session.setZzbjPwdIndex(resultMap.get("PWDINDEX").toString());
                            } else {
                                session.setXhbpPwdIndex(resultMap.get("PWDINDEX").toString());
                            }
                        }
                        if(context.containsKey("BFIRMID")) {
                            if ("zzbj".equals(type)) {
                                session.setZzbjFirmId((context.get("BFIRMID")).toString());
                            } else {
                                session.setXhbpFirmId((context.get("BFIRMID")).toString());
                            }
                        }
                    }
                    // The login activity is finished after the quotation screen starts, so back
                    // does not return to it.
                    Intent intent = new Intent(activity, NewAtyQuotation.class );
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // On failure the reply's MSG is shown as a short toast and nothing else changes.
                Toast.makeText(activity, resultMap.get("MSG").toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Sends DeviceInfo to the back end chosen by type. On success it stores the returned values
     * and then starts LoginTask with the same type.
     */
    private final class SignatureTask extends AsyncTask {

        private String type;

        public SignatureTask(String type) {
            super();
            this.type = type;
        }

        private Map<String, Object> requestSignature() {

            DeviceInfo deviceInfo = new DeviceInfo(brand, model, os, osVersion, "4.7", resolution, density, deviceId, osId, versionName, "A");

            SaleApi saleTradeRequest = new SaleApi();
            XhbpTradeRequest xhbpTradeRequest = new XhbpTradeRequest();

            // This starts as an empty map, so an unknown type or a thrown exception yields an
            // empty map instead of null.
            Map<String, Object> returnResult = new HashMap<>();
            try {
                //判断交易类型
                if ("zzbj".equals(type)) {
                    returnResult = saleTradeRequest.register(deviceInfo);
                } else if ("xhbp".equals(type)) {
                    returnResult = xhbpTradeRequest.register(deviceInfo);
                }
            } catch (Exception ex) {
                // The exception is only printed. onPostExecute then judges the empty map with
                // NetworkUtil.isSuccess.
                ex.printStackTrace();
            }

            return returnResult;
        }

        protected final Object doInBackground(Object[] params) {
            return this.requestSignature();
        }

        protected final void onPostExecute(Object result) {
            Map resultMap = (Map) result;
            super.onPostExecute(resultMap);
            // On failure the dialog shows the server's MSG when NetworkUtil.hasMessage finds one,
            // else the local regist_service_failed text.
            if (!NetworkUtil.isSuccess(resultMap)) {
                //获取请求服务是否异常
                if ((NetworkUtil.hasMessage(resultMap))) {
                    showErrorDialog(resultMap.get("MSG").toString()); // 服务异常
                } else {
                    // 请求服务异常
                    showErrorDialog(activity.getString(R.string.regist_service_failed));
                }
            } else {
                // 校验请求结果是否包含SIGNATURE
                if (MapUtil.hasKey(resultMap, "SIGNATURE")) {
                    // The signature is stored in preferences under ZZBJSIGNATURE or XHBPSIGNATURE,
                    // and in sysInfo, where LoginTask reads it.
                    if ("zzbj".equals(type)) {
                        PreferenceUtil.putString(activity, "ZZBJSIGNATURE", resultMap.get("SIGNATURE").toString());
                        ATradeApp.sysInfo.setZzbjSignature(resultMap.get("SIGNATURE").toString());
                    } else {
                        PreferenceUtil.putString(activity, "XHBPSIGNATURE", resultMap.get("SIGNATURE").toString());
                        ATradeApp.sysInfo.setXhbpSignature(resultMap.get("SIGNATURE").toString());
                    }
                }
                // 校验返回结果是否包含是否为风控关闭限制
                if (MapUtil.hasKey(resultMap, "RISKFLAG")) {
                    // Each flag is saved only when present, so a previously saved value remains
                    // when a reply omits it.
                    PreferenceUtil.putString(activity, "RISKFLAG", resultMap.get("RISKFLAG").toString());
                }
                // 校验返回结果是否包含获取手机绑定标记
                if (MapUtil.hasKey(resultMap, "IS_BIND")) {
                    PreferenceUtil.putString(activity, "IS_BIND", resultMap.get("IS_BIND").toString());
                }
                // 校验返回结果是否包含协议签署标记
                if (MapUtil.hasKey(resultMap, "AGREEFLAG")) {
                    PreferenceUtil.putString(activity, "AGREEFLAG", resultMap.get("AGREEFLAG").toString());
                    String agreeFlag = resultMap.get("AGREEFLAG").toString();
                }
                // 注册成功后登录
                new LoginTask(type).execute();
            }
        }
    }
}
