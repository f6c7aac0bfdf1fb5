/*
 * Splash screen that picks one working address from each of two server lists, then sets up the
 * socket push service, and finally moves to a start screen chosen by app mode. onCreate sets up
 * analytics and push registration and creates the Handler. Each onResume probes every configured
 * admin and mid server with a TCP connect in parallel, and the first success in each list wins.
 * When both lists have a winner, initDevice starts the push service and an init thread. Message
 * 11111 then routes by mode; in OTC mode a chain of download tasks sharing two static volatile
 * fields must finish before AtyMain opens.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListHelper;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;
import com.quarilia.mit_atrade.market.AtyMarket;
import com.quarilia.mit_atrade.market.activity.optional.AtyOptional;
import com.quarilia.mit_atrade.market.activity.optional.TZPActiyOptional;
import com.quarilia.mit_atrade.market.activity.quotation.AtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.TZPActiyQuotation;
import com.quarilia.mit_atrade.notice.adapter.NoticeAdapterClient;
import com.quarilia.mit_atrade.trapattern.AppTypes.AppType;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.LoggerFactory;

/**
 * 欢迎界面
 */
public class AtyWelcome extends Activity {
    static final String TAG = AppLogger.getTag(AtyWelcome.class);
    /**
     * Used for millisecond timestamps in the probe log lines, so start and finish of each connect
     * attempt can be compared.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");

    /**
     * 图片下载保存的路径
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory() + "/download_quarilia/";
    // 推送服务
    protected LocalBroadcastManager localBroadcastManager;
    protected MessageBackReciver messageReceiver;
    protected Intent serviceIntent;
    protected IntentFilter receiverFilter;
    protected BackGoBinder backGoBinder;
    private TelephonyManager telephonyManager;  // 系统服务：电话管理者
    String versionName;        // 版本号
    String brand;            // 手机品牌，手机商
    String model;            // 手机型号
    String os;               // 手机操作系统
    String osVersion;           // 手机操作系统版本
    String resolution;          // 手机分辨率
    String density;            // 手机密度
    private Boolean firstAgreeFlag;        // 首次同意标志
    String uniqueId;
    String buildId;
    Handler handler;
    private DisplayMetrics displayMetrics;    // 手机屏幕的一些属性可以通过DisplayMetrics获得到
    /**
     * Entries are read as "host:port" strings; probeServer splits them on the first colon.
     */
    private String[] adminServers;
    private String[] midServers;
    /**
     * The empty string means no reachable server has been found yet for this list; the first
     * successful probe fills it in and later successes leave it alone.
     */
    private String fastAdminUrl = "";
    private String fastMidUrl = "";
    /**
     * Set when a list gets its winner; both flags are cleared again right after initDevice runs,
     * so initDevice is triggered once.
     */
    private boolean adminReady = false;
    private boolean midReady = false;
    /**
     * Counts probes of this list that have reported back, successful or not; compared against the
     * array length to detect that the whole list is done.
     */
    private int adminChecked = 0;
    private int midChecked = 0;
    private int totalServers = 0;
    /**
     * Keyed by the "host:port" string; values are System.currentTimeMillis() at the start of each
     * probe.
     */
    private Map<String, Long> connectStartTimes;
    /**
     * Holds the finish time for a reachable server and Long.MAX_VALUE for an unreachable one, so
     * subtracting the start time gives a huge value for failures.
     */
    private Map<String, Long> connectResults;
    // Set once the block list response has been handled, whatever its outcome.
    private static volatile boolean blockListDone = false;
    // Picture downloads started for the block list that have not yet reported back.
    private static volatile int pendingPicDownloads = 0;

    /**
     * Runs the rotate, column, block, picture and wait tasks; DataWaitTask holds one of the ten
     * threads for as long as it polls.
     */
    ExecutorService downloadExecutor = Executors.newFixedThreadPool(10);

    /**
     * 获取网络图片
     */
    public static Bitmap fetchBitmap(String imageUri) throws Exception {
        // 定义一个URL对象  
        URL url = new URL(imageUri);
        // 打开HttpURLConnection连接  
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        // 设置连接超时时间  
        urlConn.setConnectTimeout(5 * 1000);
        // 设置请求方式  
        urlConn.setRequestMethod("GET");

        // 获取输入流  
        InputStream is = urlConn.getInputStream();
        // Stays null when the status is not 200 OK; error statuses such as 404 usually make
        // getInputStream throw before the check instead.
        Bitmap bitmap = null;
        // 判断返回码是否是HTTP_OK  
        if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // Only the connect timeout is set above, so a slow body read is bounded only by
            // platform defaults.
            bitmap = BitmapFactory.decodeStream(is);
        }
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @throws java.io.IOException
     */
    public static void saveBitmap(Bitmap bitmap, String url) throws IOException {
        // mkdir creates only the last path segment, so the external storage root must already
        // exist.
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The local name is the URL's last path segment, e.g. ".../img/banner.png" becomes
        // downloadDir + "banner.png"; BlockListTask and PicDownloadTask build the same name to
        // test whether a file is already on disk.
        String fileName = downloadDir + url.substring(url.lastIndexOf("/") + 1);
        file = new File(fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // The image is always written as PNG whatever the name's extension; the quality value of
        // 100 has no effect on lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Called from ServerProbeTask.onPostExecute once both server lists have a winner, so
     * ATradeApp.baseUrl and midUrl are already set when the service and init thread start.
     */
    public final void initDevice() {
        versionName = getResources().getString(R.string.versionName);
        firstAgreeFlag = PreferenceUtil.getBoolean(this, "FIRSTAGREEFLAG");
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Without a network nothing is registered or bound, and serviceConnection stays null;
        // later unbind paths check for that.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorDialog(getString(R.string.network_not_available));
        } else {
            // 广播接收器
            localBroadcastManager = LocalBroadcastManager.getInstance(this);

            messageReceiver = new MessageBackReciver();
            // 服务意图
            serviceIntent = new Intent(this, BackGoService.class);
            // 消息过滤器
            receiverFilter = new IntentFilter();
            // Both socket push actions are routed to messageReceiver; it must be unregistered in
            // the same paths that unbind the service.
            receiverFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
            receiverFilter.addAction("SOCKET_PUSH_DATA_ACTION");
            localBroadcastManager.registerReceiver(messageReceiver, receiverFilter);
            serviceConnection = new AtyWelcomeServiceConnection(this);

            // startService before bindService keeps the service running after dispatchMessage
            // unbinds it.
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            brand = Build.BRAND; // 手机品牌/厂商
            PreferenceUtil.putString(AtyWelcome.this, "mBrand", brand);
            model = Build.MODEL; // 手机型号
            PreferenceUtil.putString(AtyWelcome.this, "mModel", model);
            os = "Android";
            PreferenceUtil.putString(AtyWelcome.this, "mOs", os);
            osVersion = Build.VERSION.RELEASE;
            PreferenceUtil.putString(AtyWelcome.this, "mOsVersion", osVersion);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
            PreferenceUtil.putString(AtyWelcome.this, "mResolution", resolution);
            density = displayMetrics.density + "";
            PreferenceUtil.putString(AtyWelcome.this, "mMidu", density);
            // Falls back when the device ID is null or blank: a previously saved mUqid is reused,
            // otherwise brand plus a random UUID is made, e.g. brand "abc" gives "abc" followed by
            // 36 UUID characters.
            uniqueId = telephonyManager.getDeviceId();
            if (null == uniqueId || "".equals(uniqueId.trim())) {
                // 如果imei号为空
                if (PreferenceUtil.contains(AtyWelcome.this, "mUqid")) { // 判断是否已保存自定义唯一值
                    uniqueId = PreferenceUtil.getString(AtyWelcome.this, "mUqid");
                } else {
                    uniqueId = brand + UUID.randomUUID().toString();
                }
            }
            // Written every time, so a generated ID is saved on first run and reused on later runs
            // that also lack a device ID.
            PreferenceUtil.putString(AtyWelcome.this, "mUqid", uniqueId);
            buildId = android.os.Build.ID;
            PreferenceUtil.putString(AtyWelcome.this, "mOsid", buildId);

            // Started last, after all device fields have been saved to preferences.
            Thread hqThread = new AtyWelcomeInitThread(AtyWelcome.this);
            hqThread.start();
        }
    }

    /**
     * Null until initDevice runs; dispatchMessage and the all-probes-failed path check it before
     * unbinding.
     */
    protected ServiceConnection serviceConnection = null;

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; then the app-wide instance's exit is
        // called.
        super.onBackPressed();
        // 退出
        ATradeApp.getInstance().exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that only brings an existing task to the front finishes here before any layout,
        // analytics or push setup.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        setContentView(R.layout.welcome);
        // The debug string resource must be exactly "true" to pick debug statistics; any other
        // value uses the release setup.
        if ("true".equals(this.getResources().getString(R.string.debug))) {
            setupStatistics(true);
        } else {
            setupStatistics(false);
        }
        try {
            // 初始化自有分析TA的AppKey设置
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The analytics key comes from the TA_APPKEY meta-data entry of the application
            // manifest.
            String ak = appInfo.metaData.getString("TA_APPKEY");
            StatService.startStatService(this, ak, "2.0.2");
            StatService.trackCustomEvent(this, "onCreate", "");
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.debug(TAG, "读取META-DATA发生异常 " + e.getMessage());
            e.printStackTrace();
        } catch (com.tencent.stat.a_2 e) {
            AppLogger.debug(TAG, "初始化腾讯云分析发生异常 " + e.getMessage());
            e.printStackTrace();
        }
        if ("true".equals(this.getResources().getString(R.string.debug))) {
            XGPushConfig.enableDebug(this, true);
        } else {
            XGPushConfig.enableDebug(this, false);
        }
        // Registration runs on every onCreate; the result is only logged, and a dialog appears on
        // failure only when the debug resource is "true".
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                AppLogger.debug(TAG, "注册信鸽推送成功");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                AppLogger.debug(TAG, "注册信鸽推送失败");
                AppLogger.info(TAG, data + "注册信鸽推送失败：" + errCode + "--" + msg);
                // The debug dialog appends the push key data, message and error code to the
                // localized text so a tester can see why registration failed.
                if ("true".equals(AtyWelcome.this.getResources().getString(R.string.debug))) {
                    AtyWelcome.this.showErrorDialog(AtyWelcome.this.getString(R.string.xgErrorDebug) + "推送key：" + data + "-->" + msg + "-->" + errCode);
                }

            }
        });
        // The Handler is created on the main thread, so dispatchMessage runs there.
        handler = new AtyWelcomeHandler(this);
    }

    /**
     * 处理启动消息：解除服务绑定，并按交易模式跳转到首页
     */
    final void dispatchMessage(Message message) {
        // Only what value 11111 has a meaning here; every other value is ignored.
        switch (message.what) {
            case 11111:
                // Releases the push service and receiver before leaving, pairing with the register
                // and bind done in initDevice.
                if (serviceConnection != null) {
                    AppLogger.info(TAG, "解除Service绑定和注销Receiver");
                    unbindService(serviceConnection);
                    localBroadcastManager.unregisterReceiver(messageReceiver);
                } else {
                    AppLogger.debug(TAG, "conn is null.");
                }
                // For JQ, a saved jqDefaultStartPage of "1" opens AtyQuotation and any other saved
                // value opens AtyOptional; with no saved page, a preference named after the mode
                // opens AtyOptional, otherwise AtyQuotation. TZP and NFXG follow the same rule
                // with their own keys.
                if (AppType.JQ.equals(ATradeApp.currentPattern)) {
                    if (PreferenceUtil.contains(this, "jqDefaultStartPage")) {
                        if ("1".equals(PreferenceUtil.getString(this, "jqDefaultStartPage"))) {
                            jumpToActivity(AtyQuotation.class);
                            break;
                        }
                        jumpToActivity(AtyOptional.class);
                        break;
                    }
                    if (PreferenceUtil.contains(this, AppType.JQ.toString())) {
                        jumpToActivity(AtyOptional.class);
                        break;
                    }
                    jumpToActivity(AtyQuotation.class);
                    break;
                }
                // OTC does not navigate here; ColumnListTask starts the block list and the wait
                // task, and DataWaitTask opens AtyMain once data is ready.
                if (AppType.OTC.equals(ATradeApp.currentPattern)) {
                    new RotateListTask().executeOnExecutor(downloadExecutor);
                    new ColumnListTask().executeOnExecutor(downloadExecutor);
                    break;
                }
                if (AppType.TZP.equals(ATradeApp.currentPattern)) {
                    if (PreferenceUtil.contains(this, "tzpDefaultStartPage")) {
                        if ("1".equals(PreferenceUtil.getString(this, "tzpDefaultStartPage"))) {
                            jumpToActivity(TZPActiyQuotation.class);
                            break;
                        }
                        jumpToActivity(TZPActiyOptional.class);
                        break;
                    }
                    if (PreferenceUtil.contains(this, AppType.TZP.toString())) {
                        jumpToActivity(TZPActiyOptional.class);
                        break;
                    }
                    jumpToActivity(TZPActiyQuotation.class);
                    break;
                }
                if (AppType.NFXG.equals(ATradeApp.currentPattern)) {
                    if (PreferenceUtil.contains(this, "nfxgDefaultStartPage")) {
                        if ("1".equals(PreferenceUtil.getString(this, "nfxgDefaultStartPage"))) {
                            jumpToActivity(AtyQuotation.class);
                            break;
                        }
                        jumpToActivity(AtyOptional.class);
                        break;
                    }
                    if (PreferenceUtil.contains(this, AppType.NFXG.toString())) {
                        jumpToActivity(AtyOptional.class);
                        break;
                    }
                    jumpToActivity(AtyQuotation.class);
                    break;
                }
                // Every SALE branch, whatever the saved preferences, opens AtyMarket.
                if (AppType.SALE.equals(ATradeApp.currentPattern)) {
                    if (PreferenceUtil.contains(this, "saleDefaultStartPage")) {
                        if ("1".equals(PreferenceUtil.getString(this, "saleDefaultStartPage"))) {
                            jumpToActivity(AtyMarket.class);
                            break;
                        }
                        jumpToActivity(AtyMarket.class);
                        break;
                    }
                    if (PreferenceUtil.contains(this, AppType.SALE.toString())) {
                        jumpToActivity(AtyMarket.class);
                        break;
                    }
                    jumpToActivity(AtyMarket.class);
                }
                break;
            default:
                break;
        }
    }

    private void setupStatistics(boolean debug_model) {
        if (debug_model) {
            StatConfig.a(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
            StatConfig.z();
            StatConfig.A();
            StatConfig.B();
            StatService.e(getApplicationContext());
            StatConfig.o();
            StatConfig.k();
            // In debug mode the send strategy is set twice; PERIOD, set last, is the one left in
            // force, while release mode uses BATCH.
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);// 发送方式为PERIOD
            StatConfig.o();
        } else {
            StatConfig.a(false);
            StatConfig.q();
            StatConfig.setStatSendStrategy(StatReportStrategy.BATCH);
            StatConfig.o();
        }
    }

    /**
     * 跳转到指定界面
     */
    protected final boolean navigateTo(Class<?> classType) {
        return this.jumpToActivity(classType);
    }

    /**
     * Returns false when startActivity throws; since finish comes after it inside the try, the
     * welcome screen then stays open.
     */
    private boolean jumpToActivity(Class<?> classType) {
        boolean result = true;
        try {
            startActivity(new Intent(this, classType));
            this.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Registered in initDevice for the heartbeat and data actions, and unregistered in
     * dispatchMessage and in the all-probes-failed path.
     */
    protected class MessageBackReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorDialog(getString(R.string.network_not_available));
        } else {
            // Each resume replaces the timing maps and probes every server again; the URLs found
            // on an earlier pass stay set, so those results are not overwritten.
            connectStartTimes = new HashMap<String, Long>();
            connectResults = new HashMap<String, Long>();
            // 从资源文件中获取Socket主机列表
            adminServers = this.getResources().getStringArray(R.array.admin_server);
            // Summed on each resume; the counters compared in onPostExecute are adminChecked and
            // midChecked, not this total.
            totalServers += adminServers.length;
            midServers = getResources().getStringArray(R.array.mid_server);
            totalServers += midServers.length;

            // 遍历服务器列表，并开始测试
            for (int i = 0; i < adminServers.length; i++) {
                // All probes run in parallel on the shared AsyncTask pool, so whichever server
                // answers first becomes the winner; type 0 means the admin list, type 1 the mid
                // list.
                new ServerProbeTask(i, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            for (int i = 0; i < midServers.length; i++) {
                new ServerProbeTask(i, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        LoggerFactory.getLogger("AtyWelcome").error("onResume is called .");
    }

    /**
     * 服务器列表探测任务
     */
    private final class ServerProbeTask extends AsyncTask {
        String[] urls;
        int index;
        int serverType;

        public ServerProbeTask(int index, int serverType) {
            this.index = index;
            this.serverType = serverType;
            // Keeps a reference to the chosen array, so index must be a valid position in it.
            this.urls = serverType == 0 ? adminServers : midServers;
        }

        /**
         * Port 0 is replaced by 80; any IOException, including the 10 second connect timeout,
         * gives false, and the socket is closed in every case.
         */
        private static boolean canConnect(String host, int port) {
            // 如果端口为0，则默认使用80端口
            if (0 == port) {
                port = 80;
            }

            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(host, port);
            try {
                // 参数1：需要连接的地址，参数2表示超时时间，此处是10秒
                socket.connect(socketAddress, 10000);

                // After connect returns without an exception the socket is connected, so this
                // yields true.
                return socket.isConnected();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Result codes: 0 reachable, 1 unreachable, -1 when parsing or anything else throws, e.g.
         * an entry with no colon makes index 1 of the split fail.
         */
        private Integer probeServer() {
            Integer flag = 0;
            try {
                // 按冒号拆分协议地址
                String host = urls[index].split(":")[0];
                // With "name:9000" the host is "name" and the port text is "9000"; a further colon
                // would leave its remainder out of the port.
                int port = NumberParser.toInteger(urls[index].split(":")[1]);

                AppLogger.debug(TAG, "协议地址" + urls[index] + "开始请求：" + timeFormat.format(new Date()));

                //记录开始时间
                connectStartTimes.put(urls[index], System.currentTimeMillis());
                // Blocks this background thread for up to 10 seconds per server.
                boolean connectable = canConnect(host, port);
                AppLogger.debug(TAG, "推送地址" + urls[index] + "连通情况：" + timeFormat.format(new Date()) + (connectable ? " OK!" : " Error!"));
                // Used with connectStartTimes to compute connect duration; failures get
                // Long.MAX_VALUE so they never look fast.
                connectResults.put(urls[index], connectable ? System.currentTimeMillis() : Long.MAX_VALUE);
                flag = connectable ? 0 : 1;

            } catch (Exception e) {
                AppLogger.debug(TAG, e.getMessage());
                flag = -1;
            }
            return flag;
        }

        @Override
        protected final Object doInBackground(Object[] params) {

            return (Integer) probeServer();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            Integer checkResult = (Integer) result;
            // Locks the activity so updates to the URLs, flags and counters happen one probe
            // result at a time.
            synchronized (AtyWelcome.this) {
                if (serverType == 0) {
                    // 判断是否请求成功，已有地址存在就不去设置
                    if (checkResult == 0 && AtyWelcome.this.fastAdminUrl.equals("")) {
                        AppLogger.debug(TAG, "协议地址" + adminServers[index] + " 较快且可用");
                        ATradeApp.baseUrl = fastAdminUrl = "http://" + adminServers[index];
                        adminReady = true;
                    }
                    // Counted for every result, including failures, so the list can be declared
                    // finished even when no server works.
                    adminChecked++;
                } else if (serverType == 1) {
                    // 判断是否请求成功，已有地址存在就不去设置
                    if (checkResult == 0 && fastMidUrl.equals("")) {
                        AppLogger.debug(TAG, "行情地址 " + midServers[index] + " 较快且可用");
                        ATradeApp.midUrl = fastMidUrl = midServers[index];
                        midReady = true;
                    }
                    midChecked++;
                }
                // Fires when the second list gets its winner; because the found URLs stay set,
                // later successes cannot raise the flags again.
                if (adminReady && midReady) {
                    initDevice();
                    adminReady = false;
                    midReady = false;
                }
                // The error dialog is shown only after every probe in both lists has reported and
                // at least one list has no working server.
                if (adminChecked == adminServers.length && midChecked == midServers.length) {
                    AppLogger.debug(TAG, "所有地址都已判断完毕");
                    if (fastAdminUrl.equals("") || fastMidUrl.equals("")) {
                        showErrorDialog(getString(R.string.server_not_available));
                        //关闭推送
                        if (serviceConnection != null) {
                            // serviceConnection is non-null only if initDevice ran, which needs
                            // both lists to have a winner.
                            AppLogger.info(TAG, "unbindService is called.");
                            unbindService(serviceConnection);
                            localBroadcastManager.unregisterReceiver(messageReceiver);
                        } else {
                            AppLogger.info(TAG, "conn is null.");
                        }

                    }
                }
            }
        }
    }

    /**
     * Used for both network and server errors; the confirm button's action is given by
     * AtyWelcomeExitListener.
     */
    private void showErrorDialog(String errorMsg) {
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(AtyWelcome.this);
        builder.setMessage(errorMsg);
        builder.setTitle("信息提示");
        builder.setPositiveButton("确定", new AtyWelcomeExitListener(AtyWelcome.this));
        builder.create().show();
    }

    /**
     * 轮播列表下载任务
     */
    final class RotateListTask extends AsyncTask<String, Object, Map<String, Object>> {
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private static Map<String, Object> fetchRotateList() {
            // 接口返回的结果
            Map<String, Object> response = new HashMap<String, Object>();

            // The request is sent with no parameters; any exception leaves the empty map, which
            // onPostExecute treats as not successful.
            Map<String, String> parameters = new HashMap<String, String>();
            try {
                NoticeAdapterClient client = new NoticeAdapterClient();
                response = client
                        .requestData("/controller/rotate/listData?", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return fetchRotateList();
        }

        @Override
        protected final void onPostExecute(Map<String, Object> data) {
            super.onPostExecute(data);

            try {
                Log.e(TAG, data.toString() + "---------->");
                // Success means the "success" value prints as "true"; the "data" value is then
                // parsed as a JSON array of string-to-string objects.
                if ((data.get("success") != null) && "true".equals(data.get("success").toString())) {
                    // JSON字符串转JSON对象
                    List<Map<String, String>> dataList = JSON.parseObject(data.get("data").toString(),
                            new TypeReference<List<Map<String, String>>>() {
                            });

                    // An empty or missing list leaves the previously cached rotateList unchanged.
                    if (null != dataList && dataList.size() > 0) {
                        // 保存到缓存
                        ATradeApp.rotateList = dataList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 栏目数据下载组件
     */
    final class ColumnListTask extends AsyncTask<String, Object, Map<String, Object>> {

        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return fetchColumnList();
        }

        private static Map<String, Object> fetchColumnList() {
            // 返回结果
            Map<String, Object> response = new HashMap<String, Object>();

            HashMap<String, String> parameters = new HashMap<String, String>();
            try {
                NoticeAdapterClient client = new NoticeAdapterClient();
                response = client
                        .requestData("/controller/column/listData?", parameters);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final void onPostExecute(Map<String, Object> data) {
            try {
                // Any failure or empty list here starts no DataWaitTask, so this path does not go
                // on to AtyMain.
                if ((data.containsKey("success")) && "true".equals(data.get("success").toString())) {
                    if (data.containsKey("data") && (data.get("data").toString().length() > 0)) {
                        List<Map<String, String>> dataList = JSON.parseObject(data.get("data").toString(),
                                new TypeReference<List<Map<String, String>>>() {
                                });

                        if (null != dataList && dataList.size() > 0) {
                            Log.e(TAG, "请求资讯栏目列表数量：" + dataList.size());
                            // Replaces contents in place rather than assigning a new list, so
                            // holders of the shared list see the new columns.
                            ATradeApp.columnList.clear();
                            ATradeApp.columnList.addAll(dataList);
                            // 获取板块列表
                            blockListDone = false;
                            // Both shared flags are reset before the two tasks start, so
                            // DataWaitTask cannot end early on values left from an earlier run.
                            pendingPicDownloads = 0;
                            // Block list and wait task share downloadExecutor; with ten threads
                            // the waiting task still leaves room for the block request and picture
                            // downloads.
                            new AtyWelcome.BlockListTask().executeOnExecutor(downloadExecutor);
                            new DataWaitTask().executeOnExecutor(downloadExecutor);
                        } else {
                            // The response is logged in full so the raw server reply can be seen
                            // when the list comes back empty.
                            Log.e(TAG, "请求资讯栏目列表为空：" + data.toString());
                        }
                    }
                } else {
                    Log.e(TAG, "请求资讯栏目列表失败：" + data.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(data);
        }
    }

    /**
     * 获取板块列表
     */
    final class BlockListTask extends AsyncTask<String, Object, Map<String, Object>> {
        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return fetchBlockList();
        }

        private static Map<String, Object> fetchBlockList() {
            // 接口返回的结果
            Map<String, Object> response = new HashMap<String, Object>();

            HashMap<String, String> parameters = new HashMap<String, String>();
            try {
                NoticeAdapterClient client = new NoticeAdapterClient();
                response = client
                        .requestData("/controller/block/listData?", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected final void onPostExecute(Map<String, Object> data) {
            super.onPostExecute(data);

            try {
                // The "data" value is parsed into maps of Object values, so fields like "valid"
                // and "pic_url" keep their JSON types.
                if ((data.get("success") != null) && "true".equals(data.get("success").toString())) {
                    List<Map<String, Object>> dataList = JSON.parseObject(
                            data.get("data").toString(),
                            new TypeReference<List<Map<String, Object>>>() {
                            });

                    // 删除之前的资源；板块即首页菜单
                    ATradeApp.blockList.clear();
                    // menuList is made the same list object as blockList, so later additions
                    // appear in both.
                    ATradeApp.menuList = (List) ATradeApp.blockList;
                    // Sorted before filtering, so blockList keeps the order ListHelper.sortList
                    // produces.
                    if (dataList.size() > 0) {
                        ListHelper.sortList(dataList);
                    }
                    // 只保留有效的数据，图片不存在时下载
                    for (int i = 0; i < dataList.size(); i++) {
                        // Only a string "1" passes; a numeric 1 in the JSON does not equal the
                        // string, so that block is skipped.
                        if ("1".equals(dataList.get(i).get("valid"))) {
                            ATradeApp.blockList.add(dataList.get(i));
                            // Builds the same local path as saveBitmap, e.g. pic_url ".../a/b.png"
                            // maps to downloadDir + "b.png".
                            String fileName = downloadDir + ((String) dataList.get(i).get("pic_url")).substring(((String) dataList.get(i).get("pic_url")).lastIndexOf("/") + 1);
                            File file = new File(fileName);
                            if (!file.exists()) {
                                // Increment and the matching decrement in PicDownloadTask both run
                                // on the main thread; volatile makes the count visible to
                                // DataWaitTask's background thread.
                                pendingPicDownloads++;
                                new PicDownloadTask().executeOnExecutor(downloadExecutor, (String) dataList.get(i).get("pic_url"));
                            } else {
                                // Images already on disk are registered straight away.
                                // DataWaitTask waits only for the downloads started above.
                                ATradeApp.blockImageMap.put(fileName.substring(fileName.lastIndexOf("/") + 1), fileName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the try so failures and exceptions also release the waiter, and after all
            // increments so a waiter that sees true also sees the full pending count.
            blockListDone = true;
        }
    }

    /**
     * 图片下载任务
     */
    private final class PicDownloadTask extends AsyncTask<String, Object, Map<String, Object>> {
        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return downloadImage(params);
        }

        /**
         * Returns the name and local path even when the download fails; the initial STATE 0 is an
         * Integer, while a completed download replaces it with the String "0".
         */
        private static Map<String, Object> downloadImage(String... param) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("STATE", 0);
            try {
                String imgName = param[0].substring(param[0].lastIndexOf("/") + 1);
                String localPath = downloadDir + imgName;
                File file = new File(localPath);
                // 下载失败或图片已存在时也登记
                map.put("IMG_NAME", imgName);
                // The path uses the last URL segment, matching the name BlockListTask checked
                // before starting this download.
                map.put("LOCAL_IMG_PATH", localPath);
                // If another task saved the same file first, no download is done and the entry is
                // still returned.
                if (!file.exists()) {
                    Bitmap bitmap = fetchBitmap(param[0]);
                    saveBitmap(bitmap, param[0]);
                    map.put("STATE", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }

        @Override
        protected final void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);

            // Registers the file in blockImageMap only when NetworkUtil accepts the result map.
            if (null != result && NetworkUtil.isValidResponse(result)) {
                ATradeApp.blockImageMap.put(result.get("IMG_NAME").toString(), result.get("LOCAL_IMG_PATH").toString());
            }
            // Always decremented, even on failure, so DataWaitTask is not held by a missing image.
            pendingPicDownloads--;
        }
    }

    /**
     * 等待板块、栏目和图片数据就绪后进入主界面
     */
    private final class DataWaitTask extends AsyncTask<String, Object, Map<String, Object>> {

        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return waitForData();
        }

        private static Map<String, Object> waitForData() {
            Map<String, Object> response = new HashMap<String, Object>();

            HashMap<String, String> parameters = new HashMap<String, String>();
            boolean temp = true;
            // The loop polls every 200 ms with no time limit. It ends when columns are non-empty,
            // the block list response has been handled and every picture download it started has
            // reported back, or when the thread is interrupted.
            while (temp) {
                try {
                    if (blockListDone && (pendingPicDownloads == 0) && (ATradeApp.columnList.size() != 0)) {
                        temp = false;
                    }
                    // Even after the exit condition is met, one more 200 ms sleep runs before the
                    // loop ends.
                    Thread.currentThread();
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // The returned map is always empty; only the fact that the wait finished matters.
            return response;
        }

        @Override
        protected final void onPostExecute(Map<String, Object> data) {
            super.onPostExecute(data);
            // Runs whether the loop ended normally or by interruption, and navigateTo also
            // finishes this activity.
            AtyWelcome.this.navigateTo(AtyMain.class);
        }
    }

}
